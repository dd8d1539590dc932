/*
 * Screen where the user types a card or ticket number and sends a logoutCard request. On success
 * it closes itself and opens VerificationSuccessActivity. The top bar's "new" badge follows the
 * stored card_ticket_verification_new_number counter.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class VerificationInputActivity extends MyActivity {

	private EditText cardNumEdit;
	private TopBar topBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_input_activity);

		initViews();
	}

	private void initViews(){
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new VerificationInputTopBarListener(this));
		
		cardNumEdit = (EditText)findViewById(R.id.editCardNum);
		((Button)findViewById(R.id.btnCancel)).setOnClickListener(this);
		((Button)findViewById(R.id.btnOk)).setOnClickListener(this);
	}
	
	/**
	 * The badge shows when the counter is above zero. The counter is read from preferences each
	 * time, not cached.
	 */
	private void updateTopBarButtons(){
		if (settingsForNormal.getInt("card_ticket_verification_new_number",
				0) > 0) {
			topBar.showNewBadge();
		} else {
			topBar.hideNewBadge();
		}
	}
	
	/**
	 * Refreshing here, not only in onCreate, picks up counter changes made by other screens, such
	 * as the increment in VerificationSuccessActivity, when this screen is shown again.
	 */
	public void onResume(){
		super.onResume();
		updateTopBarButtons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnOk:
			submitCardNum();
			break;
		case R.id.btnCancel:
			finish();
			break;
		default:
			break;
		}
	}

	private void submitCardNum(){
		String cardNum = cardNumEdit.getText().toString().trim();
		// A blank or all-space entry shows a prompt and sends no request.
		if (TextUtils.isEmpty(cardNum)){
			PosCommonUtils.showTitledDialog(context, "请先输入卡券号！");
		}else{
			requestLogoutCard(cardNum);
		}
	}

	protected void requestLogoutCard(String cardNum) {
		String loginToken = myApplication.getUserInfo().getSessionId();
		String merchantNo = myApplication.getUserInfo().getUserName();
		String terminalNo = myApplication.getUserInfo().getSessionId();
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// The reply comes back through commHandler to handleCommand under the logoutCard tag. The
		// arguments are read by position.
		new CommunicationThread(device, commHandler, "logoutCard", loginToken,
				merchantNo, terminalNo, cardNum).start();
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		if (apiResult.matchesTag("logoutCard")) {
			if (apiResult.getCode() == 0) {
				onLogoutSuccess(apiResult);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			}
		}
	}
	
	/**
	 * finish does not stop this method, so the success screen still starts. This screen is
	 * removed, so going back from the success screen skips it.
	 */
	private void onLogoutSuccess(ApiResult apiResult){
		finish();
		startActivity(VerificationSuccessActivity.class);
	}
}
