/*
 * Opens the detail screen for a clicked investment record: the record is read from the clicked
 * view's tag and passed as the detail_bean extra.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.FinanceInvestRecordBean;

/***
 * 点击投资记录后，弹出投资记录详情。
 *
 */
class InvestRecordClickListener implements View.OnClickListener {

    final FinanceInvestAdapter adapter;

    InvestRecordClickListener(FinanceInvestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FinanceInvestAdapter.FinanceListItem item = (FinanceInvestAdapter.FinanceListItem) v.getTag();
        // The tag must be a FinanceListItem, as the adapter sets on record rows; any other tag
        // fails the cast.
        FinanceInvestRecordBean recordBean = item.record;
        Intent intent = new Intent(adapter.context, FinanceDetailActivity.class);
        intent.putExtra("detail_bean", recordBean);
        // Starting from a non-Activity context would need FLAG_ACTIVITY_NEW_TASK, so other
        // contexts start nothing.
        if (adapter.context instanceof Activity) {
            adapter.context.startActivity(intent);
        }
    }
}
