/*
 * Action bar handler for FinancePageActivity: the back arrow finishes the page and the right menu
 * button passes the clicked view to showMenu.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinancePageListener extends CommonActionBar.ActionBarClickAdapter {

    final FinancePageActivity page;

    FinancePageListener(FinancePageActivity page) {
        this.page = page;
    }

    @Override
    public void onNavigateClick(View v) {
        page.finish();
    }

    @Override
    public void onRightMenuClick(View v) {
        page.showMenu(v);
    }
}
