/*
 * Handles the reply for one uploaded file. Each passing upload raises the activity's
 * pendingUploads counter. The reply that brings the counter level with the upload map's size
 * finishes the batch: it clears the map, shows a success toast and re-requests the photo list so
 * the thumbnails reload.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 上传至服务器
 */
class UploadFileCallback implements Callback {

    final QuickLoanUpLoadPhotoActivity activity;
	final String fileName;
	final HashMap uploadMap;

    UploadFileCallback(QuickLoanUpLoadPhotoActivity activity, String fileName, HashMap hashmap) {
    	this.activity = activity;
    	this.fileName = fileName;
		this.uploadMap = hashmap;
    }

    @Override
    public void success(Object object, Response response) {
        onUploadSuccess((DataResponseBean) object, response);
    }

    public void onUploadSuccess(DataResponseBean result, Response response) {
        // Set on every reply that reaches here, even if the response check then fails.
        activity.resultChanged = true;
        if(PosCommonUtils.checkResponseWithToast(result, activity._this)){
        	 ++activity.pendingUploads;
        	 AppLog.logInfo(activity.logTag, "success upload file=" + fileName);
			 // With three files in the map, the third passing reply makes the counter 3 and ends
			 // the batch; the progress dialog is left open for the list request's callback.
			 if (activity.pendingUploads == uploadMap.size()) {
				 uploadMap.clear();
				 PosCommonUtils.showToast(activity._this, activity.getString(R.string.lepos_quickloan_upload_success));
                 //重新请求图片列表以刷新缩略图
                 activity.uploadStarted = true;
                 ApiClient.createService().getPhotos(activity.photoType, activity.pageNumber, activity.pageSize, activity.uploadCallback);
            }
        } else {
            activity.closeProgressDialog();
        }
    }

    @Override
    public void failure(RetrofitError error) {
    	AppLog.logInfo(activity.logTag, "failure upload file=" + fileName);
        PosCommonUtils.showToast(activity._this, activity.getString(R.string.lepos_quickloan_upload_error));
        activity.closeProgressDialog();
    }
}
