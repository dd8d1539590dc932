/*
 * Runs the scan-pay screen. The transaction amount is paid by WeChat or Alipay, either through a
 * QR code shown to the customer or by scanning the customer's pay code, in mode 0 (the T1 button)
 * or mode 1 (the T0 button). Type and mode taps go through switchPayTypeIfChanged and switchMode
 * into dispatchQrCode, which draws an Alipay code from a cached signed URL or requests a WeChat
 * code. For WeChat, OrderPollTimer polls the payment result for up to ten minutes, and
 * handleCommand ends the flow on success or timeout. payType, currentMode, t0Enabled and pollTimer
 * are shared state, and the selections are saved to sharedPrefs.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.openpos.bean.Tplus0Bean;
import com.ixdevo.mach.android.openpos.bean.WechatPayResultBean;
import com.ixdevo.mach.android.openpos.bean.pay.GetOrderIdBean;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.openpos.pay.QrPayBaseActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.BarcodeUtil;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;
import com.zbar.lib.CaptureActivity;

public class ScanPayHomeActivity extends QrPayBaseActivity {

    /**
     * Created in onQrPayReady. It must exist before updatePayTypeView runs, because that method's
     * Alipay branch cancels it, and before onStart or onStop use it.
     */
    private OrderPollTimer pollTimer;
    /**
     * Set in onStop when WeChat was selected, so that onStart restarts the polling onStop
     * cancelled; onStart clears it once polling has restarted.
     */
    private boolean pollStoppedOnStop = false;

    /**
     * Package-private so that ScanCodeUrlCallback can set the drawn Alipay code on it.
     */
    ImageView qrCodeImage;
    private ImageView qrCodeLogo;
    private RelativeLayout wechatChooseLayout;
    private TextView wechatText;
    private RelativeLayout alipayChooseLayout;
    private TextView alipayText;
    private View wechatIndicator;
    private View alipayIndicator;

    private RelativeLayout t1ChooseLayout;
    private TextView t1ChooseText;
    private TextView t1TipText;
    private ImageView t1TriangleImage;
    private RelativeLayout t0ChooseLayout;
    private TextView t0ChooseText;
    private TextView t0TipText;
    private ImageView t0TriangleImage;
    private TextView amountText;

    private TextView scanPayTypeText;
    private TextView qrcodePayTypeText;

    /**
     * 0 selects the T1 button and 1 the T0 button. It starts at 1; refreshUI drops it to 0 when T0
     * is not enabled, and otherwise updateModeView assigns it.
     */
    private int currentMode = 1;
    /**
     * refreshUI loads the saved choice into it, and updatePayTypeView assigns it only for the two
     * QR types.
     */
    PaySubType payType = PaySubType.ALIPAY_QR_PAY;
    /**
     * WeChat code handed over by the application. refreshUI takes it once, and createWechatQr uses
     * it, when non-empty, instead of creating a new order.
     */
    String tdCode = "";
    /**
     * Side length in pixels for Alipay codes; onQrPayReady replaces the initial 400 with 180 dp
     * converted to pixels.
     */
    private int qrSize = 400;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanpay_passive_home_layout);
        // The order matters: onQrPayReady creates pollTimer, onQrPayPaused looks up the views that
        // onQrPayStopped attaches listeners to, and refreshAmount needs both the views and the
        // timer.
        onQrPayReady();
        onQrPayPaused();
        onQrPayStopped();
        refreshAmount();
    }

    @Override
    protected void onQrPayReady() {
        super.onQrPayReady();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = 1f;
        getWindow().setAttributes(params);

        QueryAppConfigResultBean queryAppConfigResult = myApplication.getQueryAppConfig();
        // Poll interval in ms from the app config. A missing config, a missing field or
        // non-numeric text ends in the empty catch and leaves 0, which then becomes the 3000 ms
        // default.
        int pollCycle = 0;
        try {
            String tmpStr = queryAppConfigResult.getQuery_result().getWx_polling_cycle();
            pollCycle = Integer.parseInt(tmpStr);
        } catch (Exception e) {
        }
        if (pollCycle == 0) {
            pollCycle = 3000;
        }
        qrSize = DensityUtil.dpToPx(_this, 180.0F);
        System.out.println("delay = " + pollCycle);
        // Ten minutes in total (600000 ms), with one tick per poll cycle, e.g. every 3000 ms by
        // default; onTick polls and onFinish shows the timeout.
        pollTimer = new OrderPollTimer(10 * 60 * 1000, pollCycle);
    }

    @Override
    protected void onQrPayPaused() {
        super.onQrPayPaused();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        wechatChooseLayout = (RelativeLayout) this.findViewById(R.id.rl_choose_wechatpay);
        wechatText = (TextView) this.findViewById(R.id.tv_choose_wechatpay);
        alipayChooseLayout = (RelativeLayout) this.findViewById(R.id.rl_choose_aliypay);
        alipayText = (TextView) this.findViewById(R.id.tv_choose_aliypay);
        wechatIndicator = this.findViewById(R.id.indicator_choose_wechatpay);
        alipayIndicator = this.findViewById(R.id.indicator_choose_aliypay);

        t1ChooseLayout = (RelativeLayout) this.findViewById(R.id.rl_t1_choose);
        t1ChooseText = (TextView) this.findViewById(R.id.tv_t1_choose_txt);
        t1TipText = (TextView) this.findViewById(R.id.tv_t1_choose_tip);
        t1TriangleImage = (ImageView) this.findViewById(R.id.tv_t1_choose_tip_trgl);
        t0ChooseLayout = (RelativeLayout) this.findViewById(R.id.rl_t0_choose);
        t0ChooseText = (TextView) this.findViewById(R.id.tv_t0_choose_txt);
        t0TipText = (TextView) this.findViewById(R.id.tv_t0_choose_tip);
        t0TriangleImage = (ImageView) this.findViewById(R.id.tv_t0_choose_tip_trgl);

        amountText = (TextView) this.findViewById(R.id.tv_amount);
        qrCodeImage = (ImageView) this.findViewById(R.id.iv_qr_code);
        qrCodeLogo = (ImageView) this.findViewById(R.id.iv_qrcode_logo);

        setTypeButtonDrawables();
    }

    private void setTypeButtonDrawables() {
        qrcodePayTypeText = (TextView) findViewById(R.id.tv_type_qrcodepay);
        scanPayTypeText = (TextView) findViewById(R.id.tv_type_scanpay);
        int width = DensityUtil.dpToPx(_this, 34.0F);
        Drawable qrcode = getResources().getDrawable(R.drawable.icon_pay_qcode_entrance_white);
        // setCompoundDrawables draws with the bounds already set, so each icon is first sized to a
        // square of width × width pixels, where width is 34 dp in pixels.
        qrcode.setBounds(0, 0, width, width);
        qrcodePayTypeText.setCompoundDrawables(null, qrcode, null, null);
        qrcode = getResources().getDrawable(R.drawable.scan_pay_gray_seleter);
        qrcode.setBounds(0, 0, width, width);
        scanPayTypeText.setCompoundDrawables(null, qrcode, null, null);
        // Only the scan-pay entry gets a click listener here; its taps reach onClick.
        scanPayTypeText.setOnClickListener(this);
    }

    @Override
    protected void onQrPayStopped() {
        super.onQrPayStopped();
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(new BackClickListener(this));
        wechatChooseLayout.setOnClickListener(this);
        alipayChooseLayout.setOnClickListener(this);
        t1ChooseLayout.setOnClickListener(this);
        t0ChooseLayout.setOnClickListener(this);
    }

    private void refreshAmount() {
        // Reset so that, when Alipay is the saved type, no earlier WeChat code remains; refreshUI
        // refills it only for WeChat.
        tdCode = "";
        String tempAmount = myApplication.getTransactionData().getAmountYuanText();
        amountText.setText(tempAmount);
        refreshUI();
    }

    private void refreshUI() {
        // Restores the last saved type, falling back to WeChat when nothing is saved.
        payType = PaySubType.getPaySubType(this.sharedPrefs.getInt("key_qrcode_pay_wechat_alipay", PaySubType.WECHAT_QR_PAY.getKey()));
        if (payType == PaySubType.WECHAT_QR_PAY){
            tdCode = myApplication.getWechatPayTdCode().getTd_code();
            // The application's code is consumed here, so a later refresh with no new code creates
            // a new order through requestScanPayCode instead of reusing it.
            myApplication.getWechatPayTdCode().setTd_code("");
        }
        t0Enabled = Tplus0Bean.isT0Enable();

        // Falls back to mode 0 when T0 is off; e.g. the initial mode 1 becomes 0 before any code
        // is requested.
        if (!t0Enabled && currentMode == 1) {
            currentMode = 0;
        }

        // The views are updated first; then the code for this type and mode is requested or drawn.
        applyPayTypeAndMode(payType, currentMode);
        AppLog.logDebug("QRCODE_PAY", "refreshUI initType mPaySubType =【" + payType + "】 mCurrentMode = 【" + currentMode + "】");
        dispatchQrCode(payType, currentMode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pollStoppedOnStop) {
            pollStoppedOnStop = false;
            // start() begins a fresh ten-minute countdown; it does not continue the one that was
            // cancelled.
            pollTimer.start();
        }
        // checkPayEnabled runs first and shows its own dialog when the merchant is not open for
        // pay; the fast-pay switch and the amount-based tip check are read only when it returns
        // true.
        if (checkPayEnabled() && myApplication.getQpayConfig().isOpenFastpay() && myApplication.getQpayConfig().isPopScanTip(myApplication.getTransactionData().getAmountCents())) {
            PromptUtil.showDoubleButtonDialog(_this, "温馨提示", myApplication.getQpayConfig().getScanTipTxt(), "取消", "快捷支付", new ScanPayConfirmListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void logT0Enabled() {
        super.logT0Enabled();
        // Only the T0 button's look changes; the current mode stays as it was.
        this.t0Enabled = true;
        this.updateModeView(currentMode);
    }

    @Override
    protected void logT0Disabled() {
        super.logT0Disabled();
        this.t0Enabled = false;
        if (currentMode == 1) {
            // A code shown in T0 mode is redrawn in mode 0. defendRepeat false makes switchMode
            // dispatch, and target 0 skips the T0 checks.
            switchMode(0, false);
        } else {
            this.updateModeView(currentMode);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Remembers whether WeChat was selected, because only WeChat is polled; the timer is
        // cancelled in every case.
        pollStoppedOnStop = payType == PaySubType.WECHAT_QR_PAY;
        pollTimer.cancel();
    }

    /**
     * Countdown that drives WeChat result polling: each tick queries the order's payment result,
     * and reaching the end shows a timeout dialog.
     */
    class OrderPollTimer extends CountDownTimer {
        final ScanPayHomeActivity activity = ScanPayHomeActivity.this;

        /**
         * Both values are read once, when the timer is created, and are reused for every query.
         */
        private String terminalNo = LocationHelper.formatLongitude();
        private String terminalKey = LocationHelper.formatLatitude();

        public OrderPollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // callType 1 and 2 get their own message and OuterDeviceHandler; every other value
            // gets OuterFinishHandler.
            if (device.callType == 1 || device.callType == 2) {
                PosCommonUtils.showTitledDialogWithHandler(_this, "支付超时，请退出重试！", new OuterDeviceHandler(this));
            } else {
                PosCommonUtils.showTitledDialogWithHandler(_this, "支付超时，请重试！", new OuterFinishHandler(this));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks send nothing while Alipay is selected. Each WeChat tick starts its own thread,
            // and handleCommand processes replies tagged queryWechatPayResult.
            if (payType == PaySubType.WECHAT_QR_PAY) {
                CommunicationThread thread = new CommunicationThread(device, commHandler, "queryWechatPayResult",
                        myApplication.getTransactionData().getOrderId(), terminalNo, terminalKey);
                thread.start();
            }
        }
    }

    private void dispatchQrCode(PaySubType paySubType, int currentMode) {
        AppLog.logDebug("QRCODE_PAY", "createQrCodeByDispatcher 分发器 paySubType =【" + paySubType + "】 t0Mode = 【" + currentMode + "】");
        // Only the two QR types produce a code here; any other subtype, such as WECHAT_SCAN_PAY,
        // falls through with no action.
        if (paySubType == PaySubType.WECHAT_QR_PAY) {
            createWechatQr(paySubType, currentMode);
        } else if (paySubType == PaySubType.ALIPAY_QR_PAY) {
            generateAlipayQr(paySubType, currentMode);
        }
    }

    private void createWechatQr(final PaySubType paySubType, final int currentMode) {
        // A non-empty code from the application goes through the server's switchT0Flag call with
        // the chosen mode; otherwise a new WeChat order is created.
        if (!TextUtils.isEmpty(tdCode)){
            requestWechatPayCode(paySubType, currentMode, tdCode);
        }else{
            requestScanPayCode(paySubType, currentMode);
        }
    }

    void requestWechatPayCode(final PaySubType paySubType, final int currentMode, String tdCode) {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
        // The mode travels as text, "0" or "1", together with the session and order ids;
        // SwitchTdCodeCallback receives the type, the mode and the code.
        ApiClient.createServiceForUrl(Device.QPAY_HOST_PORT).switchT0Flag(myApplication.getUserInfo().getSessionId(),
                myApplication.getTransactionData().getOrderId(),
                Integer.toString(currentMode),
                new SwitchTdCodeCallback(this, paySubType, currentMode, tdCode));
    }

    final void requestWechatQrByDevice(final PaySubType paySubType, final int currentMode) {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");

        // Asks the device for a WeChat code for the current order, passing the location-formatted
        // values and the mode; WechatPayTdCodeCallback receives the type and mode.
        QpayApi.getWechatPayTdCode(device,
                myApplication.getTransactionData().getOrderId(),
                LocationHelper.formatLongitude(), LocationHelper.formatLatitude(),
                currentMode, new WechatPayTdCodeCallback(this, paySubType, currentMode));
    }

    void showWechatQrCode(PaySubType paySubType, int currentMode, String tdCode){
        applyPayTypeAndMode(paySubType, currentMode);
        AppLog.logDebug("QRCODE_PAY", "生成微信二维码 *****   mPaySubType =【" + this.payType + "】 mCurrentMode = 【" + this.currentMode + "】" + " TDCode " + tdCode);
        // Drawn at the wechat_code_size dimension, which is separate from the qrSize used for
        // Alipay codes.
        Bitmap bitmap = BarcodeUtil.createQrCode(tdCode, (int) getResources().getDimension(R.dimen.wechat_code_size), (int) getResources().getDimension(R.dimen.wechat_code_size));
        qrCodeImage.setImageBitmap(bitmap);
        // An empty code shows a busy dialog and is not sent on.
        onQrGenerated(tdCode);
        // The shown WeChat code is paid on the customer's phone; its result is polled from here.
        pollTimer.cancel();
        pollTimer.start();
    }

    /**
     * 切换支付方式，当前仅支持微信和支付宝
     * @param paySubType 支付方式（微信支付或支付宝支付）
     * @param defendRepeat 是否防止重复
     */
    private void switchPayTypeIfChanged(PaySubType paySubType, boolean defendRepeat) {
        // With defendRepeat true, tapping the type that is already selected does nothing;
        // otherwise the code is rebuilt in the current mode, and payType changes only when the new
        // code is applied.
        if (paySubType != this.payType || !defendRepeat) {
            dispatchQrCode(paySubType, this.currentMode);
        }
    }

    /**
     * Moves to mode 0 or 1, and with defendRepeat true a tap on the current mode is ignored. Any
     * Throwable is printed and swallowed, so it never reaches the click handler.
     */
    private void switchMode(int targetMode, boolean defendRepeat) {
        try {
            if (targetMode != this.currentMode || !defendRepeat) {
                // T0 mode is only switched to when the account check passes and the T0 check does not
                if (targetMode == 1 && (!checkPrivateAccount() || checkT0Support())) {
                    return;
                }
                // currentMode is not changed here; applyPayTypeAndMode sets it when the new code
                // is shown, so the old mode stays selected until then.
                dispatchQrCode(this.payType, targetMode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates both the type views and the mode views and saves both choices; refreshUI,
     * showWechatQrCode, generateAlipayQr and ScanCodeUrlCallback call it.
     */
    final void applyPayTypeAndMode(PaySubType type, int mode) {
        updatePayTypeView(type);
        updateModeView(mode);
    }

    private void updatePayTypeView(PaySubType paySubType) {
        switch (paySubType) {
            case WECHAT_QR_PAY:
                this.wechatText.setTextColor(this.getResources().getColor(R.color.common_theme_shuabao_color));
                this.wechatIndicator.setVisibility(View.VISIBLE);
                this.alipayText.setTextColor(this.getResources().getColor(R.color.new_gray_bg13));
                this.alipayIndicator.setVisibility(View.GONE);
                this.qrCodeLogo.setImageResource(R.drawable.icon_wechatpay_logo);
                this.payType = paySubType;
                break;

            case ALIPAY_QR_PAY:
                // Polling exists only for WeChat, so selecting Alipay stops it.
                pollTimer.cancel();
                this.wechatText.setTextColor(this.getResources().getColor(R.color.new_gray_bg13));
                this.wechatIndicator.setVisibility(View.GONE);
                this.alipayText.setTextColor(this.getResources().getColor(R.color.common_theme_shuabao_color));
                this.alipayIndicator.setVisibility(View.VISIBLE);
                this.qrCodeLogo.setImageResource(R.drawable.icon_aliypay_logo);
                this.payType = paySubType;
                break;
        }
        // Runs for every subtype; for one not handled above, payType is unchanged and its current
        // value is saved again.
        this.sharedPrefs.edit().putInt("key_qrcode_pay_wechat_alipay", this.payType.getKey()).commit();
    }

    private void updateModeView(int mode) {
        // The T0 button stays tappable only while T0 is enabled.
        this.t0ChooseLayout.setEnabled(t0Enabled);

        // Mode 0 highlights T1, and any other value is drawn as T0; both branches leave exactly
        // one triangle visible.
        if (mode == 0) {
            this.t1ChooseLayout.setBackgroundResource(R.drawable.shap_green_corner_outline);
            this.t1ChooseText.setTextColor(this.getResources().getColor(R.color.new_green1));
            this.t1TipText.setTextColor(this.getResources().getColor(R.color.new_green2));
            this.t1TriangleImage.setVisibility(View.VISIBLE);
            this.t0TriangleImage.setVisibility(View.GONE);

            // With T0 enabled, its button shows the fixed tip text in normal grey; otherwise it
            // shows the disabled background and the availability hint string.
            if (t0Enabled) {
                this.t0ChooseLayout.setBackgroundResource(R.drawable.shap_grey_corner_outline);
                this.t0ChooseText.setTextColor(this.getResources().getColor(R.color.new_gray_bg12));
                this.t0TipText.setTextColor(this.getResources().getColor(R.color.new_gray_bg13));
                this.t0TipText.setText("5分钟内到账");
            } else {
                this.t0ChooseLayout.setBackgroundResource(R.drawable.shap_grey_corner_disable_bg);
                this.t0ChooseText.setTextColor(this.getResources().getColor(R.color.new_gray_bg15));
                this.t0TipText.setTextColor(this.getResources().getColor(R.color.new_gray_bg15));
                this.t0TipText.setText(getString(R.string.t0_avalible_time_hint0));
            }
        } else {
            this.t1ChooseLayout.setBackgroundResource(R.drawable.shap_grey_corner_outline);
            this.t1ChooseText.setTextColor(this.getResources().getColor(R.color.new_gray_bg12));
            this.t1TipText.setTextColor(this.getResources().getColor(R.color.new_gray_bg13));
            this.t1TriangleImage.setVisibility(View.GONE);
            this.t0ChooseLayout.setBackgroundResource(R.drawable.shap_green_corner_outline);
            this.t0ChooseText.setTextColor(this.getResources().getColor(R.color.new_green1));
            this.t0TipText.setTextColor(this.getResources().getColor(R.color.new_green2));
            this.t0TriangleImage.setVisibility(View.VISIBLE);
        }
        this.currentMode = mode;
        // Saved after the views are updated, so the stored flag matches what is drawn.
        this.sharedPrefs.edit().putInt("key_qrcode_pay_t0_flag", this.currentMode).commit();
    }

    @Override
    public void onClick(View v) {
        // T1 and T0 taps pass defendRepeat true, so repeating the current choice is ignored. The
        // scan-pay entry creates an order as WECHAT_SCAN_PAY instead of drawing a QR code.
        switch (v.getId()) {
            case R.id.rl_t1_choose:
                AnalysisLogger.checkInput(this, "choose_t1_scan_pay");
                switchMode(0, true);
                break;
            case R.id.rl_t0_choose:
                AnalysisLogger.checkInput(this, "choose_t0_scan_pay");
                switchMode(1, true);
                break;
            case R.id.rl_choose_wechatpay:
                AnalysisLogger.checkInput(this, "choose_wechat_pay");
                switchPayTypeIfChanged(PaySubType.WECHAT_QR_PAY, true);
                break;
            case R.id.rl_choose_aliypay:
                AnalysisLogger.checkInput(this, "choose_ali_pay");
                switchPayTypeIfChanged(PaySubType.ALIPAY_QR_PAY, true);
                break;
            case R.id.tv_type_scanpay:
                AnalysisLogger.checkInput(this, "choose_scan_others");
                requestScanPayCode(PaySubType.WECHAT_SCAN_PAY, currentMode);
                break;
        }
    }

    private void requestScanPayCode(final PaySubType paySubType, final int currentMode) {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
        // Creates a WeChat order for the amount in cents through the device; OrderIdCallback
        // receives the requested subtype and mode.
        QpayApi.createWechatPayOrder(device, myApplication.getTransactionData().getAmountCents(),
                new OrderIdCallback(this,paySubType, currentMode));
    }

    @Override
    public void handleCommand(ApiResult result) {
        new Message();
        // The scanned code's pay request starts the polling, or shows why it failed.
        if (result.matchesTag("payByWechatPayTdCode")) {
            PosCommonUtils.dismissProgressDialog();
            if (result.getCode() == 0) {
                pollTimer.cancel();
                pollTimer.start();
            } else {
                PosCommonUtils.showResponseErrorDialog(_this, result);
            }
        }
        if (result.matchesTag("queryWechatPayResult")) {
            // The reply body is parsed into WechatPayResultBean before its result field is read.
            result.parseModel(WechatPayResultBean.class);
            WechatPayResultBean wechatPayResult = (WechatPayResultBean) result.getModel();

            // A non-zero reply code, a null result, result "0" or "1", or any value not handled
            // below does nothing here, so the next tick queries again until the timer ends.
            if (result.getCode() == 0) {
                if (wechatPayResult.getResult() == null) {
                } else if (wechatPayResult.getResult().equals("0") || wechatPayResult.getResult().equals("1")) {

                } else if (wechatPayResult.getResult().equals("3")) {
                    // Result "3" reports a failure event and stops polling before it shows the
                    // timeout dialog.
                    AnalysisLogger.reportEvent(this, "trans_fail", "1", getString(R.string.wechat_timeout));
                    pollTimer.cancel();
                    PosCommonUtils.showTitledDialogWithHandler(_this, "微信支付结果查询超时，请退出重试或联系客服", new DeviceHandler(this));

                } else if (wechatPayResult.getResult().equals("2")) {

                    // Result "2" is success: the result fields are copied into the transaction
                    // data and the extras map, with the card number masked for "bank_no".
                    AnalysisLogger.reportEvent(this, "trans_ok", "1", "");

                    myApplication.getTransactionData().setCardholderName(wechatPayResult.getAuthorize_code());
                    myApplication.getTransactionData().setPayeeName(wechatPayResult.getCard_bank());
                    myApplication.getTransactionData().setCardNumber(wechatPayResult.getCard_id());
                    myApplication.getTransactionData().setTradeId(wechatPayResult.getCard_valid());
                    myApplication.getTransactionData().setMerchantOrderNo(wechatPayResult.getPay_order_id());
                    myApplication.getTransactionData().setPayerName(wechatPayResult.getReference_number());
                    myApplication.getTransactionData().setPayerAccount(wechatPayResult.getTransaction_time());
                    myApplication.getTransactionData().setPrintLabel(wechatPayResult.getPinpad_uuid());
                    myApplication.getTransactionData().setPayMode(TradeInfo.TYPE_FIVE);
                    myApplication.getTransactionData().setChannelType(wechatPayResult.getWx_flag());

                    myApplication.getExtras().put("batch_id", wechatPayResult.getAuthorize_code());
                    myApplication.getExtras().put("transaction_time", wechatPayResult.getTransaction_time());
                    myApplication.getExtras().put("reference_id", wechatPayResult.getReference_number());
                    myApplication.getExtras().put("bank_name", wechatPayResult.getCard_bank());
                    myApplication.getExtras().put("terminal_id", wechatPayResult.getPinpad_uuid());
                    myApplication.getExtras().put("bank_no", BankCardUtil.maskCardNumber(wechatPayResult.getCard_id()));
                    myApplication.getExtras().put("error_code", "0");

                    // The activity result is set before the terminal is notified and order detail
                    // opens; cancelling the timer stops further queries.
                    this.setResult(RESULT_OK, myApplication.getResultIntent());
                    pollTimer.cancel();
                    System.out.println("WECHAT_PAY_OK_CODE");
                    notifyTerminalClosed();
                    gotoOrderDetail(5);
                }
            }
        }
    }

    final void openScanner() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 5000 is the value onActivityResult checks.
        this.startActivityForResult(intent, 5000);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The scanner (request 5000) hands back the customer's pay code in "barcode"; it is paid with
     * the current order and mode, and a successful request starts the result polling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, missing data or an empty barcode is ignored. Otherwise the mode is
        // sent as a boxed Integer along with the order id, the barcode and the location-formatted
        // values.
        if (requestCode == 5000 && resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("barcode"))) {
            PosCommonUtils.showNonCancelableProgress(_this, "", "正在处理，请稍后");
            new CommunicationThread(device, commHandler, "payByWechatPayTdCode",
                    myApplication.getTransactionData().getOrderId(), LocationHelper.formatLongitude(),
                    data.getStringExtra("barcode"), LocationHelper.formatLatitude(), Integer.valueOf(currentMode)).start();
        }
    }

    void handleOrderError(GetOrderIdBean orderId) {
        // Four error codes get limit dialogs, e.g. "-2716" selects the daily-limit strings; any
        // other code shows the server's message as a toast. A null bean does nothing, and
        // error_code must be decimal text, because Integer.parseInt throws otherwise.
        if (orderId != null) {
            switch (Integer.parseInt(orderId.getError_code())) {
                case -2719:
                    showLimitDialog(getString(R.string.deal_count_limit), getString(R.string.deal_count_limit_default));
                    break;
                case -2717:
                    showLimitDialog(getString(R.string.month_deal_limit), getString(R.string.month_deal_limit_default));
                    break;
                case -2716:
                    showLimitDialog(getString(R.string.day_deal_limit), getString(R.string.day_deal_limit_default));
                    break;
                case -2715:
                    showLimitDialog(getString(R.string.once_promote_amount), getString(R.string.single_limit));
                    break;
                default:
                    PromptUtil.showPlainToast(_this, orderId.getError_msg());
            }
        }
    }

    private void showLimitDialog(String textTop, String textMiddle) {
        // textTop is used only when the merchant is not open for pay, in a cancel/ok dialog
        // handled by MerchDataDialogListener; otherwise textMiddle is shown with FinishHandler.
        if (!checkMerchIsOpenPay()) {
            CustomConfirmDialog dialog = new CustomConfirmDialog(_this, textTop, getString(R.string.cancel), getString(R.string.ok_text));
            dialog.setListener(new MerchDataDialogListener(this));
            dialog.show();
        } else {
            PosCommonUtils.showTitledDialogWithHandler(this, textMiddle, new FinishHandler(this));
        }
    }

    private void onQrGenerated(String text) {
        // Empty text shows a busy dialog; otherwise SendPayCodeThread receives the same text that
        // was just encoded.
        if (TextUtils.isEmpty(text)) {
            PosCommonUtils.showTitledDialog(_this, "系统繁忙!");
        } else {
            new SendPayCodeThread(this,text).start();
        }
    }

    final void notifyTerminalClosed() {
        // The reader command runs on its own thread; BackClickListener and a successful WeChat
        // result call this.
        new NotifyServerThread(this).start();
    }

    private void generateAlipayQr(PaySubType type, int model) {
        // The signed URL is cached under buildKey in settingsForNormal. An empty value starts one
        // network fetch whose callback caches and draws the code; otherwise the code is drawn at
        // once.
        String scanCodePayUrl = this.settingsForNormal.getString(this.buildKey("key_scan_code_pay_url"), "");
        AppLog.logDebug("QRCODE_PAY", "scanCodePayUrl =" + scanCodePayUrl);
        if (TextUtils.isEmpty(scanCodePayUrl)) {
            PosCommonUtils.showNonCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
            ApiClient.createServiceForUrl(Device.SCAN_CODE_PAY_BASEURL).getSignedQrCodeUrl(
                    myApplication.getUserInfo().getSessionId(),
                    new ScanCodeUrlCallback(this, this, type, model));
        } else {
            this.applyPayTypeAndMode(type, model);

            Bitmap bitmap = buildQrBitmap(scanCodePayUrl, model,
                    Integer.toString(myApplication.getTransactionData().getAmountCents()));

            qrCodeImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows a toast and returns null when the URL is empty, so the caller sets a null bitmap.
     * Otherwise it encodes the URL with amount and mode at qrSize and passes the same text to
     * onQrGenerated.
     */
    Bitmap buildQrBitmap(String scanCodePayUrl, int currentMode, String amount) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(scanCodePayUrl)) {
            PosCommonUtils.showToast(this, "二维码生成失败，请重试");
        } else {
            String qrUrl = buildQrUrl(scanCodePayUrl, currentMode, amount);

            AppLog.logDebug("QRCODE_PAY", "生成支付宝二维码  *****   mPaySubType =【" + payType + "】 mCurrentMode = 【" + this.currentMode + "】 qrUrl = " + qrUrl);
            bitmap = BarcodeUtil.createQrCode(qrUrl, qrSize, qrSize);
            onQrGenerated(qrUrl);
        }
        return bitmap;
    }

    /**
     * Appends with '&' only: e.g. URL U, amount "1250" and mode 1 give U&amount=1250&t0=1, and
     * every mode other than 1 gives t0=0.
     */
    private String buildQrUrl(String url, int currentMode, String amount){
        StringBuilder builder = new StringBuilder(url);
        builder.append("&amount=").append(amount);
        if (currentMode == 1){
            builder.append("&t0=1");
        }else{
            builder.append("&t0=0");
        }
        return builder.toString();

    }

    /**
     * Each false return also shows an OK dialog whose listener leads to the merchant data screen.
     */
    private boolean checkPayEnabled() {
        if (checkMerchIsOpenPay()) {
            return true;
        } else {
            PromptUtil.showOkDialog(_this, "提示", getString(R.string.please_complete_wechat), new MerchDataRedirectListener(this));
            return false;
        }
    }

}
