package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;

/**
 * Opens the address screen for contact 2; it returns with result code 102 and the address
 * extras that onActivityResult reads.
 */
class SecondContactAddressListener implements View.OnClickListener {
    final QuickenLoansInputContactsActivity activity;

    SecondContactAddressListener(QuickenLoansInputContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, QuickenLoansSelectAddressActivity.class);
        intent.putExtra("callFromContact", 102);
        activity.startActivityForResult(intent, 102);
    }
}
