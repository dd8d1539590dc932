/*
 * Action-bar handler for the credit auth screen. Its only override is back navigation, which
 * finishes the activity; other clicks keep the adapter's defaults.
 */
package com.ixdevo.mach.android.openpos.merchantdata.creditauth;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class CreditAuthBackListener extends CommonActionBar.ActionBarClickAdapter
{
    final CreditAuthActivity activity;

    CreditAuthBackListener(CreditAuthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view)
    {
        this.activity.finish();
    }
}
