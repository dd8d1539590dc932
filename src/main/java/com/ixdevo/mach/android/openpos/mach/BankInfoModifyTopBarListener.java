/*
 * Top bar callbacks for the bank info check-code screen: the left button finishes the activity,
 * and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class BankInfoModifyTopBarListener implements TopBarListener {
    final BankInfoModifyCheckCodeActivity activity;

    BankInfoModifyTopBarListener(BankInfoModifyCheckCodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {

    }
}
