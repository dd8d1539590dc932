/*
 * Selects a loan term when the user taps one of the term buttons that the activity built inside
 * periodLayout. Every button is reset first, and then only the tapped one is highlighted.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ProductTypeBean;

/**
 * Picking a term button marks it, stores the term and shows its repay type and interest.
 */
class TermClickListener implements View.OnClickListener {
    final QuickenLoansApplicationActivity activity;
    final ProductTypeBean productType;

    TermClickListener(QuickenLoansApplicationActivity activity, ProductTypeBean productType) {
        this.activity = activity;
        this.productType = productType;
    }

    @Override
    public void onClick(View view) {
        // Each child of periodLayout must contain a tv_terms TextView. Resetting all of them
        // leaves exactly one button marked.
        for (int i = 0; i < activity.periodLayout.getChildCount(); i++) {
            TextView term = (TextView) activity.periodLayout.getChildAt(i).findViewById(R.id.tv_terms);
            term.setBackgroundResource(0);
            term.setTextColor(activity.getResources().getColor(R.color.quick_loan_blue));
        }
        // The tapped view is cast to TextView, so this listener has to be set on a TextView.
        view.setBackgroundResource(R.drawable.icon_quick_loan_period_default);
        ((TextView) view).setTextColor(activity.getResources().getColor(R.color.text_light_grey2));
        // Stores the chosen product as the amount field's tag. The rate text is then recomputed
        // from the trimmed amount with the new term in place.
        activity.amountEdit.setTag(productType);
        activity.myApplication.getQuickenLoansInfo().setApplyTerm(productType.term);
        activity.repayTypeText.setText(String.format(activity.getString(R.string.repay_type), productType.repay_type));
        activity.showRateText(activity.trim(activity.amountEdit));
    }
}
