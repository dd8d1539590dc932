/*
 * Toggles the role-name field's clear button and clear icon on the store-info screen: both are
 * hidden when the trimmed role name is empty or only spaces, and both are shown otherwise. The
 * field is read through the activity in onTextChanged, and the text is never changed.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class StoreClearWatcher implements TextWatcher {

    final InputFangTeGameStoreInfoActivity activity;

    StoreClearWatcher(InputFangTeGameStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String roleName = activity.roleNameEdit.getText().toString().trim();
        if (roleName.length() <= 0) {
            activity.clearRoleNameButton.setVisibility(View.GONE);
            activity.clearRoleNameIcon.setVisibility(View.GONE);
        } else {
            activity.clearRoleNameButton.setVisibility(View.VISIBLE);
            activity.clearRoleNameIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
