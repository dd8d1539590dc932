/*
 * Finishes a photo upload started by uploadImage. On a successful reply it stores the returned URL
 * in the activity field for its slot and shows the local bitmap in place of the plus overlay.
 * checkAndSubmit requires those URLs in manual mode, and submitAudit sends them.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.bean.mgccardbean.RespDoCardAuthBean;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class UploadImageCallback extends ApiCallback2<RespDoCardAuthBean> {

    final MagneticCardAuthActivity activity;
    /**
     * The photo slot from onClick: 3 is the bank card front and 2 is the hand-held ID.
     */
    final int imageType;
    final ImageView imageView;
    final Bitmap bitmap;
    final ImageView secondImageView;

    UploadImageCallback(MagneticCardAuthActivity activity, int imageType, ImageView imageView,
                        Bitmap bitmap, ImageView secondImageView) {
        this.activity = activity;
        this.imageType = imageType;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.secondImageView = secondImageView;
    }

    @Override
    public void onSuccess(Response<RespDoCardAuthBean> response) {
        try {
            RespDoCardAuthBean result = response.body();
            // An empty body or an unsuccessful result returns without a message and leaves the URL
            // unset.
            if (result == null) {
                return;
            }
            if (!result.isSucceed()) {
                return;
            }

            if (imageType == 3) {//银行卡正面照
                // The server puts the stored photo's address in error_url.
                activity.frontPicUrl = result.error_url;
                activity.showUploadedImage(imageView, activity.frontPicUrl, bitmap, secondImageView, imageType);
            }else if (imageType == 2){//身份证
                activity.handPicUrl = result.error_url;
                activity.showUploadedImage(imageView, activity.handPicUrl, bitmap, secondImageView, imageType);
            }
            PromptUtil.showDefaultToast(activity._this, result.getError_msg());
        } catch (Exception e) {
            // Any exception while applying the result is reported as an image submission error.
            PromptUtil.showPlainToast(activity._this, "提交图片异常，请重试！");
        }
    }

    @Override
    public void onFailure(String s) {
        PromptUtil.showDefaultToast(activity._this, s);
    }
}
