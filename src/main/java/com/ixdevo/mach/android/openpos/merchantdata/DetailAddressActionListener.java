/*
 * Action-bar handler for the detail-address screen. Back returns a cancelled result and finishes,
 * while the right menu runs the adapter's default handling and then asks the activity to save the
 * address.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class DetailAddressActionListener extends CommonActionBar.ActionBarClickAdapter {

    final MerchMyDetailAddressActivity activity;

    DetailAddressActionListener(MerchMyDetailAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view)
    {
        // The caller sees back as a cancel with an empty intent.
        Intent intent = new Intent();
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
        // setResult has to run before finish, or the cancelled result would not reach the caller.
        this.activity.finish();
    }

    @Override
    public void onRightMenuClick(View view)
    {
        super.onRightMenuClick(view);
        this.activity.saveAddress();
    }
}
