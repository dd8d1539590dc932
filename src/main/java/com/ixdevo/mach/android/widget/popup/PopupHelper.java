/*
 * Shows an inflated layout in a popup window centred in the anchor's window. Each helper keeps at
 * most one popup of its own, while a static list tracks popups opened by every helper. show
 * replaces this helper's current popup, dismiss closes it and drops it from the list, and
 * dismissAll closes each listed popup.
 */
package com.ixdevo.mach.android.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class PopupHelper {
	private View contentView;
	private View anchorView;
	private PopupWindow pw;
	/**
	 * Shared by all helper instances.
	 */
	private static ArrayList<PopupWindow> openPopups = new ArrayList<PopupWindow>();

	public PopupHelper(Context theContext, int layoutId, View anchor) {
		LayoutInflater inflater = (LayoutInflater) theContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(layoutId, null);
		anchorView = anchor;
	}// end constructor

	public void show() {
		try {
			// Closing the previous popup first keeps a single window per helper and removes it
			// from openPopups.
			dismiss();
			pw = new PopupWindow(contentView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Gravity.CENTER with zero offsets places the popup in the middle of the anchor's
			// window.
			pw.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			openPopups.add(pw);
			pw.update();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		// Kept so the list can still be searched after pw is cleared.
		PopupWindow dismissed = pw;
		if (pw != null) {
			pw.dismiss();
			pw = null;
		}

		try {
			for (int i = 0; i < openPopups.size(); i++) {
				PopupWindow ow = openPopups.get(i);
				if (dismissed == ow) {
					openPopups.remove(i);
				}
			}
		} catch (Exception e) {
		}
	}// end method dismiss

	public static void dismissAll() {
		try {
			PopupWindow ow;
			for (int i = 0; i < openPopups.size(); i++) {
				ow = openPopups.get(i);
				if (ow != null)
					ow.dismiss();
			}
		} catch (Exception e) {
		}
	}
}// end class
