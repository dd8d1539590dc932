/*
 * Feeds a list of image addresses to a list view as full-width pictures, loading each through
 * ImageLoader2 as its row is shown. Replacing the list or changing the vip flag both trigger a
 * redraw.
 */
package com.ixdevo.mach.android.openpos.income;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list's carousel pictures, one row per image address, shown at full width below the
 * header. setItems and setImages both replace the list; setVip keeps whether the merchant is a VIP.
 */
class RecommendAdapter extends BaseAdapter {
	private final Context context;
	private List<String> images = new ArrayList<String>();
	boolean vip = false;

	RecommendAdapter(Context context) {
		this.context = context;
	}

	void setItems(List<String> images) {
		// The caller's list is kept by reference, not copied, and must not be null, since getCount
		// reads its size.
		this.images = images;
		notifyDataSetChanged();
	}

	void setImages(List<String> images) {
		setItems(images);
	}

	void setVip(boolean vip) {
		this.vip = vip;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, because every row this adapter builds is an
		// ImageView; only new rows get layout and scaling set.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			// Adjusting bounds with a wrap-content height lets each row's height follow the loaded
			// image at full width, and FIT_XY fills the view with it.
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		ImageLoader2.getInstance(context).displayImage(images.get(position), imageView);
		return imageView;
	}
}
