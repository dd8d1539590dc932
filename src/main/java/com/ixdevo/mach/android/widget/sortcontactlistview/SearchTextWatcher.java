/*
 * Re-runs the activity's contact filter with the whole field text on every edit, so emptying the
 * field shows the full list again.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final SortListViewMainActivity activity;

    SearchTextWatcher(SortListViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterContacts(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
