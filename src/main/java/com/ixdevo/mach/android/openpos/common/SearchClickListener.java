/*
 * Search button handler that filters the activity's adapter by the text of searchEditText with
 * surrounding whitespace trimmed. Android's Filter applies the result asynchronously.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SelectAndSearchChooseItemActivity activity;

    SearchClickListener(SelectAndSearchChooseItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.getFilter().filter(activity.searchEditText.getText().toString().trim());
    }
}
