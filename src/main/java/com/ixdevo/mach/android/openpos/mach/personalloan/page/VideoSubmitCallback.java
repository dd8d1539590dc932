/*
 * Handles the reply after the uploaded video's address is submitted. On success it deactivates the
 * camera view, returns RESULT_OK to the caller and finishes VideoRecorderActivity. On failure it
 * shows the server's error text or the network_not_good message.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.app.Activity;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * 提交上传的视频地址回调
 */
class VideoSubmitCallback extends PersonalLoanCallback<BaseBean> {
    final VideoRecorderActivity activity;

    VideoSubmitCallback(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseBean> response) {
        try {
            BaseBean videoResponseBean = response.body();
            if (videoResponseBean != null && videoResponseBean.isSucceed()) {
                // cameraView may be null. When present, it is switched off with setActive(false)
                // before the result is set and the activity finishes.
                if (this.activity.cameraView != null) {
                    this.activity.cameraView.setActive(false);
                }
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
            } else {
                PromptUtil.showPlainToast(activity, videoResponseBean.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(activity, activity.getString(R.string.network_not_good));
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(activity, errorMsg);
    }
}
