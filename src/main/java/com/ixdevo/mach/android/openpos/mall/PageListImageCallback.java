/*
 * Applies a logo bitmap that the image loader delivers after PageListAdapter has bound a row,
 * using the adapter's context for resources and the row's holder for the target view.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class PageListImageCallback implements ImageLoader2.BitmapLoadedWithSizeListener {

    final PageListAdapter adapter;

    final PageListAdapter.ViewHolder holder;

    PageListImageCallback(PageListAdapter adapter, PageListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoadedWithSize(Bitmap bitmap, String imageUrl, int imageWidth) {
        // The bitmap is applied only while the logo's tag still equals the URL plus the width; a
        // row rebound to another entry, or whose tag was cleared, keeps its current image.
        if (bitmap != null && holder.logoView.getTag() != null
                && holder.logoView.getTag().equals(imageUrl + imageWidth)) {
            BitmapDrawable bd = new BitmapDrawable(this.adapter.context.getResources(), bitmap);
            holder.logoView.setBackgroundDrawable(bd);
        }
    }

}
