package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;

/**
 * Opens the address screen for contact 1; it returns with result code 101 and the address
 * extras that onActivityResult reads.
 */
class FirstContactAddressListener implements View.OnClickListener {
    final QuickenLoansInputContactsActivity activity;

    FirstContactAddressListener(QuickenLoansInputContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, QuickenLoansSelectAddressActivity.class);
        intent.putExtra("callFromContact", 101);
        activity.startActivityForResult(intent, 101);
    }
}
