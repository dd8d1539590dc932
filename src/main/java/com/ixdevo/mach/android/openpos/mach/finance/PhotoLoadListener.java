/*
 * Reports image loading for one banner page. The page's spinner is shown when loading starts and
 * hidden when it completes or fails, and a failed load puts a default picture on the view the
 * loader passes in. PhotosPagerAdapter.instantiateItem creates one listener per page with that
 * page's holder; the adapter is used only for its log tag.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.ImageLoader2;

class PhotoLoadListener implements ImageLoader2.ImageLoadingListener
{
    final PhotosPagerAdapter.PhotoHolder holder;
    final PhotosPagerAdapter adapter;
    PhotoLoadListener(PhotosPagerAdapter adapter, PhotosPagerAdapter.PhotoHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(ImageView view, String url) {
        holder.loadingView.setVisibility(View.VISIBLE);
        AppLog.logInfo(adapter.TAG,"loading start=");
    }

    @Override
    public void onLoadingComplete(Bitmap bitmap, ImageView view, String url) {
        holder.loadingView.setVisibility(View.GONE);
        AppLog.logInfo(adapter.TAG,"loading complete=");
    }

    @Override
    public void onLoadingFailed(ImageView view, String url) {
        holder.loadingView.setVisibility(View.GONE);
        AppLog.logInfo(adapter.TAG,"loading failure=");
        view.setImageResource(R.drawable.default_camera_icon);
    }
}
