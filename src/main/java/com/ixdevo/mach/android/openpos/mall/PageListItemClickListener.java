/*
 * Toggles the checked state of a tapped page in the activity's page list, then redraws the list
 * and refreshes the select-all state.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.view.View;
import android.widget.AdapterView;

class PageListItemClickListener implements AdapterView.OnItemClickListener {

    final PageListActivity activity;

    PageListItemClickListener(PageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 maps to pages index 0, so position 0 and positions past the list size are
        // ignored; for example, position 3 toggles pages.get(2).
        if (position >= 1 && position <= this.activity.pages.size() && this.activity.pages.size() >= 1) {
            this.activity.pages.get(position - 1).isChecked
                    = !this.activity.pages.get(position - 1).isChecked;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.refreshAllSelectState();
        }
    }

}
