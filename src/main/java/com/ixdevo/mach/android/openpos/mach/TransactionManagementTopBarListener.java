/*
 * Top bar callbacks for transaction management: the left button calls finish() on the activity
 * itself, not through _this, and the right button is a no-op.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class TransactionManagementTopBarListener implements TopBarListener {
    final TransactionManagementActivity activity;

    TransactionManagementTopBarListener(TransactionManagementActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLeftClick() {
        // 关闭当前界面
        activity.finish();
    }

    @Override
    public void onRightClick() {

    }

}
