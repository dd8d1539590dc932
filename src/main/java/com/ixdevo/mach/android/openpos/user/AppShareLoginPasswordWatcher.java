package com.ixdevo.mach.android.openpos.user;

import android.text.Editable;
import android.text.TextWatcher;

class AppShareLoginPasswordWatcher implements TextWatcher {
    final AppShareLoginActivity activity;

    AppShareLoginPasswordWatcher(AppShareLoginActivity appshareloginactivity) {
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
        // The delete controls appear only while the password has non-blank text. 0 is View.VISIBLE
        // and 8 is View.GONE, which also takes them out of the layout.
        if (activity.passwordInput.getText().toString().trim().length() > 0) {
            activity.delPasswordButton.setVisibility(0);
            activity.delPasswordImage.setVisibility(0);
        } else {
            activity.delPasswordButton.setVisibility(8);
            activity.delPasswordImage.setVisibility(8);
        }
    }
}
