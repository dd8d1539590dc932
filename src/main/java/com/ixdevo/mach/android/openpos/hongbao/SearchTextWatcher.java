/*
 * Re-filters ibeaconAdapter with the trimmed search text on each text change; the adapter's Filter
 * does the matching and publishes results asynchronously.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchLeShuaXiaoiActivity activity;

    SearchTextWatcher(SearchLeShuaXiaoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.ibeaconAdapter.getFilter().filter(activity.searchEdit.getText().toString().trim());
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
    }
}
