/*
 * Watches the password field on the login screen and, on each text change, shows or hides its two
 * delete controls. Unlike the user name watcher, it leaves the other field alone, and its before
 * and after callbacks are empty.
 */
package com.ixdevo.mach.android.openpos.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AppShareLoginPasswordWatcher implements TextWatcher {
    final AppShareLoginActivity activity;

    AppShareLoginPasswordWatcher(AppShareLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete controls appear only while the password has non-blank text. View.GONE also takes
        // them out of the layout.
        if (activity.passwordInput.getText().toString().trim().length() > 0) {
            activity.delPasswordButton.setVisibility(View.VISIBLE);
            activity.delPasswordImage.setVisibility(View.VISIBLE);
        } else {
            activity.delPasswordButton.setVisibility(View.GONE);
            activity.delPasswordImage.setVisibility(View.GONE);
        }
    }
}
