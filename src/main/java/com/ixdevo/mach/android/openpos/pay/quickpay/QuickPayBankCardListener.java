/*
 * Reacts to the bottom list dialog of bound quick pay cards. Picking a card commits its bind id as
 * the default and queries the pay status again. The right button leaves for the add-card screen
 * after recording quick payment as the chosen quick pay type.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.content.SharedPreferences;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.openpos.pay.PayConfigManager;
import com.ixdevo.mach.android.openpos.pay.bankcard.BCMAddBankCardActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

import java.util.ArrayList;

class QuickPayBankCardListener extends CustomListBottomDialog.EmptyListener {
    final QuickPayActivity activity;
    /**
     * Raw list that must line up with the dialog's rows, because a row position is used directly
     * as an index into it.
     */
    final ArrayList bankCards;

    QuickPayBankCardListener(QuickPayActivity activity, ArrayList al) {
        this.activity = activity;
        this.bankCards = al;
    }

    @Override
    public void onRightClick(View view) {
        this.activity.finish();
        // finish() only schedules closing, so the activity can still start the add-card screen
        // afterwards.
        PayConfigManager.getInstance().getPreferences().edit().putInt("KEY_QUICKPAY_TYPE", PaySubType.QUICK_PAYMENT.getKey()).commit();
        this.activity.startActivity(BCMAddBankCardActivity.class);
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        ReqBoundQpayBankCardBean.BoundQpayBankCardItem qpayBankCard = (ReqBoundQpayBankCardBean.BoundQpayBankCardItem) this.bankCards.get(position);
        SharedPreferences.Editor editor = this.activity.sharedPrefs.edit();
        editor.putString("qpay_cofig_default_bind_id", qpayBankCard.getBind_id());
        editor.commit();
        this.activity.queryPayStatus();
    }
}
