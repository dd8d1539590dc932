/*
 * Handles the card management screen's action bar. Navigate calls onBackPressed rather than
 * finish, so any back handling the activity overrides still runs. The right menu opens
 * OrderManagerActivity.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.widget.CommonActionBar;

class BankCardManagementActionListener extends CommonActionBar.ActionBarClickAdapter {

    final BankCardManagementActivity activity;

    BankCardManagementActionListener(BankCardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        //流水查询
        activity.startActivity(OrderManagerActivity.class);
    }
}
