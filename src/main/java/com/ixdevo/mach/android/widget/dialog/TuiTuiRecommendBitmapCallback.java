/*
 * Sets an image loaded by ImageLoader2 as the background of the view given at construction,
 * wrapped in a BitmapDrawable built with the dialog's resources.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class TuiTuiRecommendBitmapCallback implements ImageLoader2.BitmapLoadedWithSizeListener{
    final TuiTuiRecommendDialog dialog;
    final View view;

    TuiTuiRecommendBitmapCallback(TuiTuiRecommendDialog dialog, View view){
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String s, int i){
        // A null bitmap is ignored and the view keeps its current background; the string and size
        // arguments are unused.
        if(bitmap != null){
            BitmapDrawable drawable = new BitmapDrawable(dialog.context.getResources(), bitmap);
            view.setBackgroundDrawable(drawable);
        }
    }
}
