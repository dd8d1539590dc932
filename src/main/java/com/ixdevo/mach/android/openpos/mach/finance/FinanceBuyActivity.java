/*
 * Buy screen for one finance product. readArguments loads the FinanceLoanBean from the intent, and
 * initViews fills in term, rate, totals and progress, then requests account info so the balance is
 * known. A text watcher recomputes the estimated profit on each edit. Buy-now checks the amount
 * against the product's maximum, minimum and step, then passes a DataTransferBean to
 * FinanceConfirmBuyActivity and also saves it as JSON in preferences. The other rows open web
 * pages or the investment record for the same loan id.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceAccountInfoBean;
import com.ixdevo.mach.android.openpos.bean.FinanceLoanBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.WebUrls;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.editText.CustomEditText;

import java.math.BigDecimal;

import retrofit.Callback;

public class FinanceBuyActivity extends FinanceBaseActivity {

    /* region 变量定义 */

    CommonActionBar actionBar;
    private TextView periodText;
    private TextView profitRateText;
    private TextView projectBalanceText;
    private TextView finishDegreeText;
    private TextView agreementText;
    private TextView buyNowButton;
    private CustomEditText buyAmountEdit;
    private TextView limitText;
    TextView accountBalanceText;
    private TextView estimatedProfitText;
    private TextView introText;
    private TextView illustrationText;
    private RelativeLayout productLayout;
    private RelativeLayout censorLayout;
    private RelativeLayout investRecordLayout;

    /**
     * Stays empty until the account callback fills it; validateBuyAmount refuses to continue while
     * it is "".
     */
    String accountBalance = "";

    String tag = "FinanceBuyActivity";

    /**
     * Set in readArguments before initViews runs; the click handlers dereference it without a null
     * check, so the intent has to supply loan_data.
     */
    private FinanceLoanBean loanData;

    /* endregion */

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_finance_buy);

        periodText = (TextView) findViewById(R.id.period);
        profitRateText = (TextView) findViewById(R.id.profit_rate);
        projectBalanceText = (TextView) findViewById(R.id.biao_balance);
        finishDegreeText = (TextView) findViewById(R.id.finish_degree);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        buyNowButton = (TextView) findViewById(R.id.tv_buy_now);
        buyAmountEdit = (CustomEditText) findViewById(R.id.buy_amount);
        limitText = (TextView) findViewById(R.id.limit_to_buy);
        introText = (TextView) findViewById(R.id.tv_intro);
        accountBalanceText = (TextView) findViewById(R.id.account_balance);
        illustrationText = (TextView) findViewById(R.id.tv_illustration);
        estimatedProfitText = (TextView) findViewById(R.id.estimated_profit);
        productLayout = (RelativeLayout) findViewById(R.id.layout_product);
        censorLayout = (RelativeLayout) findViewById(R.id.layout_censor);
        investRecordLayout = (RelativeLayout) findViewById(R.id.layout_invest_record);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);

        actionBar.setOnActionBarClickListener(actionBarListener);

        // The watcher keeps a reference to the edit field so it can change the font size of the
        // field it watches.
        buyAmountEdit.addTextChangedListener(new AmountTextWatcher(buyAmountEdit));
        setAgreementText();
        buyNowButton.setOnClickListener(this);
        investRecordLayout.setOnClickListener(this);
        censorLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);

        // Integer division of invest_status by 100; for example 5000 gives 50 and shows "50%", and
        // 10000 or more gives 100 and shows the full state.
        int finishDegreeNumber = loanData != null ? loanData.invest_status / 100 : 0;

        if (loanData != null) {
            actionBar.setTitle(loanData.title);
            periodText.setText(loanData.term + "");
            profitRateText.setText(loanData.annual_rate_desc);
            projectBalanceText.setText(String.format(getString(R.string.finance_balance_to_buy), PosCommonUtils.groupThousandsByThree(loanData.total_amount, true)));
            finishDegreeText.setText(finishDegreeNumber + "%");
            limitText.setText(String.format(getString(R.string.finance_balance_to_buy), PosCommonUtils.groupThousandsByThree(loanData.per_buy_amount, false)));
            // At 100 or more the button turns grey and is disabled, so onClick never reaches
            // confirmBuy for a full product.
            if (finishDegreeNumber >= 100) {
                buyNowButton.setText(getString(R.string.finance_full));
                buyNowButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_finance_grey_background));
                buyNowButton.setEnabled(false);
            }
            else {
                buyNowButton.setText(getString(R.string.finance_buy_now));
                buyNowButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_finance_orange_background));
                buyNowButton.setEnabled(true);
            }

            // type "2" swaps the intro label for the alternate detail text; other types keep the
            // layout's text.
            if (loanData.type.equalsIgnoreCase("2")) {
                introText.setText(getString(R.string.finance_sanbiao_detail));
            }
        }
        // Runs whether or not loanData was supplied, because the balance is needed for the later
        // buy check.
        loadAccountInfo();
    }

    private void setAgreementText() {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_orange_agreement));

        String agreementString = getString(R.string.finance_agreement);
        SpannableString spannableString = new SpannableString(agreementString);

        // The span starts at a fixed index and ends before the last character, so changing the
        // length of R.string.finance_agreement changes which characters turn orange.
        spannableString.setSpan(colorSpan, 16, agreementString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementText.setText(spannableString);
    }

    private void loadAccountInfo() {
        // The balance result arrives in accountCallback, which gets both this activity and this
        // listener context.
        PosCommonUtils.showQueryProgress((Context) this);
        financeService.getAccountInfo(accountCallback);
    }

    Callback<DataResponseBean<FinanceAccountInfoBean>> accountCallback = new FinanceBuyAccountCallback(this, this);

    CommonActionBar.ActionBarClickAdapter actionBarListener = new FinanceBuyActionBarListener(this);

    @Override
    protected void readArguments() {
        loanData = (FinanceLoanBean) getIntent().getSerializableExtra("loan_data");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_now:
                confirmBuy();
                break;
            case R.id.tv_agreement:
                openWebPage(WebUrls.financingAgreementUrl, getString(R.string.finance_saving_agreement));
                break;
            case R.id.layout_product:
                // The query parameter is appended straight to the URL by openWebPageWithSuffix,
                // with no separator added.
                String loanUrl1 = "loanId=" + loanData.loan_id;
                openWebPageWithSuffix(WebUrls.productPresentationUrl, loanUrl1, introText.getText().toString());
                break;
            case R.id.layout_censor:
                String loanUrl2 = "loanId=" + loanData.loan_id;
                openWebPageWithSuffix(WebUrls.auditPicUrl, loanUrl2, getString(R.string.finance_product_censor));
                break;
            case R.id.layout_invest_record:
                openLoanRecord("" + loanData.loan_id);
                break;
        }
    }

    /* region 点击事件 */

    /**
     * confirm buy
     */
    private void confirmBuy() {
        // Nothing happens unless validation passes; validation itself shows the toast that
        // explains why.
        if (validateBuyAmount()) {
            try {
                FinanceConfirmBuyActivity.DataTransferBean bean = new FinanceConfirmBuyActivity.DataTransferBean();
                bean.accountBalance = accountBalance;
                // The exact conversion throws for a fractional amount such as "200.5"; the catch
                // below then swallows it and no screen opens. "200.0" converts to 200.
                bean.buyAmount = new BigDecimal(trim(buyAmountEdit)).intValueExact() + "";
                bean.financeTitle = loanData.title;
                bean.period = loanData.term;
                bean.type = loanData.type;
                bean.loanId = "" + loanData.loan_id;

                Gson gson = new Gson();
                String transferDataString = gson.toJson(bean);
                if (!TextUtils.isEmpty(transferDataString)) {
                    // The same data is kept in preferences as JSON under "transfer_data" and also
                    // sent as an intent extra of the same name.
                    settingsForNormal.edit().putString("transfer_data", transferDataString).commit();
                }
                Intent intent = new Intent(this, FinanceConfirmBuyActivity.class);
                intent.putExtra("transfer_data", bean);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /* endregion */

    /* region 私有方法 */

    private void openLoanRecord(String loanId) {
        Intent intent = new Intent(this, FinanceLoanRecordActivity.class);
        intent.putExtra("loan_id", loanId);
        startActivity(intent);
    }

    private boolean validateBuyAmount() {
        // Checks run in order: empty, above per_buy_amount, below lowest_amount, off-step, balance
        // not loaded. Only the first failing rule is reported.
        if (TextUtils.isEmpty(trim(buyAmountEdit))) {
            PosCommonUtils.showToast(activity, getString(R.string.finance_please_input_buy_amount));
        } else {
            try {
                Double inputAmount = Double.parseDouble(trim(buyAmountEdit));
                double maxAmount = Double.parseDouble(loanData.per_buy_amount);
                if (inputAmount > maxAmount) {
                    PosCommonUtils.showToast(activity, String.format(getString(R.string.finance_you_can_only_buy), PosCommonUtils.getIntegerPart(maxAmount + "")));
                }
                else {
                    double lowest = Double.parseDouble(loanData.lowest_amount);
                    int lowestAmount = (int)lowest;
                    if (inputAmount < lowestAmount) {
                        PosCommonUtils.showToast(activity, String.format(getString(R.string.finance_you_can_more_than), lowestAmount));
                    } else {
                        double recursive = Double.parseDouble(loanData.recursive_amount);
                        int recursiveAmount = (int) recursive;
                        // The amount above the minimum has to be a multiple of the step. For
                        // example, lowest 100, step 50 and input 230 give (230-100)%50 = 30, so
                        // the field is reset to 200.0.
                        int yu = (int) ((inputAmount - lowest) % recursive);
                        if (yu != 0) {
                            PosCommonUtils.showToast(activity, String.format(getString(R.string.finance_you_can_rule), lowestAmount, recursiveAmount));
                            // The rounded value goes back into the field, so the user sees the
                            // nearest valid lower amount and taps again.
                            buyAmountEdit.setText((inputAmount - yu) + "");
                        } else if (accountBalance.equals("")) {
                            PosCommonUtils.showToast(activity, activity.getString(R.string.finance_get_response_error));
                        } else {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logInfo(tag, "exception thrown");
            }
        }
        return false;
    }

    private class AmountTextWatcher implements TextWatcher {

        CustomEditText editText;

        public AmountTextWatcher(CustomEditText customEditText) {
            super();
            editText = customEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field uses 12sp while empty and 30sp once there is input.
            if (TextUtils.isEmpty(s.toString())) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }
            // The profit label is refreshed on every change, and also after validateBuyAmount
            // rewrites the field.
            estimatedProfitText.setText(String.format(getString(R.string.finance_balance_to_buy), calculateProfit(s.toString())));
        }
    }

    /**
     * 计算预期收益.
     * @param amount 购买数量
     * @return 预期收益
     */
    private String calculateProfit(String amount) {
        try {
            String profit = "0";
            if (!TextUtils.isEmpty(amount) && loanData != null) {
                // Profit is amount × annual_rate / 10000 × term / 12, rounded half-up to 2 places.
                // For example, 1000 with rate 800 and term 6 gives 80 × 0.5 = 40.0.
                Double realAmount = Double.parseDouble(amount);
                Double maxAmount = Double.parseDouble(loanData.per_buy_amount);
                if (realAmount <= maxAmount) {
                    profit = "" + new BigDecimal(realAmount * loanData.annual_rate / 10000 * loanData.term / 12).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                else {
                    profit = "" + new BigDecimal(maxAmount * loanData.annual_rate / 10000 * loanData.term / 12).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    PosCommonUtils.showToast(activity, String.format(getString(R.string.finance_you_can_only_buy), loanData.per_buy_amount));
                }
            }
            return profit;
        }
        catch (Exception e) {
            e.printStackTrace();
            // A parse failure returns "", so the label shows the format with an empty value
            // instead of a number.
            return "";
        }
    }
    /* endregion */
}
