/*
 * Handles the reply to the video file upload from VideoRecorderActivity and chains the next
 * request. A successful reply's fileId is stored in uploadedVideoUrl, logged, and passed to
 * submitVideoUrl. A failed reply shows the server's error text, and exceptions show the
 * video_upload_fail string.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanCallback;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.VideoResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PromptUtil;

import retrofit2.Response;

/**
 * 视频上传回调
 */
class VideoUploadCallback extends PersonalLoanCallback<VideoResponseBean> {
    final VideoRecorderActivity activity;

    VideoUploadCallback(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<VideoResponseBean> response) {
        try {
            VideoResponseBean videoResponseBean = response.body();
            if (videoResponseBean != null && videoResponseBean.isSucceed()) {
                // The file id is kept on the activity before the submit call, so it stays
                // available there after this callback returns. A reply whose data is null ends in
                // the catch with the upload-failure toast.
                activity.uploadedVideoUrl = videoResponseBean.data.fileId;
                AppLog.logDebug(this.activity.logTag, "video uploaded success url =" + activity.uploadedVideoUrl);
                activity.submitVideoUrl(activity.uploadedVideoUrl);
            } else {
                PromptUtil.showPlainToast(activity, videoResponseBean.getError_msg() + "");
            }
        } catch (Exception e) {
            PromptUtil.showPlainToast(activity, activity.getString(R.string.video_upload_fail));
        }
    }

    @Override
    public void onError(String errorMsg) {
        PromptUtil.showDefaultToast(activity, errorMsg);
    }
}
