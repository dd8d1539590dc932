/*
 * Settings screen for the signed-in user. It links to the password, about, help and feedback
 * screens, edits the safety email, offers sign-out and holds two switches. onCreate first sends a
 * queryBitFlag request for the user, then binds views and listeners. Server replies go to callback
 * objects, not to handleCommand. Email editing round-trips through BaseModifyInfoActivity with
 * request code 10 and writes a non-empty result both to the row and to the shared user info.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.BaseModifyInfoActivity;
import com.ixdevo.mach.android.openpos.other.OtherAboutActivity;
import com.ixdevo.mach.android.openpos.pay.InsuranceController;
import com.ixdevo.mach.android.openpos.user.resetpwd.ModifyPassWordActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

public class AppSetActivity extends MyActivity {	
	private CustomChooseItemLayout passwordModifyItem;
	private CustomChooseItemLayout safetyEmailItem;
	private CustomChooseItemLayout aboutItem;
	private CustomChooseItemLayout newUserHelpItem;
	private CustomChooseItemLayout feedbackItem;
	SwitchButton voiceSwitch;
	private Button logoutButton;
	private SwitchButton localOpenSwitch;
	/**
	 * Request code for the email editor. onActivityResult matches it as the literal 10, so the two
	 * must change together.
	 */
	private final int requestCode = 10;
	private String email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mach_detail_info);	
		initData();
		initViews();	
		bindListeners();
	}	
	
	/**
	 * 这里初始化从server获取的
	 */
	private void initData() {
		// The server query starts before any view is bound; its reply arrives through
		// AppSetVoiceCallback.
		queryBitFlag();
	}

	private void initViews() {
		passwordModifyItem = (CustomChooseItemLayout) findViewById(R.id.rl_password_modify);
		safetyEmailItem = (CustomChooseItemLayout) findViewById(R.id.rl_safety_email);
		aboutItem = (CustomChooseItemLayout) findViewById(R.id.rl_aboat_leshua);
		newUserHelpItem = (CustomChooseItemLayout) findViewById(R.id.rl_new_user_help);
		feedbackItem = (CustomChooseItemLayout) findViewById(R.id.rl_opinion_feedback);
		voiceSwitch = (SwitchButton) findViewById(R.id.switchbutton_voice);
		logoutButton = (Button) findViewById(R.id.bt_do_Logout);
		localOpenSwitch = (SwitchButton) findViewById(R.id.sb_insr_local_open);
		// The email row starts from the email cached in the user info.
		setItemText(safetyEmailItem, myApplication.getUserInfo().getEmail());
	}

	private void bindListeners() {
		((CommonActionBar)findViewById(R.id.actionbar)).setOnActionBarClickListener(new AppSetBackListener(this));
		passwordModifyItem.setOnClickListener(this);
		safetyEmailItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		newUserHelpItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		voiceSwitch.setOnCheckedChangeListener(new AppSetCheckedListener(this));
		localOpenSwitch.setOnCheckedChangeListener(new AppSetVoiceCheckedListener(this));
		
		// The initial state comes from InsuranceController.getLocalSelect rather than from the
		// server query.
		localOpenSwitch.setCheckedImmediately(InsuranceController.getLocalSelect());
	}
	
    final void queryBitFlag(){
    	ApiClient.createServiceForUrl(Device.QUERY_BIT_FLAG).queryBitFlag(myApplication.getUserInfo().getUserId(), new AppSetVoiceCallback(this));
    }
    
    final void updateBitFlag(boolean isSilent){   
    	// true is sent as "1" and false as "0", and the second argument is always "0". A
    	// non-cancelable progress dialog is shown first, and AppSetSettingCallback receives
    	// isSilent along with the reply.
    	String chkd = isSilent ? "1" : "0";
    	PosCommonUtils.showNonCancelableProgress(_this, "提示", "修改中，请稍后...");
    	ApiClient.createServiceForUrl(Device.UPDATE_BIT_FLAG).updateBitFlag(myApplication.getUserInfo().getUserId(), "0", chkd, new AppSetSettingCallback(this, isSilent));
	}    

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_password_modify:
			startActivity(ModifyPassWordActivity.class);
			break;
		case R.id.rl_safety_email:
			editEmail();			
			break;
		case R.id.rl_aboat_leshua:
			startActivity(OtherAboutActivity.class);
			break;
		case R.id.rl_new_user_help:
			startActivity(HelpCenterActivity.class);			
			break;
		case R.id.rl_opinion_feedback:	
			startActivity(UserFeedBack.class);		
			break;
		case R.id.bt_do_Logout:
			confirmLogout();
			break;
		default:
			break;
		}
	}

	/**
	 * Sign-out runs only through AppSetLogoutDialogListener after the user confirms.
	 */
	private void confirmLogout() {
		PromptUtil.showCancelOkDialog(_this, "提示", "您确定要签退吗？", new AppSetLogoutDialogListener(this));			
	}	
	
	private void editEmail() {
		Intent intent = new Intent();
		intent.setClass(this, BaseModifyInfoActivity.class);
		// CLEAR_TOP removes any activities above an existing BaseModifyInfoActivity in the task.
		// The extras pass editType 2 and the current email.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("editType", 2);
		intent.putExtra("strTextView", myApplication.getUserInfo().getEmail());
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			// A cancelled result, missing data, or a null or empty editText leaves the row and the
			// user info unchanged.
			if (resultCode == RESULT_OK && data != null) {
				email = data.getStringExtra("editText");
				if (!TextUtils.isEmpty(email)) {
					setItemText(safetyEmailItem, email);
					myApplication.getUserInfo().setEmail(email);
				}
			}
			break;
		}
	}
	
	/**
	 * No results are handled here; this screen's requests report through ApiClient callbacks.
	 */
	@Override
	public void handleCommand(ApiResult result) {
		
	}

	/**
	 * Writes the text into the item's right side using the colour resource new_txt_black9.
	 */
	private void setItemText(CustomChooseItemLayout itemLayout, String message) {
		itemLayout.setRightTextWithColor(message, getResources().getColor(R.color.new_txt_black9));
	}
}
