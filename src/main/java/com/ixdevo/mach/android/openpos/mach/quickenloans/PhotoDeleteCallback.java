/*
 * Handles the server reply to a photo delete request on the upload screen. The activity's progress
 * dialog closes on every reply that reaches success, and the changes to the activity's state
 * happen only when PosCommonUtils.checkResponseWithToast accepts the reply.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.PhotosResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

/**
 * A photo deleted on the server also leaves the list and the thumbnail row.
 */
class PhotoDeleteCallback extends ApiCallback {
    final QuickLoanUpLoadPhotoActivity activity;
    final PhotosResponseBean.PhotoBean photo;
    final ImageView thumbnail;

    PhotoDeleteCallback(QuickLoanUpLoadPhotoActivity activity, PhotosResponseBean.PhotoBean photo, ImageView thumbnail) {
        super((Context) activity);
        this.activity = activity;
        this.photo = photo;
        this.thumbnail = thumbnail;
    }

    @Override
    public void success(Object object, Response response) {
        onDeleted((DataResponseBean) object, response);
    }

    public void onDeleted(DataResponseBean result, Response response) {
        activity.closeProgressDialog();
        if (PosCommonUtils.checkResponseWithToast(result, activity._this)) {
            // The changed flag is set before the list is touched, and it is set even when
            // photoList is null. The thumbnail is removed in either case, so the row disappears
            // even without a list.
            activity.resultChanged = true;
            if (activity.photoList != null) {
                activity.photoList.remove(photo);
            }
            activity.removeThumbnail(thumbnail);
        }
    }
}
