/*
 * Routes the user from app entrances to feature screens. Every open method builds an Intent and
 * passes it to startGuardedActivity; web pages first store their URL in the static
 * MachInfoWebViewActivity.url. The ...WithCheck methods create a new RemoteConfigLoader, load the
 * fee rate, and leave navigation to a callback class. URLs are built from the user info held by
 * MyApplication, so those methods expect a user to be loaded.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.application.InputMobileStoreInfoActivity;
import com.ixdevo.mach.android.openpos.application.InputSmsStoreInfoActivity;
import com.ixdevo.mach.android.openpos.application.RemoteConfigLoader;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MyPaymentRateActivity;
import com.ixdevo.mach.android.openpos.notification.NotificationNewsCenterActivity;
import com.ixdevo.mach.android.openpos.pay.QuickPayNavigator;
import com.ixdevo.mach.android.openpos.swipecoupon.InviteFriendsActivity;
import com.ixdevo.mach.android.openpos.web.LePosWebActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.UrlParams;

import java.net.URLEncoder;

/**
 * app入口守卫，判断用户是否登录，以及需要跳转到相应页面
 *
 */
public class EntranceGuard {
    /**
     * Created lazily by getInstance; every caller shares this one object and its login flag.
     */
    private static EntranceGuard instance;

    public static String shuabaoPackage = "com.ixdevo.mach.android.shuabao";
    public static String openPosActivityName = "com.ixdevo.mach.android.openpos.OpenPosActivity";
    public static String incomeInputActivityName = "com.ixdevo.mach.android.openpos.income.IncomeInputActivity";

    /**
     * 用户是否登录
     */
    private boolean userLogin = false;
    /**
     * Captured once, when the singleton is constructed. openQuickPay, openLargeQuickPay and
     * openBillChart read this field, while the other methods call MyApplication.getInstance() each
     * time.
     */
    MyApplication myApplication = MyApplication.getInstance();

    private EntranceGuard() {
    }

    /**
     * Double-checked locking: only the first caller that finds the field null inside the lock
     * constructs the guard, and later calls return it without locking.
     */
    public static EntranceGuard getInstance() {
        if (instance == null) {
            synchronized (EntranceGuard.class) {
                if (instance == null) {
                    instance = new EntranceGuard();
                }
            }
        }
        return instance;
    }

    /**
     * Reports only the value last given to setUserLogin, which defaults to false. Nothing in this
     * class checks it; isMerchantLoggedIn looks at the merchant id instead.
     */
    public boolean isUserLogin() {
        Log.e("EntranceGuard", "EntranceGuard >>> isUserLogin " + userLogin);
        return userLogin;
    }

    public void setUserLogin(boolean userLogin) {
        Log.e("EntranceGuard", "EntranceGuard >>> setUserLogin " + userLogin);
        this.userLogin = userLogin;
    }

    // 各入口守卫逻辑
    public void openInviteFriends(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InviteFriendsActivity.class);
        startGuardedActivity(context, intent);
    }

    public void openMachInfo(Context context) {
        Intent intent = new Intent();
        // Each value is URL-encoded with the platform default charset and then appended to the
        // CREDIT_CARD_PARTNER base through UrlParams.
        String webUrl = Device.CREDIT_CARD_PARTNER;
        UrlParams urlParams = new UrlParams(webUrl);
        webUrl = urlParams.appendParam(webUrl, "merchantId", URLEncoder.encode(MyApplication.getInstance().getUserInfo().getMerchantId()));
        webUrl = urlParams.appendParam(webUrl, "userName", URLEncoder.encode(MyApplication.getInstance().getUserInfo().getUserName()));
        webUrl = urlParams.appendParam(webUrl, "merchantRealName", URLEncoder.encode(MyApplication.getInstance().getMerchantData().getApplicant()));
        // The target activity reads its URL from this static field, so it must be set before the
        // start; any later web open replaces it.
        MachInfoWebViewActivity.url = webUrl;
        intent.setClass(context, MachInfoWebViewActivity.class);
        startGuardedActivity(context, intent);
    }

    public void openTuiTui(Context context) {
        // "0" becomes the sourcefrom value in the built URL.
        openTuiTuiUrl(context, "0");
    }


    /**
     * A two-step check: InviteEntranceCallback receives this same loader so that, after the fee
     * rate loads, it can load the bank list before CreditRepayCallback opens the screen.
     */
    public void openCreditRepayWithCheck(final Context context) {
        final RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
        remoteConfigLoader.loadAppFeeRate(context, new InviteEntranceCallback(this, remoteConfigLoader, context));
    }

    /**
     * 以清栈方式启动目标页面，非Activity上下文时在新任务中启动
     */
    protected static void startGuardedActivity(Context context, Intent intent) {
        // 清除目标页面之上的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // overridePendingTransition exists only on Activity, so the fade transition is applied
        // only on this branch.
        if (context instanceof Activity) {
            Log.e("EntranceGuard", "EntranceGuard >>> startActivity 1 ");
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            Log.e("EntranceGuard", "EntranceGuard >>> startActivity 2 ");
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    protected void openTuiTuiUrl(Context context, String sourceFrom) {
        // Without a merchant id, nothing happens: no toast and no navigation.
        if (!isMerchantLoggedIn(context)) {
            return;
        }
        MyApplication.getInstance().setSequence(0);
        MachInfoWebViewActivity.url =  buildTuiTuiUrl(sourceFrom);
        startGuardedActivity(context, new Intent().setClass(context, MachInfoWebViewActivity.class));
    }

    protected boolean isMerchantLoggedIn(Context context) {
        // Login here means only a non-empty merchant id; TextUtils.isEmpty treats null and ""
        // alike.
        boolean merchantLoggedIn = !TextUtils.isEmpty(MyApplication.getInstance().getUserInfo().getMerchantId());
        return merchantLoggedIn;
    }

    protected String buildTuiTuiUrl(String sourceFrom) {
        StringBuilder url = new StringBuilder();
        // Example: with sourceFrom "0", the result is
        // TUITUI_URL?uuid=<name>&pwd=<hash>&matchid=<id>&sourcefrom=0. The three user values are
        // encoded, but sourceFrom is appended as given.
        url.append(MachInfoWebViewActivity.TUITUI_URL).append("?uuid=")
                .append(URLEncoder.encode(MyApplication.getInstance().getUserInfo().getUserName()))
                .append("&pwd=")
                .append(URLEncoder.encode(MyApplication.getInstance().getUserInfo().getPasswordHash()))
                .append("&matchid=")
                .append(URLEncoder.encode(MyApplication.getInstance().getUserInfo().getMerchantId()))
                .append("&sourcefrom=")
                .append(sourceFrom);
        // 地址中含有密码，日志中只记录来源
        AppLog.logInfo("EntranceGuard", "tuitui sourcefrom=" + sourceFrom);
        return url.toString();
    }

    public void openMyPaymentRate(Context context){
        Intent intent = new Intent();
        intent.setClass(context, MyPaymentRateActivity.class);
        startGuardedActivity(context, intent);
    }

    public void openInputMobileStore(Context context){
        Intent intent = new Intent();
        intent.setClass(context, InputMobileStoreInfoActivity.class);
        startGuardedActivity(context, intent);
        AnalysisLogger.reportAction(context, "click_mobile_charge");
    }

    public void openInputSmsStore(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InputSmsStoreInfoActivity.class);
        startGuardedActivity(context, intent);
    }

    /**
     * CardTransferCallback opens the screen only after the fee rate loads; a load failure only
     * shows a toast.
     */
    public void openCardTransferWithCheck(final Context context) {
        final RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
        remoteConfigLoader.loadAppFeeRate(context, new CardTransferCallback(this, context));
    }

    /**
     * Same pattern as the card transfer entrance, with TenpayCallback opening the screen after the
     * fee rate loads.
     */
    public void openTenpayWithCheck(final Context context) {
        final RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
        remoteConfigLoader.loadAppFeeRate(context, new TenpayCallback(this, context));
    }

    /**
     * Same pattern again, with StoreInfoCallback as the continuation after the fee rate loads.
     */
    public void openStoreInfoWithCheck(final Context context) {
        final RemoteConfigLoader remoteConfigLoader = new RemoteConfigLoader();
        remoteConfigLoader.loadAppFeeRate(context, new StoreInfoCallback(this, context));
    }

    public void openIncomeInput(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IncomeInputActivity.class);
        startGuardedActivity(context, intent);
    }

    public void openNotificationCenter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationNewsCenterActivity.class);
        startGuardedActivity(context, intent);

    }

    /**
     * Has an empty body, so a caller routed here gets no navigation and no feedback.
     */
    public void openPlaceholder(Context context) {

    }

    public void openWebUrl(Context context, String webUrl) {
        // A null or empty URL is dropped before anything is logged, stored or started.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        AppLog.logDebug("startWeb", "url = " + webUrl);
        // The common user and source parameters are added before the URL is stored for the web
        // activity.
        MachInfoWebViewActivity.url = appendWebParams(webUrl);
        Intent intent = new Intent();
        intent.setClass(context, MachInfoWebViewActivity.class);
        startGuardedActivity(context, intent);
    }

    /**
     * 给web页面添加公用参数的拼装
     */
    private String appendWebParams(String url) {
        // Each user value is appended twice, under a camelCase key and a snake_case key, and the
        // fixed sourceType "1" and subType "105" follow. Unlike openMachInfo, the values are
        // passed without URL encoding.
        UrlParams urlParams = new UrlParams(url);
        url = urlParams.appendParam(url,"merchant_id", MyApplication.getInstance().getUserInfo().getMerchantId());
        url = urlParams.appendParam(url,"merchantId", MyApplication.getInstance().getUserInfo().getMerchantId());
        url = urlParams.appendParam(url,"sessionId", MyApplication.getInstance().getUserInfo().getSessionId());
        url = urlParams.appendParam(url,"session_id", MyApplication.getInstance().getUserInfo().getSessionId());
        url = urlParams.appendParam(url,"userName", MyApplication.getInstance().getUserInfo().getUserName());
        url = urlParams.appendParam(url,"user_name", MyApplication.getInstance().getUserInfo().getUserName());
        url = urlParams.appendParam(url,"sourceType", "1");
        url = urlParams.appendParam(url,"subType", "105");
        return url;
    }

    public void openSubstituteRepay(Context context) {
        // Only the fixed sourceType and subType are added here, with no merchant, session or user
        // values, and the page opens directly without going through openWebUrl.
        String baseUrl = Device.CREDIT_CARD_SUBSTITUTE_REPAY;
        UrlParams urlParams = new UrlParams(baseUrl);
        String webUrl = urlParams.appendParam(baseUrl,"sourceType", "1");
        webUrl = urlParams.appendParam(webUrl,"subType", "105");
        MachInfoWebViewActivity.url = webUrl;
        Intent intent = new Intent();
        intent.setClass(context, MachInfoWebViewActivity.class);
        startGuardedActivity(context, intent);
    }

    public void openHtmlPage(Context context, String title, String data) {
        // Pages without HTML data are skipped. The title is passed as given, even when empty.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Intent intent = new Intent(context,LePosWebActivity.class);
        intent.putExtra("LePosWeb_title", title);
        intent.putExtra("leposweb_html_data", data);
        startGuardedActivity(context, intent);
    }

    public void openQuickPay(Context context) {
        // Resets the shared transaction status to 0 before handing off to QuickPayNavigator with
        // the application's device.
        myApplication.getTransactionData().setStatusCode(0);
        QuickPayNavigator.startQuickPayment(context, myApplication.getDevice());
    }
    public void openLargeQuickPay(Context context) {
        myApplication.getTransactionData().setStatusCode(0);
        QuickPayNavigator.startLargeQuickPayment(context, myApplication.getDevice());
    }
    public void openBillChart(Context context, String QueryMonth) {
        // The user name is encoded, but the merchant id and QueryMonth are appended raw. Because
        // the URL then passes through openWebUrl, the common parameters are added on top, so
        // merchantId appears again in the final URL.
        StringBuilder webUrl = new StringBuilder().append(Device.MY_BILL_CHART).append("?username=").append(URLEncoder.encode(myApplication.getUserInfo().getUserName()))
                .append("&merchantId=").append(myApplication.getUserInfo().getMerchantId())
                .append("&appType=").append("10031")
                .append("&queryMonth="+QueryMonth);
        EntranceGuard.getInstance().openWebUrl(context, webUrl.toString());

    }

}
