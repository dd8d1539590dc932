/*
 * Shared base activity that fetches promotional entries for the merchant and picks one per visit
 * in rotation. Each entry is throttled by a per-entry day gap kept in preferences and shown in a
 * recommendation dialog, while displayAd routes an entry to its feature screen or web page.
 * showAdvertisements starts the request with an AdInfoCallback, and dispatchAdDialog relies on
 * checkShouldPlay to set the shared info field before showTuiTuiDialog reads it. The class also
 * gathers navigation helpers for finance, loans, payments and web pages, several gated on the
 * merchant having payment opened, and a status-to-screen router for the personal loan flow.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.application.InputAlipayCodeStoreInfoActivity;
import com.ixdevo.mach.android.openpos.application.InputCardTransferInfoActivity;
import com.ixdevo.mach.android.openpos.application.InputCreditCardRepaymentInfoActivity;
import com.ixdevo.mach.android.openpos.application.InputMobileStoreInfoActivity;
import com.ixdevo.mach.android.openpos.application.InputSmsStoreInfoActivity;
import com.ixdevo.mach.android.openpos.application.InputTenpayStoreInfoActivity;
import com.ixdevo.mach.android.openpos.bean.AdInfoBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.mach.HardwareConfigActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.MachQueryActivity;
import com.ixdevo.mach.android.openpos.mach.finance.FinancePageActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.page.CreditAuthorizationWebActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.page.LoanConfirmationLimitActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.page.LoanFirstPageActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.page.LoanRepaymentActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.page.LoanStatusActivity;
import com.ixdevo.mach.android.openpos.mach.quickenloans.QuickenLoansMainEntranceActivity;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.LeposApiService;
import com.ixdevo.mach.android.util.network.WebUrls;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;
import com.ixdevo.mach.android.widget.dialog.TuiTuiRecommendDialog;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

/**
 * Abstract: screens extend it to get the ad rotation and navigation helpers.
 */
public abstract class BridgeActivity extends MyActivity {
	String TAG = "BridgeActivity";

	/**
	 * Milliseconds in one day (86,400,000); multiplied by ad_play_num to get the minimum gap
	 * between showings.
	 */
	private final long DAY = 24 * 60 * 60 * 1000;
	/**
	 * These values travel as sourceFrom and end up as the sourcefrom query parameter of the share
	 * page URL.
	 */
	protected final String SOURCE_MAIN = "1";
	protected final String SOURCE_CENTER = "0";
	protected final String SOURCE_OTHER = "-1";
	/**
	 * Entry chosen by the last checkShouldPlay call; it stays null until a list has been checked.
	 */
	AdInfoBean.AdListInfo info = null;
	/**
	 * Kept so that a second dialog is not opened while one is still showing.
	 */
	protected Dialog mGlobalAdDialog;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Requests the ad list for the current merchant id with fixed numeric arguments; the result
	 * goes to an AdInfoCallback built with this activity and the source.
	 */
	protected void showAdvertisements(String sourceFrom) {
		Log.d(TAG, "getting");
		String uuid = myApplication.getUserInfo().getMerchantId();
		LeposApiService client = ApiClient.createServiceForUrl(Device.BASE_AD_URL);
		client.getAdInfoList(uuid, 0, "0", 10031, 768, 1280, new AdInfoCallback(this, this, sourceFrom) );

	}

	/**
	 * With an empty or missing list, info is not refreshed and the dialog is tried with whatever
	 * info already holds, which is null on first use and is then rejected by showTuiTuiDialog.
	 */
	protected void dispatchAdDialog(AdInfoBean adbean,String sourceFrom) {
		if (adbean == null) {
			AppLog.logDebug(TAG, "adbean is null");
			return ;
		}

		String name2 = getString(R.string.share_im);
		String url2 = "";

		List<AdInfoBean.AdListInfo> ad_list = adbean.getAd_list();
		if(!PosCommonUtils.isListEmpty(ad_list)) {
			AppLog.logDebug(TAG, "adSize=" + ad_list.size());
			if (!checkShouldPlay(ad_list)) {
				AppLog.logDebug(TAG, "name2=" + name2 + "url2=" + url2);
				// Passing null info makes showTuiTuiDialog return at once, so a refused entry
				// never opens a dialog.
				showTuiTuiDialog(null, "", getString(R.string.share_im) ,sourceFrom);
				return;
			}

			// info was set by checkShouldPlay just above; its picture and name replace the
			// defaults.
			url2 = info.ad_pic;
			name2 = info.ad_name;
			AppLog.logDebug(TAG, "name=" + name2 + "url=" + url2);
		}
		showTuiTuiDialog(info, url2, name2, sourceFrom);
	}

	/**
	 * Shows the dialog only if the prompt is still enabled (flag 1 in dealReadCheckBox turns it
	 * off), info is non-null and no earlier dialog is still showing; the handler is built with
	 * info and the source.
	 */
	final void showTuiTuiDialog(final AdInfoBean.AdListInfo info,String url, String name,String sourcefrom){

		if (!this.settingsForNormal.getBoolean(this.buildKey("need_show_tuitui_share_dialog"), true))
			return ;
		if(info == null )
			 return ;
		 
		if ((mGlobalAdDialog != null) && (mGlobalAdDialog.isShowing())) {
			return;
		}
		AppLog.logDebug(TAG, "info null="+(info==null?"true":"false"));
		mGlobalAdDialog = new TuiTuiRecommendDialog(this, url, name, new AdMessageHandler(this,info,sourcefrom));
		mGlobalAdDialog.setCanceledOnTouchOutside(false);
		
		Window window = mGlobalAdDialog.getWindow();
		window.setWindowAnimations(R.style.TuiTuiSharedialogIncomeinputWindowAnim);
		window.setGravity(Gravity.CENTER);
		
		// show() can throw, for example when the activity window is gone; the exception is printed
		// and execution goes on.
		try {
			mGlobalAdDialog.show();
		} catch (Exception e){
			e.printStackTrace();
		}

		// Entries whose ad_appto is not 0 also get the switch layout.
		if ((info!=null) && (info.ad_appto != 0)){
			((TuiTuiRecommendDialog)mGlobalAdDialog).showSwitchLayout();
		}
	}

	/**
	 * Jump type 0 opens the entry's own URL; any other jump type goes by ad_appto to a feature
	 * screen or fixed web page. Codes without a case, such as 5, 6 or 15, do nothing.
	 */
	protected void displayAd(AdInfoBean.AdListInfo info,String sourcefrom) {
		if(info == null)
			return ;

		AppLog.logDebug(TAG, "priority="+info.ad_priority);
		if (info.ad_jtype == 0) {
			startWebView(info.ad_url);
		} else {
			switch (info.ad_appto) {
				case 0: 
					startTuitui(sourcefrom);
					break;
				case 1:
					doFinance(); 
					break;
                case 2:
                    doQuickenLoans();
                    break;
                case 3:
                    goToWeb(WebUrls.searchCardUrl); break;
                case 4:
                    goToWeb(WebUrls.creditLoginUrl); break;
                case 7:
                    startCreditRepay();
                    break;
                case 8:
                    transferMoney();
                    break;
                case 9:
                    goToWeb(WebUrls.recommendUrl);
                    break;
                case 10:
                    startTencentPay();
                    break;
                case 11:
                    startAliPay();
                    break;
                case 12:
                    startMobileCharge();
                    break;
                case 13:
                    startSmsMarketing();
                    break;
                case 14:
                    balanceQuery();
                    break;
                case 105:
                    startMoneyQuery();
                    break;
                case 106:
                    startDeviceManage();
                    break;
                case 103:
					startShanghuibao();
					break;
				case 101:
					startWechatPay();
					break;
				case 102:
					startPOSPay();
					break;
			}
		}
    }

	/**
	 * Checks entry index % size, with the index read from preferences: with 3 entries and a stored
	 * 7 it checks entry 1. If that entry belongs to another page, the index is not advanced, so
	 * the next call checks the same entry again. Otherwise the index moves on, then the per-entry
	 * opt-out flag and the day gap are checked, and passing both records today as the last
	 * showing.
	 */
	protected boolean checkShouldPlay(List<AdInfoBean.AdListInfo> adlist) {
		int size = adlist.size();
		int index = this.settingsForNormal.getInt(this.buildKey("ad_index"), 0);
		// size is at least 1 here because dispatchAdDialog returns early on an empty list; a zero
		// size would throw on the modulo.
		index = index % size;
		boolean should = true;

		info = adlist.get(index);
		AppLog.logDebug(TAG, "name="+info.ad_name+" id="+info.ad_id);

        if(info.ad_position != getCurrentPage()) {
			should = false;
			AppLog.logDebug(TAG, "returning pos "+ info.ad_position);
		} else {
			// Stores the reduced index plus one, so 1 becomes 2; the modulo on the next read wraps
			// it back into range.
			increaseIndex(index);

			boolean isShowing = this.settingsForNormal.getBoolean(this.buildAdKey(info.ad_id), true);
			if (!isShowing) {
				should = false;
				AppLog.logDebug(TAG, "returning is not showing ");
			} else {

				long lastTime = this.settingsForNormal.getLong(this.buildLastTimeKey(info.ad_id), 0);
				// ad_play_num counts days: with 2 and a last showing stored as the start of a day,
				// the entry passes again two days after that point. Zero gives no gap, and an
				// entry never shown (stored 0) passes for any realistic gap.
				long playGap = info.ad_play_num * DAY;
				AppLog.logDebug(TAG, "last show time=" + lastTime + " playGap=" + info.ad_play_num);
				if ((System.currentTimeMillis() - lastTime) < playGap) {
					AppLog.logDebug(TAG, "not time gap=" + (System.currentTimeMillis() - lastTime));
					should = false;
				} else {
					AppLog.logDebug(TAG, "going to show");
					saveDisplayTime();
				}
			}
		}

		return should;
	}

    /**
     * Page id compared with each entry's ad_position; with the default 0, only position-0 entries
     * can show.
     */
    protected int getCurrentPage() {
        return 0;
    };

	/**
	 * Formats now as yyyy-MM-dd and parses it back, dropping the time of day before it is saved.
	 * It reads the info field, so it must only run after checkShouldPlay has set it.
	 */
	protected void saveDisplayTime() {
		long now = System.currentTimeMillis();
		String time = PosCommonUtils.formatMillis(now , "yyyy-MM-dd");
		long newTime = PosCommonUtils.parseTime(time, "yyyy-MM-dd");

		AppLog.logDebug(TAG, "newTime_now="+now + "new time="+newTime);
		this.settingsForNormal.edit().putLong(this.buildLastTimeKey(info.ad_id), newTime).commit();
	}
	
	/**
	 * An empty or null merchant id counts as not authorized: a prompt with ScanCodePayHandler is
	 * shown and false is returned.
	 */
	protected boolean isAuthorized() {
		if(TextUtils.isEmpty(myApplication.getUserInfo().getMerchantId())){
			new CommonChooseDialog(
					_this,
					R.layout.choose_dialog_with_title,
					new ScanCodePayHandler(this),
					getString(R.string.tip_text),
					null,
					getString(R.string.please_complete_wechat),
					getString(R.string.button_ok),
					getString(R.string.button_cancel)).show();
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Gated on isOpenPos; until payment is opened, the user only gets the open-payment prompt.
	 */
	public void doFinance() {
		if(!isOpenPos()) {
			showOpenPosDialog(getString(R.string.promote_hint));
		} else {
			startActivity(new Intent(this, FinancePageActivity.class));
		}
	}

    public void doQuickenLoans() {
        if(!isOpenPos()) {
            showOpenPosDialog(getString(R.string.promote_hint));
        } else {
            startActivity(QuickenLoansMainEntranceActivity.class);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then queries loan status asynchronously;
     * LoanStatusCallback gets both this activity and the given context.
     */
    public void doPersonalLoans(final Context context) {
		if(!isOpenPos()) {
			showOpenPosDialog(getString(R.string.promote_hint));
		} else {
			PosCommonUtils.showNonCancelableProgress(context, "", context.getString(R.string.hint_processing_pls_wait));

			PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
					.getLoanStatus(myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), "4.0")
					.enqueue(new LoanStatusCallback(this, context));
		}
	}

	/**
	 * Maps a loan status to its screen and passes the status on as the "status" extra; several
	 * codes share LoanStatusActivity, and an unlisted status sets no class.
	 */
	final void personalLoanCheckStatus(Context context, int status) {

		Intent intent = new Intent();
		intent.putExtra("status", status);

		switch (status) {

			case 1:
			case 7:
				intent.setClass(context, LoanFirstPageActivity.class);
				break;

			case 17:
			case 3:
				intent.setClass(context, LoanConfirmationLimitActivity.class);
				break;

			case 18:
			case 5:
				intent.setClass(context, LoanStatusActivity.class);
				break;

			case 6:
				intent.setClass(context, LoanRepaymentActivity.class);
				break;

			case 19:
			case 4:
				intent.setClass(context, LoanStatusActivity.class);
				break;

			case 52:
				intent.setClass(context, CreditAuthorizationWebActivity.class);
				break;

			case 8:
				intent.setClass(context, LoanStatusActivity.class);
				break;

			case 63:
				intent.setClass(context, LoanStatusActivity.class);
				break;

			case 2:
				intent.setClass(context, LoanStatusActivity.class);
				break;
		}

		startActivity(context, intent);
	}

    /**
     * From an activity, the stack above the target is cleared and a fade is applied. On the other
     * path setFlags overwrites CLEAR_TOP, so only NEW_TASK remains.
     */
    protected static void startActivity(final Context context, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (context instanceof Activity) {

            context.startActivity(intent);

            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        else {

            // Starting from a non-activity context needs a new task
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

	/**
	 * Empty or null URLs are ignored; the URL reaches the web view through its static url field,
	 * which is set before the start call.
	 */
	public void startWebView(String url){
		if(!TextUtils.isEmpty(url)) {
			MachInfoWebViewActivity.url = PosCommonUtils.appendCommonParams(url, myApplication);
			android.util.Log.d("hahahahah", "url="+url);
			this.startActivity(MachInfoWebViewActivity.class);
		}
	}
	
	/**
	 * User name, password hash and merchant id are URL-encoded, while sourcefrom is appended as it
	 * is.
	 */
	protected String getTuiTuiUrl(String sourcefrom){
		StringBuilder url = new StringBuilder();
		url.append(MachInfoWebViewActivity.TUITUI_URL).append("?uuid=")
		.append(URLEncoder.encode(myApplication.getUserInfo().getUserName())).append("&pwd=")
		.append(URLEncoder.encode(myApplication.getUserInfo().getPasswordHash())).append("&matchid=")
		.append(URLEncoder.encode(myApplication.getUserInfo().getMerchantId())).append("&sourcefrom=")
		.append(sourcefrom);
		AppLog.logDebug(TAG, "tuitui="+MachInfoWebViewActivity.TUITUI_URL);
		return url.toString();
	}
	
	/**
	 * Flag 1 turns the prompt dialog off for all entries; flag 2 turns off only the given entry,
	 * which checkShouldPlay reads back through buildAdKey. Any other flag changes nothing.
	 */
	protected void dealReadCheckBox(AdInfoBean.AdListInfo info, int flag){
		
		if (flag == 1) {
			this.settingsForNormal.edit().putBoolean(buildKey("need_show_tuitui_share_dialog"), false).commit();
		}

		if((info!=null) && (flag == 2)) 
			this.settingsForNormal.edit().putBoolean(this.buildAdKey(info.ad_id), false).commit();
	}

	/**
	 * The key is the base key from buildKey followed directly by the ad id.
	 */
	private String buildAdKey(final String key) {
		return buildKey("is_show_ad").concat(key);
	}

	private String buildLastTimeKey(String id) {
		return buildKey("last_show_time").concat(id);
	}

	private void increaseIndex(int index) {
		this.settingsForNormal.edit().putInt(this.buildKey("ad_index"), index+1).commit();
	}

	public void startTPlus0() {
		PosCommonUtils.showToast(this, getString(R.string.t0_pause_hint));
	}
	
	/**
	 * 立即到账
	 */
	private void goToPlus0() {
		// Builds the instant-settlement page URL from the encoded user name and session id and
		// sets the page title before starting the web view.
		StringBuilder url = new StringBuilder(MachInfoWebViewActivity.T0_TRADING_EXTRACT);
		url.append("?username=");
		url.append(URLEncoder.encode(myApplication.getUserInfo().getUserName()));
		url.append("&session_id=");
		url.append(URLEncoder.encode(myApplication.getUserInfo().getSessionId()));
		MachInfoWebViewActivity.url = url.toString();
		MachInfoWebViewActivity.titleName = getString(R.string.instant_to_account);
		this.startActivity(MachInfoWebViewActivity.class);
	}

	
	/**
	 * Opens the URL in whatever app handles ACTION_VIEW for it.
	 */
	private void startDefault(String url) {
		Intent intent = new Intent();
    	intent.setAction("android.intent.action.VIEW");
    	intent.setData(Uri.parse(url));
    	startActivity(intent);
	}

	/**
	 * Runs only after isAuthorized passes: it resets the app sequence, clears the new-icon flag,
	 * then opens the share page for this source.
	 */
	public void startTuitui(String sourcefrom){
		if(isAuthorized()){ 
			 myApplication.setSequence(0);
			 this.settingsForNormal.edit().putBoolean(this.buildKey("need_show_tuitui_new_ico_"), false).commit();
			 MachInfoWebViewActivity.url = getTuiTuiUrl(sourcefrom);
			 startActivity(MachInfoWebViewActivity.class);
		 }
	}

    public boolean isOpenPos() {

        return checkMerchIsOpenPay();
    }

    /**
     * Two-button prompt; MerchantStatusClickListener receives the choice.
     */
    public void showOpenPosDialog(String message){
        PromptUtil.showDoubleButtonDialog(this, "",
                message, getString(R.string.give_up), getString(R.string.go_immediate),
                new MerchantStatusClickListener(this));
    }

    @Override
    public void onClick(View view) {

    }

    public void startWechatPay() {
		gotoMerchDataHome(PaymentType.SCAN_CODE_PAY);
	}

	public void startPOSPay() {
		gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
	}

	public void startShanghuibao() {
		Intent intent = new Intent(this, ShangHuiBaoActivity.class);
		intent.putExtra("tabcontent",1);
		startActivity(intent);
	}

	protected void startOrderList() {startActivity(OrderManagerActivity.class);};

    public void startDeviceManage() {
        startActivity(HardwareConfigActivity.class);
    }

    public void startMoneyQuery() {
        startActivity(MachQueryActivity.class);
    }

    public void startCreditRepay() {

        startActivity(InputCreditCardRepaymentInfoActivity.class);
    }

    public void transferMoney() {

        startActivity(InputCardTransferInfoActivity.class);
    }

    public void startTencentPay() {
        startActivity(InputTenpayStoreInfoActivity.class);
    }

    public void startAliPay() {
        startActivity(InputAlipayCodeStoreInfoActivity.class);
    }

    public void startMobileCharge() {
        startActivity(InputMobileStoreInfoActivity.class);
    }

    public void startSmsMarketing() {
        startActivity(InputSmsStoreInfoActivity.class);
    }

    /**
     * The static usage type is set before the start call, so the card and password screen starts
     * with the balance-query type.
     */
    public void balanceQuery() {
        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_QUERY_BALANCE;
        startActivity(ReadCardAndPasswordActivity.class);
    }

    public void startKuaiXianBao() {
        StringBuilder url = new StringBuilder(MachInfoWebViewActivity.KUAI_XIAN_BAO);
        url.append("?username=");
        url.append(URLEncoder.encode(myApplication.getUserInfo().getUserName()));
        url.append("&session_id=");
        url.append(URLEncoder.encode(myApplication.getUserInfo().getSessionId()));
        url.append("&r=");
        // A random float is appended, so each built URL differs.
        url.append(new Random().nextFloat());
        url.append("&from=lepos");
        MachInfoWebViewActivity.url = url.toString();
        MachInfoWebViewActivity.titleName = getString(R.string.kuai_xian_bao);
        this.startActivity(MachInfoWebViewActivity.class);
    }

	protected boolean isDirectMerchAndServiceMerch() {
		String merchantType = myApplication.getUserInfo().getMerchantType();
		// Matches either of two MachInfo flags, ignoring case; a null merchant type gives false.
		return MachInfo.FLAG_ZERO_ALT.equalsIgnoreCase(merchantType) || MachInfo.FLAG_ONE_ALT.equalsIgnoreCase(merchantType);

	}

	protected boolean isPrecreateAndUnSignAgree() {
		// True when the precreate flag is "1" and the upload-sign flag is anything but "1",
		// including null.
		return ("1".equalsIgnoreCase(myApplication.getUserInfo().getPrecreateFlag())) && (!"1".equalsIgnoreCase(myApplication.getUserInfo().getUploadSign()));
	}

	/**
	 * A null layout is ignored; the right icon is shown only while the item is enabled, and empty
	 * or null text becomes an empty string.
	 */
	protected void setItemLayoutStatus(CustomChooseItemLayout itemLayout, boolean enable, String resultText, int visibleStatus) {
		if (null != itemLayout) {
			itemLayout.setEnabled(enable);
			if (enable) {
				itemLayout.setRightIconVisibility(View.VISIBLE);
			} else {
				itemLayout.setRightIconVisibility(View.INVISIBLE);
			}

			if (TextUtils.isEmpty(resultText)) {
				resultText = "";
			}
			itemLayout.setResultText(resultText, visibleStatus);
		}
	}

    @Override
    public void handleCommand(ApiResult result) {

    }

	/**
	 * Opens the scan-code page only when payment is opened; the query values are appended without
	 * URL encoding.
	 */
	protected void gotoWechatScanCodePay() {
		if (this.checkMerchIsOpenPay()) {
			StringBuilder url = new StringBuilder(MachInfoWebViewActivity.WX_QR_CODE);
			url.append("?merchantId=").append(myApplication.getUserInfo().getMerchantId())
			.append("&username=").append(myApplication.getUserInfo().getUserName())
			.append("&session_id=").append(myApplication.getUserInfo().getSessionId());
			
			MachInfoWebViewActivity.url = url.toString().trim();
			this.startActivity(MachInfoWebViewActivity.class);
			// The analytics event is logged after the page has been started.
			AnalysisLogger.checkInput(this, "enter_scan_code");
		} else {
			// Without opened payment, a one-button notice is shown instead of the page.
			new CommonChooseDialog(
					context,
					R.layout.choose_dialog_with_one_button_new,
					null,
					context.getResources().getString(R.string.tip_text),
					"请先完善扫码收款信息。",
					"请先完善扫码收款信息。",
					"好",
					null
			).show();

			return ;
		}
	}

}
