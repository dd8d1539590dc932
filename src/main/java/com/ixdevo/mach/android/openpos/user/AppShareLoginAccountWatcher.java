package com.ixdevo.mach.android.openpos.user;

import android.text.Editable;
import android.text.TextWatcher;

class AppShareLoginAccountWatcher implements TextWatcher {
    final AppShareLoginActivity activity;

    AppShareLoginAccountWatcher(AppShareLoginActivity appshareloginactivity) {
        activity = appshareloginactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Whitespace alone counts as empty. 0 is View.VISIBLE and 8 is View.GONE.
        if (activity.userNameInput.getText().toString().trim().length() > 0) {
            activity.delUserNameButton.setVisibility(0);
            activity.delUserNameImage.setVisibility(0);
        } else {
            activity.delUserNameButton.setVisibility(8);
            activity.delUserNameImage.setVisibility(8);
        }
        // Any edit to the user name, even one that leaves it blank, empties the password field.
        activity.passwordInput.setText("");
    }
}
