/*
 * Handles a pick from the product dialog: the chosen item's text is committed as the trade name in
 * the activity's shared preferences, and then the quick pay is submitted again.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.content.SharedPreferences;
import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

class QuickPayProductDialogListener extends CustomListBottomDialog.EmptyListener {
    final QuickPayProductCallback productCallback;

    QuickPayProductDialogListener(QuickPayProductCallback quickPayProductCallback) {
        this.productCallback = quickPayProductCallback;
    }

    /**
     * The confirm button does nothing; only tapping an item acts.
     */
    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        SharedPreferences.Editor editor = this.productCallback.activity.sharedPrefs.edit();
        editor.putString("qpay_cofig_trade_name", object.toString());
        editor.commit();
        this.productCallback.activity.resubmitQpay();
    }
}
