/*
 * Drives the primary-merchant audit screen, which has five choose items, a status banner, a
 * collapsible reject-reason panel and a commit button. refreshUi is the one redraw path. onStart,
 * a RESULT_OK result from a started screen and the inherited logAuditReturned hook all call it,
 * and it picks one of four show methods from merchantStatus. Each show method sets the visibility
 * of the banner, hint and button. If merchant data is loaded, it then pushes item values and
 * filled flags into the items. Item clicks open input or modify screens, and the commit button
 * goes through submitAudit.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

/**
 * 初级商户资料审核界面
 */
public class LevelPrimaryMerchantActivity  extends MerchBaseActivity {

	private CommonActionBar actionBar;

	private ImageView auditStatusIcon;		// 审核状态图标
	private TextView auditStatusText;		// 审核状态文字
	private RelativeLayout auditStatusLayout;	// 审核状态属性布局
	private RelativeLayout auditRtrsShowLayout;	// 审核驳回原因显示布局
	private TextView auditRtrsText;
	private RelativeLayout auditRtrsSeeLayout;	// 查看审核驳回原因布局
	private ImageView auditRtrsSeeIcon;
	private ImageView auditRtrsTriangle;
	/**
	 * Visible only in the "-1" and "2" states, together with commitAuditButton, which are the
	 * states where data can still be filled in and submitted.
	 */
	private LinearLayout fillDataHint;

	private CustomChooseItemLayout storNameItem;
	private CustomChooseItemLayout applicantItem;
	private CustomChooseItemLayout idcardNumberItem;
	private CustomChooseItemLayout detailAddressItem;
	private CustomChooseItemLayout receivableAccountItem;
	
	private Button commitAuditButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.priv_primary_merchant_layout);

		initPlaceholder();
		// Must follow setContentView so findViewById finds the views, and must come before
		// initListeners, which uses every bound view.
		initViews();
		initListeners();
	}

	private void initPlaceholder()
	{

	}

	private void initViews()
	{
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		storNameItem = (CustomChooseItemLayout) findViewById(R.id.rl_stor_name);
		applicantItem = (CustomChooseItemLayout) findViewById(R.id.rl_IDcd_name);
		idcardNumberItem = (CustomChooseItemLayout) findViewById(R.id.rl_IDcd_numb);
		detailAddressItem = (CustomChooseItemLayout) findViewById(R.id.rl_detl_addr);
		receivableAccountItem = (CustomChooseItemLayout) findViewById(R.id.rl_recp_acot);
		
		auditStatusLayout = (RelativeLayout) findViewById(R.id.rl_audit_status);
		auditStatusIcon = (ImageView) findViewById(R.id.iv_audit_status);
		auditStatusText = (TextView) findViewById(R.id.tv_audit_status);
		auditRtrsShowLayout = (RelativeLayout) findViewById(R.id.rl_audit_rtrs_shw);
		auditRtrsSeeLayout = (RelativeLayout) findViewById(R.id.rl_audit_rtrs_see);
		auditRtrsSeeIcon = (ImageView) findViewById(R.id.iv_audit_rtrs_see_icon);
		auditRtrsTriangle = (ImageView) findViewById(R.id.iv_audit_rtrs_see_trgl);
		auditRtrsText = (TextView) findViewById(R.id.tv_audit_rtrs_txt1);
		fillDataHint = (LinearLayout) findViewById(R.id.ll_hint_fill_data);

		commitAuditButton = (Button) findViewById(R.id.bt_commit_audit);
	}

	private void initListeners()
	{
		actionBar.setOnActionBarClickListener(new PrimaryActionBarListener(this));
		storNameItem.setOnClickListener(this);
		applicantItem.setOnClickListener(this);
		idcardNumberItem.setOnClickListener(this);
		detailAddressItem.setOnClickListener(this);
		receivableAccountItem.setOnClickListener(this);
		auditRtrsSeeLayout.setOnClickListener(this);
		commitAuditButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Redraws each time the screen becomes visible, so state that changed while another screen
		// was on top is shown.
		refreshUi();
	}

	@Override
	public void handleCommand(ApiResult result)
	{

	}

	@Override
	public void onClick(View v)
	{
		// Only the receivable-account case uses c; every case returns on its own, so nothing runs
		// after the switch.
		Class<?> c;
		switch(v.getId())
		{
			case R.id.bt_commit_audit:
			{
				submitAudit();
				return;
			}
			case R.id.rl_stor_name:	// 商户名称
			{
				// The three text items call the inherited startMerchDataInput with the same true
				// flag and differ only in the code passed: 2001, 2002 and 2003.
				startMerchDataInput(2001, true);
				return;
			}
			case R.id.rl_IDcd_name:
			{
				startMerchDataInput(2002, true);
				return;
			}
			case R.id.rl_IDcd_numb:
			{
				startMerchDataInput(2003, true);
				return;
			}
			case R.id.rl_detl_addr:
			{
				// Once level 3 has passed the audit the address opens with false.
				// Otherwise it opens with true.
				if (myApplication.getMerchantData().isCurrentLevelAnditPass("3"))
				{
					startModifyActivity(MerchMyDetailAddressActivity.class, false);
				}
				else
				{
					startModifyActivity(MerchMyDetailAddressActivity.class, true);
				}
				return;
			}
			case R.id.rl_recp_acot:
			{
				c = MerchReceivableAccountActivity.class;
				// The boolean that EnterpriseActionBarListener.isAuditPassed returns for the
				// current merchant status is passed straight through as the editable flag for the
				// account screen.
				boolean editable = EnterpriseActionBarListener.isAuditPassed(
						myApplication.getMerchantData().getMerchant_status());
				startModifyActivity(c, editable);
				return;
			}
			case R.id.rl_audit_rtrs_see:
			{
				// false makes this a toggle: it opens a collapsed panel and collapses an open one.
				toggleAuditReasons(false);
				return;
			}
			default:
				return;
		}
	}
	
	private void submitAudit()
	{
		// Both paths submit "2" only when checkMerchantBasicInfo returns true. When
		// isCertifyStatus holds, the path first checks isAuthTimeOver and can stop there.
		if (merchantDataHelper.isCertifyStatus(
				myApplication.getMerchantData().getMerchant_status()))
		{
			if (myApplication.getMerchantData().isAuthTimeOver())
			{
				String content = getString(R.string.try_tomorrow);
				PromptUtil.showSingleButtonDialog(_this, getString(R.string.tip_text),
						content, getString(R.string.button_ok), null);
				// Returns right after the single-button dialog is shown, so neither the basic-info
				// check nor the request runs.
				return;
			}
			if (checkMerchantBasicInfo())
			{
				submitAuditRequest("2");
			}
		}
		else if (checkMerchantBasicInfo())
		{
			submitAuditRequest("2");
		}
	}

	@Override
	protected void logAuditCommitted()
	{
		super.logAuditCommitted();

		// After a commit, the next certification step for the current status opens.
		merchantDataHelper.navigateCompleteInfo(myApplication.getMerchantData().getMerchant_status(), "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Logs every result, including cancelled ones, before the result code is checked.
		AppLog.logDebug("LePOS_Privilege", "onActivityResult requestCode = " + requestCode);

		// Any other result code, such as RESULT_CANCELED when the user backs out, leaves the
		// screen as it is.
		if (resultCode == RESULT_OK)
		{
			refreshUi();
		}
	}

	@Override
	protected void logAuditReturned()
	{
		// Lets the base class handle the returned audit first; the redraw then reflects the state
		// it left.
		super.logAuditReturned();

		// 刷新界面
		refreshUi();
	}

	/**
	 * 刷新UI，根据商户状态，显示不同界面
	 */
	private void refreshUi()
	{
		AppLog.logDebug("LePOS_Privilege", "刷新UI ");
		toggleAuditReasons(true);	// 隐藏未通过原因

		refreshMerchantState();
		
		// "-1" shows the not-submitted view, "0" auditing, "1" succeeded and "2" failed; any other
		// value, for example "5", falls back to succeeded.
		switch (merchantStatus)
		{
			case "-1":
				showNoAuditInfo();
				break;
			case "0":
				showAuditing();
				break;
			case "1":
				showAuditSucceed();
				break;
			case "2":
				showAuditFailed();
				break;
			default:
				showAuditSucceed();
				break;
		}
	}

	/**
	 * 显示审核中状态
	 */
	private void showAuditing()
	{
		// Every item gets false as its second argument here. The three text items show stored
		// values, and the address and account items show the result of their checks.
		auditStatusLayout.setVisibility(View.VISIBLE);
		auditStatusLayout.setBackgroundResource(R.color.new_gray_bg8);
		auditStatusIcon.setImageResource(R.drawable.auditing);
		auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black8));
		auditStatusText.setText(getString(R.string.hint_priv_is_under_auditing));

		auditRtrsShowLayout.setVisibility(View.GONE);
		auditRtrsSeeLayout.setVisibility(View.GONE);
		fillDataHint.setVisibility(View.GONE);

		commitAuditButton.setVisibility(View.GONE);

		MerchantDataBean merchantData = myApplication.getMerchantData();
		if (merchantData != null)
		{
			setChooseItemText(storNameItem, false, myApplication.getMerchantData().getStore_name());
			setChooseItemText(applicantItem, false, myApplication.getMerchantData().getApplicant());
			setChooseItemText(idcardNumberItem, false, myApplication.getMerchantData().getIdcard());
			setChooseItemFilledFlag(detailAddressItem, false, checkAddressInfo(merchantData, false));
			setChooseItemFilledFlag(receivableAccountItem, false, checkBankInfo(merchantData, false));
		}
	}

	/**
	 * 显示审核成功状态
	 */
	private void showAuditSucceed()
	{
		// The banner is hidden on this path, yet its icon, colour and text are still set.
		// showAuditing and showAuditFailed overwrite all of them whenever they make it visible.
		auditStatusLayout.setVisibility(View.GONE);
		auditStatusLayout.setBackgroundResource(R.color.new_gray_bg8);
		auditStatusIcon.setImageResource(R.drawable.audit_succeed);
		auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black7));
		if (myApplication.getMerchantData() != null)
		{
			// Uses the merchant data's own status text instead of a fixed string resource.
			auditStatusText.setText(myApplication.getMerchantData().getMerchant_status_txt());
		}

		auditRtrsShowLayout.setVisibility(View.GONE);
		auditRtrsSeeLayout.setVisibility(View.GONE);

		fillDataHint.setVisibility(View.GONE);

		commitAuditButton.setVisibility(View.GONE);

		MerchantDataBean merchantData = myApplication.getMerchantData();
		if (merchantData != null)
		{
			// Only storNameItem gets true among the text items; applicantItem and idcardNumberItem
			// get false, while the address and account items get true.
			setChooseItemText(storNameItem, true, myApplication.getMerchantData().getStore_name());
			setChooseItemText(applicantItem, false, myApplication.getMerchantData().getApplicant());
			setChooseItemText(idcardNumberItem, false, myApplication.getMerchantData().getIdcard());
			setChooseItemFilledFlag(detailAddressItem, true, checkAddressInfo(merchantData, false));
			setChooseItemFilledFlag(receivableAccountItem, true, checkBankInfo(merchantData, false));
		}
	}

	/**
	 * 显示审核失败状态
	 */
	private void showAuditFailed()
	{
		auditStatusLayout.setVisibility(View.VISIBLE);
		// The red background is what sets the failed banner apart from the gray one used by the
		// auditing and succeeded states.
		auditStatusLayout.setBackgroundResource(R.color.new_red_bg2);
		auditStatusIcon.setImageResource(R.drawable.audit_fail_return);
		auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black6));
		auditStatusText.setText(getString(R.string.hint_priv_audit_return_back));

		auditRtrsShowLayout.setVisibility(View.GONE);
		// Only the header that opens the reasons is shown; the panel itself stays collapsed until
		// the header is clicked.
		auditRtrsSeeLayout.setVisibility(View.VISIBLE);

		fillDataHint.setVisibility(View.VISIBLE);

		commitAuditButton.setVisibility(View.VISIBLE);

		MerchantDataBean merchantData = myApplication.getMerchantData();
		if (merchantData != null)
		{
			// The reason text is filled here as well as in toggleAuditReasons, so the panel has
			// content as soon as it opens.
			auditRtrsText.setText(merchantData.getNopass_reason());
			setChooseItemText(storNameItem, true, merchantData.getStore_name());
			setChooseItemText(applicantItem, true, merchantData.getApplicant());
			setChooseItemText(idcardNumberItem, true, merchantData.getIdcard());
			setChooseItemFilledFlag(detailAddressItem, true, checkAddressInfo(merchantData, false));
			setChooseItemFilledFlag(receivableAccountItem, true, checkBankInfo(merchantData, false));
		}
	}

	/**
	 * 显示尚未提交审核资料的状态
	 */
	private void showNoAuditInfo()
	{
		// No banner is shown. Its icon and text keep whatever the previous show method set, but
		// they stay hidden.
		auditStatusLayout.setVisibility(View.GONE);
		auditRtrsShowLayout.setVisibility(View.GONE);
		auditRtrsSeeLayout.setVisibility(View.GONE);

		fillDataHint.setVisibility(View.VISIBLE);

		// Along with fillDataHint, this makes submission possible before any audit record exists.
		commitAuditButton.setVisibility(View.VISIBLE);

		MerchantDataBean merchantData = myApplication.getMerchantData();
		if (merchantData != null)
		{
			setChooseItemText(storNameItem, true, myApplication.getMerchantData().getStore_name());
			setChooseItemText(applicantItem, true, myApplication.getMerchantData().getApplicant());
			setChooseItemText(idcardNumberItem, true, myApplication.getMerchantData().getIdcard());
			setChooseItemFilledFlag(detailAddressItem, true, checkAddressInfo(merchantData, false));
			setChooseItemFilledFlag(receivableAccountItem, true, checkBankInfo(merchantData, false));
		}
	}

	private void toggleAuditReasons(boolean show)
	{
		// For example, with the panel GONE, a header click calls toggleAuditReasons(false). The
		// condition is false, so the panel, the triangle and the up icon appear with the reason
		// text. A second click sees VISIBLE and collapses the panel.
		if (show || auditRtrsShowLayout.getVisibility() == View.VISIBLE)
		{
			auditRtrsShowLayout.setVisibility(View.GONE);
			auditRtrsTriangle.setVisibility(View.GONE);
			auditRtrsSeeIcon.setImageResource(R.drawable.new_downopen);
		}
		else
		{
			auditRtrsShowLayout.setVisibility(View.VISIBLE);
			auditRtrsTriangle.setVisibility(View.VISIBLE);
			auditRtrsSeeIcon.setImageResource(R.drawable.new_upclose);

			MerchantDataBean merchantData = myApplication.getMerchantData();
			if (merchantData != null)
			{
				auditRtrsText.setText(merchantData.getNopass_reason());
			}
		}
	}

}
