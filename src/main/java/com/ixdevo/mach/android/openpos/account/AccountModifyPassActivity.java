/*
 * Lets an operator change their password. On create it sends a "queryCheckingLicence" request, and
 * the reply sets the application's loan flag. submitPassword reads that flag to pick the password
 * rule, validates the three fields and sends hashes of the current and new passwords on a
 * CommunicationThread tagged "changePassword". handleCommand tells the two replies apart by tag.
 * After a successful change, ModifyPassHandler reads the newPassword field that is set just before
 * sending. Three watcher classes show or hide each field's clear controls as text changes.
 */
package com.ixdevo.mach.android.openpos.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ResponseCheckLicenseBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class AccountModifyPassActivity extends MyActivity {
	
	private TopBar topBar;
	
	private Button buttonPost;
	
	ImageView imageViewClearInputPass, imageViewClearNewPass, imageViewClearConfirmNewPass;
	Button buttonClearInputPass, buttonClearNewPass, buttonClearConfirmNewPass;
	
	EditText editTextOperatorPass, editTextNewPass, editTextConfirmNewPass;
	
	/**
	 * Stays empty until a request passes validation. submitPassword sets it just before sending,
	 * and ModifyPassHandler reads it after a successful reply.
	 */
	String newPassword = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_modify_pass);
		
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new AccountModifyPassTopBarListener(this));
		
		buttonPost = (Button)findViewById(R.id.buttonPost);
		buttonPost.setOnClickListener(this);
		
		buttonClearInputPass = (Button)findViewById(R.id.buttonClearInputOperatorPass);
		buttonClearInputPass.setOnClickListener(this);
		
		buttonClearNewPass = (Button)findViewById(R.id.buttonClearNewOperatorPass);
		buttonClearNewPass.setOnClickListener(this);
		
		buttonClearConfirmNewPass = (Button)findViewById(R.id.buttonClearConfirmNewOperatorPass);
		buttonClearConfirmNewPass.setOnClickListener(this);
		
		editTextOperatorPass = (EditText)findViewById(R.id.editTextOperatorPass);

		editTextNewPass = (EditText)findViewById(R.id.editTextNewOperatorPass);
		
		editTextConfirmNewPass = (EditText)findViewById(R.id.editTextConfirmNewOperatorPass);

		imageViewClearInputPass = (ImageView)findViewById(R.id.imageViewClearInputOperatorPass);
		imageViewClearNewPass = (ImageView)findViewById(R.id.imageViewClearNewOperatorPass);
		imageViewClearConfirmNewPass = (ImageView)findViewById(R.id.imageViewClearConfirmNewOperatorPass);
		
		// The icons start hidden because the fields start empty, and the watchers toggle them from
		// then on. The clear buttons' starting visibility comes from the layout, since it is not
		// set here.
		imageViewClearInputPass.setVisibility(View.GONE);
		imageViewClearNewPass.setVisibility(View.GONE);
		imageViewClearConfirmNewPass.setVisibility(View.GONE);

		editTextOperatorPass.addTextChangedListener(new InputPassWatcher(this));
		editTextNewPass.addTextChangedListener(new NewPassWatcher(this));
		editTextConfirmNewPass.addTextChangedListener(new ConfirmPassWatcher(this));
		
		// Sent up front so the loan flag can be set before the user submits. If the reply has not
		// arrived by then, submitPassword uses whatever flag the application already holds.
		new CommunicationThread(device, commHandler, "queryCheckingLicence", "").start();
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.buttonClearInputOperatorPass:
			editTextOperatorPass.setText("");
			break;
		case R.id.buttonClearNewOperatorPass:
			editTextNewPass.setText("");
			break;
		case R.id.buttonClearConfirmNewOperatorPass:
			editTextConfirmNewPass.setText("");
			break;
		case R.id.buttonPost:
			 submitPassword();
			break;
		
		}
	}
	
	@Override
	public void handleCommand(ApiResult result){
		// Both requests reply here and are matched by tag. For the license query, a non-zero code
		// or a missing body leaves the loan flag unchanged.
		if (result.matchesTag("changePassword")) {
			if (result.codeEquals(0)){
				PosCommonUtils.showTitledDialogWithHandler(this, "修改密码成功", new ModifyPassHandler(this));
			}else{
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		} else if (result.matchesTag("queryCheckingLicence")){
            if (result.getCode() == 0) {
                ResponseCheckLicenseBean checkLicense = (ResponseCheckLicenseBean) result.getModel();
                if (checkLicense != null && checkLicense.getD() != null) {
                    // Only "1", in any case, turns the flag on. Any other value, including null,
                    // turns it off, because "1".equalsIgnoreCase(null) is false.
                    boolean isCheckingLicense = "1".equalsIgnoreCase(checkLicense.getD().getChecking_licence());
                    myApplication.setLoanFlag(isCheckingLicense);
                }
            }
        }
	}

	private void submitPassword() {
		MachInfo machInfo = myApplication.getUserInfo();

		// Trimming means a field holding only spaces counts as empty and fails the checks below.
		String inputPass = ((editTextOperatorPass.getText()) + "").trim();
		String newPass = ((editTextNewPass.getText()) + "").trim();
		String newConfirmPass = ((editTextConfirmNewPass.getText()) + "").trim();

		// Checks run in order: current, new and confirm for emptiness, then the rule, then the
		// match. Only the first failure is shown, and focus moves to that field.
		if ("".equals(inputPass)) {
			PosCommonUtils.showTitledDialog(this, "密码不能为空");
			editTextOperatorPass.requestFocus();
		} else if ("".equals(newPass)) {
			PosCommonUtils.showTitledDialog(this, "密码不能为空");
			editTextNewPass.requestFocus();
		} else if ("".equals(newConfirmPass)) {
			PosCommonUtils.showTitledDialog(this, "确认密码不能为空");
			editTextConfirmNewPass.requestFocus();
		} else {

			boolean isLoan = myApplication.isLoanFlag();

			// The same loan flag goes to the validator and selects the message resource, so the
			// rule that is checked and the rule that is shown stay in step.
			if (!StringValidator.isValidPassword(newPass, isLoan)) {
				if (isLoan) {
					PosCommonUtils.showTitledDialog(this.context, getString(R.string.rule_password_8_32));
				} else {
					PosCommonUtils.showTitledDialog(this.context, getString(R.string.rule_password));
				}
				editTextNewPass.requestFocus();
			} else if (!newPass.equals(newConfirmPass)) {
				PosCommonUtils.showTitledDialog(this, "您两次输入的新密码不一致");
				editTextNewPass.requestFocus();
			} else {
				String devsn = machInfo.getDeviceId();
				String devuid = machInfo.getUserId();
				String session = machInfo.getSessionId();

				PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
				newPassword = newPass;

				// The request carries hashes of the current and new passwords, not the typed text.
				// The plain new password stays in newPassword for ModifyPassHandler, and the reply
				// is expected in handleCommand under the same tag.
				new CommunicationThread(device, commHandler, "changePassword", HashUtils.hash(inputPass), HashUtils.hash(newPass)).start();
			}
		}
	}

	
}
