/*
 * Dismisses the ShareRuleDialog that TuiTuiShareRuleClickListener opens when its bound view is
 * clicked.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class ShareRuleDismissListener implements android.view.View.OnClickListener{
    final ShareRuleDialog dialog;

    ShareRuleDismissListener(ShareRuleDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        dialog.dismiss();
    }
}
