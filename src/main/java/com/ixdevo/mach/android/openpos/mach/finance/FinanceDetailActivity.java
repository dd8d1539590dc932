/*
 * Shows one investment record passed as the "detail_bean" intent extra: amount, type, contract
 * number, period, dates, profits and terms. readArguments must set detailBean before initViews
 * fills the views, and a null bean leaves the layout as inflated. Tapping the contract view opens
 * the loan agreement web page for that contract, or shows a toast when there is no contract
 * number.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestDetailBean;
import com.ixdevo.mach.android.util.network.WebUrls;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class FinanceDetailActivity extends FinanceBaseActivity {

    private TextView amountView;
    private TextView typeView;
    private TextView contractNumberView;
    private TextView periodView;
    private TextView joinDateView;
    private TextView interestDateView;
    private TextView deadlineView;
    private TextView earnedProfitView;
    private TextView monthlyProfitView;
    private TextView profitTypeView;
    private TextView protectTypeView;
    private TextView contractView;

    /**
     * 接收传过来的参数
     */
    FinanceInvestDetailBean detailBean;

    CommonActionBar actionBar;

    CommonActionBar.ActionBarClickAdapter actionBarListener = new FinanceDetailActionBarListener(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_finance_rookie);

        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(actionBarListener);

        amountView = (TextView) findViewById(R.id.tv_amount);
        typeView = (TextView) findViewById(R.id.finance_type);
        contractNumberView = (TextView) findViewById(R.id.finance_number);
        periodView = (TextView) findViewById(R.id.finance_period);
        joinDateView = (TextView) findViewById(R.id.tv_join_date);
        interestDateView = (TextView) findViewById(R.id.interest_date);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        earnedProfitView = (TextView) findViewById(R.id.tv_earned_profit);
        monthlyProfitView = (TextView) findViewById(R.id.tv_monthly_profit);
        profitTypeView = (TextView) findViewById(R.id.tv_profit_type);
        protectTypeView = (TextView) findViewById(R.id.tv_protect_type);
        contractView = (TextView) findViewById(R.id.view_contract);

        contractView.setOnClickListener(this);

        // Any exception while filling the views is caught and logged, so views after the failing
        // line keep their layout text.
        if (detailBean != null) {
            try {
                amountView.setText(String.format(activity.getString(R.string.finance_balance_to_buy), PosCommonUtils.groupThousandsByThree(detailBean.invest_amount, true)));
                typeView.setText(detailBean.title);

                // Type "2" replaces the plain title with the sanbiao label, a dash and the title.
                if (detailBean.type.equalsIgnoreCase("2")) {
                    typeView.setText(getString(R.string.finance_sanbiao) + "-" + detailBean.title);
                }

                contractNumberView.setText(detailBean.invest_contract_no);
                periodView.setText(String.format(activity.getString(R.string.many_period), detailBean.term));
                joinDateView.setText(PosCommonUtils.convertDateFormat(detailBean.invest_date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                interestDateView.setText(detailBean.interst_date);
                deadlineView.setText(detailBean.payoff_date);
                showEarnedProfit();
                monthlyProfitView.setText(String.format(activity.getString(R.string.finance_many_yuan), PosCommonUtils.groupThousandsByThree(detailBean.monthly_income, true)));
                protectTypeView.setText(detailBean.ansure_type);
                profitTypeView.setText(detailBean.payoff_type);
                actionBar.setTitle(detailBean.title);

                // A pay_money of "0" switches the interest and payoff labels to their estimated
                // wording.
                if (detailBean.pay_money.equals("0")) {
                    ((TextView) findViewById(R.id.tv_interest_key)).setText(getString(R.string.finance_estimate_interest_time));
                    ((TextView) findViewById(R.id.tv_payoff_key)).setText(getString(R.string.finance_estimate_deadline));
                }
            } catch (Exception e) {
                AppLog.logInfo("FinanceDetailActivity", "exception happens");
            }
        }

    }

    /**
     * Formats the income with thousands grouping into finance_many_yuan. Because the span ends at
     * length minus one, every character except the last gets ProfitTextStyle; for a six-character
     * string, characters 0 to 4 are styled.
     */
    private void showEarnedProfit() {
        String profit = String.format(activity.getString(R.string.finance_many_yuan), PosCommonUtils.groupThousandsByThree(detailBean.income, true));

        SpannableString spannableString = new SpannableString(profit);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.ProfitTextStyle), 0, profit.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        earnedProfitView.setText(spannableString);
    }

    @Override
    protected void readArguments() {
        // Left null when the extra is absent; initViews and onClick both check for that.
        detailBean = (FinanceInvestDetailBean) getIntent().getSerializableExtra("detail_bean");
        if (detailBean != null) {
            AppLog.logInfo("FinanceDetailActivity", "detail=" + detailBean.toString());
        }
    }

    @Override
    public void onClick(View v) {

        // A missing bean or an empty contract number only shows a toast.
        if (detailBean == null || TextUtils.isEmpty(detailBean.invest_contract_no)) {
            PosCommonUtils.showToast(this, getString(R.string.finance_lend_agreement_not));
        } else {
            // For contract number "A1" and type "2", the query suffix is "agreementNum=A1&type=2",
            // which is appended to the loan agreement URL.
            String suffix = "agreementNum=" + detailBean.invest_contract_no + "&type=" + detailBean.type;

            String title = getString(R.string.finance_lend_agreement);
            openWebPageWithSuffix(WebUrls.loanAgreementUrl, suffix, title);
        }
    }
}
