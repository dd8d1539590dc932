/*
 * Watches the user name field on the login screen. On every text change it shows or hides the pair
 * of user name delete controls and empties the password field. Only onTextChanged acts; the before
 * and after callbacks are empty.
 */
package com.ixdevo.mach.android.openpos.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AppShareLoginAccountWatcher implements TextWatcher {
    final AppShareLoginActivity activity;

    AppShareLoginAccountWatcher(AppShareLoginActivity activity) {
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
        // Whitespace alone counts as empty.
        if (activity.userNameInput.getText().toString().trim().length() > 0) {
            activity.delUserNameButton.setVisibility(View.VISIBLE);
            activity.delUserNameImage.setVisibility(View.VISIBLE);
        } else {
            activity.delUserNameButton.setVisibility(View.GONE);
            activity.delUserNameImage.setVisibility(View.GONE);
        }
        // Runs on every edit, even one that leaves the name blank, so a password typed for one
        // name does not remain once the name changes.
        activity.passwordInput.setText("");
    }
}
