/*
 * Screen for the back side of the ID card, the step before the bank card screen. Each onStart
 * shows the stored photo and sets the placeholder and commit button from the merchant data.
 * Tapping the photo opens the chooser with request code 1, and onPhotoChosen uploads the result
 * through uploadPhoto. Commit sends nothing to the server. It only checks that a photo is stored,
 * then opens FaceRcgBankCardActivity and closes this screen.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.merchantdata.MerchBaseActivity;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class FaceRcgIDCardBackSideActivity extends MerchBaseActivity {
    private ImageView placeholder;
    private CommonActionBar actionBar;
    private ImageView idCardBackPhoto;
    private Button commitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_reverse);

        initViews();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadPhoto();
        // Requests a garbage collection after the image load is started. The VM may ignore the
        // request.
        System.gc();
    }

    public void initViews() {
        placeholder = (ImageView) findViewById(R.id.iv_camera_add);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        idCardBackPhoto = (ImageView) findViewById(R.id.iv_id_card_back_pic);
        commitButton = (Button) findViewById(R.id.bt_commit_audit);
    }

    public void loadPhoto() {
        refreshSubmitState();
        MerchantDataBean bean = myApplication.getMerchantData();
        if (bean != null) {
            ImageLoader2.getInstance(this).displayImage(bean.getIdcard_back_photo(), idCardBackPhoto);
        }
    }

    /**
     * 底部提交按钮状态的更改
     */
    private boolean refreshSubmitState(){
        // Returns true only when merchant data exists and has a non-empty back photo.
        boolean result = true;
        MerchantDataBean bean = myApplication.getMerchantData();

        // Missing merchant data counts as no photo here, so the placeholder is shown and the
        // button disabled, where the bank card screen would leave the views untouched.
        if (bean != null && !TextUtils.isEmpty(bean.getIdcard_back_photo())){
            placeholder.setVisibility(View.GONE);
            commitButton.setEnabled(true);
        }else{
            placeholder.setVisibility(View.VISIBLE);
            commitButton.setEnabled(false);
            result = false;
        }

        return result;
    }

    public void initListeners() {
        actionBar.setOnActionBarClickListener(new IdCardBackBackListener(this));
        idCardBackPhoto.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void onPhotoChosen(int requestCode, Bitmap bitmap) {
        super.onPhotoChosen(requestCode, bitmap);
        switch (requestCode){
            // Must match the code passed to showPhotoChooseDialog in onClick.
            case 1 :
                uploadPhoto(bitmap, requestCode, idCardBackPhoto, placeholder);
                break;
            default:
                break;
        }
    }

    @Override
    protected void logAuditRefreshUi() {
        super.logAuditRefreshUi();
        // Its boolean result is not needed here; only the view updates matter.
        refreshSubmitState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_id_card_back_pic:
                showPhotoChooseDialog(1);
                System.gc();
                break;
            case R.id.bt_commit_audit:
                // Checked again on click because the enabled state may not reflect the latest
                // data.
                if (TextUtils.isEmpty(myApplication.getMerchantData().getIdcard_back_photo())){
                    PromptUtil.showPlainToast(FaceRcgIDCardBackSideActivity.this, getString(R.string.priv_pls_upload_idback));
                }else{
                    startActivity(FaceRcgBankCardActivity.class);
                    // Finishing removes this screen from the back stack, so Back on the bank card
                    // screen skips over it.
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
