/*
 * Click handler for the back control on the name-and-address page. It only finishes that activity.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;

class NameAddressBackListener implements View.OnClickListener {
    final RegisterNameAddressActivity activity;

    NameAddressBackListener(RegisterNameAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish(); //关闭当前界面
    }
}
