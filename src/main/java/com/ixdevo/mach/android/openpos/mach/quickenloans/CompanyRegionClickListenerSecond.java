/*
 * Works the same way as CompanyRegionClickListener: any select event shows the activity's single
 * citiesDialog, so whichever selector is tapped, the same dialog instance appears.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

class CompanyRegionClickListenerSecond implements QuickenLoanCommonSelectView.OnSelectListener {
    final private QuickenLoansSelectCompanyContactActivity activity;

    CompanyRegionClickListenerSecond(QuickenLoansSelectCompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View v) {
        activity.citiesDialog.show();
    }
}
