/*
 * Login screen that signs in with a phone number and an SMS verify code instead of a password.
 * onCreate wires the views and listeners, then fills the phone field from the inherited userName.
 * Each keystroke re-evaluates the clear buttons and the login button. The send link starts a
 * CommunicationThread whose reply, handled in handleCommand, starts a 60 second countdown. The
 * login button hands the inputs to the inherited startLogin with an empty password, and errors
 * appear in an inline status bar.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

import org.json.JSONException;

public class UserLoginForVerifyCodeActivity extends BaseLoginActivity{

    private EditText phone_no;
    private EditText verify_code;

    private Button clear_phone_no;
    private Button clear_verify_code;

    /**
     * Package-visible so SendCodeCountDownListener can write the countdown text into it.
     */
    TextView sendCode;
    private Button login_btn;

    /**
     * Created once in initInputParameters and restarted by reset after each successful send.
     * resetSendButton cancels it.
     */
    private TimeoutCountDownTimer countDown;

    private RelativeLayout rl_status;
    private TextView tv_status;
    private ImageView iv_status_icon;

    private TextWatcher inputWatcher;
    private View.OnFocusChangeListener  focusListener;


    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_userlogin_for_verifycode);

        // The order matters. The timer must exist before anything resets it, views are looked up
        // before listeners attach to them, and the phone field is filled last so the watchers
        // react to it.
        initInputParameters();
        initUIReferences();
        clearSavedPassword();
        loadQpayConfig();
    }

    private void initInputParameters() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Total 60 000 ms with one tick every 1 000 ms.
        countDown = new TimeoutCountDownTimer(60*1000, 1000, new SendCodeCountDownListener(this));
    }

    private void initUIReferences() {
        phone_no = (EditText) findViewById(R.id.et_phone_number);
        verify_code = (EditText) findViewById(R.id.et_verify__code);
        clear_phone_no = (Button) findViewById(R.id.bt_phone_no_clr);
        clear_verify_code = (Button) findViewById(R.id.bt_verifycd_clr);
        sendCode = (TextView) findViewById(R.id.tv_snd_verifycd);
        login_btn = (Button) findViewById(R.id.bt_todo_userlogin);
        tv_status = (TextView) findViewById(R.id.tv_status);
        rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        iv_status_icon = (ImageView) findViewById(R.id.iv_status_icon);
    }


    /**
     * Shows or hides the inline status bar. Success picks the check icon and failure the error
     * icon. A null title shows as empty text, and the title is ignored when show is false.
     */
    private void showStatus(boolean show, boolean success, String title){
        if(show){
            rl_status.setVisibility(View.VISIBLE);

            if(success){
                iv_status_icon.setBackgroundResource(R.drawable.check_succeed_icon);
                tv_status.setText(title == null ? "" : title);
            }else {
                iv_status_icon.setBackgroundResource(R.drawable.check_error_icon);
                tv_status.setText(title == null ? "" : title);
            }
        }else{
            rl_status.setVisibility(View.GONE);
        }
    }


    
    /**
     * Attaches the back handler, plus one shared watcher and one focus listener on both inputs. It
     * also registers this activity as click handler for login, both clear buttons and the send
     * link, all dispatched in onClick.
     */
    private void clearSavedPassword() {
        
        findViewById(R.id.rl_topleft_back).setOnClickListener(new BackClickListener(this));

        inputWatcher = new VerifyCodeInputWatcher(this);
        focusListener = new VerifyCodeFocusListener(this);

        phone_no.addTextChangedListener(inputWatcher);
        verify_code.addTextChangedListener(inputWatcher);

        phone_no.setOnFocusChangeListener(focusListener);
        verify_code.setOnFocusChangeListener(focusListener);
        login_btn.setOnClickListener(this);
        clear_phone_no.setOnClickListener(this);
        clear_verify_code.setOnClickListener(this);
        sendCode.setOnClickListener(this);

    }
    
    /**
     * Shows each clear button only while its field has non-blank text and focus. Otherwise the
     * button is INVISIBLE, so it keeps its layout space.
     */
    final void startBackgroundTasks() {

        if (!TextUtils.isEmpty(phone_no.getText().toString().trim()) && phone_no.isFocused()) {
            clear_phone_no.setVisibility(View.VISIBLE);
        } else {
            clear_phone_no.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(verify_code.getText().toString().trim()) && verify_code.isFocused()) {
            clear_verify_code.setVisibility(View.VISIBLE);
        } else {
            clear_verify_code.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Called from the text watcher. It refreshes the clear buttons, then enables login only when
     * both the phone number and the verify code are non-blank after trimming.
     */
    final void initPushService() {
        startBackgroundTasks();
        if (!TextUtils.isEmpty(phone_no.getText().toString().trim()) &&
                !TextUtils.isEmpty(verify_code.getText().toString().trim() ) ) {
            setLoginButtonEnabled(true);
        } else {
            setLoginButtonEnabled(false);
        }
    }

    private void setLoginButtonEnabled(boolean enable) {
        login_btn.setEnabled(enable);
    }

    private void loadQpayConfig() {

        showStatus(false,false,"");

        // Prefills the last known user name. The setText calls fire the watcher, and because the
        // code field is emptied, the login button starts disabled.
        phone_no.setText(userName);
        verify_code.setText("");

        resetSendButton(false);
    }

    private void startCountDown(){
        // Disabling the link blocks a second request until the countdown ends or resetSendButton
        // runs.
        countDown.reset(true);
        sendCode.setEnabled(false);
    }

    /**
     * Package-visible for SendCodeCountDownListener. isretry picks the resend label, used after a
     * countdown, over the first-time label.
     */
    void resetSendButton(boolean isretry) {
        countDown.cancel();
        sendCode.setEnabled(true);
        if(isretry){
            sendCode.setText("重发验证码");
        } else {
            sendCode.setText("获取验证码");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void focusPhoneInput() {
        phone_no.requestFocus();
        CharSequence text = phone_no.getText();
        // Moves the cursor to the end of the prefilled number so the user can edit it directly.
        phone_no.setSelection(text.toString().length());
    }
    
    @Override
    public void onResume() {
        super.onResume();

        focusPhoneInput();
    }

    @Override
    public void handleCommand(ApiResult rsp) {
        // The base class handles the reply first, and only the sendVerifyCodeForLogin tag is
        // handled here. Code 0 starts the countdown and toasts the bound phone number read from
        // the raw JSON. Code -4015 gets a modal OK dialog instead of the status bar. Any other
        // code shows its display error inline.
        super.handleCommand(rsp);
        try {
            if (rsp.matchesTag("sendVerifyCodeForLogin")){
                if(rsp.getCode() == 0) {
                    JsonWrapper jsonResult = new JsonWrapper(rsp.getRawResponse());
                    startCountDown();
                    PromptUtil.showDefaultToast(this, String.format(getString(R.string.User_has_send_verfcode_to_x_phone), jsonResult.getString("bind_phone_no")));
                }else if(rsp.getCode() == -4015) {
                    PromptUtil.showOkDialog(_this, getString(R.string.User_AccoutAndPhoneNoIsNonExisten), getString(R.string.User_VerfyLogin_AccoutIsNonExisten), null);
                } else {
                    showStatus(true,false,rsp.getDisplayError());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verifycd_clr:
                verify_code.setText("");
                break;
            case R.id.tv_snd_verifycd:
                String phoneNo = phone_no.getText().toString().trim();
                sendVerifyCode(phoneNo);
                break;
            case R.id.bt_phone_no_clr:
                phone_no.setText("");
                break;
            case R.id.bt_todo_userlogin:
                // Copies the trimmed inputs into the inherited userName and verifyCode fields and
                // blanks password. It then calls startLogin(false, true), whose flags the base
                // class interprets.
                userName = phone_no.getText().toString().trim();
                verifyCode = verify_code.getText().toString().trim();
                password = "";
                startLogin(false,true);
                break;
            default:
                break;
        }
    }
    

	@Override
	protected void onLoginSucceeded() {
		// finish runs before IncomeInputActivity starts, so this screen does not stay in the back
		// stack.
		finish();
		startActivity(IncomeInputActivity.class);
	}

	@Override
	protected void showErrorMessage(String str) {
		super.showErrorMessage(str);
        // An empty message hides the status bar instead of showing a blank error.
        if (!TextUtils.isEmpty(str)) {
            showStatus(true,false, str);
        } else {
            showStatus(false,false,"");
        }
    }
    
    public void sendVerifyCode(String bindMobileNo){

        // An empty number shows the prompt in the status bar and sends nothing.
        if(TextUtils.isEmpty(bindMobileNo))
        {
            showStatus(true,false,getString(R.string.User_PlsInputUserName));
            return;
        }

        PosCommonUtils.showCancelableProgress(this,"提示","正在发送");
        // The tag passed here is the one handleCommand matches when the result comes back.
        new CommunicationThread(device, commHandler, "sendVerifyCodeForLogin", bindMobileNo).start();
    }

    
    @Override
    public void onBackPressed()
    {
        // Back asks for exit confirmation instead of simply closing this screen. The dialog
        // receives the device and deviceIndex.
        PosCommonUtils.showExitConfirmDialog(this,this, device, deviceIndex);
    }

}
