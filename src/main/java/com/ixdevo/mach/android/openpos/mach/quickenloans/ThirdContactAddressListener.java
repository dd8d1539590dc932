package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;

/**
 * Opens the address screen for contact 3; it returns with result code 103 and the address
 * extras that onActivityResult reads.
 */
class ThirdContactAddressListener implements View.OnClickListener {
    final QuickenLoansInputContactsActivity activity;

    ThirdContactAddressListener(QuickenLoansInputContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, QuickenLoansSelectAddressActivity.class);
        intent.putExtra("callFromContact", 103);
        activity.startActivityForResult(intent, 103);
    }
}
