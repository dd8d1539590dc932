/*
 * Collects the holder name and card number for a new bank card and, for the two quick-payment
 * subtypes, sends the number to QpayApi.queryBankCardInfo to look the card up. The holder name is
 * filled from the merchant data, and the number is either typed or filled from the card scanner's
 * result in onActivityResult. Button states are recomputed from the two trimmed fields.
 * openBankCardData later starts BCMBankCardDataActivity with the card details as extras and the
 * caller's request code.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sensetime.bankcard.BankCardActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class BCMAddBankCardActivity extends PayBaseActivity {
    /**
     * Bundle keys under which onSaveInstanceState stores the two field texts and
     * onRestoreInstanceState reads them back.
     */
    public static String HOLDER_KEY = "key_bkcd_holder";
    public static String NUMBER_KEY = "key_bkcd_number";
    private EditText holderInput, numberInput;
    private Button numberClearButton, holderClearButton, cameraButton, nextButton;
    private TextView hintView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcm_add_bankcard);
        // The overridden hooks are called directly here as setup steps. onPayCancelled must run
        // before onPayFailed and resubmitQpay because both use the views it looks up.
        this.onPayPrepared();
        this.onPayCancelled();
        this.onPayFailed();
        this.resubmitQpay();
    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();
    }

    @Override
    protected void onPayCancelled() {
        this.commonActionBar = (CommonActionBar) this.findViewById(R.id.actionbar);
        this.holderInput = (EditText) this.findViewById(R.id.et_bkcd_holder);
        this.numberInput = (EditText) this.findViewById(R.id.et_bkcd_number);
        this.holderClearButton = (Button) this.findViewById(R.id.rl_bkcd_holder_clr);
        this.numberClearButton = (Button) this.findViewById(R.id.rl_bkcd_number_clr);
        this.cameraButton = (Button) this.findViewById(R.id.rl_bkcd_number_camera);
        this.nextButton = (Button) this.findViewById(R.id.bt_do_nextstep);
        this.hintView = (TextView) this.findViewById(R.id.tv_bind_card_hint);
        // The holder is the merchant's applicant and the field is disabled, so the name passed to
        // bindCard is the merchant's unless restored state replaces the text.
        this.holderInput.setText(myApplication.getMerchantData().getApplicant());
        holderInput.setEnabled(false);
        commonActionBar.setRightTextEnabled("说明");
        commonActionBar.setOnActionBarClickListener(new AddBankCardActionListener(this));
        // Quick-payment and large quick-payment subtypes get the alternate title; other subtypes
        // keep the layout's title.
        if (this.payType == PaySubType.QUICK_PAYMENT || this.payType == PaySubType.LARGE_QUICK_PAYMENT) {
            commonActionBar.setTitle(getString(R.string.add_bank_card2));
        }
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();
        // One watcher instance and one focus listener instance are shared by both inputs.
        AddBankCardTextWatcher watcher = new AddBankCardTextWatcher(this);
        AddBankCardFocusListener listener = new AddBankCardFocusListener(this);
        this.holderInput.addTextChangedListener(watcher);
        this.holderInput.setOnFocusChangeListener(listener);
        this.numberInput.addTextChangedListener(watcher);
        this.numberInput.setOnFocusChangeListener(listener);
        this.holderClearButton.setOnClickListener(this);
        this.numberClearButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
    }

    /**
     * Refreshes clear-button visibility, then enables Next only when both trimmed fields are
     * non-empty. For example, a number of "   " counts as empty and leaves Next disabled.
     */
    final void initPollTimer() {
        this.queryPayStatus();
        if (!TextUtils.isEmpty(holderInput.getText().toString().trim()) && !TextUtils.isEmpty(numberInput.getText().toString().trim())) {
            this.setNextEnabled(true);
        } else {
            this.setNextEnabled(false);
        }
    }

    final void queryPayStatus() {
        // A clear button shows only while its field is focused and has non-blank text. The holder
        // button also requires the field to be enabled, and onPayCancelled disables it, so that
        // button stays invisible.
        if (holderInput.isEnabled() && !TextUtils.isEmpty(holderInput.getText().toString().trim()) && holderInput.isFocused()) {
            this.holderClearButton.setVisibility(View.VISIBLE);
        } else {
            this.holderClearButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(numberInput.getText().toString().trim()) && numberInput.isFocused()) {
            this.numberClearButton.setVisibility(View.VISIBLE);
        } else {
            this.numberClearButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setNextEnabled(boolean flag) {
        this.nextButton.setEnabled(flag);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sets the initial Next state from whatever the fields hold at creation, then shows the hint
     * asking for a card in the holder's own name.
     */
    private void resubmitQpay() {
        this.initPollTimer();
        this.hintView.setText("请绑定持卡人本人的银行卡");
    }

    @Override
    public void handleCommand(ApiResult msg) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both texts are saved untrimmed. onRestoreInstanceState writes them back, which replaces
        // the merchant-name prefill with the saved holder text.
        if (outState != null) {
            outState.putString(HOLDER_KEY, holderInput.getText().toString());
            outState.putString(NUMBER_KEY, numberInput.getText().toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            holderInput.setText(savedInstanceState.getString(HOLDER_KEY));
            numberInput.setText(savedInstanceState.getString(NUMBER_KEY));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bkcd_holder_clr:
                this.holderInput.setText("");
                break;
            case R.id.rl_bkcd_number_clr:
                this.numberInput.setText("");
                break;
            case R.id.rl_bkcd_number_camera:
                this.scanBankCard();
                break;
            case R.id.bt_do_nextstep:
                // Next does not move on directly; showChannelSwitchDialog validates the inputs
                // and, for quick-payment subtypes, starts the card lookup.
                this.showChannelSwitchDialog();
                break;
            default:
                break;
        }
    }

    private void bindCard(String name, String number) {
        // A non-cancelable progress dialog is shown before the asynchronous lookup.
        // BankCardInfoCallback receives the name and number so they are available when the
        // response arrives.
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
        QpayApi.queryBankCardInfo(device, payType.getValue(), number, new BankCardInfoCallback(this, name, number));
    }

    private void showChannelSwitchDialog() {
        // Checks run in order and stop at the first failure: the name must pass
        // isValidChineseName, then the trimmed number must be at least 10 characters. For example,
        // a 9-digit entry shows the card-number toast. When both pass but the subtype is neither
        // quick-payment kind, nothing further happens.
        String holderNameTemp = holderInput.getText().toString().trim();
        String numberTemp = numberInput.getText().toString().trim();
        if (!StringValidator.isValidChineseName(holderNameTemp)) {
            PromptUtil.showDefaultToast(this, getString(R.string.rule_realName));
        } else if (numberTemp.length() < 10) {
            PromptUtil.showDefaultToast(this, "请输入正确的卡号");
        } else {
            if (this.payType == PaySubType.QUICK_PAYMENT || this.payType == PaySubType.LARGE_QUICK_PAYMENT) {
                this.bindCard(holderNameTemp, numberTemp);
                return;
            }
        }
    }

    final void openBankCardData(String authType, String holderName, String number, String bankName, String bankCode, String cardType, int requestCode) {
        AppLog.logDebug("QuickPay", "gotoInputCardDate = " + bankName + bankCode + cardType);
        Intent intent0 = new Intent();
        intent0.setClass(_this, BCMBankCardDataActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a data screen instance is already in the task, the
        // activities above it are closed instead of another copy being stacked.
        intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These extra keys are the ones BCMBankCardDataActivity.onPayPrepared reads back, so a key
        // renamed here must be renamed there too.
        intent0.putExtra("key_bind_card_hold", holderName);
        intent0.putExtra("key_bind_card_nomb", number);
        intent0.putExtra("key_bind_bank_name", bankName);
        intent0.putExtra("key_bind_bank_code", bankCode);
        intent0.putExtra("key_bind_card_type", cardType);
        intent0.putExtra("KEY_BIND_AUTH_TYPE", authType);
        startActivityForResult(intent0, requestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void scanBankCard() {
        // The extras configure the scanner screen: the back-button drawable, a rectified image,
        // orientation, scan-rect offset and the tip asking for the card front.
        Intent cardIntent = new Intent(this, BankCardActivity.class);
        cardIntent.putExtra("com.sensetime.card.backDrawable", R.drawable.scan_back);
        cardIntent.putExtra("com.sensetime.card.rectifiedImage", true);
        cardIntent.putExtra("com.sensetime.card.orientation", 1);
        cardIntent.putExtra("com.sensetime.card.scanRectOffset", 0);
        cardIntent.putExtra("com.sensetime.card.scanTips", "请将银行卡正面放入扫描框内");
        // The scan uses request code 1; onActivityResult puts the number read into the field.
        startActivityForResult(cardIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number field is replaced only for request code 1 with the scanner's RESULT_CARD_INFO
        // code and a non-null intent. Any other result, such as an abandoned scan, leaves the
        // field as it was.
        if (requestCode == 1 && resultCode == BankCardActivity.RESULT_CARD_INFO && data != null) {
            this.numberInput.setText(data.getStringExtra("com.sensetime.card.scanResult"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
