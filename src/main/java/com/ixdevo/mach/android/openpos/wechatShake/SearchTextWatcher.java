/*
 * Filters the device manager list as the search box changes, passing the trimmed search text to
 * the adapter's filter on every edit.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final WechatShakeDeviceManagerActivity activity;

    SearchTextWatcher(WechatShakeDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the s argument. Because of the trim, a query of only
        // spaces counts as empty and shows every beacon.
        activity.adapter.getFilter().filter(activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
