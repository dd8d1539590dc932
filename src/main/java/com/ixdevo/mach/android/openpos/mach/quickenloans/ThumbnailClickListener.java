/*
 * Forwards a thumbnail click to the upload activity's selectThumbnail; attach it only to
 * ImageViews, since the clicked view is cast to one.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;
import android.widget.ImageView;

/**
 * 点击图片
 */
class ThumbnailClickListener implements View.OnClickListener {

    final QuickLoanUpLoadPhotoActivity activity;

    ThumbnailClickListener(QuickLoanUpLoadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.selectThumbnail((ImageView) view);
    }
}
