/*
 * Re-evaluates clear-button visibility for all password fields of ModifyPassWordActivity whenever
 * any of them gains or loses focus; the hasFocus argument is not used.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.view.View;

class ModifyPwdFocusListener implements View.OnFocusChangeListener {
    final ModifyPassWordActivity activity;

    ModifyPwdFocusListener(ModifyPassWordActivity modifyPwdActivity) {
        this.activity = modifyPwdActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.startBackgroundTasks();
    }
}
