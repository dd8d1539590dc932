/*
 * Collects three identity card photos for the loan application: front, back and hand-held. Each
 * button opens CameraActivity in a mode (1, 2 or 0) that is stored in currentMode.
 * onActivityResult size-checks the returned image path; the image is then compressed,
 * Base64-encoded and uploaded as a JPEG, with currentMode choosing the photo name. Paths already
 * in the cached loan status are shown on load. Submitting checks that all three paths are present,
 * copies them into idCard and posts them via saveIdCard; submitIdentityAuth separately requests
 * the loan status with version "4.0".
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.mgccardbean.MgcCardAuthBean;
import com.ixdevo.mach.android.openpos.merchantdata.PhotoKeys;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.IdCardBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.camera.CameraActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.io.File;
import java.io.FileInputStream;

public class LoanIdCardActivity extends LoanBasicActivity {
    @BindView(R.id.actionbar)
    CommonActionBar commonActionBar;
    @BindView(R.id.img_idcard_zheng)
    ImageView img_idcard_zheng;
    @BindView(R.id.img_idcard_fan)
    ImageView img_idcard_fan;
    @BindView(R.id.img_idcard_hand)
    ImageView img_idcard_hand;

    /**
     * validateIdCard requires all three of these paths before submitting. loadIdCardInfo fills
     * them from the cached card data.
     */
    String frontImagePath, backImagePath, handImagePath;
    Context context;
    private IdCardBean idCard;
    /**
     * Mode of the photo being taken. openCamera writes it and uploadIdPhoto reads it when the
     * camera result returns, so the name chosen for an upload follows the last button pressed.
     */
    int currentMode = 1;

    /**
     * Shared by openCamera and onActivityResult to recognise the camera's reply.
     */
    private final int requestCode = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_loan_identity_authent);
        ButterKnife.bind(this);
        initAll();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        commonActionBar.setOnActionBarClickListener(new LoanIdCardActionBarListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        loadIdCardInfo();
    }

    @OnClick(R.id.btn_apply)
    public void nextStep() {
        validateIdCard();
    }

    /**
     * Front maps to mode 1, back to 2 and hand-held to 0. These are the same values uploadIdPhoto
     * translates to photo names.
     */
    @OnClick({R.id.btn_idcard_zheng, R.id.btn_idcard_fan, R.id.btn_idcard_hand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_idcard_zheng:
                openCamera(1);
                break;

            case R.id.btn_idcard_fan:
                openCamera(2);
                break;

            case R.id.btn_idcard_hand:
                openCamera(0);
                break;
        }
    }

    private void loadIdCardInfo() {
        if (myApplication.getLoanStatus() != null) {
            try {
                // Any exception in the lookup chain leaves idCard null. Then no photo is shown,
                // and validateIdCard later creates a fresh bean.
                idCard = myApplication.getLoanStatus().getData().getContent().getIdCard();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (idCard != null) {
                String headPath = idCard.getHeadPath();
                // Each image is shown, and its path kept, only when the stored path is non-empty.
                if (!TextUtils.isEmpty(headPath)) {
                    frontImagePath = headPath;
                    ImageLoader2.getInstance(this).displayImage(frontImagePath, img_idcard_zheng);
                }

                String backPath = idCard.getBackPath();
                if (!TextUtils.isEmpty(backPath)) {
                    backImagePath = backPath;
                    ImageLoader2.getInstance(this).displayImage(backImagePath, img_idcard_fan);
                }

                String handPath = idCard.getHandPath();
                if (!TextUtils.isEmpty(handPath)) {
                    handImagePath = handPath;
                    ImageLoader2.getInstance(this).displayImage(handImagePath, img_idcard_hand);
                }
            }
        }
    }

    private void submitIdCard() {
        // idCard is non-null here because validateIdCard, the only caller, creates it when missing
        // and has just set all three paths.
        idCard.setUsername(myApplication.getUserInfo().getUserName());

        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
                .saveIdCard(idCard.getUsername(),
                        myApplication.getUserInfo().getSessionId(), idCard.getHeadPath(), idCard.getBackPath(), idCard.getHandPath())
                .enqueue(new LoanIdCardSubmitCallback(this));
    }

    private void uploadIdPhoto(String imagePath) {
        PosCommonUtils.showNonCancelableProgress(context, "", getString(R.string.hint_uploading_pls_wait));

        // The file is decoded and recompressed with a 300 KB target before encoding. The decoded
        // bitmap is then handed to the upload callback.
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        byte[] rawData = PosCommonUtils.compressBitmapToSizeKb(bm, 300);

        // The compressed bytes are sent as Base64 text in the data field.
        String imgBase64 = Base64Encoder.encode(rawData, 0, rawData.length);

        MgcCardAuthBean item = new MgcCardAuthBean();
        item.setMerchant_id(((MyApplication) this.getApplication()).getUserInfo().getMerchantId());
        // Mode 1 is the front, 2 the back and 0 the hand-held photo, in photoKeys order 0, 1, 2.
        item.setPhoto_name(PhotoKeys.photoKeys[currentMode == 1 ? 0 : currentMode == 2 ? 1 : 2]);
        item.setExt("jpg");
        item.setData(imgBase64);

        // Uploads go to IXDEVO_WEB_HOST, a different host from the IXDEVO_FASTLOAN loan API used
        // by submitIdCard.
        ApiClient.createApiService(Device.IXDEVO_WEB_HOST).uploadAuthImg(item).enqueue(new LoanIdCardUploadCallback(this, bm));
    }

    private void validateIdCard() {
        if (idCard == null) {
            idCard = new IdCardBean();
        }
        // Checks run front, back, hand-held. The first empty path shows its message and stops,
        // while each path that passes has already been copied into idCard.
        if (TextUtils.isEmpty(frontImagePath)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_headpath_empty));
        } else {
            idCard.setHeadPath(frontImagePath);
            if (TextUtils.isEmpty(backImagePath)) {
                PromptUtil.showPlainToast(context, getString(R.string.rules_backpath_empty));
            } else {
                idCard.setBackPath(backImagePath);
                if (TextUtils.isEmpty(handImagePath)) {
                    PromptUtil.showPlainToast(context, getString(R.string.rules_handpath_empty));
                } else {
                    idCard.setHandPath(handImagePath);
                    submitIdCard();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera's own successful reply with data is handled; cancelled or foreign
        // results are ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {

            String imgPath = data.getStringExtra("image");
            if (!TextUtils.isEmpty(imgPath)) {
                try {
                    // Files over 300 KB are refused with a toast saying the photo may not exceed
                    // 300 KB. If the size check throws, the error is printed and the upload still
                    // goes ahead.
                    if (getFileSizeKb(imgPath) > 300) {
                        PromptUtil.showPlainToast(context, "照片不能大于" + "300" + "KB");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                uploadIdPhoto(imgPath);
            }
        }
    }

    //打开相机
    private void openCamera(int mode) {
        // Recorded before launching so uploadIdPhoto can name the photo when the result arrives.
        currentMode = mode;
        Intent i = new Intent();
        i.setClass(context, CameraActivity.class);
        i.putExtra("mode", mode);
        startActivityForResult(i, requestCode);
    }

    /**
     * 获取文件大小，以kb为单位；文件不存在时创建空文件并返回0
     */
    public static long getFileSizeKb(String path) throws Exception {
        // The size comes from available() on a fresh stream and is floored by integer division.
        // For example, 307,200 bytes give 300 and pass the check in onActivityResult, while
        // 308,224 bytes give 301 and are refused.
        long fileSize = 0;
        File file = new File(path);

        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            fileSize = fis.available();
            fis.close();
        } else {
            file.createNewFile();
        }

        AppLog.logDebug(LoanIdCardActivity.class.getSimpleName(), "size---->>>" + fileSize / 1024);
        return fileSize / 1024;
    }

    /**
     * Requests the loan status for the current user and session with version "4.0" and hands the
     * reply to LoanIdCardStatusCallback. A progress dialog the user cannot cancel is shown
     * meanwhile.
     */
    public void submitIdentityAuth() {
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
                .getLoanStatus(
                        myApplication.getUserInfo().getUserName(),
                        myApplication.getUserInfo().getSessionId(),
                        "4.0")
                .enqueue(new LoanIdCardStatusCallback(this));
    }


}
