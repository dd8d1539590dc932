/*
 * Reports typeFinished as its state to the base list fragment.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

/**
 * 投资记录
 */
public class FinanceInvestFragment extends BaseListFragment {

    @Override
    protected String getState() {
        return typeFinished;
    }
}
