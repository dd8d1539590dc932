package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the picked contacts in step with the contact field, which lists their names each followed
 * by a comma. A name that is deleted from the field drops that contact and its number; the field
 * is then written again from the lists that remain.
 */
class ContactTextWatcher implements TextWatcher {
    final InputSmsStoreInfoActivity activity;

    ContactTextWatcher(InputSmsStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // refreshContactText writes the field again, which calls back here; selectionFlag stops
        // that second pass.
        if (activity.selectionFlag) {
            return;
        }
        String text = s.toString();
        String[] names = text.length() == 0 ? new String[0] : text.split(",");
        // A complete list ends with a comma; text typed or cut inside it doesn't.
        if (text.endsWith(",") && activity.sameElements(names, activity.contactNames)) {
            return;
        }
        for (int i = activity.contactNames.size() - 1; i >= 0; i--) {
            if (!text.contains(activity.contactNames.get(i) + ",")) {
                activity.contactNames.remove(i);
                activity.phoneNumbers.remove(i);
            }
        }
        activity.selectionFlag = true;
        activity.refreshContactText();
        activity.contactEditText.setSelection(activity.contactEditText.getText().length());
        activity.selectionFlag = false;
    }
}
