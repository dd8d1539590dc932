/*
 * Shows the audit state of an enterprise merchant's documents and opens the screens for the
 * business licence, business place and agreement items. onCreate binds the views and listeners
 * once. onStart and the inherited logAuditReturned hook both call refreshAuditState, which calls
 * the inherited refreshMerchantState, then reads merchantStatus and redraws the status banner and
 * the three items. The reject-reason panel changes only through toggleAuditReasons, and every
 * redraw collapses it first. Clicks on the items, the reason header and the commit button all
 * arrive in this class's onClick.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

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
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

public class LevelEnterprisMerchtActivity extends MerchBaseActivity {

	private CommonActionBar actionBar;
	
	private ImageView auditStatusIcon;
	private TextView auditStatusText;
	private RelativeLayout auditStatusLayout;
	private RelativeLayout auditRtrsShowLayout;
	private TextView auditRtrsText;
	private RelativeLayout auditRtrsSeeLayout;
	private ImageView auditRtrsSeeIcon;
	private ImageView auditRtrsTriangle;
	private LinearLayout fillDataHint;
	
	private CustomChooseItemLayout busiLiceItem;
	private CustomChooseItemLayout busiPlaceItem;
	private CustomChooseItemLayout merchAgreementItem;
	
	private Button commitAuditButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.priv_enterpris_mercht_layout);

		initPlaceholder();
		// Runs after setContentView because findViewById only searches the inflated layout, and
		// before initListeners, which dereferences every bound view.
		initViews();
		initListeners();

	}

	private void initPlaceholder()
	{

	}

	private void initViews()
	{
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		commitAuditButton = (Button) findViewById(R.id.bt_commit_audit);
		busiLiceItem = (CustomChooseItemLayout) findViewById(R.id.rl_busi_lice);
		busiPlaceItem = (CustomChooseItemLayout) findViewById(R.id.rl_busi_plac);
		merchAgreementItem = (CustomChooseItemLayout) findViewById(R.id.rl_merh_agre);
		
		auditStatusLayout = (RelativeLayout) findViewById(R.id.rl_audit_status);
		auditStatusIcon = (ImageView) findViewById(R.id.iv_audit_status);
		auditStatusText = (TextView) findViewById(R.id.tv_audit_status);
		auditRtrsShowLayout = (RelativeLayout) findViewById(R.id.rl_audit_rtrs_shw);
		auditRtrsSeeLayout = (RelativeLayout) findViewById(R.id.rl_audit_rtrs_see);
		auditRtrsSeeIcon = (ImageView) findViewById(R.id.iv_audit_rtrs_see_icon);
		auditRtrsTriangle = (ImageView) findViewById(R.id.iv_audit_rtrs_see_trgl);
		auditRtrsText = (TextView) findViewById(R.id.tv_audit_rtrs_txt1);
		fillDataHint = (LinearLayout) findViewById(R.id.ll_hint_fill_data);
	}

	private void initListeners()
	{
		// The listener is built with this activity, so it acts on this screen.
		actionBar.setOnActionBarClickListener(new EnterpriseActionBarListener(this));
		busiLiceItem.setOnClickListener(this);
		busiPlaceItem.setOnClickListener(this);
		merchAgreementItem.setOnClickListener(this);
		commitAuditButton.setOnClickListener(this);
		auditRtrsSeeLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Runs each time the activity becomes visible again, including after coming back from an
		// item screen, so the banner is redrawn from fresh state.
		refreshAuditState();
	}

	@Override
	public void handleCommand(ApiResult result)
	{

	}
	
	@Override
	public void onClick(View v)
	{
		// Only the three item cases assign c; every other case returns before startActivity, so c
		// is never read unassigned.
		Class<?> c;
		switch(v.getId())
		{
			case R.id.rl_busi_lice:
			{
				c = MerchBusiLiceInfoActivity.class;
			}
			break;
			case R.id.rl_busi_plac:
			{
				c = MerchBusiPlaceInfoActivity.class;
			}
			break;
			case R.id.rl_merh_agre:
			{
				c = MerchBusiAgreementActivity.class;
			}
			break;
			case R.id.rl_audit_rtrs_see:
			{
				toggleAuditReasons(false);
				return;
			}
			case R.id.bt_commit_audit:
			{
				// Sends "4" to the inherited submitAuditRequest, while the primary-merchant screen
				// sends "2" through the same method.
				submitAuditRequest("4");
				return;
			}
			default:
				return;
		}
		// Passes a Class rather than an Intent, so this is the inherited helper overload and not
		// the framework method.
		startActivity(c);
	}
	
	@Override
	protected void logAuditReturned()
	{
		super.logAuditReturned();

		refreshAuditState();
	}

	private void refreshAuditState()
	{
		// An argument of true always collapses the reject-reason panel, so a panel left open is
		// closed before the redraw.
		toggleAuditReasons(true);

		// merchantStatus is read right after this call; a null value would make the string switch
		// throw NullPointerException.
		refreshMerchantState();
		
		// Only "0" shows the auditing banner; "1", "2" and any other value, for example "3", show
		// the succeeded banner.
		switch (merchantStatus)
		{
			case "0":
				showAuditing();
				break;
			case "2":
				showAuditSucceed();
				break;
			case "1":
			default:
				showAuditSucceed();	// 审核成功
				break;
		}
	}
	
	private void showAuditing()
	{
		// Matches showAuditSucceed except for the icon, text colour and message, and for passing
		// false instead of true as each item's second flag.
		auditStatusLayout.setVisibility(View.VISIBLE);
		auditStatusLayout.setBackgroundResource(R.color.new_gray_bg8);
		auditStatusIcon.setImageResource(R.drawable.auditing);
		auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black8));
		auditStatusText.setText(getString(R.string.hint_priv_is_under_auditing));
		auditRtrsShowLayout.setVisibility(View.GONE);
		auditRtrsSeeLayout.setVisibility(View.GONE);
		
		fillDataHint.setVisibility(View.GONE);
		commitAuditButton.setVisibility(View.GONE);
		
		setChooseItemFilledFlag(busiLiceItem, false, checkBusinessLicense(false));
		setChooseItemFilledFlag(busiPlaceItem, false, checkStorePhotos(false));
		setChooseItemFilledFlag(merchAgreementItem, false, checkAgreementPhotos(false));
	}
	
	private void showAuditSucceed()
	{
		auditStatusLayout.setVisibility(View.VISIBLE);
		auditStatusLayout.setBackgroundResource(R.color.new_gray_bg8);
		auditStatusIcon.setImageResource(R.drawable.audit_succeed);
		auditStatusText.setTextColor(getResources().getColor(R.color.new_txt_black7));
		// The enterprise merchant name is inserted through String.format, so the message resource
		// must hold one matching placeholder.
		auditStatusText.setText(String.format(getString(R.string.hint_priv_has_audit_succeed),
				getString(R.string.EnterprisMerchtNameTxt)));
		auditRtrsShowLayout.setVisibility(View.GONE);
		auditRtrsSeeLayout.setVisibility(View.GONE);
		
		fillDataHint.setVisibility(View.GONE);
		commitAuditButton.setVisibility(View.GONE);
		
		setChooseItemFilledFlag(busiLiceItem, true, checkBusinessLicense(false));
		setChooseItemFilledFlag(busiPlaceItem, true, checkStorePhotos(false));
		setChooseItemFilledFlag(merchAgreementItem, true, checkAgreementPhotos(false));
	}

	private void toggleAuditReasons(boolean show)
	{
		// true always collapses the panel. false toggles it: an open panel collapses, and a closed
		// one opens with the triangle shown and the arrow icon flipped.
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
			
			// The reason is reloaded each time the panel opens; with no merchant data, the text
			// view keeps what it held before.
			MerchantDataBean merchantData = myApplication.getMerchantData();
			if (merchantData != null)
			{
				auditRtrsText.setText(merchantData.getNopass_reason());
			}
		}
	}

}
