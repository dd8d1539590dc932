/*
 * Receives a date string on the UI thread and shows its first seven characters in the address
 * screen's date field.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;

class AddressDateHandler extends Handler {
    final private QuickenLoansSelectAddressActivity activity;

    AddressDateHandler(QuickenLoansSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        String date = (String) msg.obj;
        // msg.obj must be a String of at least seven characters, or substring throws; a
        // ten-character string keeps only its first seven.
        activity.dateText.setText(date.substring(0, 7));

    }
}
