/*
 * Receives the photo list for the upload screen: it stores the list on the activity, draws the
 * thumbnails through showPhotoList and closes the progress dialog.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.PhotosResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

/**
 * 图片列表回调
 */
class UploadPhotoCallback extends ApiCallback {

    final QuickLoanUpLoadPhotoActivity activity;

    UploadPhotoCallback(QuickLoanUpLoadPhotoActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        onPhotosLoaded((DataResponseBean<PhotosResponseBean>) object, response);
    }

    public void onPhotosLoaded(DataResponseBean<PhotosResponseBean> resultData, Response responses) {
        // A failed check or null data leaves the stored list and thumbnails as they were; the
        // progress dialog is closed either way.
        if (PosCommonUtils.checkResponseWithToast(resultData, activity)) {
            PhotosResponseBean info = resultData.getData();
            
            if (info != null) {
            	activity.photoList = info.list;

                // UploadFileCallback sets uploadStarted before re-requesting the list. Old
                // thumbnails are cleared once here before the reloaded list is shown.
                if (activity.uploadStarted) {
                	activity.uploadStarted = false;
                	activity.thumbnailLayout.removeAllViews();
                }

                // On a plain load the existing thumbnail views are kept, and showPhotoList works
                // on top of them.
                activity.showPhotoList(activity.photoList);
            }
        }

        activity.closeProgressDialog();
    }
}
