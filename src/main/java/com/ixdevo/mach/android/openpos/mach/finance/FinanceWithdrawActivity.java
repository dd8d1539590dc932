/*
 * Withdrawal screen that shows the linked bank card and balance from the account_info extra,
 * checks the typed amount and submits it through financeService. readArguments supplies
 * accountInfo, initViews fills in the bank name, icon, masked card number and a balance hint, and
 * the confirm button runs checkAmount before calling withdraw with withdrawCallback.
 * openStateActivity passes the server response and the normalized amount on to
 * FinanceWithdrawStateActivity.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceAccountInfoBean;
import com.ixdevo.mach.android.openpos.bean.FinanceWithdrawResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.editText.CustomEditText;

import retrofit.Callback;

/**
 * 提现页面
 */
public class FinanceWithdrawActivity extends FinanceBaseActivity {
    CustomEditText amountEdit;
    TextView bankName, bankNumber, confirmButton;
    CommonActionBar actionBar;
    ImageView bankIcon;

    FinanceAccountInfoBean accountInfo;
    FinanceWithdrawResponseBean withdrawResponse;

    private String tag = "FinanceWithdrawActivity";

    String maskedPrefix = "**** ";

    /**
     * Holds the amount last checked by checkAmount in Double.toString form; this is the value sent
     * to the server and passed to the result screen.
     */
    String amountText = "";

    CommonActionBar.ActionBarClickAdapter actionBarListener = new WithdrawNavListener(this);

    Callback<DataResponseBean<FinanceWithdrawResponseBean>> withdrawCallback = new WithdrawResponseCallback(this, this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_finance_withdraw);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(actionBarListener);

        bankName = (TextView) findViewById(R.id.bank_name);
        bankNumber = (TextView) findViewById(R.id.bank_number);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        bankIcon = (ImageView) findViewById(R.id.bank_icon);
        amountEdit = (CustomEditText) findViewById(R.id.tv_withdraw_amount);
        amountEdit.addTextChangedListener(new AmountTextWatcher(amountEdit));

        confirmButton.setOnClickListener(this);
        // Without account info the bank fields and hint keep their layout defaults.
        if(accountInfo != null) {
            bankName.setText(accountInfo.bank_name);
            bankIcon.setImageResource(getBankIconRes(accountInfo.bank_name));
            bankNumber.setText(PosCommonUtils.maskLastFourDigits(accountInfo.card_no));
            // The raw balance string is inserted into the finance_withdraw_hint_most format.
            amountEdit.setHint(String.format(getString(R.string.finance_withdraw_hint_most), accountInfo.balance));
        }
    }

    @Override
    protected void readArguments() {
        accountInfo = (FinanceAccountInfoBean) getIntent().getSerializableExtra("account_info");
        AppLog.logInfo(tag, "account_info=" + accountInfo.toString());
    }

    @Override
    public void onClick(View v) {
        // Every view that registers this activity as its listener submits; here that is only the
        // confirm button.
        submitWithdraw();
    }

    private class AmountTextWatcher implements TextWatcher  {
        CustomEditText editText;
        public AmountTextWatcher(CustomEditText editText) {
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * The field uses 12sp while empty so the hint fits, and switches to 30sp as soon as any
         * text is typed.
         */
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(s.toString())){
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            }
            else{
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            }
        }
    }

    private void submitWithdraw() {
        // The request goes out only after checkAmount has stored the normalized amount in
        // amountText.
        if(checkAmount()) {
            showProgressDialog();
            financeService.withdraw(amountText, withdrawCallback);
        }
    }

    void openStateActivity(FinanceWithdrawResponseBean withdrawResponseBean) {
        Intent intent = new Intent(activity, FinanceWithdrawStateActivity.class);
        intent.putExtra("state_info", withdrawResponseBean);
        intent.putExtra("withdraw_amount", this.amountText);
        startActivity(intent);
    }

    /**
     * Checks in order that the text is non-empty, parses as a double, is above zero and does not
     * exceed accountInfo.balance; every rejection shows a toast except a balance that cannot be
     * parsed, which returns false silently. Example: "50" becomes "50.0", and with a balance of
     * "30.5" it is too large, so the hint toast shows and false is returned.
     */
    private boolean checkAmount() {
        amountText = trim(amountEdit);
        if (TextUtils.isEmpty(amountText)) {
            PosCommonUtils.showToast(activity, getString(R.string.finance_please_input_buy_amount));
            return false;
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            PosCommonUtils.showToast(activity, getString(R.string.finance_please_input_buy_proper_amount));
            return false;
        }
        // Normalized before the range checks, so "0100" and "1e2" are both sent as "100.0".
        amountText = amount + "";
        if (amount <= 0) {
            PosCommonUtils.showToast(activity, getString(R.string.finance_please_input_buy_proper_amount));
            return false;
        }
        try {
            // The catch also covers a null accountInfo or balance, which makes parseDouble or the
            // field access throw.
            double availble = Double.parseDouble(accountInfo.balance);
            if (amount > availble) {
                PosCommonUtils.showToast(activity, String.format(getString(R.string.finance_withdraw_hint_most), accountInfo.balance));
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Maps a bank name to its icon by exact match against the bank_names array, checking indexes 0
     * to 14 in order and stopping at the first match; an empty or unmatched name keeps the default
     * icon.
     */
    private int getBankIconRes(String bankName) {
        int bankIcon = R.drawable.icon_finance_bank_default;
        if (!TextUtils.isEmpty(bankName)) {
            String[] bankNames = getResources().getStringArray(R.array.bank_names);
            if (bankName.equals(bankNames[0])) {
                bankIcon = R.drawable.icon_finance_bank_gongshang;
            } else if (bankName.equals(bankNames[1])) {
                bankIcon = R.drawable.icon_finance_bank_beijing;
            } else if (bankName.equals(bankNames[2])) {
                bankIcon = R.drawable.icon_finance_bank_guangda;
            } else if (bankName.equals(bankNames[3])) {
                bankIcon = R.drawable.icon_finance_bank_guangfa;
            } else if (bankName.equals(bankNames[4])) {
                bankIcon = R.drawable.icon_finance_bank_huaxia;
            } else if (bankName.equals(bankNames[5])) {
                bankIcon = R.drawable.icon_finance_bank_jianshe;
            } else if (bankName.equals(bankNames[6])) {
                bankIcon = R.drawable.icon_finance_bank_jiaotong;
            } else if (bankName.equals(bankNames[7])) {
                bankIcon = R.drawable.icon_finance_bank_minsheng;
            } else if (bankName.equals(bankNames[8])) {
                bankIcon = R.drawable.icon_finance_bank_nongye;
            } else if (bankName.equals(bankNames[9])) {
                bankIcon = R.drawable.icon_finance_bank_pingan;
            } else if (bankName.equals(bankNames[10])) {
                bankIcon = R.drawable.icon_finance_bank_pufa;
            } else if (bankName.equals(bankNames[11])) {
                bankIcon = R.drawable.icon_finance_bank_xinye;
            } else if (bankName.equals(bankNames[12])) {
                bankIcon = R.drawable.icon_finance_bank_zhaoshang;
            } else if (bankName.equals(bankNames[13])) {
                bankIcon = R.drawable.icon_finance_bank_china;
            } else if (bankName.equals(bankNames[14])) {
                bankIcon = R.drawable.icon_finance_bank_zhongxin;
            }
        }
        return bankIcon;
    }
}
