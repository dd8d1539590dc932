/*
 * Applies the reply to an ID-card image upload. On success, the returned URL is saved into the
 * activity's path field for the slot chosen by currentMode. The uploaded bitmap is then shown in
 * that slot's ImageView, and a green toast displays the server message. Failures toast the server
 * message, or a fixed retry text when an exception is thrown.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.graphics.Bitmap;

import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SubmitImgBean;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

class LoanIdCardUploadCallback extends PersonalLoanCallback<SubmitImgBean> {
    final LoanIdCardActivity activity;
    /**
     * The bitmap is kept from the request so that the preview appears only after the server
     * accepts the upload.
     */
    final Bitmap bitmap;

    LoanIdCardUploadCallback(LoanIdCardActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Response<SubmitImgBean> response) {
        try {
            SubmitImgBean result = response.body();
            if (null != result && result.isSucceed()) {
                // Mode 1 fills the front fields, 2 the back fields and 0 the hand fields. Any
                // other mode stores nothing but still shows the green toast.
                if (activity.currentMode == 1) {
                    activity.frontImagePath = result.getUrl();
                    activity.img_idcard_zheng.setImageBitmap(bitmap);
                } else if (activity.currentMode == 2) {
                    activity.backImagePath = result.getUrl();
                    activity.img_idcard_fan.setImageBitmap(bitmap);
                } else if (activity.currentMode == 0) {
                    activity.handImagePath = result.getUrl();
                    activity.img_idcard_hand.setImageBitmap(bitmap);
                }
                PromptUtil.showGreenToast(activity.context, result.getError_msg());
            } else {
                // A null body makes this line throw, so the catch's fixed toast is shown instead.
                PromptUtil.showPlainToast(activity.context, "" + result.getError_msg());
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(activity.context, "提交图片异常，请重试！");
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(activity.context, errorMsg);
    }
}
