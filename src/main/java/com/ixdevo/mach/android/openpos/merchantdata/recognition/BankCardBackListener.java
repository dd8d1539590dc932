/*
 * Action-bar listener that closes the FaceRcgBankCardActivity it was built with when the navigate
 * button is tapped. Every other action-bar callback keeps the adapter's behaviour.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BankCardBackListener extends CommonActionBar.ActionBarClickAdapter {

    final FaceRcgBankCardActivity activity ;

    BankCardBackListener(FaceRcgBankCardActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onNavigateClick( View view ) {
        activity.finish();
    }
}
