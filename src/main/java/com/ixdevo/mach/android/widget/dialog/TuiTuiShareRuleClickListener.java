/*
 * Opens a fresh ShareRuleDialog on each click, centred and animated with the rule-dialog window
 * style.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.ixdevo.mach.android.openpos.R;

class TuiTuiShareRuleClickListener implements android.view.View.OnClickListener{
    final TuiTuiShareDialog dialog;

    TuiTuiShareRuleClickListener(TuiTuiShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        ShareRuleDialog ruleDialog = new ShareRuleDialog(dialog.context);
        // Outside touches do not close it, so it stays open until it is dismissed, for example
        // through ShareRuleDismissListener.
        ruleDialog.setCanceledOnTouchOutside(false);
        // The window settings are applied before show, so they take effect when the dialog
        // appears.
        Window window = ruleDialog.getWindow();
        window.setWindowAnimations(R.style.TuiTuiShareRuledialogIncomeinputWindowAnim);
        window.setGravity(Gravity.CENTER);
        ruleDialog.show();
    }
}
