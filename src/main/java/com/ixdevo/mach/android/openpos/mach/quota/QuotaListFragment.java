/*
 * Shows the merchant's quota summary for card, scan and quick-pay payments, plus a button whose
 * state follows the merchant status. Data comes from the merchant and limit beans cached in the
 * application. When the cached merchant data has an applicant, it is shown at once. Otherwise both
 * caches are cleared and a request is sent; its MerchantLimitCallback stores the response and
 * calls fillLimitTexts. fillLimitTexts writes the amounts and only then lets updateButtonByStatus
 * set the button. The rows open detail fragments, and the button hands the status to
 * MerchantPromoteHelper.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.common.BaseFragment;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.openpos.merchantdata.PhotoKeys;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

/**
 * 我的额度
 */
public class QuotaListFragment extends BaseFragment implements View.OnClickListener, PhotoKeys {

	RelativeLayout layoutSwipe;		//刷卡
	RelativeLayout layoutScan;		//扫码
	RelativeLayout layoutQuickPay;	//快捷支付
	RelativeLayout layoutAuditStatus;	//审核状态：重新提交区
	RelativeLayout layoutAuditRtrsShow;	//审核状态
	CustomChooseItemLayout layoutAllQuota;	//总可用额度
	CustomChooseItemLayout layoutT0Quota;		//刷卡 t0额度
	CustomChooseItemLayout layoutWxQuota;		//微信额度
	CustomChooseItemLayout layoutAliQuota;	//支付宝额度
	CustomChooseItemLayout layoutQpayQuota;	//快捷额度
	CustomChooseItemLayout layoutQpayT0Quota;		//快捷t0额度

	Button getQuotaButton;
	TextView auditRtrsSeeText;
	TextView auditRtrsTxtText;
	ImageView auditRtrsSeeIcon;
	CommonActionBar actionBar;

	/**
	 * Created in initViews from the host activity; the quota button passes the merchant status to
	 * it so it can choose the next screen.
	 */
	MerchantPromoteHelper quotaRequester;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_list;
    }

    /**
     * Guards initViews so that listeners, the helper and the first data load happen once per
     * fragment instance. A null parent view returns without setting it.
     */
    private boolean viewsReady = false;

    @Override
    public void initViews(View parentView) {
        if(viewsReady || parentView == null)
            return;

		actionBar = (CommonActionBar)parentView.findViewById(R.id.actionbar);
		layoutSwipe = (RelativeLayout)parentView.findViewById(R.id.ll_swipe);
		layoutScan = (RelativeLayout)parentView.findViewById(R.id.ll_scan);
		layoutQuickPay = (RelativeLayout)parentView.findViewById(R.id.ll_quick_pay);
		layoutAuditStatus = (RelativeLayout)parentView.findViewById(R.id.layout_audit_status);
		layoutAuditRtrsShow = (RelativeLayout)parentView.findViewById(R.id.rl_audit_rtrs_shw);
		getQuotaButton = (Button)parentView.findViewById(R.id.bt_get_quota);
		auditRtrsSeeIcon = (ImageView)parentView.findViewById(R.id.iv_audit_rtrs_see_icon);
		auditRtrsSeeText = (TextView)parentView.findViewById(R.id.tv_audit_rtrs_see);
		auditRtrsTxtText = (TextView)parentView.findViewById(R.id.tv_audit_rtrs_txt1);
		layoutAllQuota = (CustomChooseItemLayout)parentView.findViewById(R.id.layout_all_quota);
		layoutT0Quota  = (CustomChooseItemLayout)parentView.findViewById(R.id.layout_t0_quota);
		layoutWxQuota  = (CustomChooseItemLayout)parentView.findViewById(R.id.layout_wx_quota);
		layoutAliQuota = (CustomChooseItemLayout)parentView.findViewById(R.id.layout_ali_quota);
		layoutQpayQuota = (CustomChooseItemLayout)parentView.findViewById(R.id.layout_qpay_quota);
		layoutQpayT0Quota = (CustomChooseItemLayout)parentView.findViewById(R.id.layout_qpay_t0_quota);

		layoutSwipe.setOnClickListener(this);
		layoutScan.setOnClickListener(this);
		layoutQuickPay.setOnClickListener(this);
		auditRtrsSeeText.setOnClickListener(this);
		auditRtrsSeeIcon.setOnClickListener(this);
		getQuotaButton.setOnClickListener(this);
		// The audit failure area starts hidden; only the "d" and "g" statuses in
		// updateButtonByStatus make it visible.
		layoutAuditStatus.setVisibility(View.GONE);

		actionBar.setOnActionBarClickListener(new QuotaListBackListener(this));
		quotaRequester = new MerchantPromoteHelper(getActivity());
		// Runs after every view and listener exists, because it may call fillLimitTexts, which
		// writes to these views and to the button.
		refreshQuotaState();
        viewsReady = true;
    }

	//有缓存则直接显示，否则请求商户数据；
	private void refreshQuotaState() {
		if (myApplication.getMerchantData().getApplicant() != null){
			//如果有缓存，直接读缓存显示即可；
			fillLimitTexts();
		} else {
			//没有缓存，先设置button disabled，再更新缓存；
			getQuotaButton.setEnabled(false);
			// The button stays disabled until the callback calls fillLimitTexts. The failure path
			// only hides progress, so after a failed request the button remains disabled.
			requestMerchantLimit();;
		}
	}

	/**
	 * 通过商户状态，更新按钮状态
	 */
	private void updateButtonByStatus() {
		String merchantStatus = myApplication.getMerchantData().getMerchant_status();
		// A null status throws NullPointerException from this String switch; when reached through
		// fillLimitTexts, that is caught and logged. A status matching no case leaves the button
		// as fillLimitTexts left it, which is disabled. Statuses "b" and "e" are handled alike, as
		// are "d" and "g", and "f" and "h".
		switch (merchantStatus)
		{
			case "a":
				//a：按钮设置为enabled，内容：继续；
				getQuotaButton.setEnabled(true);
				getQuotaButton.setText(getString(R.string.to_continue));
				break;
			case "b":
				//b：按钮设置为disabled，显示：审核中；
				getQuotaButton.setEnabled(false);
				getQuotaButton.setText(getString(R.string.in_auditing));
				break;
			case "c":
				//c：按钮可用；
				getQuotaButton.setEnabled(true);
				getQuotaButton.setText(getString(R.string.priv_get_limit_txt));
				break;
			case "d":
				//d：按钮可用，显示：重新提交；
				getQuotaButton.setEnabled(true);
				//显示失败原因
				layoutAuditStatus.setVisibility(View.VISIBLE);
				auditRtrsTxtText.setText(myApplication.getMerchantData().getNopass_reason());
				getQuotaButton.setText(getString(R.string.re_submit));
				break;
			case "e":
				//e：按钮设置为disabled，显示：审核中；
				getQuotaButton.setEnabled(false);
				getQuotaButton.setText(getString(R.string.in_auditing));
				break;
			case "f":
				//f：按钮可用；
				getQuotaButton.setEnabled(true);
				getQuotaButton.setText(getString(R.string.priv_get_limit_txt2));
				break;
			case "g":
				//g：按钮可用，显示：重新提交；
				getQuotaButton.setEnabled(true);
				//显示失败原因
				layoutAuditStatus.setVisibility(View.VISIBLE);
				auditRtrsTxtText.setText(myApplication.getMerchantData().getNopass_reason());
				getQuotaButton.setText(getString(R.string.re_submit));
				break;
			case "h":
				//h：按钮可用；
				getQuotaButton.setEnabled(true);
				getQuotaButton.setText(getString(R.string.priv_get_limit_txt2));
				break;
			case "i":
				//i：按钮设置为disabled；
				getQuotaButton.setEnabled(false);
				getQuotaButton.setText(getString(R.string.paying));
				break;
			case "j":
				//j：不显示该按钮；
				getQuotaButton.setVisibility(View.GONE);
				// This is the only case that changes the button's visibility.
				break;
		}
	}

	/**
	 * Writes six amounts from the cached limit detail into the rows, each substituted into a
	 * resource format string. The total row gets the credit IC day amount and the card T0 row gets
	 * its T0 single amount. The WeChat and Alipay rows get their T0 single amounts, and the two
	 * quick-pay rows get the fast-pay single and day amounts. A null anywhere in these chains
	 * throws and is only logged, leaving the later rows and the button unchanged.
	 * MerchantLimitCallback also calls this method, so it must stay reachable in this package.
	 */
	final void fillLimitTexts() {
		try {
			String alluse = myApplication.getLimitDetail().getMylimit().card.getCreditIC().getDay_amount();
			layoutAllQuota.setRightTextValue(String.format(getString(R.string.day_limit_format), alluse));
			String t0now = myApplication.getLimitDetail().getMylimit().card.getCreditIC().getT0_once_amount();
			layoutT0Quota.setRightTextValue(String.format(getString(R.string.limit_format), t0now));
			String wxnow = myApplication.getLimitDetail().getMylimit().code.getWx_t0_once_amount();
			layoutWxQuota.setRightTextValue(String.format(getString(R.string.limit_format), wxnow));
			String zfbnow = myApplication.getLimitDetail().getMylimit().code.getZfb_t0_once_amount();
			layoutAliQuota.setRightTextValue(String.format(getString(R.string.limit_format), zfbnow));
			String qpaynow = myApplication.getLimitDetail().getMylimit().fastpay.getFastpayCredit().getOnce_amount();
			layoutQpayT0Quota.setRightTextValue(String.format(getString(R.string.limit_format), qpaynow));
			String qpaynow2 = myApplication.getLimitDetail().getMylimit().fastpay.getFastpayCredit().getDay_amount();
			layoutQpayQuota.setRightTextValue(String.format(getString(R.string.day_limit_format), qpaynow2));

			getQuotaButton.setEnabled(false);	//默认不可用，再由商户状态决定
			updateButtonByStatus();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.ll_swipe:	//刷卡限额
				// Taps are ignored while the limit detail is null. That is the case from
				// requestMerchantLimit until a successful response stores it. The scan detail
				// screen reads the limit detail without a check.
				if (myApplication.getLimitDetail() == null)
					break;
				PosCommonUtils.replaceFragment(R.id.main_fragment, getActivity(), new QuotaDetailCardFragment());
				break;
			case R.id.ll_scan:	//扫码限额
				if (myApplication.getLimitDetail() == null)
					break;
				PosCommonUtils.replaceFragment(R.id.main_fragment, getActivity(), new QuotaDetailScanFragment());
				break;
			case R.id.ll_quick_pay:	//快捷限额
				PosCommonUtils.replaceFragment(R.id.main_fragment, getActivity(), new QuotaDetailQpayFragment());
				break;
			case R.id.bt_get_quota:	//根据商户状态，进入不同界面；
				// The status is read at tap time, and the second argument is passed as an empty
				// string.
				quotaRequester.navigateCompleteInfo(myApplication.getMerchantData().getMerchant_status(),"");
				break;
			case R.id.tv_audit_rtrs_see:	//显示和隐藏 审核失败原因
			case R.id.iv_audit_rtrs_see_icon:
				// The text and the icon share one toggle: visibility flips between VISIBLE and
				// GONE, and the arrow icon is swapped to match.
				if (layoutAuditRtrsShow.getVisibility() == View.VISIBLE) {
					layoutAuditRtrsShow.setVisibility(View.GONE);
					auditRtrsSeeIcon.setImageResource(R.drawable.new_downopen);
				} else {
					layoutAuditRtrsShow.setVisibility(View.VISIBLE);
					auditRtrsSeeIcon.setImageResource(R.drawable.new_upclose);
				}
				break;
		}

	}


	/**
	 * 请求 商户基本状态信息，包含 商户信息，额度信息；
	 */
	protected void requestMerchantLimit() {
		showProgress();
		// Both caches are cleared before the request, so the null checks in onClick block the
		// detail screens until fresh data arrives. The callback then stores only the parts present
		// in the response.
		myApplication.setMerchantData((MerchantDataBean)null);
		myApplication.setLimitDetail((LimitDetailBean)null);
		// The merchant id from the cached user info selects the merchant, and the response goes to
		// a MerchantLimitCallback bound to this fragment.
		ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).getAllMerchantData(myApplication.getUserInfo().getMerchantId(), new MerchantLimitCallback(this));
	}
}
