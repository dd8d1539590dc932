/*
 * Loads banner images for the app-center advertising banner through ImageLoader2, fed with the ad
 * beans the banner was given.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

class AdvertiseImageLoader extends ImageLoader {
    final ApplicationCenterActivity activity;

    AdvertiseImageLoader(ApplicationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        loadAdvertiseImage(context, path, imageView);
    }

    public void loadAdvertiseImage(Context context, Object path, ImageView view) {
        // path is not a URL string but the whole AdvertiseItemBean given to the banner; its ad_pic
        // field is what gets loaded, and any other object type fails the cast.
        ImageLoader2.getInstance(context).displayImage(((AdvertiseBean.AdvertiseItemBean)path).ad_pic, view);
    }
}
