/*
 * Click listener for the application screen whose only effect is to call the activity's
 * clearFocusDelayed.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final QuickenLoansApplicationActivity activity;

    ButtonClickListener(QuickenLoansApplicationActivity activity){
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.clearFocusDelayed();
    }

}
