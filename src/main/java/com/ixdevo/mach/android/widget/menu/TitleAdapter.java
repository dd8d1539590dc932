/*
 * Builds the rows of a TitlePopup's list from the popup's own items list, so the row count and
 * content follow that list directly.
 */
package com.ixdevo.mach.android.widget.menu;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TitleAdapter extends BaseAdapter {

	final TitlePopup popup;

	TitleAdapter(TitlePopup popup) {
		this.popup = popup;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView textView;

		// A recycled row is reused as it is; only a new row gets the white, 14sp, centred
		// single-line style, so every row carries that style.
		if (convertView != null) {
			view = convertView;
			textView = (TextView) view;
		} else {
			textView = new TextView(popup.context);
			textView.setTextColor(popup.context.getResources().getColor(android.R.color.white));
			textView.setTextSize(14);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 30, 0, 30);
			textView.setSingleLine(true);
		}

		TitleItem item = (TitleItem) getItem(position);
		textView.setText(item.text);

		// The icon sits to the left of the text at its intrinsic size, with 10px of spacing.
		if (null != item.icon) {
			// 渲染图片
			textView.setCompoundDrawablePadding(10);
			textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null,
					null, null);
		}
		return textView;
	}

	/**
	 * The position doubles as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return popup.items.get(position);
	}

	public int getCount() {
		return popup.items.size();
	}

}
