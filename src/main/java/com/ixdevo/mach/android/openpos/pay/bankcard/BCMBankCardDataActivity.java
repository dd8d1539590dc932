/*
 * Collects the remaining details needed to bind a bank card and submits them. onPayPrepared reads
 * the holder, number, bank code and name, card type and auth type from the extras written by
 * BCMAddBankCardActivity.openBankCardData. onPayCancelled finds the views, shows the merchant's
 * masked ID number and lets updateCardFields decide which rows are visible; onPayFailed then
 * attaches the shared watcher, focus listener and click handlers. resubmitQpay and
 * showChannelSwitchDialog recompute the Next and clear buttons from the current field contents.
 * submit validates the inputs against the card and auth type, fills a ReqBindQpayBankCardBean and
 * passes it to bindQpayBankCard.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBindQpayBankCardBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.SampleDisplayDialog;
import com.ixdevo.mach.android.widget.pickerview.OptionsPicker;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class BCMBankCardDataActivity extends PayBaseActivity {
    private EditText creditLimitInput, repaymentDayInput, billDayInput;
    private Button creditLimitClearButton;
    private OptionsPicker<String> datePicker;
    private LinearLayout dateLayout, expireSafetyLayout, cardTypeLayout;
    private TextView agreementView;
    private EditText idNumberInput, safetyCodeInput, phoneInput, cardTypeInput;
    private Button nextButton, safetyHelpButton, phoneHelpButton, idClearButton, expireClearButton, safetyClearButton, phoneClearButton;
    /**
     * The expiry is a TextView that opens the year-month picker when clicked, rather than taking
     * typed input.
     */
    TextView expireInput;
    /**
     * Each card value starts as an empty string, but onPayPrepared replaces it with
     * getStringExtra, which yields null for a missing extra. The TextUtils.isEmpty checks in
     * submit treat null and empty alike.
     */
    private String holderName = "";
    private String cardNumber = "";
    private String bankCode = "";
    private String bankName = "";
    private String cardType = "";
    private String authType = "";
    private String extraValue1 = "";
    private String extraValue2 = "";
    private String extraValue3 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcm_bankcard_data);
        // Order matters. The extras must be read before onPayCancelled, because updateCardFields
        // uses cardType and bankName. The views must be found before onPayFailed attaches
        // listeners to them.
        this.onPayPrepared();
        this.onPayCancelled();
        this.onPayFailed();
    }

    @Override
    protected void onPayPrepared() {
        this.holderName = getIntent().getStringExtra("key_bind_card_hold");
        this.cardNumber = getIntent().getStringExtra("key_bind_card_nomb");
        this.bankCode = getIntent().getStringExtra("key_bind_bank_code");
        this.bankName = getIntent().getStringExtra("key_bind_bank_name");
        this.cardType = getIntent().getStringExtra("key_bind_card_type");
        this.authType = getIntent().getStringExtra("KEY_BIND_AUTH_TYPE");
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();
        this.commonActionBar = (CommonActionBar) this.findViewById(R.id.actionbar);

        this.expireSafetyLayout = (LinearLayout) this.findViewById(R.id.ll_expire_safety);
        // This VISIBLE is provisional; updateCardFields below sets the final visibility from the
        // card type.
        expireSafetyLayout.setVisibility(View.VISIBLE);
        this.cardTypeInput = (EditText) this.findViewById(R.id.et_card_type);

        this.idNumberInput = (EditText) this.findViewById(R.id.et_idcd_number);
        this.expireInput = (TextView) this.findViewById(R.id.et_bkcd_expire);
        this.safetyCodeInput = (EditText) this.findViewById(R.id.et_bkcd_safety);
        this.phoneInput = (EditText) this.findViewById(R.id.et_bkcd_phone);
        this.nextButton = (Button) this.findViewById(R.id.bt_do_nextstep);
        this.safetyHelpButton = (Button) this.findViewById(R.id.bt_bkcd_safety_help);
        this.phoneHelpButton = (Button) this.findViewById(R.id.bt_bkcd_phone_help);
        this.idClearButton = (Button) this.findViewById(R.id.rl_idcd_number_clr);
        this.expireClearButton = (Button) this.findViewById(R.id.rl_bkcd_expire_clr);
        this.safetyClearButton = (Button) this.findViewById(R.id.rl_bkcd_safety_clr);
        this.phoneClearButton = (Button) this.findViewById(R.id.rl_bkcd_phone_clr);
        this.agreementView = (TextView) this.findViewById(R.id.tv_merchant_agrement);
        this.cardTypeLayout = (LinearLayout) this.findViewById(R.id.ll_card_type);

        // The field shows the merchant ID through maskTenDigitNumber and is disabled. For the two
        // quick-payment subtypes, submit sends the unmasked merchant ID instead of this text.
        idNumberInput.setText(PosCommonUtils.maskTenDigitNumber(myApplication.getMerchantData().getIdcard()));
        idNumberInput.setEnabled(false);
        if (this.payType == PaySubType.QUICK_PAYMENT || this.payType == PaySubType.LARGE_QUICK_PAYMENT) {
            commonActionBar.setTitle(getString(R.string.add_bank_card2));
        }
        // Called after the card-type, expiry/safety, safety and phone views are found, which it
        // needs, and before the date views, which it does not use.
        this.updateCardFields();
        this.dateLayout = (LinearLayout) this.findViewById(R.id.ll_date);
        this.creditLimitInput = (EditText) this.findViewById(R.id.et_bkcd_credit_limit);
        this.repaymentDayInput = (EditText) this.findViewById(R.id.et_bkcd_repayment_date);
        this.billDayInput = (EditText) this.findViewById(R.id.et_bkcd_bill_date);
        this.creditLimitClearButton = (Button) this.findViewById(R.id.bt_bkcd_credit_limit_clr);
        // While the date row is hidden, submit skips the credit limit, repayment day and bill day
        // fields.
        dateLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();
        commonActionBar.setOnActionBarClickListener(new BankCardDataActionListener(this));
        // A single watcher instance and a single focus listener instance serve the ID, safety code
        // and phone inputs.
        BankCardDataTextWatcher watcher = new BankCardDataTextWatcher(this);
        BankCardDataFocusListener listener = new BankCardDataFocusListener(this);
        this.idNumberInput.addTextChangedListener(watcher);
        this.idNumberInput.setOnFocusChangeListener(listener);
        this.safetyCodeInput.addTextChangedListener(watcher);
        this.safetyCodeInput.setOnFocusChangeListener(listener);
        this.phoneInput.addTextChangedListener(watcher);
        this.phoneInput.setOnFocusChangeListener(listener);
        this.safetyHelpButton.setOnClickListener(this);
        this.phoneHelpButton.setOnClickListener(this);
        this.idClearButton.setOnClickListener(this);
        this.expireClearButton.setOnClickListener(this);
        this.safetyClearButton.setOnClickListener(this);
        this.phoneClearButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.expireInput.setOnClickListener(this);
        this.agreementView.setOnClickListener(this);
        this.repaymentDayInput.setOnClickListener(this);
        this.billDayInput.setOnClickListener(this);
        this.creditLimitClearButton.setOnClickListener(this);
    }

    /**
     * Hides the soft keyboard so it does not cover the picker. It then shows a non-cyclic,
     * non-cancelable year-month picker that starts at the current date and spans this year to 50
     * years ahead; the chosen date goes to BankCardDataDateListener.
     */
    private void initPollTimer() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL, R.layout.pickerview_date_yymm);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 50);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(false);
        pvTime.setOnTimeSelectListener(new BankCardDataDateListener(this));
        pvTime.show();
    }

    /**
     * Hides the keyboard with HIDE_NOT_ALWAYS only when the input method is active and a focused
     * view with a window token exists, so a call with nothing focused does nothing.
     */
    private void queryPayStatus() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Refreshes the clear buttons first, then decides Next from the trimmed fields. With the
     * expiry/safety row visible, ID, expiry, safety code and phone must all be non-blank;
     * otherwise only ID and phone are checked. For example, with the row hidden, an ID and phone
     * alone enable Next.
     */
    final void resubmitQpay() {
        this.showChannelSwitchDialog();
        if (expireSafetyLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(idNumberInput.getText().toString().trim())
                    || TextUtils.isEmpty(expireInput.getText().toString().trim())
                    || TextUtils.isEmpty(safetyCodeInput.getText().toString().trim())
                    || TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(idNumberInput.getText().toString().trim())
                    || TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        }
    }

    /**
     * Each clear button is visible only while its field is focused and holds non-blank text; a
     * blank or unfocused field hides it.
     */
    final void showChannelSwitchDialog() {
        if (TextUtils.isEmpty(idNumberInput.getText().toString().trim()) || !idNumberInput.isFocused()) {
            this.idClearButton.setVisibility(View.INVISIBLE);
        } else {
            this.idClearButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(safetyCodeInput.getText().toString().trim()) || !safetyCodeInput.isFocused()) {
            this.safetyClearButton.setVisibility(View.INVISIBLE);
        } else {
            this.safetyClearButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(phoneInput.getText().toString().trim()) || !phoneInput.isFocused()) {
            this.phoneClearButton.setVisibility(View.INVISIBLE);
        } else {
            this.phoneClearButton.setVisibility(View.VISIBLE);
        }
    }

    private void setNextEnabled(boolean flag) {
        this.nextButton.setEnabled(flag);
    }

    /**
     * Resets the safety code and phone texts. It then shows the expiry/safety row only for card
     * type "2". The card-type row is shown, filled via formatBankNameWithType from bank name and
     * card type, only for the two quick-payment subtypes.
     */
    private void updateCardFields() {
        this.safetyCodeInput.setText("");
        this.phoneInput.setText("");

        if ("2".equals(this.cardType)) {
            expireSafetyLayout.setVisibility(View.VISIBLE);
        } else {
            expireSafetyLayout.setVisibility(View.GONE);
        }
        if (this.payType == PaySubType.QUICK_PAYMENT || this.payType == PaySubType.LARGE_QUICK_PAYMENT) {
            this.cardTypeInput.setText(BankCardUtil.formatBankNameWithType(this.bankName, this.cardType));
            cardTypeLayout.setVisibility(View.VISIBLE);
        } else {
            cardTypeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleCommand(ApiResult msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_do_nextstep:
                submit();
                break;
            case R.id.rl_idcd_number_clr:
                this.idNumberInput.setText("");
                break;
            case R.id.et_bkcd_expire:
                // Tapping the expiry field opens the year-month picker instead of a keyboard.
                this.initPollTimer();
                break;
            case R.id.rl_bkcd_safety_clr:
                this.safetyCodeInput.setText("");
                break;
            case R.id.bt_bkcd_safety_help:
                new SampleDisplayDialog(this, "安全码说明", getString(R.string.qpay_bank_card_cvv_hint_txt),
                        R.drawable.bankcard_safetyno_sample).show();
                break;
            case R.id.rl_bkcd_phone_clr:
                this.phoneInput.setText("");
                break;
            case R.id.bt_bkcd_phone_help:
                new SampleDisplayDialog(this, "银行预留手机号说明", getString(R.string.qpay_bank_card_phone_no_hint_txt),
                        R.drawable.bankcard_phoneno_sample).show();
                break;
            case R.id.bt_bkcd_credit_limit_clr:
                this.creditLimitInput.setText("");
                break;
            // Both day fields hide the keyboard before showing the shared datePicker.
            case R.id.et_bkcd_repayment_date:
                this.queryPayStatus();
                this.datePicker.show();
                break;
            case R.id.et_bkcd_bill_date:
                this.queryPayStatus();
                this.datePicker.show();
                break;
            case R.id.tv_merchant_agrement:
                this.openAgreement();
                break;
            default:
                break;
        }
    }

    /**
     * The page address and title flag are static fields on MachInfoWebViewActivity and are
     * assigned before the activity is started.
     */
    private void openAgreement() {
        MachInfoWebViewActivity.url = "http://www.vendor.example/pos/quickPayAgreement.html";
        MachInfoWebViewActivity.isNeedUseTitle = true;
        this.startActivity(MachInfoWebViewActivity.class);
    }

    private void submit() {
        String safetyCode, phoneNumber, cardValid, certID;
        // Bank code, bank name and card type all come from the previous screen's extras. If any is
        // null or empty, the card-type toast is shown and nothing is submitted.
        if (TextUtils.isEmpty(this.bankCode) || TextUtils.isEmpty(this.bankName) || TextUtils.isEmpty(this.cardType)) {
            PromptUtil.showPlainToast(_this, "请选择卡类型");
        } else {
            safetyCode = safetyCodeInput.getText().toString().trim();
            // The expiry text goes through BankCardUtil.swapPairs before its length is checked and
            // before it is sent as card_valid.
            cardValid = BankCardUtil.swapPairs(expireInput.getText().toString().trim());
            phoneNumber = phoneInput.getText().toString().trim();
            certID = idNumberInput.getText().toString().trim();

            // For quick-payment subtypes, the unmasked merchant ID replaces the masked field text,
            // so the 18-character check below applies to that value.
            if (this.payType == PaySubType.QUICK_PAYMENT || this.payType == PaySubType.LARGE_QUICK_PAYMENT) {
                certID = myApplication.getMerchantData().getIdcard();
            }

            AppLog.logDebug("QuickPay", " card_valid  = " + cardValid + "cert_id" + certID);
            // Checks stop at the first failure: ID length exactly 18; then, when needsCvvAndExpiry
            // holds, expiry length 4 and safety code length 3; then isValidPhone. With authType
            // "3" and cardType "2", a valid ID and 4-character expiry followed by a 2-digit safety
            // code stops at the safety-code toast.
            if (certID.length() != 18) {
                PromptUtil.showPlainToast(_this, "请输入正确的身份证号码");
            } else if (needsCvvAndExpiry() && cardValid.length() != 4) {
                PromptUtil.showPlainToast(_this, "请输入正确的有效期");
            } else if (needsCvvAndExpiry() && safetyCode.length() != 3) {
                PromptUtil.showPlainToast(_this, "请输入正确的安全码");
            } else if (!StringValidator.isValidPhone(phoneNumber)) {
                PromptUtil.showPlainToast(_this, "请输入正确的手机号");
            } else {
                // The progress dialog is shown before the request is built and sent.
                PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
                ReqBindQpayBankCardBean requestInfo = new ReqBindQpayBankCardBean();
                requestInfo.setCard_bank_code(bankCode);
                requestInfo.setCard_bank_name(bankName);
                requestInfo.setCard_type(cardType);
                // CVV and expiry are sent only when needsCvvAndExpiry holds, even though the
                // expiry/safety row is visible for card type "2" under any auth type.
                if (needsCvvAndExpiry()) {
                    requestInfo.setCard_cvv(safetyCode);
                    requestInfo.setCard_valid(cardValid);
                }
                requestInfo.setCard_id(cardNumber);
                requestInfo.setAccount_name(holderName);
                requestInfo.setPhone_no(phoneNumber);
                requestInfo.setCert_id(certID);
                requestInfo.setUpgrade_card("0");
                requestInfo.setAuth_mode(this.authType);
                // Auth type "2" sends model "400"; every other auth type, including null, sends
                // the pay subtype's value.
                if ("2".equals(authType)) {
                    requestInfo.setModel("400");
                } else {
                    requestInfo.setModel(this.payType.getValue());
                }

                // These optional fields are read only while the date row is visible.
                // onPayCancelled hides it, so by default none of them are sent.
                if (dateLayout.getVisibility() == View.VISIBLE) {
                    String creditLimit = creditLimitInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(creditLimit)) {
                        // The credit limit is multiplied by 100 before sending, so "50" becomes
                        // "5000". Integer.parseInt throws NumberFormatException for text that is
                        // not a plain integer.
                        requestInfo.setCard_limit(String.valueOf(Integer.parseInt(creditLimit) * 100));
                    }

                    String repaymentDay = repaymentDayInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(repaymentDay)) {
                        // Day texts drop the "每月" and "日" wrappers, so "每月15日" becomes "15"; the
                        // bill day below is handled the same way.
                        requestInfo.setCard_repayment_day(repaymentDay.replace("每月", "").replace("日", "").trim());
                    }

                    String billDay = billDayInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(billDay)) {
                        requestInfo.setCard_bill_day(billDay.replace("每月", "").replace("日", "").trim());
                    }
                }

                this.bindQpayBankCard(requestInfo);
                return;
            }
        }
    }

    /**
     * True only when the auth type is "3" and the card type is "2". Both values come from intent
     * extras, and a null value makes the result false.
     */
    private boolean needsCvvAndExpiry() {
        return "3".equals(this.authType) && "2".equals(this.cardType);
    }
}
