/*
 * Item listener that closes the popup menu first, then passes the tapped item and its position to
 * the menu's selection listener if one is set.
 */
package com.ixdevo.mach.android.widget.popup;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final PopupMenu menu;

	PopupItemClickListener(PopupMenu menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		menu.dismiss();
		if (menu.itemSelectedListener != null)
			menu.itemSelectedListener.onItemSelected(menu.items.get(position),
					position);
	}

}
