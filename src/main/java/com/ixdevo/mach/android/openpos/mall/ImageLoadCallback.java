/*
 * Receives a logo bitmap for EquipmentDetailsAdapter and paints it onto the row whose holder it
 * was created with. It does so only when the image view's tag still equals url+position, the value
 * the adapter set when it started the load.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixdevo.mach.android.util.image.ImageLoader2;

class ImageLoadCallback implements
		ImageLoader2.BitmapLoadedWithSizeListener {

	final EquipmentDetailsAdapter adapter;
	final EquipmentDetailsAdapter.ViewHolder holder;

	ImageLoadCallback(EquipmentDetailsAdapter adapter,
					  EquipmentDetailsAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapLoadedWithSize(Bitmap bitmap, String url,
									   int position) {
		// A tag mismatch means the recycled row now shows another page, so the bitmap is dropped.
		// A null bitmap keeps the default icon.
		if (bitmap != null
				&& holder.logoImage.getTag() != null
				&& holder.logoImage.getTag().equals(
				url + position)) {
			Drawable drawable = new BitmapDrawable(adapter.context.getResources(),
					bitmap);
			holder.logoImage.setBackgroundDrawable(drawable);
		}
	}
}
