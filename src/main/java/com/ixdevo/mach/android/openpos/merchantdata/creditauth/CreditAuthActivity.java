/*
 * Screen where a merchant confirms bank card details by phone verification code before moving on
 * to card-payment amount entry. Holder name and ID number are filled in from the application's
 * merchant data and locked. Send validates the phone and requests a code; on success
 * SendCodeCallback starts a 60-second countdown, shown on the send view. Commit validates the
 * fields and checks the code; on success CommitAuditCallback opens amount input and finishes this
 * screen. Each request opens a progress dialog that its callback closes.
 */
package com.ixdevo.mach.android.openpos.merchantdata.creditauth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.pay.AmountInputActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class CreditAuthActivity extends MyActivity
{
    CommonActionBar actionBar;
    CustomTextView sendVerifyView;
    EditText accountEdit;
    EditText holderEdit;
    EditText phoneEdit;
    EditText idEdit;
    EditText verifyCodeEdit;
    Button commitButton;
    Button clearButton;
    private TimeoutCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_auth);
        this.actionBar = ((CommonActionBar)findViewById(R.id.actionbar));
        this.sendVerifyView = ((CustomTextView)findViewById(R.id.tv_send_verify));
        this.accountEdit = ((EditText)findViewById(R.id.et_bkcd_accout));
        this.holderEdit = ((EditText)findViewById(R.id.et_bkcd_holder));
        this.phoneEdit = ((EditText)findViewById(R.id.et_bkrs_phonno));
        this.idEdit = ((EditText)findViewById(R.id.et_idcd_number));
        this.commitButton = ((Button)findViewById(R.id.bt_commit_audit));
        this.verifyCodeEdit = ((EditText)findViewById(R.id.et_verify_code));
        this.clearButton = ((Button)findViewById(R.id.btn_clear));
        this.commitButton.setOnClickListener(this);
        this.sendVerifyView.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.actionBar.setOnActionBarClickListener(new CreditAuthBackListener(this));
        // The timer is created once and reused: it runs for 60 seconds and ticks every second.
        // startCountDown resets it and resetVerifyButton cancels it.
        this.countDownTimer = new TimeoutCountDownTimer(60000L, 1000L, new CreditAuthCountDownListener(this));
        // Holder and ID are disabled after being filled in, so submitAudit checks values the user
        // cannot edit.
        this.holderEdit.setText(this.myApplication.getMerchantData().getApplicant());
        this.holderEdit.setEnabled(false);
        this.idEdit.setText(this.myApplication.getMerchantData().getIdcard());
        this.idEdit.setEnabled(false);
    }

    @Override
    public void handleCommand(ApiResult apiResult)
    {
    }

    @Override
    public void onClick(View v)
    {
        // The activity itself listens for clicks on commit, clear and send; clear only empties the
        // verification code field.
        switch(v.getId())
        {
        case R.id.bt_commit_audit:
            submitAudit();
            break;
        case R.id.btn_clear:
            this.verifyCodeEdit.setText("");
            break;
        case R.id.tv_send_verify:
            requestVerifyCode();
            break;
        default:
            break;
        }
    }

    private void requestVerifyCode()
    {
        String phone = this.phoneEdit.getText().toString().trim();
        // The phone is trimmed before it is checked. An invalid number shows only a toast; no
        // request is sent and no progress dialog opens.
        if (!StringValidator.isValidPhone(phone))
        {
            PosCommonUtils.showToast(this, getString(R.string.rule_phoneNo));
        } else {
            showProgressDialog();
            ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).getValidCode(phone).enqueue(new SendCodeCallback(this));
        }
    }

    /**
     * SendCodeCallback calls this after the code is sent. The send view stays disabled, blocking
     * another request, until resetVerifyButton enables it again.
     */
    final void startCountDown()
    {
        this.countDownTimer.reset(true);
        this.sendVerifyView.setEnabled(false);
    }

    /**
     * Cancels the countdown and enables the send view again. true shows the resend label, used
     * when the timer ends; false shows the initial get-code label, used after a successful commit.
     */
    final void resetVerifyButton(boolean resend)
    {
        this.countDownTimer.cancel();
        this.sendVerifyView.setEnabled(true);
        if (resend)
            this.sendVerifyView.setText(getString(R.string.resend_verify_code));
        else
            this.sendVerifyView.setText(getString(R.string.get_verify_code));
    }

    private void submitAudit()
    {
        String accountNo = trim(accountEdit);
        String holderName = trim(holderEdit);
        String idNo = trim(idEdit);
        String phone = trim(phoneEdit);
        String verifyCode = trim(verifyCodeEdit);
        // Checks run in order and only the first failure shows a toast. They reject an empty
        // account or one containing any '*', a name that fails the Chinese-name rule, an ID not
        // exactly 18 characters, an invalid phone, and finally an empty code. For example, a
        // 15-character ID stops at the ID message even if the phone is also wrong.
        if ((TextUtils.isEmpty(accountNo)) || (accountNo.contains("*")))
            PromptUtil.showPlainToast(_this, getString(R.string.input_bank_number));
        else if (!StringValidator.isValidChineseName(holderName))
            PromptUtil.showPlainToast(_this, getString(R.string.input_bank_name));
        else if ((TextUtils.isEmpty(idNo)) || (idNo.length() != 18))
            PromptUtil.showPlainToast(_this, getString(R.string.input_valid_id));
        else if ((TextUtils.isEmpty(phone)) || (!StringValidator.isValidPhone(phone)))
            PromptUtil.showPlainToast(_this, getString(R.string.input_mobile));
        else if (TextUtils.isEmpty(verifyCode))
            PromptUtil.showPlainToast(_this, getString(R.string.rule_verifycode_empty));
        else {
            showProgressDialog();
            ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).checkValiCode(phone, verifyCode).enqueue(new CommitAuditCallback(this));
        }
    }

    /**
     * Opens amount entry for card-swipe payment. CLEAR_TOP means that if an AmountInputActivity is
     * already in the task, the activities above it are closed.
     */
    final void openAmountInput()
    {
        Intent intent = new Intent();
        intent.setClass(this, AmountInputActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PaymentType", PaymentType.SWIP_CARD_PAY.getValue());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
