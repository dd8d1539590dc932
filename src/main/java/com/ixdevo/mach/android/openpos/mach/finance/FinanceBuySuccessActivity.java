/*
 * Shows the result screen after a finance investment: readArguments gathers the investment dates
 * and the purchase summary, and initViews writes them into the layout. Dates come from the
 * "invest_status" intent extra when it is present; otherwise they come from saved settings, with
 * the current time as the invest date. The summary comes from the "invest_info" extra or, failing
 * that, from JSON saved under "transfer_data". initViews relies on readArguments having filled
 * these fields before it runs. The finish button calls openAccount, and returnToFinancePage leaves
 * for the finance list.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class FinanceBuySuccessActivity extends FinanceBaseActivity {


    private TextView buyAmountView;
    private TextView typeView;
    private TextView periodView;
    private TextView investDateView;
    private TextView interestDateView;
    private TextView profitDateView;
    private TextView finishView;

    /**
     * Filled in readArguments, either from the server response or from settings, where a missing
     * key gives an empty string.
     */
    private String interestDate;
    private String investDate;
    private String payoffDate;

    private String logTag = "FinanceBuySuccessActivity";

    public FinanceConfirmBuyActivity.DataTransferBean transferData;

    CommonActionBar actionBar;

    CommonActionBar.ActionBarClickAdapter actionBarListener = new FinanceBuySuccessActionBarListener(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_finance_buy_success);

        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(actionBarListener);

        buyAmountView = (TextView) findViewById(R.id.tv_buy_amount);
        typeView = (TextView) findViewById(R.id.tv_type);
        periodView = (TextView) findViewById(R.id.tv_period);
        investDateView = (TextView) findViewById(R.id.invest_date);
        interestDateView = (TextView) findViewById(R.id.interest_date);
        profitDateView = (TextView) findViewById(R.id.tv_profit_date);
        finishView = (TextView) findViewById(R.id.tv_finish);

        finishView.setOnClickListener(this);


        // The invest date is stored with seconds, and converting it to "yyyy-MM-dd HH:mm" drops
        // them. Both sources of investDate use the input pattern, so the conversion applies in
        // either case.
        investDateView.setText(PosCommonUtils.convertDateFormat(investDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        interestDateView.setText(interestDate);
        profitDateView.setText(payoffDate);

        // transferData stays null when neither the extra nor the saved JSON exists, which leaves
        // amount, type and period blank.
        if (transferData != null) {
            buyAmountView.setText(String.format(activity.getString(R.string.finance_many_yuan), PosCommonUtils.groupThousandsByThree(transferData.buyAmount, true)));
            typeView.setText(transferData.financeTitle);
            periodView.setText(String.format(activity.getString(R.string.many_period), transferData.period));

            AppLog.logInfo(logTag, "invest_response=" + transferData.toString());
        }

        sendRefreshBroadcast();
    }

    /**
     * Finishes this screen, then opens FinancePageActivity as a new screen.
     */
    final void returnToFinancePage() {
        finish();
        startActivity(new Intent(this, FinancePageActivity.class));
    }

    FinanceInvestResponseBean investResponse;

    @Override
    protected void readArguments() {
        investResponse = (FinanceInvestResponseBean) getIntent().getSerializableExtra("invest_status");
        transferData = (FinanceConfirmBuyActivity.DataTransferBean) getIntent().getSerializableExtra("invest_info");

        if (investResponse != null) {
            interestDate = investResponse.interest_date;
            investDate = investResponse.invest_date;
            payoffDate = investResponse.payoff_date;
        } else {
            // Without a server response, the dates fall back to the keys "interest_date" and
            // "pay_off_date" in settingsForNormal. The invest date becomes the current time in the
            // same pattern that initViews converts from.
            interestDate = settingsForNormal.getString("interest_date", "");
            payoffDate = settingsForNormal.getString("pay_off_date", "");
            investDate = PosCommonUtils.getCurrentFormattedDate("yyyy-MM-dd HH:mm:ss");
        }

        if (transferData == null) {
            String invest_info_json = settingsForNormal.getString("transfer_data", "");
            AppLog.logInfo(logTag, "invest_info_json=" + invest_info_json);

            // An empty string means nothing was saved, so Gson is skipped and transferData stays
            // null.
            if (!TextUtils.isEmpty(invest_info_json)) {
                transferData = new Gson().fromJson(invest_info_json, FinanceConfirmBuyActivity.DataTransferBean.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                openAccount();
                break;
        }
    }
}
