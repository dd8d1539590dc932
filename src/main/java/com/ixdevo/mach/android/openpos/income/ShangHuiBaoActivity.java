/*
 * Hosts a two-page pager: page 0 is a keypad that takes a payment amount and a pay method (card,
 * WeChat or Alipay), and page 1 is a merchant page with a rotating title banner and entries for
 * ads, coupons and red packets. Keypad clicks reach handleKeyInput, which edits amountBuffer
 * through appendAmount and shows the result. Submitting runs onSubmitAmount, whose checks start
 * CommunicationThread requests; replies return to handleCommand by tag and lead to a QR-code
 * request or to the card reader screen. switchTab, onPause and onResume decide which periodic work
 * runs: the 300 ms heartbeat timer and connect handler for the input page, or the banner scheduler
 * for the other page. The pay method is kept in the static payType and saved per user name.
 */
package com.ixdevo.mach.android.openpos.income;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.GetWechatPayTdCodeResultBean;
import com.ixdevo.mach.android.openpos.bean.H5PageInfo;
import com.ixdevo.mach.android.openpos.bean.H5PageList;
import com.ixdevo.mach.android.openpos.bean.HongbaoStatisticsBean;
import com.ixdevo.mach.android.openpos.bean.LedStatisticsBean;
import com.ixdevo.mach.android.openpos.bean.QueryUserOpenReadCardAdStatueResultBean;
import com.ixdevo.mach.android.openpos.common.BaseUploadPhotoActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponCloudStoreActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponCustomPageActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponPreviewActivity;
import com.ixdevo.mach.android.openpos.coupon.CouponPublishActivity;
import com.ixdevo.mach.android.openpos.hongbao.HongBaoListActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.MachPublishInfoActivity;
import com.ixdevo.mach.android.openpos.mach.MachShangHuiBaoInfoActivity;
import com.ixdevo.mach.android.openpos.mach.ShangHuiBaoPublishListActivity;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.posorled.DeviceManagerActivity;
import com.ixdevo.mach.android.openpos.posorled.MyShopActivity;
import com.ixdevo.mach.android.openpos.posorled.SwitchPosLedDialog;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.DevicePowerConfirmDialog;
import com.ixdevo.mach.android.widget.GifMovieView;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;
import com.ixdevo.mach.android.widget.dialog.InputWechatGoodsTypeInfoDialog;
import com.ixdevo.mach.android.widget.dialog.InputWindsorKtvInfoDialog;
import com.ixdevo.mach.android.widget.dialog.TuiTuiShareDialog;
import com.ixdevo.mach.android.widget.dialog.WuHaoLingRatesHintDialog;
import com.ixdevo.mach.android.widget.dialog.WuHaoLingSignDialog;
import com.ixdevo.mach.android.widget.keyboard.KeyboardCodes;
import com.ixdevo.mach.android.widget.viewpager.ChildViewPager;
import com.ixdevo.mach.android.widget.viewpager.UnScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Handles long clicks for the version toast and taps on the title carousel. Buttons wired with
 * this as their listener go to onClick. Both pages are plain views in one pager rather than
 * fragments, so all page state lives in fields of this instance.
 */
public class ShangHuiBaoActivity extends BridgeActivity implements View.OnLongClickListener, ChildViewPager.OnTapListener {
    /**
     * These are static fields, so each new instance replaces the adapters of any earlier one.
     * setupMainPager and initLedTitleBar set them.
     */
    public static PagerAdapter mainPagerAdapter;
    public static PagerAdapter ledPagerAdapter;
    /**
     * These are static one-shot flags. Each dialog flag is cleared after its first showing in
     * switchTab, and needCheckMerchantNo is cleared once a merchant ID is seen. Because they are
     * static, they outlive this activity instance.
     */
    public static boolean needShowPosToLedDialog = true;
    /**
     * refreshPayTypeUI and updateInputState overwrite this from the per-user setting
     * "payType_<userName>", which defaults to 1. After either runs, the saved choice is the one in
     * effect.
     */
    public static int payType = 2; // 1 => 刷卡, 2 => 微信, 3 => 支付宝
    public static boolean needShowLedToPosDialog = true;
    public static boolean needCheckMerchantNo = true;

    RelativeLayout inputLayout;
    TextView amountText;
    TextView dateText;
    /**
     * Holds the amount as typed, for example "12.5"; "0.00" means nothing has been entered yet.
     * handleKeyInput and appendAmount sometimes replace the whole object, so don't keep a
     * reference to it across calls.
     */
    StringBuffer amountBuffer = new StringBuffer("0");
    private boolean isPaused = false;

    private Button readCardTypeButton;
    private Button alipayTypeButton;
    private RelativeLayout readCardTypeLayout;
    private RelativeLayout alipayTypeLayout;
    private LinearLayout selectTypeLayout;
    private ImageView readCardIcon;
    private ImageView readCardIcon2;
    private TextView connectText;
    private TextView connectStatusText;
    private Button wechatTypeButton;
    private RelativeLayout wechatTypeLayout;

    private ImageView selectTypeIcon;
    private TextView selectTypeText;

    /**
     * Drives the 300 ms HeartbeatTask on the input page. resumeInputState replaces both fields,
     * and pauseInputState cancels them and sets them to null.
     */
    private Timer timer = new Timer();
    private TimerTask inputTimerTask;

    private TextView readCardHintText;
    long lastInputTime = 0;
    /**
     * While this is false, the UI shows the chosen pay method in place of the read-card hint.
     * resumeInputState and any zero amount set it back to false.
     */
    boolean readCardEnabled = false;
    boolean pendingFlag = false;

    private RelativeLayout bindLayout;
    RelativeLayout wholeLayout;
    ImageView confirmReadCardIcon;
    TextView yuanIcon;

    private View incomeInputView;
    private View ledTabView;
    BottomBar bottomBar;
    private Button splitButton;
    private TextView t0CouponText;
    GifMovieView swipeGestureView;

    private int tabContent;
    UnScrollViewPager mViewPager;
    boolean ledSwitchShown;
    boolean ledModeInited;
    private final int modeInit = 0;
    private final int modeLed = 1;
    private final int modePos = 2;

    private BottomBarListener bottomBarListener;

    Handler messageHandler;
    private Handler connectHandler;
    Handler ledHandler;
    Handler publishHandler;
    /**
     * Set to 1 when ledCheckOpen succeeds and to 2 when it returns a code from -4 to -1. A value
     * of 2 suppresses the firmware update prompt.
     */
    int publishStatus = 0;
    boolean publishAdFlag;

    private Button tuituiShareButton;

    private DevicePowerConfirmDialog powerConfirmDialog;
    private ScheduledExecutorService ledScheduler;

    private ImageView titleHint1;
    private ImageView titleHint2;
    ChildViewPager titleViewPager;

    private WuHaoLingRatesHintDialog wuHaoLingRatesDialog;
    private WuHaoLingSignDialog wuHaoLingSignDialog;
    SwitchPosLedDialog switchPosLedDialog;
    /**
     * Index of the visible banner page, 0 or 1. The scheduler derives the next page from it, and
     * onTap picks the web page from it.
     */
    private int titlePageIndex;
    /**
     * Remembers the shake page type ("1", "2" or "3") until the wechatShakeQueryH5PageInfo reply
     * arrives. The reply is routed only by its tag, so this field is the only link back to the
     * request.
     */
    private String pendingShakeType;
    CommonChooseDialog commonChooseDialog;

    private InputWindsorKtvInfoDialog windsorKtvDialog;
    InputWechatGoodsTypeInfoDialog wechatGoodsTypeDialog;

    private View rootView;

    PosManager mposDevice;

    private CommonChooseDialog messageDialog = null;

    /**
     * Message code the banner scheduler sends to pageSwitchHandler, with the target page in arg1.
     */
    final int pageSwitchMsgWhat = 9;
    String logTag = "IncomeInputActivity2";
    private String logTagTrace = "IncomeInputActivity2Trace";
    private boolean isFromReadCard = false;
    /**
     * Request codes that onActivityResult matches against.
     */
    private final int requestReadCard = 101;
    final int requestBindDevice = 102;
    final int msgRefreshCount = 10;
    final int msgUpdate = 53;

    /**
     * deviceBound is reloaded from isDeviceBound in bindViews and resumeInputState, and set to
     * true after a successful bind. deviceConnected is assigned only in refreshConnectStatus, and
     * onSubmitAmount and the status-text click read it.
     */
    boolean deviceBound = false;
    boolean deviceConnected = false;

    /**
     * bluetoothStateHandler is handed to the POS manager in resumeInputState when an external
     * device is used. pageSwitchHandler receives the banner scheduler's messages.
     */
    private Handler bluetoothStateHandler = new ShangHuiBaoConnectHandler(this);
    private Handler pageSwitchHandler = new ProgressHandler(this);

    /**
     * An amount string longer than seven characters gets the smaller yuan text size and margin in
     * layoutAmountView.
     */
    final int maxDigits = 7;
    final float smallAmountTextSize = 32.5f;
    final float largeAmountTextSize = 50.0f;

    /**
     * Built once and reused: the watcher stays on the amount text view, and the three update
     * listeners are attached to every run of animateAmountLayout.
     */
    TextWatcher amountWatcher = new AmountTextWatcher(this);
    ValueAnimator.AnimatorUpdateListener amountAnimListener = new TopMarginUpdateListener(this);
    ValueAnimator.AnimatorUpdateListener yuanAnimListener = new LeftMarginUpdateListener(this);
    ValueAnimator.AnimatorUpdateListener arrowAnimListener = new ArrowAnimationListener(this);

    /**
     * Sets the usage type and the keep-screen-on flag before inflating the layout. tabContent
     * comes from the "tabcontent" extra, defaulting to 0. The POS manager must be fetched before
     * setupMainPager, because switchTab(0) runs resumeInputState, which may hand it a handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("LEPOS", "IncomeInputActivity onCreate");

        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.input_led_main_tab);

        // rootView is the first child of the content frame, which is the root of the inflated
        // layout.
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = content.getChildAt(0);

        Intent intent = getIntent();

        if (intent != null) {
            tabContent = intent.getIntExtra("tabcontent", 0);
        }

        mposDevice = PosManager.getInstance();

        setupMainPager();
    }

    /**
     * Inflates both pages before initBottomBar and initLedTitleBar, since those look up views
     * inside them. With swiping disabled, only switchTab and setCurrentItem change the shown page.
     */
    private void setupMainPager() {
        mViewPager = (UnScrollViewPager) findViewById(R.id.mViewPager);

        LayoutInflater inflater = LayoutInflater.from(_this);
        incomeInputView = inflater.inflate(R.layout.income_input, null);
        ledTabView = inflater.inflate(R.layout.led_tab_pager, null);
        mViewPager.setScrollEnabled(false);

        initBottomBar();
        initLedTitleBar();

        mViewPager.addOnPageChangeListener(new ViewPagerSelectListener(this));

        List<View> mainLists = new ArrayList<View>();
        mainLists.add(incomeInputView);
        mainLists.add(ledTabView);
        // Index 0 is the input page and index 1 the merchant page, which are the two tabContent
        // values switchTab handles.
        mainPagerAdapter = new CarouselPagerAdapter(this, mainLists);
        mViewPager.setAdapter(mainPagerAdapter);

        // Calling switchTab directly sets up the starting tab's timers, handlers and dialogs
        // without depending on the page listener.
        switchTab(tabContent);

        mViewPager.setCurrentItem(tabContent);
    }

    /**
     * Binds the input page and its keypad, then the bottom bar. The reader's connect messages go
     * to connectHandler while the input page is in front.
     */
    private void initBottomBar() {
        bindViews();
        initListeners();
        connectHandler = new ShangHuiBaoMessageHandler(this);

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBarListener = new ShangHuiBaoBottomBarListener(this);
        bottomBar.setListener(bottomBarListener);
    }

    /**
     * Moves all per-tab state. For tab 1 it saves isLedMerchant as true, stops the input heartbeat
     * and detaches the connect handler; on first entry it shows either the switch dialog or the
     * firmware prompt, then starts the banner scheduler. For tab 0 it stops the scheduler, saves
     * isLedMerchant and beforePluged as false, and restarts input. Any other index only updates
     * tabContent.
     */
    final void switchTab(int tabIndex) {
        tabContent = tabIndex;

        if (tabIndex == 1) {

            refreshTabView(tabIndex);

            settingsForNormal.edit().putBoolean("isLedMerchant", true).commit();

            pauseInputState();
            manageBlutoothConnection(3, null);

            // This block runs only while ledModeInited is false, and switchTab never sets it back
            // itself. The tab-0 branch posts ResetLedModeInitedRunnable one second later, on a
            // Handler bound to the calling thread's looper.
            if (ledModeInited == false) {

                ledModeInited = true;

                // Each first entry runs either the one-time switch dialog or the firmware check,
                // never both.
                if (needShowLedToPosDialog == true) {
                    showLedToPosDialog();
                    needShowLedToPosDialog = false;
                } else {
                    checkLedFirmwareUpdate();
                }
                startLedScheduler();

                new Handler().postDelayed(new ResetLedSwitchShownRunnable(this), 1000);
            }

        } else if (tabIndex == 0) {

            // The flag stays set until a non-empty merchant ID is seen. After that this check is
            // skipped while the static field stays false.
            if (needCheckMerchantNo == true) {
                if (!TextUtils.isEmpty(myApplication.getUserInfo().getMerchantId())) {
                    needCheckMerchantNo = false;
                }
            }

            // The banner scheduler stops before input resumes, so only the 300 ms heartbeat runs
            // while tab 0 is shown.
            stopLedScheduler();
            refreshTabView(tabIndex);

            settingsForNormal.edit().putBoolean("isLedMerchant", false).commit();
            settingsForNormal.edit().putBoolean("beforePluged", false).commit();

            resumeInputState();

            // Works like the tab-1 branch: the POS-to-LED dialog is offered only while the static
            // flag is true, and the flag is cleared right after it is shown.
            if (ledSwitchShown == false) {
                ledSwitchShown = true;

                if (needShowPosToLedDialog == true) {
                    showPosToLedDialog();
                    needShowPosToLedDialog = false;
                }

                new Handler().postDelayed(new ResetLedModeInitedRunnable(this), 1000);
            }
        }
    }

    /**
     * Finds the page tagged "viewRoot" plus the index inside the main pager and redraws it. If no
     * view carries that tag, nothing happens.
     */
    private void refreshTabView(final int currentTab) {
        View currentView = mViewPager.findViewWithTag("viewRoot" + currentTab);
        if (currentView != null) {
            currentView.invalidate();
        }
    }

    /**
     * Points the merchant page's title bar, buttons and entry rows at onClick, then builds the
     * two-image banner and sizes it to the screen.
     */
    private void initLedTitleBar() {
        ledTabView.findViewById(R.id.layoutTitleBarLeft).setOnClickListener(this);
        ledTabView.findViewById(R.id.layoutTitleBarRight).setOnClickListener(this);

        ((Button) ledTabView.findViewById(R.id.btnLed)).setOnClickListener(this);
        ((Button) ledTabView.findViewById(R.id.btnMyShop)).setOnClickListener(this);
        ((Button) ledTabView.findViewById(R.id.btnDeviceManager)).setOnClickListener(this);

        ledTabView.findViewById(R.id.layoutPublishAd).setOnClickListener(this);
        ledTabView.findViewById(R.id.layoutShakeCoupon).setOnClickListener(this);
        ledTabView.findViewById(R.id.layoutPublishHongbao).setOnClickListener(this);
        ledTabView.findViewById(R.id.layoutShakeActivities).setOnClickListener(this);
        ledTabView.findViewById(R.id.layoutShakeStore).setOnClickListener(this);
        ledTabView.findViewById(R.id.topBar_left_bt).setOnClickListener(this);
        ledTabView.findViewById(R.id.topBar_right_bt).setOnClickListener(this);

        titleHint1 = (ImageView) ledTabView.findViewById(R.id.imgLedTitleHint1);
        titleHint2 = (ImageView) ledTabView.findViewById(R.id.imgLedTitleHint2);

        titleViewPager = (ChildViewPager) ledTabView.findViewById(R.id.mViewPagerTitle);
        titleViewPager.setOnTapListener(this);
        // Sizes the pager to the screen width while keeping the image's aspect ratio. For example,
        // a 750x300 image on a 1080-pixel-wide screen gives 300*1080/750 = 432 pixels. Multiplying
        // before dividing avoids losing integer precision. If decoding returns null, the layout
        // keeps its own size.
        Bitmap titleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_title_img);
        if (titleBitmap != null) {
            int imageWidth = titleBitmap.getWidth();
            int imageHeight = titleBitmap.getHeight();
            ViewGroup.LayoutParams params = titleViewPager.getLayoutParams();
            params.width = dm.widthPixels;
            params.height = imageHeight * params.width / imageWidth;
            titleViewPager.setLayoutParams(params);
        }

        LayoutInflater inflater = LayoutInflater.from(_this);

        List<View> ledList = new ArrayList<View>();
        // Each background gets its own inflated page, so the adapter holds two views; this matches
        // the % 2 in the scheduler and the two hint images.
        int[] imgBg = {R.drawable.led_title_img, R.drawable.led_title_img2};

        for (int i = 0; i < imgBg.length; i++) {
            View view = inflater.inflate(R.layout.led_title_pager, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgLedTitle);
            imageView.setBackgroundResource(imgBg[i]);
            ledList.add(view);
        }
        titleViewPager.addOnPageChangeListener(new ViewPagerSwitchListener(this));
        ledPagerAdapter = new TitleCarouselAdapter(this, ledList);
        titleViewPager.setAdapter(ledPagerAdapter);
        // Restores the highlight and position from titlePageIndex, which is 0 on a fresh instance.
        updateTitleTab(titlePageIndex);
        titleViewPager.setCurrentItem(titlePageIndex);
    }

    /**
     * Highlights the hint image of the given page, records the index, and redraws the main-pager
     * page carrying the same tag index. An index other than 0 or 1 only updates the field.
     */
    final void updateTitleTab(int index) {
        titlePageIndex = index;
        if (index == 0) {
            titleHint1.setBackgroundResource(R.drawable.led_title_tab_focus);
            titleHint2.setBackgroundResource(R.drawable.led_title_tab_normal);
            refreshTabView(index);
        } else if (index == 1) {
            titleHint1.setBackgroundResource(R.drawable.led_title_tab_normal);
            titleHint2.setBackgroundResource(R.drawable.led_title_tab_focus);
            refreshTabView(index);
        }
    }

    /**
     * Any running scheduler is stopped first so repeated calls (onResume and switchTab) never leave
     * two carousels ticking.
     */
    private void startLedScheduler() {

        stopLedScheduler();

        ledScheduler = Executors.newSingleThreadScheduledExecutor();
        // switches the title carousel to the next page every 6 seconds
        ledScheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = pageSwitchMsgWhat;
                        // Alternates between the two pages: from page 0 the target is 1, and from
                        // page 1 it is (1+1)%2 = 0. The runnable runs on the executor thread, so
                        // the page change is left to the handler.
                        message.arg1 = (titlePageIndex + 1) % 2;
                        pageSwitchHandler.sendMessage(message);
                    }
                },
                6,
                6,
                TimeUnit.SECONDS);
    }

    /**
     * shutdownNow also interrupts any tick in progress. The field is set to null because a
     * shut-down executor rejects new tasks, so the next start must create a fresh one.
     */
    private void stopLedScheduler() {
        if (ledScheduler != null) {
            ledScheduler.shutdownNow();
            ledScheduler = null;
        }
    }

    /**
     * A long press on the input area shows the device version text. Returning true consumes the
     * press, so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        PosCommonUtils.showToast(_this, Device.DEVICE_VERSION_SHOW_TEXT);
        return true;
    }

    /**
     * Returns false, blocking automatic printing, in two cases: the reader uses connect type 3
     * with read-card enabled, or the device has callType 0 with callFor 3 (the case in which
     * onResume opens the publish page). Otherwise it returns true.
     */
    @Override
    public boolean checkCanAutoPrintO2OOrder() {
        if (myApplication.getCardReader().getConnectType() == 3 && readCardEnabled) {
            return false;
        } else if (device.callType == 0 && device.callFor == 3) {
            return false;
        }
        return true;
    }

    // pads the amount to two decimal places
    final void formatAmount(String amount) {
        // Examples: "12" becomes "12.00", "12." becomes "12.00" and "12.5" becomes "12.50". A
        // value that already has two or more decimals, such as "12.50", is left as it is and the
        // text view is not touched.
        int dotIndex = amount.indexOf(".");
        int length = amount.length();
        if (dotIndex != -1) {
            if (dotIndex + 1 == length) {
                String formatted = amount + "00";
                amountBuffer = new StringBuffer(formatted);
                amountText.setText(amountBuffer.toString());
            } else {
                dotIndex++;
                if (amount.substring(dotIndex).length() == 1) {
                    String formatted = amount + "0";
                    amountBuffer = new StringBuffer(formatted);
                    amountText.setText(amountBuffer.toString());
                }
            }
        } else {
            String formatted = amount + ".00";
            amountBuffer = new StringBuffer(formatted);
            amountText.setText(amountBuffer.toString());
        }
    }

    /**
     * Looks up every input-page view inside incomeInputView, not the activity layout, so it must
     * run after that view is inflated. It ends by reading deviceBound, which updateInputState and
     * refreshPayTypeUI depend on later.
     */
    public void bindViews() {
        inputLayout = (RelativeLayout) incomeInputView.findViewById(R.id.inputLayout);
        selectTypeLayout = (LinearLayout) incomeInputView.findViewById(R.id.linearLayoutSelectType);
        amountText = (TextView) incomeInputView.findViewById(R.id.textViewInputAmount);
        dateText = (TextView) incomeInputView.findViewById(R.id.textViewShowData);
        connectText = (TextView) incomeInputView.findViewById(R.id.textViewShowConnect);
        readCardHintText = (TextView) incomeInputView.findViewById(R.id.textViewShowReadCard);
        confirmReadCardIcon = (ImageView) incomeInputView.findViewById(R.id.imageViewConfirmReadCardIco);
        yuanIcon = (TextView) incomeInputView.findViewById(R.id.textViewYuanIco);
        confirmReadCardIcon.setVisibility(View.GONE);
        splitButton = (Button) incomeInputView.findViewById(R.id.splitbutton);
        ((Button) incomeInputView.findViewById(R.id.btnLedMerchant)).setOnClickListener(this);

        swipeGestureView = (GifMovieView) incomeInputView.findViewById(R.id.swipeGesture);
        swipeGestureView.setVisibility(View.GONE);

        Date currentDate = new Date();
        String dateStr;

        try {
            // Uses the default locale and time zone. If formatting throws, the fallback reads the
            // clock in GMT+8. Time.month counts from zero, hence the +1, and the fallback does not
            // zero-pad months or days.
            dateStr = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
            Time time = new Time("GMT+8");
            time.setToNow(); // 取得系统时间。
            int year = time.year;
            int month = time.month;
            int day = time.monthDay;

            dateStr = year + "-" + (month + 1) + "-" + day;
        }

        dateText.setText("日期：" + dateStr);

        readCardIcon = (ImageView) incomeInputView.findViewById(R.id.imageViewReadCardIco);
        readCardIcon2 = (ImageView) incomeInputView.findViewById(R.id.imageViewReadCardIco2);

        wechatTypeButton = (Button) incomeInputView.findViewById(R.id.buttonSelectWechatType);
        alipayTypeButton = (Button) incomeInputView.findViewById(R.id.buttonSelectAlipayType);
        readCardTypeButton = (Button) incomeInputView.findViewById(R.id.buttonSelectReadCardType);

        selectTypeIcon = (ImageView) incomeInputView.findViewById(R.id.selectTypeIco);
        selectTypeText = (TextView) incomeInputView.findViewById(R.id.selectTypeText);

        readCardTypeLayout = (RelativeLayout) incomeInputView.findViewById(R.id.relayoutSelectReadCardType);
        alipayTypeLayout = (RelativeLayout) incomeInputView.findViewById(R.id.relayoutSelectAlipayType);
        wechatTypeLayout = (RelativeLayout) incomeInputView.findViewById(R.id.relayoutSelectWechatType);

        tuituiShareButton = (Button) incomeInputView.findViewById(R.id.income_input_button_tuituishare);
        tuituiShareButton.setOnClickListener(this);

        connectStatusText = (TextView) incomeInputView.findViewById(R.id.tv_connect_status);
        t0CouponText = (TextView) incomeInputView.findViewById(R.id.tv_t0coupon);
        bindLayout = (RelativeLayout) incomeInputView.findViewById(R.id.layout_bind);
        wholeLayout = (RelativeLayout) incomeInputView.findViewById(R.id.layout_whole);

        // A long press on the input area goes to onLongClick, and the watcher reacts to every
        // change of the amount text.
        inputLayout.setOnLongClickListener(this);
        bindLayout.setOnClickListener(this);
        t0CouponText.setOnClickListener(this);
        connectStatusText.setOnClickListener(this);

        amountText.addTextChangedListener(amountWatcher);
        deviceBound = isDeviceBound();
    }

    /**
     * Picks the input area height from screen size. A screen at least 480x800 but below 720x1280,
     * such as 540x960, gets 160 dp. A screen below 480 wide or 800 high gets 110 dp. Screens of
     * 720x1280 and up keep the layout's own height. The chooser's bottom margin is always 80 dp.
     */
    public void adjustLayout() {
        ViewGroup.LayoutParams inputparams = inputLayout.getLayoutParams();
        if (dm.widthPixels >= 480 && dm.heightPixels >= 800) {
            if (dm.widthPixels < 720 || dm.heightPixels < 1280) {
                inputparams.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                        getResources().getDisplayMetrics()));
            }
        } else {
            inputparams.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,
                    getResources().getDisplayMetrics()));
        }

        // An exact 480x800 screen counts as small here and gets the 10 sp text, even though the
        // height branch above gave it 160 dp.
        if (dm.widthPixels <= 480 || dm.heightPixels <= 800) {
            selectTypeText.setTextSize(10);
        }

        inputLayout.setLayoutParams(inputparams);

        RelativeLayout.LayoutParams selectTypeParams = (RelativeLayout.LayoutParams) selectTypeLayout
                .getLayoutParams();
        selectTypeParams.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics()));

        selectTypeLayout.setLayoutParams(selectTypeParams);
    }

    /**
     * Works like onResume: only the active tab's periodic work is stopped, and the shared POS
     * auto-reconnect stops on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume: only the active tab's periodic work is stopped.
        if (tabContent == 1) {
            stopLedScheduler();
        } else {
            pauseInputState();
        }

        AppLog.logInfo(logTagTrace, "onPause");

        mposDevice.cancelAutoReconnect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.logInfo(logTagTrace, "onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.logInfo(logTagTrace, "onStart");
    }

    /**
     * Restarts the active tab's work: the input state for tab 0, or the banner scheduler plus
     * connection mode 3 for tab 1. Afterwards it either opens the publish page or restarts
     * auto-reconnect.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tabContent == 0) {
            resumeInputState();
        } else if (tabContent == 1) {
            startLedScheduler();
            manageBlutoothConnection(3, null);
        }

        AppLog.logInfo(logTagTrace, "onResume1");

        // callType 0 with callFor 3 opens the publish page in place of auto-reconnect, so
        // auto-reconnect stays off in that case after onPause cancelled it.
        if (device.callType == 0
                && device.callFor == 3) {
            startActivity(MachPublishInfoActivity.class);
        } else
            mposDevice.startAutoReconnect();
    }

    /**
     * Brings the input page back to a clean state. It re-reads the bound flag, routes connection
     * messages to the right handler, resets the amount to "0.00", restarts the heartbeat, and
     * re-applies layout and pay-method UI. switchTab(0) and onResume both call it.
     */
    private void resumeInputState() {
        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;

        Log.d("LEPOS", "IncomeInputActivity onResume");

        readCardEnabled = false;

        deviceBound = isDeviceBound();

        // An external device reports through the POS manager's handler, so AppStateHelper is
        // stopped and released and auto-connect is turned off. Otherwise AppStateHelper is
        // initialised with the card reader and feeds connectHandler.
        if (PosSettingsStore.getInstance().isExternalDevice()) {
            mposDevice.setHandler(bluetoothStateHandler);
            AppStateHelper.stop();
            AppStateHelper.release();
            myApplication.getCardReader().setAutoConnect(false);

        } else {

            manageBlutoothConnection(2, null);

            AppStateHelper.init(myApplication.getCardReader(), myApplication);

            // Auto-connect is only turned on here, when keepConnection is set and the connect type
            // is 3; this branch never turns it off.
            if (ChooseConnectTypeActivity.keepConnection == true && myApplication.getCardReader().getConnectType() == 3) {
                myApplication.getCardReader().setAutoConnect(true);
            }

            AppStateHelper.setHandler(connectHandler);
            AppStateHelper.start();
        }

        initAmountDisplay();

        // A cancelled Timer cannot schedule again, so both the timer and its task are replaced.
        // Cancelling the old ones first keeps two heartbeats from running at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (inputTimerTask != null) {
            inputTimerTask.cancel();
            inputTimerTask = null;
        }

        timer = new Timer();
        inputTimerTask =
                new HeartbeatTask(this);

        // HeartbeatTask first runs 300 ms from now and then every 300 ms, on the timer's own
        // thread rather than the UI thread.
        timer.schedule(inputTimerTask, 300, 300);

        adjustLayout();

        AppLog.logInfo(logTag, "init from plug resumePagerInput");
        refreshPayTypeUI();
    }

    /**
     * Detaches the connect handler from AppStateHelper and stops the heartbeat. It does not stop
     * AppStateHelper itself or touch the POS manager.
     */
    private void pauseInputState() {
        AppStateHelper.setHandler((Handler) null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (inputTimerTask != null) {
            inputTimerTask.cancel();
            inputTimerTask = null;
        }
    }

    /**
     * Reloads payType from the per-user setting, then redraws the chooser icon, the "you have
     * chosen" text and the read-card hint for that method. Which of the two hint groups is visible
     * depends on readCardEnabled. Values other than 1 to 3 only log.
     */
    final void refreshPayTypeUI() {
        payType = settingsForNormal.getInt("payType_" + myApplication.getUserInfo().getUserName(), 1);
        switch (payType) {
            case 1:
                selectTypeIcon.setBackgroundResource(R.drawable.icon_swipe_card_normal);

                selectTypeText.setText(getString(R.string.swipe_pay));

                connectStatusText.setVisibility(View.VISIBLE);
                readCardHintText.setText(getString(R.string.swipe_pay));
                readCardIcon.setImageResource(R.drawable.icon_swipe_card_small);

                connectText.setText(String.format(getString(R.string.you_have_chosen),
                        getString(R.string.swipe_pay)));

                // The card method depends on binding. A bound reader shows the card icon, blue
                // while read-card is enabled. An unbound one shows the not-connected icon and the
                // bind prompt.
                if (deviceBound == true) {
                    readCardIcon2.setImageResource(R.drawable.icon_swipe_card_small);
                    readCardHintText.setText(String.format(getString(R.string.you_have_chosen),
                            getString(R.string.swipe_pay)));
                    if (readCardEnabled) {
                        readCardIcon2.setImageResource(R.drawable.icon_swip_card_normal_blue);
                    }
                } else {
                    readCardIcon2.setImageResource(R.drawable.icon_pos_not_connected_white);
                    readCardHintText.setText(getString(R.string.please_bind_device));
                }

                refreshConnectStatus();

                if (readCardEnabled == false) {
                    setReadCardVisibility(View.INVISIBLE);
                } else {
                    setReadCardVisibility(View.VISIBLE);
                }

                break;

            case 2:
                selectTypeIcon.setBackgroundResource(R.drawable.icon_wechat_pay_normal);

                selectTypeText.setText(getString(R.string.wechat_pay));

                connectStatusText.setVisibility(View.GONE);
                t0CouponText.setVisibility(View.GONE);
                readCardIcon.setImageResource(R.drawable.icon_wechat_pay_small);
                readCardIcon2.setImageResource(R.drawable.icon_wechat_pay_small);

                connectText.setText(String.format(getString(R.string.you_have_chosen),
                        getString(R.string.wechat_pay)));

                if (readCardEnabled == false) {
                    connectText.setTextColor(Color.GRAY);
                    setReadCardVisibility(View.INVISIBLE);
                } else {
                    readCardHintText.setText(getString(R.string.wechat_pay));

                    setReadCardVisibility(View.VISIBLE);
                }
                break;

            case 3:
                selectTypeText.setText(getString(R.string.ali_pay));

                connectStatusText.setVisibility(View.GONE);
                t0CouponText.setVisibility(View.GONE);

                // An alipay_status of "0" (the default is "-1") switches to the disabled icons.
                // The same value makes showAlipayShareDialogIfNeeded show its dialog.
                if (settingsForNormal.getString("alipay_status", "-1").equals("0")) {
                    selectTypeIcon.setBackgroundResource(R.drawable.icon_ali_pay_normal_unable);

                    readCardIcon.setImageResource(R.drawable.icon_ali_pay_small_unable);
                    readCardIcon2.setImageResource(R.drawable.icon_ali_pay_small_unable);
                } else {
                    selectTypeIcon.setBackgroundResource(R.drawable.icon_ali_pay_normal);

                    readCardIcon.setImageResource(R.drawable.icon_ali_pay_small);
                    readCardIcon2.setImageResource(R.drawable.icon_ali_pay_small);
                }

                connectText.setText(String.format(getString(R.string.you_have_chosen),
                        getString(R.string.ali_pay)));

                if (readCardEnabled == false) {
                    connectText.setTextColor(Color.GRAY);
                    setReadCardVisibility(View.INVISIBLE);
                } else {
                    readCardHintText.setText(getString(R.string.ali_pay));

                    setReadCardVisibility(View.VISIBLE);
                    readCardIcon2.setImageResource(R.drawable.icon_alipay_small_white);
                }
                break;

            default:
                AppLog.logInfo(logTag, "payType changed");
                break;
        }
    }

    /**
     * Resets the amount to "0.00", restores colours and right alignment, shows the input or bind
     * layout, and redraws the pay-method UI.
     */
    final void initAmountDisplay() {

        AppLog.logInfo(logTagTrace, " initAmount ");

        amountBuffer = new StringBuffer("0.00");

        yuanIcon.setTextColor(getResources().getColor(R.color.text_grey0));
        amountText.setTextColor(getResources().getColor(R.color.deep_blue));

        layoutAmountView(amountText, RelativeLayout.ALIGN_PARENT_RIGHT);
        dateText.setTextColor(Color.GRAY);
        amountText.setText(amountBuffer.toString());

        AppLog.logInfo(logTag, "changing from init ");

        updateInputState(deviceBound);
        try {
            // The buffer was just set to "0.00", so this parse gives 0 and the reset branch always
            // runs here. A parse failure would skip refreshPayTypeUI silently.
            double doubleAmount = Double.parseDouble(amountBuffer.toString());

            if (doubleAmount > 0) {
                lastInputTime = System.currentTimeMillis();
            } else {
                readCardEnabled = false;

                inputLayout.setBackgroundResource(R.drawable.income_input);
                inputLayout.setPadding(0, 0, 0, 0);

                confirmReadCardIcon.setVisibility(View.GONE);

                inputLayout.setOnClickListener(null);

                hideSwipeGesture();
            }

            refreshPayTypeUI();

        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the power dialog and stops the banner scheduler before the base class tears down,
     * so no tick arrives after destruction.
     */
    @Override
    public void onDestroy() {

        if (powerConfirmDialog != null) {
            powerConfirmDialog.dismiss();
            powerConfirmDialog = null;
        }

        stopLedScheduler();

        Log.d("LEPOS", "IncomeInputActivity onDestroy");
        super.onDestroy();
        AppLog.logInfo(logTagTrace, "onDestroy");
    }

    /**
     * Must run after bindViews, because bindKeypadListeners uses the chooser buttons and layouts
     * that bindViews looked up.
     */
    public void initListeners() {
        clearKeypadState();

        bindKeypadListeners();
    }

    /**
     * Applies one keypad key to amountBuffer, shows the result, and then either records the input
     * time (amount above 0) or resets the read-card state and the amount's look (amount 0).
     * Finally it redraws the pay-method UI.
     */
    public void handleKeyInput(int keyCode) {

        // On an unbound card screen, any key pressed while the bind prompt shows switches to the
        // amount view first.
        if (deviceBound == false && bindLayout.getVisibility() == View.VISIBLE) {
            updateInputState(true);
        }

        if (keyCode == KeyboardCodes.DELETE_KEY) {
            // Deleting at "0.00" keeps it and returns before the text is set again. Otherwise the
            // last character goes, for example "12.3" becomes "12.", and "5" becomes "" and then
            // "0.00".
            if ("0.00".equals(amountBuffer.toString())) {
                amountBuffer = new StringBuffer("0.00");
                if (deviceBound == false) {
                    updateInputState(deviceBound);
                }
                return;
            } else {
                if ((amountBuffer != null) && (amountBuffer.length() > 0)) {
                    amountBuffer.deleteCharAt(amountBuffer.length() - 1);
                }
                if (amountBuffer.length() == 0) {
                    amountBuffer.append("0.00");
                    if (deviceBound == false) {
                        updateInputState(deviceBound);
                    }
                }
            }
        } else if (keyCode == KeyboardCodes.DONE_KEY) {
            // The 00 key does nothing at zero. Otherwise it appends "00" through the same checks:
            // "12" becomes "1200" and "1." becomes "1.00", but "1.5" stays as it is because three
            // decimals are refused.
            double thisAmount = Double.valueOf(Double.parseDouble(amountBuffer.toString())).doubleValue();
            if (thisAmount == 0) {
                return;
            } else {
                appendAmount("00", amountBuffer + "00");
            }
        } else {
            // A digit typed on "0.00" replaces it: the buffer is emptied first, so "0.00" followed
            // by 5 gives "5". A dot keeps the buffer, and appendAmount then refuses "0.00." for
            // its second dot.
            String thisKeyChar = Character.toString((char) keyCode);
            if ("0.00".equals(amountBuffer.toString()) && !thisKeyChar.equals(".")) {
                amountBuffer = new StringBuffer("");
            }
            appendAmount(thisKeyChar, amountBuffer + thisKeyChar);
        }

        amountText.setText(amountBuffer.toString());

        AppLog.logInfo(logTag, "set yuan big");

        try {
            // A positive amount records the input time. Zero resets the read-card state and the
            // amount's colours and position, as initAmountDisplay does.
            double doubleAmount = Double.valueOf(Double.parseDouble(amountBuffer.toString())).doubleValue();
            if (doubleAmount > 0) {
                lastInputTime = System.currentTimeMillis();
            } else {
                readCardEnabled = false;
                inputLayout.setBackgroundResource(R.drawable.income_input);
                inputLayout.setPadding(0, 0, 0, 0);
                inputLayout.setOnClickListener(null);
                hideSwipeGesture();
                confirmReadCardIcon.setVisibility(View.GONE);

                yuanIcon.setTextColor(getResources().getColor(R.color.text_grey0));
                amountText.setTextColor(getResources().getColor(R.color.deep_blue));

                layoutAmountView(amountText, RelativeLayout.ALIGN_PARENT_RIGHT);
                dateText.setTextColor(Color.GRAY);
            }

            refreshPayTypeUI();
        } catch (Exception e) {
        }
    }

    /**
     * total is the buffer with newPart added, and the buffer only changes when total passes the
     * checks. Refused cases: a leading dot, a second dot, more than two decimals, and exactly
     * "0.00". So "0.0" followed by 0 stays "0.0".
     */
    public void appendAmount(String newPart, String total) {
        // For two-character totals starting with 0, "0." keeps the dot and gives "0.", while "05"
        // drops the zero so the buffer becomes "5".
        if (total.length() == 2 && ("" + total.charAt(0)).equals("0")) {
            String tempStr = "" + total.charAt(1);
            if (tempStr.equals(".")) {
                amountBuffer.append(tempStr);
            } else {
                amountBuffer = new StringBuffer(tempStr);
            }
        } else if (("" + total.charAt(0)).equals(".")) {
            // a leading dot is ignored
        } else if (total.indexOf(".") != -1 && ((total.substring(total.indexOf(".") + 1)).indexOf(".") != -1
                || (total.substring(total.indexOf(".") + 1)).length() > 2 || (((total.substring(0, total.indexOf(".")))
                .length() == 1) && (total.substring(0, total.indexOf(".")).equals("0")) &&
                (total.substring(total.indexOf(".") + 1, total.length())).equals("00"))))
        {
            // a second dot, more than two decimals or "0.00" is ignored
        } else {
            // Totals of 10,000,000 or more are refused, so the integer part stays at most seven
            // digits: "1234567" followed by 8 gives 12345678 and is dropped. "5." parses as 5.0
            // and passes. A parse failure falls through to the append.
            try{
                double amount = Double.parseDouble(total);
                if(amount>=10000000){
                    return;
                }
            }catch (Exception e){

            }

            amountBuffer.append(newPart);

        }

    }

    @Override
    public void onClick(View v) {
        AppLog.logInfo(logTag, "viewId=" + v.toString());

        switch (v.getId()) {
            // Clears publishAdFlag, so a successful ledCheckOpen reply opens the publish list
            // rather than starting the ad sync thread.
            case R.id.layoutPublishAd:
                publishAdFlag = false;
                PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string
                        .deal_with_content));
                new CommunicationThread(device, commHandler, "ledCheckOpen", myApplication.getUserInfo().getMerchantId()).start();
                break;

            case R.id.layoutShakeCoupon:
                // Each shake entry is gated by isAuthorized and stores its page type for
                // handleH5PageResult: "1" coupon, "2" activity, "3" cloud store.
                if (isAuthorized())
                    requestWechatShakeInfo("1");
                break;
            case R.id.layoutShakeActivities:
                if (isAuthorized())
                    requestWechatShakeInfo("2");
                break;

            case R.id.layoutShakeStore:
                if (isAuthorized())
                    requestWechatShakeInfo("3");
                break;
            case R.id.layoutPublishHongbao:
                if (isAuthorized()) {
                    // Only a main account (flag "1") may open the red packet list; other accounts
                    // get a notice.
                    if (myApplication.getUserInfo().getMainAccountFlag().equals("1")) {
                        startActivity(HongBaoListActivity.class);
                    } else {
                        PosCommonUtils.showTitledDialog(context, "您不是商户主账号，暂时无法使用此功能。");
                    }
                }
                break;
            case R.id.btnDeviceManager:
                startActivity(DeviceManagerActivity.class);
                break;

            case R.id.btnMyShop:
                startActivity(MyShopActivity.class);
                break;

            // A click on the input area submits the amount. initAmountDisplay and zero amounts
            // remove this listener again.
            case R.id.inputLayout:
                onSubmitAmount();
                break;

            case R.id.layout_bind:
                startConnectActivity();
                break;

            // Opens the connect screen only while deviceConnected, as last read in
            // refreshConnectStatus, is false.
            case R.id.tv_connect_status:
                AppLog.logInfo(logTag, "isDeviceConnected=" + deviceConnected);
                if (deviceConnected == false)
                    startConnectActivity();
                break;

            case R.id.income_input_button_tuituishare:
                startTuitui("0");
                break;

            case R.id.buttonSelectWechatType:
            case R.id.relayoutSelectWechatType:
                selectWechatPayType();
                break;
            case R.id.buttonSelectAlipayType:
            case R.id.relayoutSelectAlipayType:
                selectAlipayPayType();
                break;
            case R.id.buttonSelectReadCardType:
            case R.id.relayoutSelectReadCardType:
                selectReadCardPayType();
                break;

            case R.id.imageButton1:
                onKeypadDigit(KeyboardCodes.DIGIT_1);
                break;

            case R.id.imageButton2:
                onKeypadDigit(KeyboardCodes.DIGIT_2);
                break;

            case R.id.imageButton3:
                onKeypadDigit(KeyboardCodes.DIGIT_3);
                break;

            case R.id.imageButton4:
                onKeypadDigit(KeyboardCodes.DIGIT_4);
                break;

            case R.id.imageButton5:
                onKeypadDigit(KeyboardCodes.DIGIT_5);
                break;

            case R.id.imageButton6:
                onKeypadDigit(KeyboardCodes.DIGIT_6);
                break;

            case R.id.imageButtonDel:
                onKeypadDigit(KeyboardCodes.DELETE_KEY);
                break;

            case R.id.imageButton7:
                onKeypadDigit(KeyboardCodes.DIGIT_7);
                break;

            case R.id.imageButton8:
                onKeypadDigit(KeyboardCodes.DIGIT_8);
                break;

            case R.id.imageButton9:
                onKeypadDigit(KeyboardCodes.DIGIT_9);
                break;

            case R.id.imageButtonDot:
                onKeypadDigit(KeyboardCodes.DECIMAL_POINT);
                break;

            case R.id.imageButton0:
                onKeypadDigit(KeyboardCodes.DIGIT_0);
                break;

            // The 00 key is routed as DONE_KEY, which appends "00" in handleKeyInput.
            case R.id.imageButton00:
                onKeypadDigit(KeyboardCodes.DONE_KEY);
                break;

            case R.id.btnLedMerchant:
                startTPlus0();
                break;

            case R.id.splitbutton:
                // Toggles the pay-method chooser. Any keypad key or method choice hides it again.
                if (selectTypeLayout.isShown()) {
                    selectTypeLayout.setVisibility(View.GONE);
                } else {
                    selectTypeLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layoutTitleBarLeft:
            case R.id.topBar_left_bt:
                finish();
                break;
            case R.id.layoutTitleBarRight:
            case R.id.topBar_right_bt:
                openShanghuibao();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: an unuploaded photo opens the upload screen first; a merchant not yet
     * open for payment goes to the merchant data home for card payment; only then is the info page
     * opened.
     */
    private void openShanghuibao() {

        if (!myApplication.getUserInfo().isPhotoUploaded()) {
            openUploadPhoto();
        } else {
            if (!checkMerchIsOpenPay()) {
                gotoMerchDataHome(PaymentType.SWIP_CARD_PAY);
            } else {
                startActivity(MachShangHuiBaoInfoActivity.class);
            }
        }

    }

    private void openUploadPhoto() {
        Intent intent = new Intent();
        intent.setClass(this, BaseUploadPhotoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("uploadType", 1);
        startActivity(intent);
    }

    /**
     * Passes the URL and title through MachInfoWebViewActivity's static fields, set before the
     * start. A page index other than 0 or 1 opens nothing.
     */
    private void openShanghuiWebPage() {
        if (titlePageIndex == 0) {
            MachInfoWebViewActivity.url = Device.ABOAT_LESHUA_SHANGHUIBAO;
            MachInfoWebViewActivity.titleName = "商惠宝";

            startActivity(MachInfoWebViewActivity.class);
        } else if (titlePageIndex == 1) {
            MachInfoWebViewActivity.url = Device.ABOAT_LESHUA_IBEACON;
            MachInfoWebViewActivity.titleName = "刷宝Ibeacon";
            startActivity(MachInfoWebViewActivity.class);
        }
    }

    /**
     * Validates and starts a payment. The amount is stored first. Then the location, the channel,
     * and for card payment the binding, connection and merchant state decide whether a
     * getMachOrderId request goes out or a dialog stops the flow.
     */
    private void onSubmitAmount() {

        double amount = 0;

        try {
            // A buffer that fails to parse submits 0. Because the amount is stored before any
            // check, it stays set even when a check below stops the payment.
            amount = Double.parseDouble(amountBuffer.toString());
        } catch (Exception e) {
            AppLog.logInfo("IncomeInput", "exception=" + e.toString());
        }
        myApplication.getTransactionData().setAmountYuan(amount);

        // Stops with the location dialog when either coordinate is -1.0 or equals the last
        // recorded value.
        if (LocationHelper.getLongitude() == -1.0 || LocationHelper.getLatitude() == -1.0
                || LocationHelper.getLongitude() == LocationHelper.lastLongitude
                || LocationHelper.getLatitude() == LocationHelper.lastLatitude) {
            new CommonChooseDialog(
                    ShangHuiBaoActivity.this,
                    R.layout.not_open_local_dialog,
                    new EmptyHandler(this),
                    "提示",
                    null, getString(R.string.can_not_get_location), null, null).show();
            return;
        } else {

            // Channel "1" always goes through the KTV info dialog, whatever the pay method. Any
            // open copy is dismissed first, so only one exists at a time.
            if (myApplication.getUserInfo().getChannelType().equals("1")) {
                if (windsorKtvDialog != null) {
                    windsorKtvDialog.dismiss();
                    windsorKtvDialog = null;
                }
                windsorKtvDialog = new InputWindsorKtvInfoDialog(_this, new ShangHuiBaoPayHandler(this), myApplication);
                windsorKtvDialog.show();
            } else {
                // The card path (payType not 2 or 3) needs, in order: a bound device, a connected
                // device, and connect type 2 or 3. Any other connect type only resets the usage
                // type.
                if (!(payType == 2 || payType == 3)) {
                    if (deviceBound == false) {
                        showBindDeviceDialog();
                        return;
                    }

                    if (deviceConnected == false) {
                        PosCommonUtils.showTitledDialogWithHandler(_this, "未连接上蓝牙设备", new ConnectHandler
                                (ShangHuiBaoActivity.this));
                        return;
                    }

                    if (myApplication.getCardReader().getConnectType() == 2 || myApplication.getCardReader().getConnectType() == 3) {
                        // A merchant open for payment requests the order ID, once the POS manager
                        // confirms the connection. A merchant not open asks the server which ad
                        // action to show; handleCommand opens a web page or shows text.
                        if (checkMerchIsOpenPay()) {
                            if (mposDevice.isCurrentDeviceConnected()) {
                                PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R
                                        .string.deal_with_content));
                                new CommunicationThread(device, commHandler, "getMachOrderId", myApplication.getTransactionData().getAmountCents()).start();
                            } else {
                                PosCommonUtils.showTitledDialogWithHandler(_this, "未连接上蓝牙设备", new ReconnectHandler
                                        (ShangHuiBaoActivity.this));
                            }
                        } else {
                            PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString
                                    (R.string.deal_with_content));
                            new CommunicationThread(device, commHandler, "queryUserOpenReadCardAdStatue", myApplication
                                    .getUserInfo().getUserName()).start();
                        }
                    } else {
                        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;
                    }
                } else {
                    // Payment by QR code. For Alipay with alipay_status "0", the share dialog is
                    // shown and no order is requested. In the other cases the merchant must also
                    // be open for payment.
                    if ((payType != 3 || !showAlipayShareDialogIfNeeded()) && checkMerchIsOpenPay()) {
                        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString
                                (R.string.deal_with_content));
                        new CommunicationThread(device, commHandler, "getMachOrderId", myApplication.getTransactionData().getAmountCents()).start();
                    }
                }
            }
        }
    }

    /**
     * On the input tab, only the back key has an effect (the exit confirmation). On the other tab,
     * any key finishes the activity. Returning true consumes every key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (tabContent == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
            }
        } else {
            finish();

        }
        return true;
    }

    private void requestWechatShakeInfo(String pageType) {
        // Stores the page type before starting the query, so handleH5PageResult can choose a page
        // when the reply arrives.
        pendingShakeType = pageType;
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string
                .deal_with_content));
        new CommunicationThread(device, commHandler, "wechatShakeQueryH5PageInfo", myApplication.getUserInfo().getMerchantId(), pageType)
                .start();
    }

    /**
     * Dispatches server replies by tag; the tags match the request names passed to
     * CommunicationThread in this class. Both order-ID tags share handlePayOrderResult, and both
     * QR-code tags share handleTdCodeResult.
     */
    @Override
    public void handleCommand(ApiResult result) {
        if (result.matchesTag("getMachOrderId")) {
            try {
                handlePayOrderResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result.matchesTag("getWechatPayTdCode")) {
            handleTdCodeResult(result);
        } else if (result.matchesTag("queryUserOpenReadCardAdStatue")) {
            if (result.getCode() == 0) {
                QueryUserOpenReadCardAdStatueResultBean openAdResult = (QueryUserOpenReadCardAdStatueResultBean)
                        result.getModel();
                // Action "2" treats the content as a URL for the web page. Any other action shows
                // the content as dialog text.
                if (openAdResult.getAction().equals("2")) {
                    MachInfoWebViewActivity.url = openAdResult.getActionContent();
                    startActivity(MachInfoWebViewActivity.class);
                } else {
                    PosCommonUtils.showTitledDialog(context, openAdResult.getActionContent());
                }
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        } else if (result.matchesTag("getAlipayPayTdCode")) {
            handleTdCodeResult(result);
        } else if (result.matchesTag("queryTuituiMsgCount")) {
            bottomBar.setActivity(_this, myApplication.getSequence());
        } else if (result.matchesTag("getWinddorKTVOrderId")) {
            try {
                handlePayOrderResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(result.matchesTag("updateWechatGoodsType")) {
            handleUpdateWechatGoodsType(result);
        } else if (result.matchesTag("queryO2OOrderCount")) {
            bottomBar.updateO2OOrderBadge(_this, myApplication.getRetryCount());
        }
        else if (result.matchesTag("onBaiduPushMessage")){
            String showMessage = result.getStringValue("showMessage");

            // Any earlier push dialog is dismissed before the new one replaces it, so at most one
            // is open.
            if(messageDialog!=null) {
                messageDialog.dismiss();
            }

            messageDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new O2oHomeHandler(this), "提示", null,
                    showMessage, "确定", "取消");

            messageDialog.show();
        }else if (result.matchesTag("sendWuHaoLingTransactionSign")) {
            if (result.getCode() == 0) {

                if (wuHaoLingSignDialog != null) {
                    wuHaoLingSignDialog.dismiss();
                }
                PosCommonUtils.showToast(context, "提交成功");
            } else {
                PosCommonUtils.showResponseErrorDialog(_this, result);
            }
        } else if (result.matchesTag("ledCheckOpen")) {
            // Success sets publishStatus to 1 and then, depending on publishAdFlag, starts the ad
            // sync or opens the publish list. Codes -4 to -1 set it to 2 and still open the list.
            // Other codes show the error.
            if (result.getCode() == 0) {
                publishStatus = 1;
                if (publishAdFlag) {
                    PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title), getString(R
                            .string.deal_with_content));
                    LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 3);

                } else {
                    startActivity(ShangHuiBaoPublishListActivity.class);
                }
            } else if (result.getCode() >= -4 && result.getCode() <= -1) {
                publishStatus = 2;
                startActivity(ShangHuiBaoPublishListActivity.class);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        } else if (result.matchesTag("hongbaoQueryHongbaoStatisticsTotal")) {
            if (result.getCode() == 0) {
                handleHongbaoStatistics(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        } else if (result.matchesTag("queryLedStatisticsData")) {
            if (result.getCode() == 0) {
                handleLedStatistics(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        } else if (result.matchesTag("wechatShakeQueryH5PageInfo")) {
            if (result.getCode() == 0) {
                handleH5PageResult(result);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, result);
            }
        } else if (result.matchesTag("queryQuickenLoansStatus")) {
            // Only this tag goes to the base class; tags not listed here are ignored.
            super.handleCommand(result);
        }
    }

    /**
     * Picks a page for pendingShakeType. When the first entry has a non-empty page ID, the
     * configured page opens. When the list is empty or missing, the set-up page opens. A null
     * model, or a first entry without a page ID, does nothing.
     */
    private void handleH5PageResult(ApiResult result) {
        H5PageList h5PageList = (H5PageList) result.getModel();
        if (h5PageList != null) {
            if (h5PageList.getData() != null && h5PageList.getData().size() > 0) {
                H5PageInfo pageInfo = h5PageList.getData().get(0);
                if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getPageId())) {
                    if (pendingShakeType.equals("3")) {
                        //云门店
                        openWechatShakeStore(true);
                    } else if (pendingShakeType.equals("2")) {
                        //优惠活动
                        if (pageInfo != null && pageInfo.getContent() != null && !TextUtils.isEmpty(pageInfo
                                .getContent().getLinkURL())) {
                            openH5Page(true, pageInfo.getContent().getLinkURL());
                        } else {
                            PosCommonUtils.showToast(context, "网络数据异常！");
                        }

                    } else if (pendingShakeType.equals("1")) {
                        //摇一摇优惠券
                        openCouponPage(true);
                    }
                }

            } else {
                if (pendingShakeType.equals("3")) {
                    //云门店
                    openWechatShakeStore(false);
                } else if (pendingShakeType.equals("2")) {
                    //优惠活动
                    openH5Page(false,"");
                } else if (pendingShakeType.equals("1")) {
                    //摇一摇优惠券
                    openCouponPage(false);
                }
            }
        }
    }

    private void openH5Page(boolean isSuccess, String linkUrl) {
        if (isSuccess) {
            if (!TextUtils.isEmpty(linkUrl) && !linkUrl.startsWith("http")) {
                linkUrl = "http://" + linkUrl;
            }
            MachInfoWebViewActivity.url = linkUrl;
            MachInfoWebViewActivity.titleName = "摇一摇发活动";
            Intent intent = new Intent();
            intent.setClass(ShangHuiBaoActivity.this, MachInfoWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isSuccess", true);
            intent.putExtra("h5PageType", "2");
            startActivity(intent);
        } else {
            startActivity(CouponCustomPageActivity.class);
        }
    }

    private void openWechatShakeStore(boolean isSuccess) {
        if (isSuccess) {
            String merchantId = myApplication.getUserInfo().getMerchantId();
            // Appends the merchant ID as a query parameter to the cloud store base URL.
            MachInfoWebViewActivity.url = MachInfoWebViewActivity.WECHAT_SHAKE_CLOUD_STORE + "?merchant_id=" + merchantId;
            Intent intent = new Intent();
            intent.setClass(ShangHuiBaoActivity.this, MachInfoWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isSuccess", true);
            intent.putExtra("h5PageType", "3");
            startActivity(intent);
        } else {
            startActivity(CouponCloudStoreActivity.class);
        }
    }

    private void openCouponPage(boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent();
            intent.setClass(ShangHuiBaoActivity.this, CouponPreviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isNetShow", true);
            startActivity(intent);
        } else {
            startActivity(CouponPublishActivity.class);
        }
    }

    /**
     * Caches the LED count per merchant ID. The red packet totals below are cached per user name.
     */
    private void handleLedStatistics(ApiResult result) {
        if (result.getCode() == 0) {
            LedStatisticsBean ledStatistics = (LedStatisticsBean) result.getModel();

            settingsForNormal.edit().putInt("ledStatistics_count_" + myApplication.getUserInfo().getMerchantId(), ledStatistics
                    .getquery_result().getcount()).commit();
            loadLedStatistics();
        }
    }

    private void handleHongbaoStatistics(ApiResult result) {
        if (result.getCode() == 0) {
            HongbaoStatisticsBean hongbaoStatistics = (HongbaoStatisticsBean) result.getModel();

            settingsForNormal.edit().putString("hongbaoStatistics_total_" + myApplication.getUserInfo().getUserName(),
                    hongbaoStatistics.getTotal()).commit();
            settingsForNormal.edit().putString("hongbaoStatistics_gived_" + myApplication.getUserInfo().getUserName(),
                    hongbaoStatistics.getGived()).commit();

            loadHongbaoStatistics();
        }
    }

    private void loadLedStatistics() {
        settingsForNormal.getInt("ledStatistics_count_" + myApplication.getUserInfo().getMerchantId(), 0);
    }

    private void loadHongbaoStatistics() {
        settingsForNormal.getString("hongbaoStatistics_total_" + myApplication.getUserInfo().getUserName(), "0");
        settingsForNormal.getString("hongbaoStatistics_gived_" + myApplication.getUserInfo().getUserName(), "0");
    }

    private void handleUpdateWechatGoodsType(ApiResult result) {
        // After the goods type is saved, the order request is repeated: channel "1" sends the KTV
        // order with org code, serial number and verify mode, and other channels send the plain
        // getMachOrderId.
        if (result.getCode() == 0) {
            if (myApplication.getUserInfo().getChannelType().equals("1")) {
                PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title),getString(R.string.deal_with_content));
                new CommunicationThread(device, commHandler, "getWinddorKTVOrderId", myApplication.getTransactionData().getAmountCents(),myApplication.getTransactionData().getOrgCode(), myApplication.getTransactionData().getSerialNo(), myApplication.getTransactionData().getVerifyMode()).start();
            } else {
                PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                new CommunicationThread(device, commHandler, "getMachOrderId", myApplication.getTransactionData().getAmountCents()).start();
            }
        } else {
            PosCommonUtils.showResponseErrorDialog(_this, result);
        }
    }

    private void handleTdCodeResult(ApiResult result) {
        if (result.getCode() == 0) {
            GetWechatPayTdCodeResultBean returnBean = (GetWechatPayTdCodeResultBean) result.getModel();

            // A null bean or an empty code shows the busy dialog. Otherwise the code is stored on
            // the application for the next screen.
            if (returnBean == null || (returnBean.getTd_code() == null || returnBean.getTd_code().equals(""))) {
                PosCommonUtils.showTitledDialog(_this, "系统繁忙!");
            } else {
                myApplication.setWechatPayTdCode(returnBean);
            }

        } else {
            PosCommonUtils.showResponseErrorDialog(_this, result);
        }
    }

    /**
     * Dismisses the progress dialog, then acts on the order reply. A card payment with a tip type
     * other than "0" shows a sign dialog (type "1") or a rates notice ("2" to "4") and stops. If
     * the reply has no tip type, nothing further happens. Every other case stores the order ID and
     * continues by pay method.
     */
    private void handlePayOrderResult(ApiResult result) throws Exception {
        PosCommonUtils.dismissProgressDialog();
        if (result.getCode() == 0) {
            String unionpayType = result.getStringValue("unionpay_5command_tip_type");
            if (!TextUtils.isEmpty(unionpayType)) {
                if (payType == 1 && !unionpayType.equals("0")) {
                    String msg = result.getStringValue("unionpay_5command_tip_msg");
                    if (unionpayType.equals("1")) {
                        // Both dialogs are created once and reused with a new message on later
                        // replies.
                        if (wuHaoLingSignDialog == null) {
                            wuHaoLingSignDialog = new WuHaoLingSignDialog(this, commHandler, myApplication, msg, device);
                        } else {
                            wuHaoLingSignDialog.setMessage(msg);
                        }
                        wuHaoLingSignDialog.show();
                    } else if (unionpayType.equals("2") || unionpayType.equals("3") || unionpayType.equals("4")) {
                        if (wuHaoLingRatesDialog == null) {
                            wuHaoLingRatesDialog = new WuHaoLingRatesHintDialog(this, msg);
                        } else {
                            wuHaoLingRatesDialog.setMessage(msg);
                        }
                        wuHaoLingRatesDialog.show();
                    }

                } else {
                    // The order ID is stored as the merchant order number and in the extras before
                    // the method-specific step. WeChat and Alipay then request a QR code with the
                    // formatted coordinates.
                    String payOrderId = result.getStringValue("pay_order_id");
                    myApplication.getTransactionData().setMerchantOrderNo(payOrderId);
                    myApplication.getExtras().put("match_order_id", payOrderId);
                    if (payType == 2) {
                        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R
                                .string.deal_with_content));
                        new CommunicationThread(device, commHandler, "getWechatPayTdCode", payOrderId, LocationHelper
                                .formatLongitude(), LocationHelper.formatLatitude(), 0).start();
                    } else if (payType == 3) { // 支付宝
                        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R
                                .string.deal_with_content));
                        // 发送支付请求
                        new CommunicationThread(device, commHandler, "getAlipayPayTdCode", payOrderId, LocationHelper
                                .formatLongitude(), LocationHelper.formatLatitude()).start();
                    } else {
                        // The card path opens the read-card screen with t0_flag set;
                        // onActivityResult records its success.
                        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;
                        // The card payment reads the order id.
                        myApplication.getTransactionData().setOrderId(payOrderId);
                        Intent intent = new Intent(this, ReadCardAndPasswordActivity.class);
                        intent.putExtra("t0_flag", true);

                        startActivityForResult(intent, requestReadCard);
                    }
                }
            }

        } else {
            PosCommonUtils.showResponseErrorDialog(_this, result);
        }

    }

    /**
     * Redraws the pay UI and saves the plugged flag; switchTab resets the same flag to false on
     * the input tab.
     */
    private void savePluggedState(boolean isPlugged) {
        refreshPayTypeUI();
        settingsForNormal.edit().putBoolean("beforePluged", isPlugged).commit();
    }

    private void clearKeypadState() {
    }

    /**
     * Saves the choice under the per-user key, so refreshPayTypeUI and updateInputState read it
     * back. An unbound state switches to the amount view, and an alipay_status of "0" also shows
     * the share dialog.
     */
    private void selectAlipayPayType() {
        selectTypeLayout.setVisibility(View.GONE);
        payType = 3;
        settingsForNormal.edit().putInt("payType_" + myApplication.getUserInfo().getUserName(), payType).commit();
        if (deviceBound == false) {
            AppLog.logInfo(logTag, "changing from init ");
            updateInputState(deviceBound);
        }
        refreshPayTypeUI();

        showAlipayShareDialogIfNeeded();
    }

    private void selectWechatPayType() {
        selectTypeLayout.setVisibility(View.GONE);
        payType = 2;
        settingsForNormal.edit().putInt("payType_" + myApplication.getUserInfo().getUserName(), payType).commit();
        if (deviceBound == false) {
            AppLog.logInfo(logTag, "changing from init ");
            updateInputState(deviceBound);
        }
        refreshPayTypeUI();
    }

    /**
     * The card choice makes binding matter again: updateInputState shows the bind prompt when
     * unbound, and initAmountDisplay resets the amount in that case.
     */
    private void selectReadCardPayType() {
        selectTypeLayout.setVisibility(View.GONE);
        connectStatusText.setVisibility(View.VISIBLE);
        payType = 1;
        settingsForNormal.edit().putInt("payType_" + myApplication.getUserInfo().getUserName(), payType).commit();
        updateInputState(deviceBound);

        AppLog.logInfo(logTag, "device_bound=" + deviceBound);
        if (deviceBound == false) {
            initAmountDisplay();
        } else {
            refreshPayTypeUI();
        }
    }

    /**
     * Each pay method's button and its surrounding layout share one onClick case, so both pick the
     * method.
     */
    private void bindKeypadListeners() {
        incomeInputView.findViewById(R.id.imageButton1).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton2).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton3).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton4).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton5).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton6).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton7).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton8).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton9).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButtonDot).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton0).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButton00).setOnClickListener(this);
        incomeInputView.findViewById(R.id.imageButtonDel).setOnClickListener(this);
        splitButton.setOnClickListener(this);
        alipayTypeButton.setOnClickListener(this);
        wechatTypeButton.setOnClickListener(this);
        readCardTypeButton.setOnClickListener(this);
        readCardTypeLayout.setOnClickListener(this);
        alipayTypeLayout.setOnClickListener(this);
        wechatTypeLayout.setOnClickListener(this);
    }

    /**
     * Hides the chooser before every key, so typing always closes it.
     */
    private void onKeypadDigit(int keyCode) {
        selectTypeLayout.setVisibility(View.GONE);
        handleKeyInput(keyCode);
    }

    private void showPosToLedDialog() {
        // Shown only while the per-user setting, default true, allows it. The dialog is centered,
        // 15 dp narrower than the screen on each side, and does not close on an outside touch.
        boolean showPosToLedDialog = settingsForNormal.getBoolean("need_show_postoled_" + myApplication.getUserInfo().getUserName(), true);
        if (showPosToLedDialog) {
            switchPosLedDialog = new SwitchPosLedDialog(ShangHuiBaoActivity.this, false, new PostOledHandler(this));
            switchPosLedDialog.getWindow().setGravity(Gravity.CENTER);
            switchPosLedDialog.setLayoutWidth(dm.widthPixels - DensityUtil.dpToPx(this, 15.0F) * 2);
            switchPosLedDialog.setCanceledOnTouchOutside(false);
            switchPosLedDialog.show();
        }
    }

    private void showLedToPosDialog() {
        boolean showLedToPosDialog = settingsForNormal.getBoolean("need_show_ledtopos_" + myApplication.getUserInfo().getUserName(), true);
        if (showLedToPosDialog) {
            switchPosLedDialog = new SwitchPosLedDialog(ShangHuiBaoActivity.this, true, new LedToPosHandler(this));
            switchPosLedDialog.getWindow().setGravity(Gravity.CENTER);
            switchPosLedDialog.setLayoutWidth(dm.widthPixels - DensityUtil.dpToPx(this, 15.0F) * 2);
            switchPosLedDialog.setCanceledOnTouchOutside(false);
            switchPosLedDialog.show();
        }
    }

    /**
     * Prompts for an ad update only when three things hold: the remote version parsed from
     * down_row_version is higher than the saved local one, an LED Bluetooth address is saved, and
     * publishStatus is not 2. A version that fails to parse counts as 0, so no prompt appears. For
     * example, local 3 and remote 5 with an address saved shows the prompt.
     */
    private void checkLedFirmwareUpdate() {
        String internal = myApplication.getLedAdInfo().getDown_row_version();
        int localVersion = settingsForNormal.getInt("led_local_version_" + myApplication.getUserInfo().getUserName(), 0);
        int remoteVersion = 0;
        try {
            remoteVersion = Integer.parseInt(internal);
        } catch (Exception e) {
        }
        String address = settingsForNormal.getString("ledbluetoothmac_" + myApplication.getUserInfo().getUserName(), "");

        if (localVersion < remoteVersion && !address.equals("") && publishStatus != 2) {
            if (commonChooseDialog != null) {
                commonChooseDialog.dismiss();
                commonChooseDialog = null;
            }

            commonChooseDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title_of_one_button, new
                    LedCheckHandler(this), "商惠宝提示", "亲！请及时连接商惠宝，更新广告获取更多收益哦！", null, "更新", null);
            commonChooseDialog.show();
            commonChooseDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * A tap on the banner opens the web page for the visible banner page.
     */
    @Override
    public void onTap() {
        openShanghuiWebPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.logInfo(logTag, "resultCode=" + resultCode + "requestCode=" + requestCode);

        // A successful read-card result only sets isFromReadCard. A successful bind sets
        // deviceBound, shows the amount view, and saves the bound flag under the key built from
        // "device_bound_".
        if (requestCode == requestReadCard && resultCode == RESULT_OK) {
            isFromReadCard = true;
            AppLog.logInfo(logTag, "isFromReadCard=" + isFromReadCard);
        } else if (requestCode == requestBindDevice && resultCode == RESULT_OK) {
            AppLog.logInfo(logTag, "changing from activity result ");
            deviceBound = true;
            AppLog.logInfo(logTag, "isDeviceBound from activity result=" + deviceBound);
            updateInputState(true);

            String key = buildKey("device_bound_");

            settingsForNormal.edit().putBoolean(key, deviceBound).commit();

        }
    }

    /**
     * Shows or hides the read-card hint pair. The chosen-method pair gets the opposite: INVISIBLE
     * shows it, and any other status hides it.
     */
    private void setReadCardVisibility(int status) {
        readCardHintText.setVisibility(status);
        readCardIcon2.setVisibility(status);

        if (status == View.INVISIBLE) {
            connectText.setVisibility(View.VISIBLE);
            readCardIcon.setVisibility(View.VISIBLE);
        } else {
            connectText.setVisibility(View.INVISIBLE);
            readCardIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With ALIGN_PARENT_RIGHT, the amount aligns right with a 10 dp margin and the yuan sign is 50
     * sp. Any other rule places it relative to the yuan sign and runs the slide animation. For
     * example, "12345.67" has eight characters, above maxDigits, so the sign gets 32.5 sp and 39
     * dp; shorter amounts get 53 dp. Card payment then refreshes the status text.
     */
    final void layoutAmountView(View limitingView, int alignRule) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (alignRule == RelativeLayout.ALIGN_PARENT_RIGHT) {
            layoutParams.addRule(alignRule);
            layoutParams.rightMargin = DensityUtil.dpToPx(this, 10.0F);
            yuanIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            limitingView.setLayoutParams(layoutParams);
        } else {

            layoutParams.addRule(alignRule, R.id.textViewYuanIco);
            int amountTextLength = amountText.getText().toString().trim().length();
            if (amountTextLength > maxDigits) {
                yuanIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        smallAmountTextSize);
                layoutParams.leftMargin = DensityUtil.dpToPx(this, 39.0F);
            } else {
                yuanIcon.setPadding(0, 0, 0, 0);

                layoutParams.leftMargin = DensityUtil.dpToPx(this, 53.0F);
            }
            limitingView.setLayoutParams(layoutParams);
            animateAmountLayout();
        }

        if (payType == 1) {
            AppLog.logInfo(logTag, "changing from change place");
            refreshConnectStatus();
        }
    }

    /**
     * Unbound hides the status text and shows the bind prompt. Bound reads the live connection
     * into deviceConnected and styles the text: blue or grey while read-card is off, white while
     * it is on.
     */
    private void refreshConnectStatus() {
        if (deviceBound == false) {
            connectStatusText.setVisibility(View.GONE);
            readCardIcon.setImageResource(R.drawable.icon_pos_not_connected_grey);
            connectText.setText(getString(R.string.please_bind_device));
        } else
        {
            connectStatusText.setVisibility(View.VISIBLE);
            deviceConnected = PosManager.getInstance().isCurrentDeviceConnected();

            AppLog.logInfo(logTag, "is Device connected=" + deviceConnected);

            if (readCardEnabled == false) {

                if (deviceConnected == true) {

                    connectStatusText.setText(getString(R.string.pos_connected));
                    connectStatusText.setTextColor(getResources().getColor(R.color.light_blue));

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_pos_connected_blue);

                    connectStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    connectStatusText.setText(getString(R.string.pos_not_connected));
                    connectStatusText.setTextColor(getResources().getColor(R.color.text_grey6));

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_pos_not_connected_grey);

                    connectStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            } else {

                connectStatusText.setTextColor(getResources().getColor(R.color.white));

                if (deviceConnected == true) {

                    connectStatusText.setText(getString(R.string.pos_connected));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_pos_connected_white);
                    connectStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    connectStatusText.setText(getString(R.string.pos_not_connected));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_pos_not_connected_white);
                    connectStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        }
    }

    /**
     * Re-reads payType, then sets the visibility of the bind prompt against the amount area. Card
     * payment shows the amount only when bind is true. WeChat and Alipay always show it, whatever
     * the binding.
     */
    final void updateInputState(boolean bind) {

        AppLog.logInfo(logTag, "changing input state");

        String deviceKey = myApplication.getUserInfo().getUserName();
        payType = settingsForNormal.getInt("payType_" + deviceKey, 1);
        switch (payType) {
            case 1:
                if (bind == true) {
                    bindLayout.setVisibility(View.GONE);
                    wholeLayout.setVisibility(View.VISIBLE);
                    yuanIcon.setVisibility(View.VISIBLE);
                    AppLog.logInfo(logTag, "changing gone");
                } else {
                    AppLog.logInfo(logTag, "changing visible");
                    bindLayout.setVisibility(View.VISIBLE);
                    yuanIcon.setVisibility(View.GONE);

                    wholeLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                bindLayout.setVisibility(View.GONE);
                yuanIcon.setVisibility(View.VISIBLE);
                wholeLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                bindLayout.setVisibility(View.GONE);
                yuanIcon.setVisibility(View.VISIBLE);
                wholeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showBindDeviceDialog() {

        String contentText = getString(R.string.please_bind_device);
        String leftText = getString(R.string.cancel);
        String rightText = getString(R.string.finance_confirm);

        CustomConfirmDialog dialog = new CustomConfirmDialog(_this, contentText, leftText, rightText);

        // ConnectDialogListener handles the confirm and cancel buttons.
        dialog.setListener(new ConnectDialogListener(this));
        dialog.show();
    }

    private void hideSwipeGesture() {
        if (swipeGestureView != null) {
            swipeGestureView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs four animations together over 400 ms with acceleration. The amount and yuan margins
     * drop by the arrow margin, the arrow moves by half of it, and the area fades in from 0.5 to
     * 1. For example, a base of 20 and an arrow margin of 10 animate 30 to 20 and 0 to 5.
     */
    private void animateAmountLayout() {
        int topAmountMargin = (int) getResources().getDimension(R.dimen.top_amount_margin);
        int arrowRightMargin = (int) getResources().getDimension(R.dimen.arrow_right_margin);

        topAmountMargin += arrowRightMargin;
        int topYuanMargin = (int) getResources().getDimension(R.dimen.top_yuan_margin) + arrowRightMargin;
        ValueAnimator topAmountAnim = ValueAnimator.ofInt(topAmountMargin, topAmountMargin
                - arrowRightMargin);
        ValueAnimator topYuanAnim = ValueAnimator.ofInt(topYuanMargin, topYuanMargin
                - arrowRightMargin);
        ValueAnimator arrowAnim = ValueAnimator.ofInt(0, arrowRightMargin / 2);

        ObjectAnimator transferAnim = ObjectAnimator.ofFloat(wholeLayout, "alpha", 0.5f, 1);

        topAmountAnim.addUpdateListener(amountAnimListener);
        topYuanAnim.addUpdateListener(yuanAnimListener);
        arrowAnim.addUpdateListener(arrowAnimListener);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.playTogether(topAmountAnim, topYuanAnim, arrowAnim, transferAnim);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.addListener(new SwipeHintAnimatorListener(this));
        animSet.start();
    }

    /**
     * Returns true only when alipay_status is "0" and the dialog was shown; onSubmitAmount uses
     * this to stop an Alipay payment.
     */
    private boolean showAlipayShareDialogIfNeeded() {
        boolean shouldShow = false;
        if (settingsForNormal.getString("alipay_status", "-1").equals("0")) {

            shouldShow = true;
            TuiTuiShareDialog shareDialog = new TuiTuiShareDialog(this, "知道了", new
                    ShangHuiBaoHandler(this), 3);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.getWindow().setGravity(Gravity.CENTER);
            shareDialog.show();

        }
        return shouldShow;
    }

    /**
     * Reports this screen to the base class as page 1.
     */
    @Override
    protected int getCurrentPage() {
        return 1;
    }
}
