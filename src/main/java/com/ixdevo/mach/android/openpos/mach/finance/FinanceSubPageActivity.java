/*
 * Reports typeOngoing as the state for the inherited BaseListFragment list.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

public class FinanceSubPageActivity extends BaseListFragment {
    @Override
    protected String getState() {
        return typeOngoing;
    }
}
