/*
 * Lists the investment records of one loan in a pull-to-refresh list. The loan id comes from the
 * "loan_id" intent extra, and every page request goes to financeService.getLoanInvestments with
 * recordCallback, which receives the result.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoanRecordResponse;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

import retrofit.Callback;

public class FinanceLoanRecordActivity extends FinanceBaseListActivity {

    LoanRecordAdapter adapter;

    CommonActionBar actionBar;

    String logTag = "FinanceLoanRecordActivity";

    CommonActionBar.ActionBarClickAdapter actionBarListener = new FinanceLoanRecordActionBarListener(this);

    Callback<DataResponseBean<FinanceLoanRecordResponse>> recordCallback =
            new FinanceLoanRecordCallback(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invest_record);

        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(actionBarListener);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        adapter = new LoanRecordAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(onRefreshListener);

        // The first page is requested here directly, without the progress dialog that loadPage can
        // show; the page number is sent as a string.
        financeService.getLoanInvestments(loanId, currentPage + "", recordCallback);
    }

    private String loanId;

    @Override
    protected void readArguments() {
        // Null when the extra is missing, and it is passed on unchanged to every request.
        loanId = getIntent().getStringExtra("loan_id");

        AppLog.logInfo(logTag, "loan_id=" + loanId);
    }

    @Override
    protected void loadPage(int page) {

        // Progress is shown only when defaultPage is 1; the page number is still sent as a string.
        if (defaultPage == 1) {
            PosCommonUtils.showQueryProgress(activity);
        }

        financeService.getLoanInvestments(loanId, page + "", recordCallback);
    }

    @Override
    public void onClick(View v) {

    }
}
