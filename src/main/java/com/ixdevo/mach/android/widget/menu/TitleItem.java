/*
 * Holds the text and the optional left icon of one popup menu row.
 */
package com.ixdevo.mach.android.widget.menu;

import android.graphics.drawable.Drawable;

public class TitleItem {

	public CharSequence text;

	public Drawable icon;

	public TitleItem(CharSequence text, Drawable icon) {
		this.icon = icon;
		this.text = text;
	}
}
