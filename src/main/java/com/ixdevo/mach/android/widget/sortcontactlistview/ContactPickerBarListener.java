/*
 * Handles the picker's top bar: the left button cancels, and the right button returns the checked
 * contacts and finishes with RESULT_OK.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import java.util.ArrayList;

class ContactPickerBarListener implements TopBarListener{

    final SortListViewMainActivity activity;

    ContactPickerBarListener(SortListViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> phoneNumberList = new ArrayList<>();
        // Map key i is an index into the full sorted contacts list, so results follow list order,
        // not tap order. Every key from 0 to the list size minus one was set to false when the
        // adapter was built.
        for(int i = 0; i < ContactAdapter.getCheckedMap().size() ;i++) {
            if (ContactAdapter.getCheckedMap().get(i)) {
                list.add(activity.contacts.get(i).getName());
                phoneNumberList.add(activity.contacts.get(i).getPhoneNumber());
            }
        }
        // The two arrays have equal length, and index k in both describes the same contact;
        // callers read them as extras "nameArrays" and "phoneNumberArrays".
        String[] nameArrays = new String[list.size()];
        String[] phoneNumberArrays = new String[phoneNumberList.size()];
        list.toArray(nameArrays);
        phoneNumberList.toArray(phoneNumberArrays);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArray("nameArrays", nameArrays);
        bundle.putStringArray("phoneNumberArrays", phoneNumberArrays);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity._this.finish();
    }
}
