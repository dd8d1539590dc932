/*
 * Forwards each page selection of the banner pager to FinancePageAdapter.updateIndicator, which
 * moves the selected dot to that page.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import com.ixdevo.mach.android.widget.viewpager.SimpleOnPageChangeListener;

class PagerPageListener extends SimpleOnPageChangeListener {
    final FinancePageAdapter adapter;

    PagerPageListener(FinancePageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {

        adapter.updateIndicator(position);
    }


}
