/*
 * Home screen for taking payments. It binds its views, sizes the four entry icons, loads notices,
 * merchant info, banner and VIP commission data, and manages the card-reader connection over the
 * lifecycle. Every payment entry first passes checkMerchantStatus, which shows a message and
 * blocks when the status is empty, audit-failed or upgradable; the quick-pay entries add a ready
 * check before handing off to EntranceGuard, while swipe and scan open AmountInputActivity.
 * onResume starts auto-reconnect and installs an IncomeInputMessageHandler through connectDevice,
 * and onPause clears that handler and cancels the reconnect, so the two must stay paired.
 */
package com.ixdevo.mach.android.openpos.income;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean;
import com.ixdevo.mach.android.openpos.bean.RespCarousel;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.pay.AmountInputActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;

public class IncomeInputActivity extends BridgeActivity {
    public static int mode = 2;
    private static final String TAG = "IncomeInputActivity";
    public static boolean firstLaunch = true;
    /**
     * Recreated on each initData call; the status checks below need it to be set first.
     */
    MerchantPromoteHelper merchantStatusChecker;
    @BindView(R.id.tv_swipe_pay) TextView tv_swipe_pay;
    @BindView(R.id.tv_scan__pay) TextView tv_scan__pay;
    @BindView(R.id.tv_quick_pay) TextView tv_quick_pay;
    @BindView(R.id.tv_large_quick_pay) TextView tv_large_quick_pay;
    @BindView(R.id.bottomBar) BottomBar bottomBar;

    private PosManager mposManager;
    private boolean isUserLogin = false;

    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.tv_carousel_words) TextView tv_carousel_words;
    RecommendAdapter carouselAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_layout);
        Log.d(TAG, "onCreate");
        // Binding must come before initDrawables, initData and initEvent, because all of them use
        // the bound views.
        ButterKnife.bind(this);
        initDrawables();
        initData();
        initEvent();

        View headerView = getLayoutInflater().inflate(R.layout.layout_income_header, null);

        mListView.addHeaderView(headerView);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // Reruns the full data load: a new adapter, a new status checker and new network requests.
        initData();
    }

    private void initData() {
        // Marks the user as logged in on EntranceGuard before anything loads; the intent extra is
        // false when it is absent.
        EntranceGuard.getInstance().setUserLogin(true);
        isUserLogin = getIntent().getBooleanExtra("KEY_IS_USERLOGIN", false);
        this.mposManager = PosManager.getInstance();
        // Any exception raised while starting the notice request is printed and swallowed, so the
        // rest of the setup still runs.
        try {
            loadNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call replaces the adapter, so items set on an earlier one are gone until the banner
        // loads again.
        carouselAdapter = new RecommendAdapter(this);

        mListView.setAdapter(carouselAdapter);

        Log.d(TAG, " id= " + this.toString());
        merchantStatusChecker = new MerchantPromoteHelper(this);
        loadData();

    }

    private void initEvent() {
        Log.d(TAG, "initEvent");
        bottomBar.setListener(new IncomeInputBottomBarListener(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;

        //底部导航栏
        bottomBar.setActivity(_this, myApplication.getSequence());
        bottomBar.updateO2OOrderBadge(_this, myApplication.getRetryCount());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects tab 0 on every resume, then starts auto-reconnect before connectDevice sets up
        // the reader state.
        bottomBar.selectTab(0);
        mposManager.startAutoReconnect();
        connectDevice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler stops AppStateHelper messages from reaching the paused activity;
        // the reconnect is cancelled to match onResume.
        AppStateHelper.setHandler((Handler) null);
        mposManager.cancelAutoReconnect();
    }

    private void connectDevice() {
        // With an external device the built-in reader path is shut down: the helper is stopped and
        // released, the manager's handler is cleared, and auto-connect is turned off.
        if (PosSettingsStore.getInstance().isExternalDevice()) {
            AppStateHelper.stop();
            AppStateHelper.release();
            mposManager.setHandler((Handler) null);
            myApplication.getCardReader().setAutoConnect(false);
        } else {
            manageBlutoothConnection(2, null);
            AppStateHelper.init(myApplication.getCardReader(), myApplication);
            // Auto-connect is switched on only when keepConnection is set and the connect type is
            // 3; otherwise the reader's setting is left as it was.
            if (ChooseConnectTypeActivity.keepConnection && myApplication.getCardReader().getConnectType() == 3) {
                myApplication.getCardReader().setAutoConnect(true);
            }
            // A new handler bound to this activity is installed on each resume, before start() is
            // called.
            AppStateHelper.setHandler(new IncomeInputMessageHandler(this));
            AppStateHelper.start();
        }
    }


    private void loadNotice() {

        // Stored notices are cleared first so old ones are not kept while the new request runs;
        // NoticeCallback receives the result.
        myApplication.setNoticeAndSysNews((NoticeAndSysNewsBean) null);
        String merchantId = myApplication.getUserInfo().getMerchantId();
        // The app type and OS type are both sent as "0", as for the general ads.
        String pageNum = "0";
        String pageSize = "0";

        ApiClient.createServiceForUrl(Device.NOTICE_SYSNEWS_HOST).getNoticeAndSysNews(merchantId, pageNum, pageSize, new NoticeCallback(this));
    }

    private void initDrawables() {
        // 34 dp converted to pixels; each icon below gets square width-by-width bounds and goes in
        // the top compound-drawable slot.
        int width = DensityUtil.dpToPx(_this, 34.0F);
        //刷卡收款
        Drawable drawable = getResources().getDrawable(R.drawable.swipepay_entrance_seleter);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, width, width);
        tv_swipe_pay.setCompoundDrawables(null, drawable, null, null);
        //扫码收款
        Drawable drawableScan = getResources().getDrawable(R.drawable.scanpay_entrance_seleter);
        /// 这一步必须要做,否则不会显示.
        drawableScan.setBounds(0, 0, width, width);
        tv_scan__pay.setCompoundDrawables(null, drawableScan, null, null);
        //快捷收款
        Drawable drawableQuick = getResources().getDrawable(R.drawable.qpay_entrance_gray_seleter);
        /// 这一步必须要做,否则不会显示.
        drawableQuick.setBounds(0, 0, width, width);
        tv_quick_pay.setCompoundDrawables(null, drawableQuick, null, null);
        //大额快捷收款
        Drawable drawableLargeQuick = getResources().getDrawable(R.drawable.ic_large_qpay);
        /// 这一步必须要做,否则不会显示.
        drawableLargeQuick.setBounds(0, 0, width, width);
        tv_large_quick_pay.setCompoundDrawables(null, drawableLargeQuick, null, null);

    }


    @OnClick(R.id.tv_swipe_pay)
    public void doSwipeCardPay() {
        startPayment(PaymentType.SWIP_CARD_PAY);
    }

    @OnClick(R.id.tv_scan__pay)
    public void doScanPay() {
        startPayment(PaymentType.SCAN_CODE_PAY);
    }

    @OnClick(R.id.tv_quick_pay)
    public void doQuickPay() {
        // There are three gates in order. An empty status only shows a wait toast,
        // checkMerchantStatus may show its own dialog and return false, and a status that is not
        // ready shows the quick-pay hint. Only when all three pass is the transaction status code
        // reset to 0 and quick pay opened.
        final String status = myApplication.getMerchantData().getMerchant_status();
        if (TextUtils.isEmpty(status)) {
            PosCommonUtils.showToast(this, getString(R.string.please_wait));
        } else {
            boolean checkResult = checkMerchantStatus();
            if (checkResult) {
                if (!merchantStatusChecker.isReadyStatus(status)) {
                    showHintDialog(getString(R.string.quick_pay_hint), "");
                } else {
                    myApplication.getTransactionData().setStatusCode(0);
                    EntranceGuard.getInstance().openQuickPay(_this);

                }

            }
        }


    }

    @OnClick(R.id.tv_large_quick_pay)
    public void doLargeQuickPay() {
        // Same gates as doQuickPay, ending in the large quick-pay entry.
        final String status = myApplication.getMerchantData().getMerchant_status();
        if (TextUtils.isEmpty(status)) {
            PosCommonUtils.showToast(this, getString(R.string.please_wait));
        } else {
            boolean checkResult = checkMerchantStatus();
            if (checkResult) {
                if (!merchantStatusChecker.isReadyStatus(status)) {
                    showHintDialog(getString(R.string.quick_pay_hint), "");
                } else {
                    myApplication.getTransactionData().setStatusCode(0);
                    EntranceGuard.getInstance().openLargeQuickPay(this);

                }

            }
        }


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void handleCommand(ApiResult msgResult) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean checkMerchantStatus() {
        // Returns true only for a non-empty status that is neither audit-failed nor upgradable;
        // each failing case shows a message instead.
        boolean result = false;
        final String status = myApplication.getMerchantData().getMerchant_status();
        if (TextUtils.isEmpty(status)) {
            PosCommonUtils.showToast(this, getString(R.string.please_wait));
        } else {
            // Audit failure is checked first, so a status that matches both checks shows the audit
            // dialog and not the promotion hint.
            if (merchantStatusChecker.isAuditFailed(status)) {
                //审核失败弹出框
                PromptUtil.showSingleButtonDialog(this, getString(R.string.tip_text),
                        getString(R.string.auditing_is_fail), getString(R.string.ok_i_know), new QuotaDetailDialogListener(this));
            } else if (merchantStatusChecker.isUpgradable(status)) {
                showHintDialog(getString(R.string.promote_hint), "");

            } else {
                result = true;
            }

        }
        return result;
    }


    private void startPayment(PaymentType payType) {

        if (checkMerchantStatus()) {
            Intent intent = new Intent();
            intent.setClass(this, AmountInputActivity.class);
            // CLEAR_TOP closes any activities above an existing AmountInputActivity in the task;
            // the chosen type goes under the "PaymentType" extra as its value.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("PaymentType", payType.getValue());
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back shows the exit confirmation. True is returned for every key code, so no key-down
        // event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
        }
        return true;
    }

    private void showHintDialog(String strWhich, String promoteUrl) {
        // The message is strWhich with an empty title; what each of the two buttons does is left
        // to IncomeInputConfirmDialogListener.
        PromptUtil.showDoubleButtonDialog(IncomeInputActivity.this, "", strWhich, getString(R.string.give_up), getString(R.string.go_immediate), new IncomeInputConfirmDialogListener(this));
    }


    private void loadData() {
        // One progress dialog covers the three loads. Merchant info is always fetched, while
        // banner and commission data come from VipCache when it already holds them.
        showProgressDialog();
        loadMerchantInfo();
        loadBanner();
        loadVipCommission();
    }

    private void loadMerchantInfo() {

        AppLog.logDebug(TAG, "getting new");

        String merchantId = myApplication.getUserInfo().getMerchantId();

        ApiClient.createApiService(Device.BASE_WEB_URL).getVipMerchantInfo(merchantId).enqueue(new VipInfoCallback(this));

    }

    private void loadVipCommission() {

        // Fetched only on a cache miss, and the progress dialog is shown again before that
        // request.
        if (VipCache.getInstance(this).getVipCommission() == null) {
            showProgressDialog();
            AppLog.logDebug(TAG, "getting new vipCommissionResp");

            String merchantId = myApplication.getUserInfo().getMerchantId();

            // 查询商家VIP选项资费
            ApiClient.createApiService(Device.BASE_WEB_URL).getVipCommissionInfo(merchantId).enqueue(new VipCommissionCallback(this));
        }
    }

    private void loadBanner() {

        /*获取广告banner界面*/
        RespCarousel info = VipCache.getInstance(IncomeInputActivity.this).getCarousel();
        // On a cache miss the banner is fetched through CarouselCallback. On a hit the progress
        // dialog is closed at once and the cached images fill the adapter, unless the image list
        // is null.
        if (info == null) {
            AppLog.logDebug(TAG, " getting new banner info");
            ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).queryConfigData().enqueue(new CarouselCallback(this));
        } else {
            AppLog.logDebug(TAG, " use old banner info");
            closeProgressDialog();
            if (info.data.carousel_imgs != null) {
                carouselAdapter.setItems(info.data.carousel_imgs);
            }
        }
    }
}
