/*
 * Acts on a list dialog choice by comparing the item's text, not its position, so each case label
 * must match the displayed text exactly.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomListCenterDialog;

class DialogItemClickListener implements CustomListCenterDialog.Listener {

    final ReadCardAndPasswordActivity activity;

    DialogItemClickListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected(View v, int pos, String selectItemText) {
        // The first label calls requestDealMode(0, true) and the second calls closeOrDisconnect.
        // Any other text does nothing, and true is returned for every item.
        switch (selectItemText) {
            case "继续交易,次日到账":
                this.activity.requestDealMode(0, true);
                break;
            case "重新输入金额":
                this.activity.closeOrDisconnect();
                break;
            default:
                break;
        }
        return true;
    }
}
