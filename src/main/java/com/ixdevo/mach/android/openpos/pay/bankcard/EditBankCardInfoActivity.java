/*
 * Collects a card's security code and expiry date and submits them for one of two actions read
 * from the Intent. "ACTION_624" sends the card number, security code and expiry through
 * editBankCardInfo. "ACTION_AUC" builds a bind request that upgrades an existing bound card and
 * hands it to bindQpayBankCard. ButterKnife binds the views, onPayPrepared shows the masked card
 * number, and the text watcher and focus listener keep the submit and clear buttons current. The
 * expiry field is filled from a year-month picker rather than typed.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBindQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.SampleDisplayDialog;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class EditBankCardInfoActivity extends PayBaseActivity {

    //安全码输入框
    @BindView(R.id.et_bkcd_safety)
    EditText et_bkcd_safety;
    /**
     * Clears the security code; shown only while that field is focused and non-blank.
     */
    @BindView(R.id.rl_bkcd_safety_clr)
    Button rl_bkcd_safety_clr;
    @BindView(R.id.te_card_number)
    TextView te_card_number;
    /**
     * A TextView, not an input, because its text comes from the expiry picker.
     */
    @BindView(R.id.et_bkcd_expire)
    TextView et_bkcd_expire;
    //修改按钮
    @BindView(R.id.bt_do_submit)
    Button bt_do_submit;

    //卡号
    private String cardNumber = "";

    /**
     * Set only for ACTION_AUC; it stays null for the other action.
     */
    private ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem;

    //操作类型（ACTION_624 或 ACTION_AUC）
    private String action = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_bankcard_data);
        // Must follow setContentView and precede onPayPrepared, which writes to te_card_number.
        ButterKnife.bind(this);

        this.onPayPrepared();
        this.onPayCancelled();
        this.onPayFailed();
    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();

        cardNumber = getIntent().getStringExtra("key_bind_card_nomb");
        // If "action" is missing, both equals checks here and in doSubmit are false, so the
        // fallback display is used and submit does nothing.
        action = getIntent().getStringExtra("action");
        if ("ACTION_AUC".equals(this.action)) {
            cardItem = (ReqBoundQpayBankCardBean.BoundQpayBankCardItem) getIntent().getSerializableExtra("data");
            te_card_number.setText(BankCardUtil.maskCardNumber(cardItem.getCard_mask_id()));
        } else {
            // For "6222021234567890" this shows "**** **** **** 7890".
            String cardNoContent = "**** **** **** " + initPollTimer();
            te_card_number.setText(cardNoContent);
        }
    }

    /**
     * 卡号后四位，卡号过短时返回"****"
     */
    private String initPollTimer() {
        // Needs at least 5 characters. Null, empty or "1234" all return "****", while "12345"
        // returns "2345".
        if (!TextUtils.isEmpty(this.cardNumber) && this.cardNumber.length() >= 5)
            return this.cardNumber.substring(this.cardNumber.length() - 4);
        return "****";
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();

        this.commonActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        // Back handling on the action bar goes to EditCardBackListener.
        EditCardBackListener actionListener = new EditCardBackListener(this);
        this.commonActionBar.setOnActionBarClickListener(actionListener);

        final EditBankCardTextWatcher textWatcher = new EditBankCardTextWatcher(this);
        final EditBankCardFocusListener focusListener = new EditBankCardFocusListener(this);
        // Text changes and focus changes both feed back into the submit and clear button state.
        et_bkcd_safety.addTextChangedListener(textWatcher);
        et_bkcd_safety.setOnFocusChangeListener(focusListener);
    }

    @OnClick
    public void bkcdSafety() {
        // Shows the caret when the security-code field is tapped.
        et_bkcd_safety.setCursorVisible(true);
    }

    @OnClick
    public void selectBkcdExpire() {
        queryPayStatus();
    }

    @OnClick
    public void showSafetyHelp() {
        // Explains the security code with a text resource and a sample card image.
        SampleDisplayDialog sampleDisplayDialog = new SampleDisplayDialog(this, "安全码说明",
                getString(R.string.qpay_bank_card_cvv_hint_txt),
                R.drawable.bankcard_safetyno_sample);
        sampleDisplayDialog.show();
    }

    @OnClick
    public void safetyClr() {
        et_bkcd_safety.setText("");
    }

    @OnClick
    public void doSubmit() {
        // Any action other than these two makes submit do nothing.
        if ("ACTION_624".equals(this.action))
            submitNewCard();
        else if ("ACTION_AUC".equals(this.action))
            submitUpgradeCard();
    }

    /**
     * 隐藏软键盘并弹出有效期选择器
     */
    private void queryPayStatus() {
        // Hides the keyboard first so it does not cover the picker; the null check skips this if
        // the service is missing.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//隐藏软键盘
        //弹出时间选择器
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL, R.layout.pickerview_date_yymm);
        Calendar calendar = Calendar.getInstance();
        // Years run from the current year Y up to Y+50, starting at today, with no wrap-around.
        int minYear = calendar.get(Calendar.YEAR) ;
        pvTime.setRange(minYear, minYear + 50);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(false);
        // The chosen date reaches this screen through ExpireDateSelectListener.
        pvTime.setOnTimeSelectListener(new ExpireDateSelectListener(this));
        pvTime.show();
    }

    /**
     * 监听安全码和有效期输入框的文字变化，决定提交按钮是否启动
     */
    final void updateSubmitState() {
        // Submit is enabled only when both expiry and security code are non-blank after trimming.
        updateSafetyClearButton();

        if ((!TextUtils.isEmpty(et_bkcd_expire.getText().toString().trim()))
                && (!TextUtils.isEmpty(et_bkcd_safety.getText().toString().trim()))) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    final void updateSafetyClearButton() {
        if ((!TextUtils.isEmpty(et_bkcd_safety.getText().toString().trim()))
                && et_bkcd_safety.isFocused()) {
            rl_bkcd_safety_clr.setVisibility(View.VISIBLE);
        } else {
            rl_bkcd_safety_clr.setVisibility(View.INVISIBLE);
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        bt_do_submit.setEnabled(enabled);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    private void submitNewCard() {
        final String cardCvv = et_bkcd_safety.getText().toString().trim();
        // The expiry text goes through BankCardUtil.swapPairs, and the result must be exactly 4
        // characters.
        final String cardValid = BankCardUtil.swapPairs(et_bkcd_expire.getText().toString().trim());
        AppLog.logDebug("QuickPay", "  card_valid  = " + cardValid);
        // Expiry is checked before the security code, so only the first failure is shown and
        // nothing is sent until both pass.
        if (cardValid.length() != 4) {
            PromptUtil.showPlainToast(_this, "请输入正确的有效期");
        } else if (cardCvv.length() != 3) {
            PromptUtil.showPlainToast(_this, "请输入正确的安全码");
        } else {
            PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
            QpayApi.editBankCardInfo(device, payType.getValue(), cardNumber, cardCvv, cardValid, new UpdateSafetyCallback(this));
        }
    }

    /**
     * phoneNo is shown as the dialog's message, with "返回" and "继续交易" buttons handled by
     * EditBankCardDialogListener.
     */
    protected void showModifySuccess(String phoneNo) {
        PromptUtil.showDoubleButtonDialog(_this, "修改成功", phoneNo, "返回", "继续交易",
                new EditBankCardDialogListener(this));
    }

    private void submitUpgradeCard() {
        // Does nothing if no card item came with the Intent.
        if (cardItem != null) {
            final String card_type = cardItem.getCard_type();
            final String cardCvv = et_bkcd_safety.getText().toString().trim();
            final String cardValid = BankCardUtil.swapPairs(et_bkcd_expire.getText().toString().trim());
            AppLog.logDebug("QuickPay", "  card_valid  = " + cardValid + " card_type = " + card_type);
            // The length checks apply only to card_type "2"; other types skip validation and never
            // send a security code or expiry.
            if ("2".equals(card_type) && cardValid.length() != 4) {
                PromptUtil.showPlainToast(_this, "请输入正确的有效期");
            } else if ("2".equals(card_type) && cardCvv.length() != 3) {
                PromptUtil.showPlainToast(_this, "请输入正确的安全码");
            } else {
                PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
                final ReqBindQpayBankCardBean bankCardinfo = new ReqBindQpayBankCardBean();
                if ("2".equals(card_type)) {
                    bankCardinfo.setCard_cvv(cardCvv);
                    bankCardinfo.setCard_valid(cardValid);
                }
                bankCardinfo.setPhone_no(this.cardItem.getPhone_no());
                bankCardinfo.setBind_id(this.cardItem.getBind_id());
                // The request carries the new auth mode "3" and the upgrade flag "1", plus the
                // card's original auth mode and model, so both the old and new settings are sent.
                bankCardinfo.setAuth_mode("3");
                bankCardinfo.setModel(this.payType.getValue());
                bankCardinfo.setUpgrade_card("1");
                bankCardinfo.setOrig_auth_mode(this.cardItem.getAuth_mode());
                bankCardinfo.setOrig_model(this.cardItem.getModel());

                bindQpayBankCard(bankCardinfo);
            }
        }
    }
}
