/*
 * Verification-code step for changing merchant bank information. It shows the user's mobile number
 * and lets the user request a code, with a countdown driving timerHandler. It then submits the
 * entered code, with the user name and mobile, as an OADMerchantBaseInfo to modifyMerchantBaseInfo
 * through CommunicationThread. Replies return through commHandler to handleCommand, and a
 * successful modification returns RESULT_OK to the caller and closes the screen. Nothing is
 * requested in onCreate; the first code request happens only when the resend button is tapped.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.OADMerchantBaseInfo;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.CountdownThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

/**
 * 机构银行信息修改 验证码
 */
public class BankInfoModifyCheckCodeActivity extends MyActivity {

    private TopBar topBar;
    private EditText checkCodeEdit;
    Button resendButton;
    private Button nextButton;
    private TextView mobileView;

    /**
     * Receives the countdown's messages. It is created once with the activity and shared by each
     * new CountdownThread.
     */
    private Handler timerHandler = new BankInfoCheckCodeHandler(BankInfoModifyCheckCodeActivity.this);
    private CountdownThread countdownTimer;

    /**
     * Last trimmed entry read by checkInput.
     */
    private String checkCode;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_info_modify_check_code_activity);

        topBar = (TopBar)findViewById(R.id.topBar);
        topBar.setActionListener(new BankInfoModifyTopBarListener(BankInfoModifyCheckCodeActivity.this));

        resendButton = (Button) findViewById(R.id.btnReSendCheckCode);
        resendButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.buttonNext);
        nextButton.setOnClickListener(this);

        checkCodeEdit = (EditText) findViewById(R.id.editTextCheckCode);
        mobileView = (TextView) findViewById(R.id.textViewSendMobile);

        String mobileNumber = myApplication.getUserInfo().getMobile();
        mobileView.setText(mobileNumber);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.buttonNext:
                checkInput();
                break;
            case R.id.btnReSendCheckCode:
                resendCode();
                break;
        }

    }

    private void checkInput(){
        checkCode = checkCodeEdit.getText().toString().trim();
        // Empty or whitespace-only input only shows a prompt, and nothing is sent.
        if (TextUtils.isEmpty(checkCode)) {
            PosCommonUtils.showTitledDialog(context, "请输入验证码!");
        } else {
            modifyBaseInfo(checkCode);
        }
    }

    private void resendCode(){
        // An earlier countdown is stopped and waited for before the new one starts, so only one
        // thread posts to timerHandler at a time.
        if (countdownTimer != null){
            countdownTimer.stopCountdown();
            countdownTimer.waitUntilFinished();
            countdownTimer = null;
        }
        // The countdown starts before the request is sent, so it runs even if the request later
        // fails.
        countdownTimer = new CountdownThread(60, timerHandler);
        countdownTimer.start();

        requestVerifyCode();
    }

    private void requestVerifyCode(){
        PosCommonUtils.showCancelableProgress(BankInfoModifyCheckCodeActivity.this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        String userName = myApplication.getUserInfo().getUserName();
        String mobileNumber = myApplication.getUserInfo().getMobile();
        // Sends the user name, the mobile and the fixed value "1"; the reply comes back tagged
        // requestVerifyCode.
        new CommunicationThread(device, commHandler, "requestVerifyCode", userName, mobileNumber, "1").start();
    }

    private void modifyBaseInfo(String checkCode){

        // Only the user name, the mobile, the verify flag "1" and the code are set on this object.
        OADMerchantBaseInfo masterData = new OADMerchantBaseInfo();

        String userName = myApplication.getUserInfo().getUserName();
        String mobileNumber = myApplication.getUserInfo().getMobile();
        masterData.setUser_name(userName);
        masterData.setMobile(mobileNumber);
        masterData.setIs_verify("1");
        masterData.setVerify_code(checkCode);

        PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title), getString(R.string.deal_with_content));

        new CommunicationThread(device, commHandler, "modifyMerchantBaseInfo", masterData).start();
    }

    @Override
    public void handleCommand(ApiResult result) {
        if (result.matchesTag("requestVerifyCode")) {
            // A successful code request needs no action here; only failures show the server's
            // error.
            if (result.getCode() != 0) {
		            PosCommonUtils.showResponseErrorDialog(context, result);
            }
        }
        else if (result.matchesTag("modifyMerchantBaseInfo")) {
        	if (result.getCode() == 0) {
        		onModifySuccess(result);
        	} else {
        		PosCommonUtils.showResponseErrorDialog(context, result);
        	}
        }
    }

    private void onModifySuccess(ApiResult result) {
        // RESULT_OK is set before finish so the caller's onActivityResult sees success.
        setResult(RESULT_OK);
        finish();
    }
}
