/*
 * Screen where the merchant uploads the front and back photos of a bank card and then submits a
 * recognition log. Each onStart reloads both photos from the application's merchant data and sets
 * the placeholders and the commit button from what is stored. Tapping a photo opens the chooser
 * with request code 3 (front) or 12 (back). onPhotoChosen routes the bitmap by that same code to
 * uploadPhoto with the matching image and placeholder. Whenever the base class calls
 * logAuditRefreshUi, the button state is recomputed. Commit checks both photos again, builds a
 * FaceLogBean from the user info and sends it through ApiClient with a MerchantDataCallback.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FaceLogBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.merchantdata.MerchBaseActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class FaceRcgBankCardActivity extends MerchBaseActivity {
    private ImageView frontPlaceholder;
    private ImageView backPlaceholder;
    private CommonActionBar actionBar;
    private ImageView frontPhoto;
    private ImageView backPhoto;
    private Button commitButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);

        initViews();
        initListeners();
    }

    public void initViews() {
        frontPlaceholder = (ImageView) findViewById(R.id.iv_camera_add);
        backPlaceholder = (ImageView) findViewById(R.id.iv_camera_back_add);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        frontPhoto = (ImageView) findViewById(R.id.iv_bank_card_pic);
        backPhoto = (ImageView) findViewById(R.id.iv_bank_card_back_pic);
        commitButton = (Button) findViewById(R.id.bt_commit_audit);
    }

    public void initListeners() {
        // The action bar's back handling is delegated to BankCardBackListener. The photos and the
        // button route clicks to this activity's onClick.
        actionBar.setOnActionBarClickListener(new BankCardBackListener(this));
        frontPhoto.setOnClickListener(this);
        backPhoto.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadPhotos();
        // Requests a garbage collection after the image loads are started. The VM may ignore the
        // request.
        System.gc();
    }

    public void loadPhotos() {
        // Runs before the null check below. When there is no merchant data, it returns early and
        // the views keep their layout defaults.
        updateSubmitState();
        MerchantDataBean bean = myApplication.getMerchantData();
        if (bean == null){
            return;
        }
        ImageLoader2.getInstance(this).displayImage(bean.getBankcard_front_photo(), frontPhoto);
        ImageLoader2.getInstance(this).displayImage(bean.getBankcard_back_photo(), backPhoto);
    }

    /**
     * 底部提交按钮状态的更改
     */
    private void updateSubmitState(){
        MerchantDataBean bean = myApplication.getMerchantData();
        if (bean == null){
            return;
        }

        if (!TextUtils.isEmpty(bean.getBankcard_front_photo())){
            frontPlaceholder.setVisibility(View.GONE);
            commitButton.setEnabled(true);
        }else{
            frontPlaceholder.setVisibility(View.VISIBLE);
            commitButton.setEnabled(false);
        }

        // The back-photo check runs last, so it decides the button's final enabled state. For
        // example, with the front photo empty and the back photo present, the button ends up
        // enabled, and onClick then shows the upload-front toast.
        if (!TextUtils.isEmpty(bean.getBankcard_back_photo())){
            backPlaceholder.setVisibility(View.GONE);
            commitButton.setEnabled(true);
        }else{
            backPlaceholder.setVisibility(View.VISIBLE);
            commitButton.setEnabled(false);
        }
    }

    @Override
    protected void onPhotoChosen(int requestCode, Bitmap bitmap) {
        super.onPhotoChosen(requestCode, bitmap);
        switch (requestCode){
            // These codes must match the ones passed to showPhotoChooseDialog in onClick, or the
            // chosen photo is ignored.
            case 3 :
                uploadPhoto(bitmap, requestCode, frontPhoto, frontPlaceholder);
                break;
            case 12:
                uploadPhoto(bitmap, requestCode, backPhoto, backPlaceholder);
                break;
            default:
                break;
        }
    }

    @Override
    protected void logAuditRefreshUi() {
        super.logAuditRefreshUi();
        // Keeps the placeholders and the button in step with the merchant data after the base
        // class refreshes.
        updateSubmitState();
    }

    protected void submitAudit(String username, FaceLogBean faceLogBean) {
        // Non-cancelable, so the user cannot dismiss it while the request is pending.
        PosCommonUtils.showNonCancelableProgress(_this, "", getString(R.string.hint_processing_pls_wait));
        // MerchantDataCallback receives this activity, so the result can come back to this screen.
        ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).
                submitRecognizeLog(username, faceLogBean, new MerchantDataCallback(FaceRcgBankCardActivity.this));
    }

    protected void showBindCardSuccess() {
        AppLog.logDebug("LePOS_Privilege", "提交成功，有数据返回");

        String textFromServer = getString(R.string.bind_card_hint);

        // A single-button dialog whose button is labeled with back_to_home and handled by
        // IncomeDialogListener. Its body text comes from the bind_card_hint resource.
        PromptUtil.showSingleButtonDialog(_this, getString(R.string.bind_card_hint_title),
                textFromServer, getString(R.string.back_to_home), new IncomeDialogListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_bank_card_pic :
                showPhotoChooseDialog(3);
                System.gc();
                break;
            case R.id.iv_bank_card_back_pic:
                showPhotoChooseDialog(12);
                System.gc();
                break;
            case R.id.bt_commit_audit:
                // The front photo is checked before the back, so the toast names the first missing
                // photo.
                if (TextUtils.isEmpty(myApplication.getMerchantData().getBankcard_front_photo())){
                    PromptUtil.showPlainToast(FaceRcgBankCardActivity.this, getString(R.string.priv_pls_upload_bankfront));
                }else if (TextUtils.isEmpty(myApplication.getMerchantData().getBankcard_back_photo())){
                    PromptUtil.showPlainToast(FaceRcgBankCardActivity.this, getString(R.string.priv_pls_upload_bankback));
                } else{
                    // The log carries the current user's name, merchant id and session id. The
                    // merchant id also becomes the first argument of submitAudit.
                    FaceLogBean faceLogBean = new FaceLogBean();
                    faceLogBean.setUsername(myApplication.getUserInfo().getUserName());
                    faceLogBean.setMerchant_id(myApplication.getUserInfo().getMerchantId());
                    faceLogBean.setSessionid(myApplication.getUserInfo().getSessionId());
                    submitAudit(faceLogBean.getMerchant_id(), faceLogBean);
                }
                break;
            default:
                break;
        }
    }
}
