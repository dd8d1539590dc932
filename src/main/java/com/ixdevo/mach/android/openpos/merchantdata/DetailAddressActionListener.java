package com.ixdevo.mach.android.openpos.merchantdata;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class DetailAddressActionListener extends CommonActionBar.ActionBarClickAdapter {

    final MerchMyDetailAddressActivity activity;

    DetailAddressActionListener(MerchMyDetailAddressActivity paramMerchMyDetailAddressActivity)
    {
        this.activity = paramMerchMyDetailAddressActivity;
    }

    @Override
    public void onNavigateClick(View paramView)
    {
        // Result code 0 is Activity.RESULT_CANCELED, so the caller sees back as a cancel with an
        // empty intent.
        Intent localIntent = new Intent();
        this.activity.setResult(0, localIntent);
        this.activity.finish();
    }

    @Override
    public void onRightMenuClick(View paramView)
    {
        // Base handling runs before saveAddress.
        super.onRightMenuClick(paramView);
        this.activity.saveAddress();
    }
}
