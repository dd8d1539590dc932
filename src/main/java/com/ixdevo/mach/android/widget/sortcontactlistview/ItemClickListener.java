/*
 * Toggles a contact's checked state when its row is tapped, keeping the activity's checkedCount
 * and the top bar's label in step.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SortListViewMainActivity activity;

    ItemClickListener(SortListViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checked map is keyed by index in the full list, which a search does not change.
        position = activity.contacts.indexOf(parent.getItemAtPosition(position));
        if (ContactAdapter.getCheckedMap().get(position)) {
            ContactAdapter.getCheckedMap().put(position, false);
            activity.checkedCount--;
        } else {
            ContactAdapter.getCheckedMap().put(position, true);
            activity.checkedCount++;
        }
        // Redraws the rows so getView reads the new state into the check boxes.
        activity.adapter.notifyDataSetChanged();
        // After a third contact is checked, the label reads "完成(3)".
        activity.topBar.setRightText("完成(" + activity.checkedCount + ")");
    }
}
