/*
 * On a row tap, closes the popup first, then passes the tapped item and its position to the
 * popup's selection listener if one is set.
 */
package com.ixdevo.mach.android.widget.menu;

import android.view.View;
import android.widget.AdapterView;

class TitleItemClickListener implements AdapterView.OnItemClickListener {
	
	final TitlePopup popup;
	
	TitleItemClickListener(TitlePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// popup取消显示
		popup.dismiss();
		if (popup.itemSelectListener != null) {
			popup.itemSelectListener.onItemClick(popup.items.get(position), position);
		}
	}
}
