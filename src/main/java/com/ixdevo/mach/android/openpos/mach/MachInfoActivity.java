/*
 * Builds the merchant management screen. It binds its item views, loads an ad and VIP info once on
 * creation, and fills the merchant name, id, level and limit status from application-held merchant
 * data on every start. Taps on items are routed to other screens or dialogs. VIP info comes from
 * VipCache when cached, otherwise from a network request handled by VipInfoCallback. updateVipView
 * shows or hides the VIP icon, item and divider together.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.openpos.mach.quota.QuotaDetailActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MerchantDataDisplayActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MyPaymentRateActivity;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.merchantdata.PhotoKeys;
import com.ixdevo.mach.android.openpos.notification.NotificationNewsCenterActivity;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.openpos.pay.QuickPayNavigator;
import com.ixdevo.mach.android.openpos.swipecoupon.SwipeCouponListActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

/**
 * The activity is itself the click listener for every item, so all taps arrive in onClick and are
 * told apart by view id.
 */
public class MachInfoActivity extends BridgeActivity implements PhotoKeys {
	private CustomChooseItemLayout posSwipePayItem;
	private CustomChooseItemLayout scanCodePayItem;
	private CustomChooseItemLayout o2oMarketItem;
	private CustomChooseItemLayout transactionManagerItem;
	private CustomChooseItemLayout wechatQrcodeItem;
	private CustomChooseItemLayout deviceConfigItem;
	private CustomChooseItemLayout appSetItem;
	private CustomChooseItemLayout myRateItem;
	private CustomChooseItemLayout bankCardItem;
	private CustomChooseItemLayout myLimitItem;
	private CustomChooseItemLayout vipItem;
	private ImageView merchantLevelIcon;

	private RelativeLayout merchantInfoLayout;
	RelativeLayout swipeCouponLayout;

	private TextView machNameView;
	private TextView machIdView;
	private TextView newsNumberView;
	private TextView merchantLevelView;

	private RelativeLayout newsNoticeLayout;
	private BottomBar bottomBar;
	private BottomBarListener bottomBarListener;

	private String logTag = "MachInfoTAG";
	MerchantPromoteHelper merchantChecker;
	ImageView vipIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_management_layout);
		// Clears the window's own background, so only the inflated layout draws behind the
		// content.
		getWindow().setBackgroundDrawable(null);
		// initViews must run before initListeners, because listeners are attached to the fields it
		// assigns; in the other order those calls would hit null references.
		initViews();
		initListeners();
		Log.d(logTag, " activity id= " + this.toString());
	}

	public void initViews() {
		deviceConfigItem = (CustomChooseItemLayout) findViewById(R.id.rl_deviceconfig);
		appSetItem = (CustomChooseItemLayout) findViewById(R.id.rl_app_set);
		merchantInfoLayout = (RelativeLayout) findViewById(R.id.rl_mechant_info);
		swipeCouponLayout = (RelativeLayout) findViewById(R.id.rl_swipe_coupon);

		// The coupon entry starts hidden, but it still gets a click listener below, so its onClick
		// case is reached only if this view is made visible.
		swipeCouponLayout.setVisibility(View.GONE);

		machNameView = (TextView) findViewById(R.id.textViewMachName);
		machIdView = (TextView) findViewById(R.id.textViewMachId);
		o2oMarketItem = (CustomChooseItemLayout) findViewById(R.id.rl_O2OMarket);
		transactionManagerItem = (CustomChooseItemLayout) findViewById(R.id.rl_TransactionManager);
		wechatQrcodeItem = (CustomChooseItemLayout) findViewById(R.id.rl_wechatpay_qcode);
		posSwipePayItem = (CustomChooseItemLayout) findViewById(R.id.rl_pos_swipe_pay);
		scanCodePayItem = (CustomChooseItemLayout) findViewById(R.id.rl_scan_code_pay);
		bankCardItem = (CustomChooseItemLayout) findViewById(R.id.rl_my_bank_card);
		myRateItem = (CustomChooseItemLayout) findViewById(R.id.rl_my_rate);

		newsNoticeLayout = (RelativeLayout) findViewById(R.id.rl_my_news_notice);
		myLimitItem = (CustomChooseItemLayout) findViewById(R.id.rl_my_limit);

		newsNumberView = (TextView) findViewById(R.id.tv_mynews_number);

		merchantLevelView = (TextView) findViewById(R.id.tv_merchant_level);
		merchantLevelIcon = (ImageView) findViewById(R.id.iv_merchant_level);
		vipIcon = (ImageView) this.findViewById(R.id.ic_vip);
		vipItem = (CustomChooseItemLayout) findViewById(R.id.rl_vip);

		// The helper must exist before onStart, because refreshMerchantInfo and the bank card
		// click both use it to map the merchant status to a level, status text or readiness.
		merchantChecker = new MerchantPromoteHelper(this);

		// Ad and VIP requests run only here, once per activity creation, unlike the merchant text,
		// which refreshes on every start.
		loadAd();
		loadVipInfo();
	}

	/**
	 * On a cache hit the view is updated synchronously; on a miss an asynchronous request keyed by
	 * merchant id is sent and its reply goes to VipInfoCallback, which is given this activity.
	 */
	private void loadVipInfo() {
		VipInfoResp resp = VipCache.getInstance(this).getVipInfo();
		if (resp == null) {
			AppLog.logDebug(logTag, "getting new");
			String sn = myApplication.getUserInfo().getMerchantId();
			ApiClient.createApiService(Device.BASE_WEB_URL).getVipMerchantInfo(sn)
					.enqueue(new VipInfoCallback(this));
		} else {
			AppLog.logDebug(logTag, "using old");
			updateVipView(resp);
		}
	}

	/**
	 * Package-visible and final so that callbacks in this package can call it; resp must not be
	 * null, since isVip is called on it right away.
	 */
	final void updateVipView(VipInfoResp resp) {
		if (resp.isVip()) {
			vipIcon.setVisibility(View.VISIBLE);
			vipItem.setVisibility(View.VISIBLE);
			this.findViewById(R.id.divider0).setVisibility(View.VISIBLE);
			// Reformats the VIP end time from date-and-time to date only before it is put into the
			// due-date string resource.
			String vip_end = PosCommonUtils.convertDateFormat(
					resp.vip_effective_end_time, "yyyy-MM-dd HH:mm:ss",
					"yyyy-MM-dd");
			String str = String.format(this.getString(R.string.when_is_due),
					vip_end);
			vipItem.setRightTextValue(str);
		} else {
			vipIcon.setVisibility(View.GONE);
			vipItem.setVisibility(View.GONE);
			this.findViewById(R.id.divider0).setVisibility(View.GONE);
		}
	}

	private void loadAd() {
		// The ad result is delivered to GeneralAdCallback, which receives this activity in both of
		// its arguments.
		ApiClient.createServiceForUrl(Device.GENERAL_AD_HOST)
				.getGeneralAd(myApplication.getUserInfo().getMerchantId(), "0", "0",
						new GeneralAdCallback(this, this));
	}


	private void initListeners() {
		bottomBar = (BottomBar) findViewById(R.id.bottomBar);
		// The bottom bar gets its own listener object, while the item views share the activity's
		// onClick.
		bottomBarListener = new MachInfoBottomBarListener(this);
		bottomBar.setListener(bottomBarListener);

		deviceConfigItem.setOnClickListener(this);
		swipeCouponLayout.setOnClickListener(this);
		appSetItem.setOnClickListener(this);
		merchantInfoLayout.setOnClickListener(this);
		o2oMarketItem.setOnClickListener(this);
		transactionManagerItem.setOnClickListener(this);
		wechatQrcodeItem.setOnClickListener(this);
		posSwipePayItem.setOnClickListener(this);
		scanCodePayItem.setOnClickListener(this);
		newsNoticeLayout.setOnClickListener(this);
		myRateItem.setOnClickListener(this);
		bankCardItem.setOnClickListener(this);
		myLimitItem.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Any exception from filling the merchant info is only printed, so the screen still opens
		// with whatever fields were set before the failure.
		try {
			refreshMerchantInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume: it selects bottom bar tab index 3 again, rebinds the bar to this
		// activity with the app's sequence value, and refreshes the O2O order badge from the app's
		// retry count.
		bottomBar.selectTab(3);
		bottomBar.setActivity(_this, myApplication.getSequence());
		bottomBar.updateO2OOrderBadge(_this, myApplication.getRetryCount());
	}

	/**
	 * Called from onStart, so merchant data changed on other screens is shown when the user comes
	 * back here.
	 */
	private void refreshMerchantInfo() {
		machNameView.setText(myApplication.getMerchantData().getStore_name());
		machIdView.setText(myApplication.getUserInfo().getMerchantId());
		merchantLevelView.setText(myApplication.getMerchantData().getMerchantLevelNameTxt());

		// The level text set just above is overwritten by the level name derived from the merchant
		// status, so the status-based name is what finally shows.
		String merchant_status = myApplication.getMerchantData().getMerchant_status();
		String levelName = merchantChecker.levelName(merchant_status, this);
		myLimitItem.setRightTextValue(merchantChecker.statusText(merchant_status, this));
		merchantLevelView.setText(levelName);

		// The crown image is chosen by comparing the derived level name, ignoring case, with the
		// level2 and level1 string resources.
		if (this.getString(R.string.level2).equalsIgnoreCase(levelName)) {
			merchantLevelIcon
					.setImageResource(R.drawable.merchant_level_golden_crown);
		} else if (this.getString(R.string.level1).equalsIgnoreCase(levelName)) {
			merchantLevelIcon
					.setImageResource(R.drawable.merchant_level_silvery_crown);
		} else {
			merchantLevelIcon
					.setImageResource(R.drawable.merchant_level_silvery_crown);
		}

		refreshNewsCount();

		if (myApplication.getQpayConfig().isOpenFastpay()) {
			bankCardItem.setVisibility(View.VISIBLE);
		} else {
			bankCardItem.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Leaves the unread badge hidden, with its text reset to 0.
	 */
	private void refreshNewsCount() {
		myApplication.getNoticeAndSysNews().getAllUnreadNewsOrNotice();
		newsNumberView.setVisibility(View.GONE);
		newsNumberView.setText(Integer.toString(0));
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.rl_my_news_notice: {
			startActivity(NotificationNewsCenterActivity.class);
			AnalysisLogger.checkInput(this, "view_my_msg");
			break;
		}

		case R.id.rl_mechant_info: {
			AnalysisLogger.checkInput(this, "enter_merch_info");
			startActivity(MerchantDataDisplayActivity.class);
			break;
		}

		case R.id.rl_swipe_coupon: {
			startActivity(SwipeCouponListActivity.class);
			break;
		}

		case R.id.rl_my_bank_card: {
			// Bank card management opens only when the helper reports the current merchant status
			// as ready; otherwise a two-button dialog with an empty title is shown, and the user's
			// choice goes to MerchantStatusConfirmListener.
			String merchantStatus = myApplication.getMerchantData().getMerchant_status();
			if (merchantChecker.isReadyStatus(merchantStatus)) {
				QuickPayNavigator.openBankCardManagement(this, PaySubType.QUICK_PAYMENT);
			} else {
				PromptUtil
						.showDoubleButtonDialog(this, "",
								this.getString(R.string.quick_pay_hint),
								this.getString(R.string.give_up),
								this.getString(R.string.go_audit),
								new MerchantStatusConfirmListener(this));
			}
			break;
		}

		case R.id.rl_TransactionManager: {
			startActivity(TransactionManagementActivity.class);
			AnalysisLogger.checkInput(this, "enter_trans_manage");
			break;
		}

		case R.id.rl_wechatpay_qcode: {
			gotoWechatScanCodePay();
			break;
		}

		case R.id.rl_scan_code_pay: {
			// The scan-code and card-swipe items open the same merchant data home and differ only
			// in the PaymentType passed.
			gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
			break;
		}

		case R.id.rl_pos_swipe_pay: {
			gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
			break;
		}

		case R.id.rl_my_limit: {
			startActivity(QuotaDetailActivity.class);
			break;
		}

		case R.id.rl_my_rate: {
			startActivity(MyPaymentRateActivity.class);
			AnalysisLogger.checkInput(this, "enter_my_rate");
			break;
		}

		case R.id.rl_O2OMarket: {
			startActivity(O2OMarketingActivity.class);
			break;
		}

		case R.id.rl_deviceconfig: {
			// Device management is started through an inherited method, not through startActivity
			// like the other entries.
			startDeviceManage();
			break;
		}

		case R.id.rl_app_set: {
			startActivity(AppSetActivity.class);
			break;
		}

		}
	} 


}
