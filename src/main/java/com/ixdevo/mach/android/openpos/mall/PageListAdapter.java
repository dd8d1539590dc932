/*
 * Feeds a list of page entries into a list view, binding each entry's title, subtitle, check state
 * and logo into a recycled row. Rows are inflated once and then reused through a holder stored as
 * the view's tag. Logos come from the image loader: a bitmap it returns at once is applied
 * directly, and otherwise a PageListImageCallback holding this adapter and the row's holder
 * applies it later. The item list is kept by reference, not copied.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconH5Page;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.List;

/**
 * 页面列表的适配器
 */
public class PageListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<IbeaconH5Page> items;
	private Handler handler;
	private ImageLoader2 imageLoader;
	
	/**
	 * Package-visible so PageListImageCallback can reach the resources when it builds a drawable.
	 */
	Context context;

	/**
	 * 列表构造
	 * @param handler 异步处理句柄
	 */
	public PageListAdapter(Context context, List<IbeaconH5Page> items, Handler handler) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.imageLoader = ImageLoader2.getInstance(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		IbeaconH5Page item = items.get(position);

		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the holder kept in its tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.page_list_item, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.imgLogo);
			holder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.textSubtitle);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.imgCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (item != null) {
			// Empty texts are reset to "" explicitly, because a recycled row would otherwise keep
			// the previous entry's text.
			if (!TextUtils.isEmpty(item.getMainTitle())) {
				holder.titleView.setText(item.getMainTitle());
			} else {
				holder.titleView.setText("");
			}
			if (!TextUtils.isEmpty(item.getSubTitle())) {
				holder.subtitleView.setText(item.getSubTitle());
			} else {
				holder.subtitleView.setText("");
			}
			if (item.isChecked) {
				holder.checkBox.setBackgroundResource(R.drawable.checkbox_rectangle_on);
			} else {
				holder.checkBox.setBackgroundResource(R.drawable.checkbox_rectangle_off);
			}

			String picUrl = item.getPicUrl();
			if (!TextUtils.isEmpty(picUrl)) {
				// The tag records which image this row waits for, as URL plus position; for
				// example, URL "a.png" at position 3 gives "a.png3". The position is also passed
				// to the loader, and the callback compares the tag with imageUrl + imageWidth, so
				// it drops a late bitmap meant for a row that has since been reused.
				holder.logoView.setTag(picUrl + position);
				// The default icon goes in first, so a reused row does not keep showing the
				// previous entry's logo while loading.
				holder.logoView.setBackgroundResource(R.drawable.default_icon);
				Bitmap bitmap = this.imageLoader.loadBitmapWithSize(picUrl, position,
						new PageListImageCallback(this, holder));
				// A non-null return is applied at once; otherwise only the callback can set the
				// logo.
				if (bitmap != null) {
					BitmapDrawable bd = new BitmapDrawable(this.context.getResources(), bitmap);
					holder.logoView.setBackgroundDrawable(bd);
				}
			} else {
				// Clearing the tag makes any pending callback for this reused row fail its tag
				// check, so the default icon stays.
				holder.logoView.setTag(null);
				holder.logoView.setBackgroundResource(R.drawable.default_icon);
			}
		}

		return convertView;
	}

	/**
	 * Caches a row's child views; logoView is package-visible so PageListImageCallback can read
	 * its tag and set its background.
	 */
	class ViewHolder {

		private TextView titleView;

		private TextView subtitleView;

		ImageView logoView;

		private ImageView checkBox;

		private ViewHolder() {
		}
		
	}

}
