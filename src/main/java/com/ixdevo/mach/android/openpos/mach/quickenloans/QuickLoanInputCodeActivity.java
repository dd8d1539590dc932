/*
 * Dialog-style screen where the user types a verification code for a login step described by a
 * TeleLoginBean passed in the intent. The bean's method selects the mode: a picture code shown
 * from Base64 data, or a message code whose resend link is locked by a countdown. Confirm sends
 * the typed code to the endpoint matching that method. A successful reply either finishes with
 * RESULT_OK or, when it names a further method, opens a fresh instance of this screen, whose
 * RESULT_OK is then passed back up the chain.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.TeleLoginBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CountDownHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.network.ApiClient;

import retrofit.client.Response;

public class QuickLoanInputCodeActivity extends MyActivity implements View.OnClickListener {
    /**
     * Created on the first startCountDown call and reused by later ones.
     */
    CountDownHelper countDownTimer;
    /**
     * Read from the tele_login_info extra; when null, both code views keep their layout defaults
     * and Confirm only logs.
     */
    TeleLoginBean loginBean;
    String mobile;
    private Button mbutton_confirm;
    private EditText mcommon_dialog_editText;
    private TextView mcommon_dialog_title;
    ImageView mivVerifyCode;
    private TextView mtvVerifyCode;
    String TAG = "QuickLoanInputCodeActivity";
    /**
     * Built with this activity at construction time; startCountDown attaches it to the timer when
     * the timer is first created.
     */
    CountDownHelper.TickListener countDownCallback = new CountdownListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_dialog_input_pic_verifycode);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        this.mcommon_dialog_title = (TextView) findViewById(R.id.common_dialog_title);
        this.mtvVerifyCode = (TextView) findViewById(R.id.tv_verify_code);
        this.mivVerifyCode = (ImageView) findViewById(R.id.iv_verify_code);
        this.mbutton_confirm = (Button) findViewById(R.id.button_confirm);
        this.mcommon_dialog_editText = (EditText) findViewById(R.id.common_dialog_editText);
        this.mbutton_confirm.setOnClickListener(this);
        this.mivVerifyCode.setOnClickListener(this);
        this.mtvVerifyCode.setOnClickListener(this);
        // Both extras use the same keys that startSelf writes, so nested instances read them the
        // same way.
        this.loginBean = (TeleLoginBean) getIntent().getSerializableExtra("tele_login_info");
        this.mobile = getIntent().getStringExtra("tele_login_mobile");
        if (this.loginBean != null) {
            AppLog.logInfo(this.TAG, "teleLoginBean=" + this.loginBean.toString() + "mobile=" + this.mobile);
        } else {
            AppLog.logInfo(this.TAG, "teleLoginBean is null");
        }
        if (this.loginBean != null) {
            // A method matching neither string leaves both views as the layout sets them and
            // starts no countdown.
            if (TextUtils.equals(this.loginBean.getMethod(), "/rong/login.do")) {
                this.mivVerifyCode.setVisibility(View.VISIBLE);
                this.mtvVerifyCode.setVisibility(View.GONE);
                // The picture code arrives as Base64 text inside the bean and is decoded to a
                // bitmap for display.
                this.mivVerifyCode.setImageBitmap(PosCommonUtils.base64ToBitmap(this.loginBean.getPic_code()));
            } else if (TextUtils.equals(this.loginBean.getMethod(), "/rong/submitMessageCode.do")) {
                this.mivVerifyCode.setVisibility(View.GONE);
                this.mtvVerifyCode.setVisibility(View.VISIBLE);
                startCountDown();
            }
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
    }

    final void startCountDown() {
        if (this.countDownTimer == null) {
            // Given 60000 and 1000 milliseconds; updateCountDown shows the remaining time in whole
            // seconds.
            this.countDownTimer = new CountDownHelper(60000L, 1000L);
            this.countDownTimer.setListener(this.countDownCallback);
        }
        // Called on each invocation, reusing the same timer instance.
        this.countDownTimer.start();
    }

    @Override
    public void onClick(View view) {
        AppLog.logInfo(this.TAG, "v=" + view.toString());
        switch (view.getId()) {
            case R.id.tv_verify_code:
                // Tapping either code view asks the server for a new code for this mobile; the
                // callbacks passed here handle the outcomes.
                ApiClient.createService().refreshMessageCode(this.mobile, "3.0.1", new QuickLoanSendCodeCallback(this, this));
                return;
            case R.id.iv_verify_code:
                ApiClient.createService().refreshPicCode(this.mobile, "3.0.1", new PicCodeCallback(this, this));
                return;
            case R.id.button_confirm:
                // Empty input only logs; nothing is sent.
                if (TextUtils.isEmpty(trim(this.mcommon_dialog_editText))) {
                    AppLog.logInfo(this.TAG, "phone number is empty");
                    return;
                } else if (this.loginBean == null || TextUtils.isEmpty(this.loginBean.getMethod())) {
                    AppLog.logInfo(this.TAG, "mTeleLoginBean is null or method is empty");
                    return;
                } else {
                    // onLoginResult closes this dialog at the end of every branch.
                    showProgressDialog();
                    this.loginBean.getMethod();
                    String applyId = this.myApplication.getQuickenLoansInfo().getApplyId();
                    AppLog.logInfo(this.TAG, "method");
                    if (TextUtils.equals(this.loginBean.getMethod(), "/rong/login.do")) {
                        // The login endpoint takes the typed code in the second slot with an empty
                        // third, while submitMessageCode below takes them the other way round;
                        // both also send identity fields from the bean.
                        ApiClient.createService().loginWithMessageCode(applyId, trim(this.mcommon_dialog_editText), "", this.loginBean.getId_card(), this.loginBean.getReal_name(), this.loginBean.getHidden(), "3.0.1", new LoginResponseCallback(this));
                        return;
                    } else if (TextUtils.equals(this.loginBean.getMethod(), "/rong/submitMessageCode.do")) {
                        ApiClient.createService().submitMessageCode(applyId, "", trim(this.mcommon_dialog_editText), this.loginBean.getId_card(), this.loginBean.getReal_name(), this.loginBean.getHidden(), "3.0.1", new LoginResponseCallback(this));
                        return;
                    } else {
                        return;
                    }
                }
            default:
        }
    }

    /**
     * Request code 901 is what onActivityResult checks, so this nested screen's success can finish
     * the current one.
     */
    private void startSelf(TeleLoginBean bean) {
        Intent intent = new Intent(this, QuickLoanInputCodeActivity.class);
        intent.putExtra("tele_login_info", bean);
        intent.putExtra("tele_login_mobile", this.mobile);
        startActivityForResult(intent, 901);
    }

    /**
     * Example: 45999 ms left shows 45 seconds, because the integer division truncates.
     */
    final void updateCountDown(boolean isComplete, long millisUntilFinished) {
        // On completion the link is re-enabled and relabelled so a new code can be requested.
        if (isComplete) {
            this.mtvVerifyCode.setEnabled(true);
            this.mtvVerifyCode.setClickable(true);
            this.mtvVerifyCode.setText(getString(R.string.resend_verify_code));
            this.mtvVerifyCode.setTextColor(getResources().getColor(R.color.text_light_grey6));
            return;
        }
        // The enabled check means the link is disabled and recolored only on the first tick of a
        // run, while the text updates on every tick.
        if (this.mtvVerifyCode.isEnabled()) {
            this.mtvVerifyCode.setEnabled(false);
            this.mtvVerifyCode.setClickable(false);
            this.mtvVerifyCode.setTextColor(getResources().getColor(R.color.text_light_grey4));
        }
        this.mtvVerifyCode.setText(String.format(getString(R.string.try_after_seconds), Long.valueOf(millisUntilFinished / 1000L)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success propagates one level per nested screen: each one that ends with RESULT_OK
        // finishes its parent with RESULT_OK, up to the first caller.
        if (requestCode == 901 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private class LoginResponseCallback extends ApiCallback {
        @Override
        public void success(Object result, Response response) {
            // The reply body is cast to TeleLoginBean.
            onLoginResult((TeleLoginBean) result, response);
        }

        public LoginResponseCallback(Context context) {
            super(context);
        }

        public void onLoginResult(TeleLoginBean bean, Response response) {
            if (bean != null) {
                // Only error code "0" takes the success path; an empty method there ends the flow
                // with RESULT_OK.
                if (TextUtils.equals("0", bean.getError_code())) {
                    if (TextUtils.isEmpty(bean.getMethod())) {
                        AppLog.logInfo(QuickLoanInputCodeActivity.this.TAG, "success");
                        QuickLoanInputCodeActivity.this.setResult(RESULT_OK);
                        QuickLoanInputCodeActivity.this.finish();
                    } else {
                        // the server asked for another verification step
                        QuickLoanInputCodeActivity.this.startSelf(bean);
                    }
                } else {
                    // Any other code shows the server's own error message.
                    PosCommonUtils.showToast(QuickLoanInputCodeActivity.this._this, bean.getError_msg());
                }
            } else {
                // A missing body shows a generic response-error string.
                PosCommonUtils.showToast(QuickLoanInputCodeActivity.this._this,
                        QuickLoanInputCodeActivity.this.getString(R.string.finance_get_response_error));
                AppLog.logInfo(QuickLoanInputCodeActivity.this.TAG, "teleloginbean is null");
            }
            // Reached from every branch above, so the dialog shown on Confirm is closed once a
            // reply is parsed.
            QuickLoanInputCodeActivity.this.closeProgressDialog();
        }
    }
}
