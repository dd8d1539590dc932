/*
 * Re-filters the configured device list on every text change. It shows the clear button and clear
 * image only while the trimmed search text is non-empty.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConfiguredDeviceSearchWatcher implements TextWatcher {

	final CouponConfiguredDeviceActivity activity;

	ConfiguredDeviceSearchWatcher(CouponConfiguredDeviceActivity activity) {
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
		// Reads the field and trims it, so a key of only spaces counts as empty: it restores the
		// full list and hides both clear controls.
		String searchKey = this.activity.searchEdit.getText().toString().trim();
		if (this.activity.deviceAdapter != null) {
			this.activity.deviceAdapter.getFilter().filter(searchKey);
		}

		if(searchKey.length() <= 0) {
			this.activity.clearButton.setVisibility(View.GONE);
			this.activity.clearImage.setVisibility(View.GONE);
		}
		else {
			this.activity.clearButton.setVisibility(View.VISIBLE);
			this.activity.clearImage.setVisibility(View.VISIBLE);
		}
	}
}
