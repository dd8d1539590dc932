/*
 * On every text change, calls the name-and-address page's updateNextButtonState so that its next
 * button follows the current input.
 */
package com.ixdevo.mach.android.openpos.user.register;

import com.ixdevo.mach.android.util.SimpleTextWatcher;

class NameAddressTextWatcher extends SimpleTextWatcher {
    final RegisterNameAddressActivity activity;

    NameAddressTextWatcher(RegisterNameAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateNextButtonState();
    }
}
