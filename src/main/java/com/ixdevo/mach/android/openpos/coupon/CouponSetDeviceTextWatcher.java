/*
 * Reacts to each edit of the activity's search field by passing the trimmed text to the adapter as
 * its filter key and toggling the clear controls.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the device list by the trimmed search text and shows the clear controls while there is
 * any.
 */
class CouponSetDeviceTextWatcher implements TextWatcher {
	final CouponSetDeviceActivity activity;

	CouponSetDeviceTextWatcher(CouponSetDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than s; after trimming, spaces alone count as empty, which
		// clears the filter and hides the controls.
		String searchKey = this.activity.searchEdit.getText().toString().trim();
		// The adapter may still be null when text changes, and in that case only the controls
		// update.
		if (this.activity.adapter != null) {
			this.activity.adapter.setSearchKey(searchKey);
		}
		int visibility = searchKey.length() > 0 ? View.VISIBLE : View.GONE;
		this.activity.clearButton.setVisibility(visibility);
		this.activity.clearImage.setVisibility(visibility);
	}
}
