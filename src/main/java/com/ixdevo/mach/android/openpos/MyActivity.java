/*
 * Base class for the app's screens that sets up state shared across every screen and handles
 * receipt printing. Creating a screen sets window flags and registers the screen in a static
 * activity list. The first screen also builds the Device (phone id, line number, IPv4 address) and
 * the card reader on the application object, and a screen that finds the application uninitialized
 * relaunches the launch activity and exits the process. Resuming a screen reactivates the card
 * reader and may start O2O order auto-printing. That run takes the head of a pipe-separated
 * "orderNumber_bindOrderNumber" queue kept per merchant in preferences, connects a printer,
 * fetches the order's print data on a CommunicationThread and hands it to BluetoothPrinter. The
 * static canAutoPrintO2OOrder flag keeps runs from overlapping: doO2OAutoPrint clears it, and the
 * paths that end a run set it back to true.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pos.emv.EmvPosManager;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.crashHandler.CrashHandler;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.openpos.bean.O2OOrderNumberInfo;
import com.ixdevo.mach.android.openpos.bean.O2OPrintOrderInfo;
import com.ixdevo.mach.android.openpos.bean.QueryAppConfigResultBean;
import com.ixdevo.mach.android.openpos.bean.QueryTuituiMsgCountResultBean;
import com.ixdevo.mach.android.openpos.channel.ChannelUtils;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.openpos.mach.finance.FinanceWebViewActivity;
import com.ixdevo.mach.android.openpos.merchantdata.HomeScanCodeOrSwipeCardActivity;
import com.ixdevo.mach.android.openpos.merchantdata.PaymentType;
import com.ixdevo.mach.android.openpos.order.OrderDetailActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.WebUrls;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Concrete subclasses must supply handleCommand and onClick, which comes from View.OnClickListener
 * and is not implemented here; most fields are public or static so that subclasses and helper
 * handlers can reach shared state.
 */
public abstract class MyActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TUITUI_ICO_NEW_SHOW_FLAG_STRING = "need_show_tuitui_new_ico_";
    public static final String BLUTOOTH_SHOW_NAME = "LePOS";
    public static final String BLUE_TOOTH_OPEN_STATUE = "bluetoothopened";
    public static final String GPRS_PRINT_OPEN_STATUE = "gprsprintopened";

    public static final String BLUE_TOOTH_MAC = "bluetoothmac";
    public static final String LED_BLUE_TOOTH_MAC = "ledbluetoothmac_";
    public static final String SELECT_PRINT_TYPE = "selectprinttype";
    /**
     * Values stored under SELECT_PRINT_TYPE: "1" sends doPrint, doO2OAutoPrint and
     * manageBlutoothConnection down the Bluetooth printer path, and any other stored value prints
     * through the card reader assigned to BluetoothPrinter.printer.
     */
    public static final String SELECT_PRINT_TYPE_BLUTOOTH_PRINT = "1";
    public static final String SELECT_PRINT_TYPE_BOX_PRINT = "2";
    public static final String GRPS_PRINT_AUTO_PRINT_OPEN_STATUE = "gprsprintautoprintopened";
    public static final String SAVE_CONNET_POS = "savePos";
    /**
     * onCreate stores and reads SELECT_CONNECT_TYPE as an int (2 or 3), which is separate from
     * these string values.
     */
    public static final String SELECT_CONNECT_TYPE = "selectconnecttype";
    public static final String UPDATE_CONNECT_TYPE_BOX = "1";
    public static final String UPDATE_CONNECT_TYPE_PINPAD = "2";
    public static final String UPDATE_CONNECT_TYPE_BLUTOOTH = "3";
    public static final String USER_SHARE_LOGOUT_STATUE = "2";
    public static final String LAST_OUT_ACTIVITY = "last_out_activity_";
    public static final String SEEKBARSPEED = "seekBarSpeed_";            //语音播报速度
    public static final String SEEKBARSTAYTIME = "seekBarStayTime_";    //语音播报停留时间
    public static final int DEFUALT_SEEKBARSPEED = 3;        //默认语音播报速度
    public static final int MAX_SEEKBARSPEED = 3;            //语音播报最大速度
    public static final int DEFUALT_SEEKBARSTAYTIME = 3;    //默认语音播报停留时间

    public static final String IXDEVO_BLUTOOTH_207_NAME_PREFIX = "LS207";
    public static final String IXDEVO_BLUTOOTH_212_NAME_PREFIX = "LS212";
    public static final String IXDEVO_BLUTOOTH_109_NAME_PREFIX = "LP109";
    public static final String IXDEVO_BLUTOOTH_1059_NAME_PREFIX = "LP1059";   //蓝牙1059
    public static final String IXDEVO_BLUTOOTH_1052_NAME_PREFIX = "LP1052";   //蓝牙1052
    public static final String IXDEVO_BLUTOOTH_NEW_NAME_PREFIX = "LP105";    //蓝牙新设备兼容前缀
    public static final String IXDEVO_SHANGHUIBAO_NAME_PREFIX = "LB305";    //商会宝打印机
    public static final String IXDEVO_BLUTOOTH_1070_NAME_PREFIX = "LP107";    //蓝牙新设备兼容前缀
    public static final String IXDEVO_BLUTOOTH_4560_NAME_PREFIX = "LS4560";    //YPLUS前缀
    public static final String IXDEVO_BLUTOOTH_4561_NAME_PREFIX = "LS4561";    //YPLUS前缀
    public static final String IXDEVO_BLUTOOTH_215_NAME_PREFIX = "LS215";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_4563_NAME_PREFIX = "LS4563";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_MF_M_NAME_PREFIX = "LP464";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_LP110_NAME_PREFIX = "LP110";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_LP111_NAME_PREFIX = "LP111";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_LP227_NAME_PREFIX = "LP463";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_LP461_NAME_PREFIX = "LP461";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_LP462_NAME_PREFIX = "LP462";    //新增蓝牙读卡头前缀
    public static final String IXDEVO_BLUTOOTH_QPOS_NAME_PREFIX = "LS217";    //新增蓝牙读卡头前缀

    public static final int BIND_TYPE_NORMAL = 1;
    public static final int BIND_TYPE_RETURN_HOME = 2;
    /**
     * Type codes for manageBlutoothConnection; each selects exactly one branch there, and any
     * other value does nothing.
     */
    public static final int BLUTOOTH_CONNECT_PRINT = 1;
    public static final int BLUTOOTH_CONNECT_TYPE = 2;
    public static final int BLUTOOTH_CONNECT_DISCONNECT = 3;
    public static final int BLUTOOTH_CONNECT_LED = 4;
    public static final int BLUTOOTH_BOX_CONNECT_COUNT = 1;
    public static final int BLUTOOTH_CONNECT_BOX = 2;

    public static final int EDIT_TEXT_TYPE_MOBILE = 1;
    public static final int EDIT_TEXT_TYPE_BANK = 2;

    /* 取卡过程状态 */
    public static final int PAY_TYPE_READ_CARD = 1;                //刷卡交易状态
    public static final int PAY_TYPE_WECHAT = 2;                //微信交易状态
    public static final int PAY_TYPE_ALIPAY = 3;                //支付宝交易状态

    public static final int USAGE_TYPE_INCOME = 1;
    public static final int USAGE_TYPE_QUERY_BALANCE = 2;
    public static final int USAGE_TYPE_CANCLE_TRANSACTION = 3;
    public static final int USAGE_TYPE_APPLICATION_TRANSACTION = 4;
    public static final int USAGE_TYPE_FINANCE_TRANSACTION = 9;
    public static final int USAGE_TYPE_REALNAME_PAYMENT = 6;
    public static final int USAGE_TYPE_REALNAME_PAYMENT_TYPE_PAYMENT = 11;    //实名商户付款类型：付款
    public static final int USAGE_TYPE_REALNAME_PAYMENT_TYPE_AUTHENTICATION = 10;    //实名商户付款类型：认证
    public static final int USAGE_TYPE_REALNAME_PAYMENT_TYPE_PAYMENT_FROM_QUICKEN_LOANS = 12;    //快速贷款还款
    public static final int USAGE_TYPE_RESIGN = 14;    //新重签类型
    public static final int USAGE_TYPE_REALNAME_QUICKEN_LOANS = 7;
    public static final int USAGE_TYPE_QUICK_LOAN_PAY_IN_ADVANCE_TRANSACTION = 13;    //快速贷款提前还款
    public static final int USAGE_TYPE_MICROFINANCE_SIGNATURE = 5;
    /**
     * Not final, so it works as a process-wide setting that any screen can change.
     */
    public static int USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;    //实名商户付款类型启用值：付款（认证）

    public static final int APPLICATION_FROM_DEFUALT = 0x01;
    public static final int APPLICATION_FROM_MERCHANT_VIP = 0x03;
    /**
     * Mutable statics shared by every screen; a value set on one screen stays visible to the next
     * until someone overwrites it.
     */
    public static int USAGE_TYPE = USAGE_TYPE_INCOME;    //调用类型
    public static int APPLICATION_FROM = APPLICATION_FROM_DEFUALT;        //网页调用来源

    public static final int WECHAT_SHARE_FROM_PAY = 0x01;
    public static final int WECHAT_SHARE_FROM_TUITUI = 0x02;
    public static final int WECHAT_SHARE_FROM_PUBLISH_AD = 0x03;
    public static final int WECHAT_SHARE_FROM_O2O_SHOP_TR_CODE = 0x04;
    public static final int WECHAT_SHARE_FROM_O2O_COUPON = 0x05;

    public static int WECHAT_SHARE_FROM = WECHAT_SHARE_FROM_PAY;            //分享来源

    public static final int SHARE_FROM_PAY = 0x01;
    public static final int SHARE_FROM_TUITUI = 0x02;
    public static final int SHARE_FROM_PUBLISH_AD = 0x03;
    public static final int SHARE_FROM_O2O_SHOP_TR_CODE = 0x04;
    public static final int SHARE_FROM_O2O_COUPON = 0x05;

    public static int SHARE_FROM = SHARE_FROM_PAY;

    public static final String USER_SHARE_LOGIN_STATUE = "1";
    public static final boolean SERVER_FAIL = false;        //服务器是否故障
    public static final boolean PASS_READ_CARD = false;    //是否跳过读卡器
    public static final boolean SAVE_LOG_TO_SDCARD = false;
    public static final boolean SEND_LOG_TO_SERVER = false;

    /**
     * Timeouts in milliseconds: 15 * 1000 = 15000 ms for a Bluetooth device and 60 * 1000 = 60000
     * ms for a box.
     */
    public static final long CONNECT_BLUTOOTH_DEVICE_FAIL_TIME = 15 * 1000;
    public static final long CONNECT_BOX_DEVICE_FAIL_TIME =  60 * 1000;

    /**
     * Static and mutable, so the bind mode chosen on one screen carries over to later screens.
     */
    public static int bindType = BIND_TYPE_NORMAL;

    /**
     * Passed as the page-count argument of the "gprsPrintDeal" request in queryO2OPrintOrderInfo.
     */
    public static final String GPRS_PRINT_PAGES = "2";
    public static final String O2O_ORDER_AUTO_PRINT_OPEN_STATUE = "o2oorderautoprintopened";
    public static final String O2O_PUSH_VOICE_OPEN_STATUE = "o2opushvoiceopenStatue";
    public static final String O2O_PUSH_VIBRATE_OPEN_STATUE = "o2opushvibrateopenStatue";

    /**
     * Non-final statics, so other code can reassign these flag values.
     */
    public static int CONTENT_CANNOT_GO_BACK = 0x00;
    public static int CONTENT_CAN_GO_BACK = 0x01;

    public static final int INCOME_ACTIVITY = 1;
    public static final int STORE_ACTIVITY = 2;
    public static final int APPLICATION_ACTIVITY = 3;
    public static final int MACH_SET_ACTIVITY = 4;
    public static final int APPLICATION_FROM_MICROFINANCE = 2;

    /**
     * One logger shared by all screens.
     */
    public static AppLog log = new AppLog();
    /**
     * Request code that startConnectActivity uses for ChooseConnectTypeActivity; the result comes
     * back through onActivityResult.
     */
    protected int REQUEST_CONNECT_DEVICE = 100;
    public static String tenpayPayContentPaySuccessUrl = "";
    public static String tenpayPayContentPayFailUrl = "";

    /**
     * Set in onCreate; every instance reads the same application object, so device, card reader
     * and user info are shared across screens.
     */
    public MyApplication myApplication;
    public int deviceIndex;
    public Device device;
    public DisplayMetrics dm;
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Always the same object as this once onCreate has run; inner handlers and the activity list
     * use it.
     */
    public MyActivity _this;
    protected boolean isSuperOperator;
    /**
     * "UserInfo" preferences hold printer, connect-type, O2O queue and device-bound settings;
     * settingsForGame points at the separate "GameInfo" file.
     */
    public SharedPreferences settingsForNormal;
    public SharedPreferences settingsForGame;
    /**
     * Static, so one flag guards auto-printing across every screen: doO2OAutoPrint sets it to
     * false, and only the early-exit and error paths of a run set it back to true.
     */
    public static boolean canAutoPrintO2OOrder = true;
    /**
     * Both print handlers are created per instance in onCreate and receive the results from
     * BluetoothPrinter.startSlipPrint and startO2oPrint respectively.
     */
    public Handler getPrintStatueHandler;
    //打印O2O订单回调Handler
    public Handler getPrintO2OOrderStatueHandler;
    /**
     * The shown code only ever sets this to true, so within a process each printer-setup prompt
     * that checks it appears at most once.
     */
    public static boolean bO2OPrintConfirmSetDialogShowed = false;
    public AlertDialog.Builder alertDialog;
    public Handler commHandler;
    private String TAG = "MyActivity";
    /**
     * Static list of live screens, created lazily by addActivity; an entry is added in onCreate
     * and removed in onDestroy.
     */
    public static List<Activity> activityList;
    /**
     * Created once per process in onCreate; palyVoiceAndVaribate plays sound id 1, which is the id
     * a new SoundPool gives the first sample loaded into it.
     */
    public static SoundPool soundPool;

    /**
     * doO2OAutoPrint shows its "auto print failed" dialog only when this is true; it starts false
     * and the shown code never sets it.
     */
    static boolean canShowAutoPrintFailDialog = false;

    /**
     * On API 21 and above, adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor
     * take effect; on older versions nothing changes, and any exception is only printed.
     */
    public void setWindowStatusBarColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.new_common_background));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each new screen installs the same crash handler again as the default for every thread in
        // the process.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        _this = this;
        context = this;
        addActivity(_this);
        myApplication = (MyApplication) getApplication();
        deviceIndex = myApplication.getIndex();
        device = ((MyApplication) getApplication()).getDevice();

        // The Device is built only once per process, by whichever screen is created first; later
        // screens reuse the instance stored on the application.
        if (device == null) {
            device = new Device();
            // A new Device starts with callType 0, which makes the card-reader setup below default
            // the connect type to 2.
            device.callType = 0;
            device.setAppType(10031);
            ((MyApplication) getApplication()).setDevice(device);
            // getDeviceId and getLine1Number may return null; null or blank values are stored as
            // "" so that Device fields are never null.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            String mobile = telephonyManager.getLine1Number();

            if (deviceId != null && !deviceId.equals("")) {
                device.setLocalDeviceId(deviceId);
            } else {
                device.setLocalDeviceId("");
            }

            if (mobile != null && !mobile.equals("")) {
                device.setLocalMobile(mobile);
            } else {
                device.setLocalMobile("");
            }

            // getLocalHostIp returns the first non-loopback IPv4 address, or "" when there is
            // none.
            String ip = this.getLocalHostIp();
            if (ip != null && !ip.equals("")) {
                device.setLocalIP(ip);
            } else {
                device.setLocalIP("");
            }
        }


        if (soundPool == null) {
            // Up to 10 simultaneous streams on the system audio stream; the single sample loaded
            // here is the one that palyVoiceAndVaribate plays.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.load(this, R.raw.dingdo, 1);
        }

        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        settingsForNormal = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        settingsForGame = getSharedPreferences("GameInfo", Context.MODE_PRIVATE);

        //给读卡器对象配置参数
        if (myApplication.getCardReader() == null) {
            // Example: callType 1 with nothing saved gives 3, which is then written back; callType
            // 0 with nothing saved gives 2 and nothing is written.
            int connectType = 0;

            if ((device.callType == 1) || (device.callType == 2)) {
                connectType = settingsForNormal.getInt(SELECT_CONNECT_TYPE, 3);
                if (connectType == 3) {
                    // Saves the default 3 so that later reads find an explicit value.
                    settingsForNormal.edit().putInt(SELECT_CONNECT_TYPE, 3).commit();
                }
            } else {
                connectType = settingsForNormal.getInt(SELECT_CONNECT_TYPE, 2);
            }

            // Connect type 2 runs the communication setup and tells CardReader2 to use type 2;
            // every other value, including 3, selects type 3.
            if (connectType == 2) {
                initCommunicationParam();
                CardReader2.setConnectType(2);
            } else {
                CardReader2.setConnectType(3);
            }
            CardReader2 cardReaderHelper = CardReader2.createInstance(myApplication);
            myApplication.setCardReader(cardReaderHelper);
            // This must follow setCardReader, because manageBlutoothConnection reads the helper
            // back from the application.
            manageBlutoothConnection(BLUTOOTH_CONNECT_TYPE, null);
        }
        // Each screen gets its own handlers bound to itself, so results from CommunicationThread
        // and the printer reach the screen that started the work.
        commHandler = new CommunicationHandler(this);
        getPrintStatueHandler = new PrintResultHandler(this);
        getPrintO2OOrderStatueHandler = new PrintO2OOrderHandler(this);


        // If the application reports it has not been initialized, the screen restarts the app's
        // launch activity with CLEAR_TOP and then ends the process with System.exit(0); the setup
        // above has already run by then.
        if (!myApplication.isInitialized()) {
            Log.d("LEPOS", "inited == false");

            Intent intent = this.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(this.getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            try {
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the first vararg is non-null, its toString is parsed as an int request code and the
     * screen is started for a result. Example: startActivity(X.class, 7) uses request code 7,
     * while a non-numeric value throws NumberFormatException. setFlags replaces any other flags
     * with CLEAR_TOP.
     */
    public void startActivity(Class targetActivityClass, Object... requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (requestCode.length > 0 && requestCode[0] != null) {
            this.startActivityForResult(intent, Integer.valueOf(requestCode[0].toString()));
        } else {
            this.startActivity(intent);
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Vibration and sound both default to on. The pattern {100, 400, 100, 400} alternates 100 ms
     * waits with 400 ms vibrations, and -1 means it does not repeat; the sound plays sample id 1
     * at full left and right volume, priority 0, no loop, normal rate.
     */
    public void palyVoiceAndVaribate() {
        boolean bIsVibrate = settingsForNormal.getBoolean(MyActivity.O2O_PUSH_VIBRATE_OPEN_STATUE, true);
        if (bIsVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
        }
        boolean bIsVoice = settingsForNormal.getBoolean(MyActivity.O2O_PUSH_VOICE_OPEN_STATUE, true);
        if (bIsVoice) {
            soundPool.play(1, 1, 1, 0, 0, 1);
        }

    }


    /**
     * setFlags overwrites any flags already set on the caller's intent, but its extras are kept.
     */
    public void startActivity(Intent intent, Class targetActivityClass) {
        intent.setClass(this, targetActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * addFlags keeps flags already on the intent; CLEAR_TOP with SINGLE_TOP reuses an existing
     * instance of the target through onNewIntent instead of recreating it. The request-code rule
     * is the same as in startActivity(Class, Object...).
     */
    public void startActivityFromStack(Class targetActivityClass, Object... requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除要跳转的Activity之上的所有Activity，并将该Activity带入栈顶
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (requestCode.length > 0 && requestCode[0] != null) {
            this.startActivityForResult(intent, Integer.valueOf(requestCode[0].toString()));
        } else {
            this.startActivity(intent);
        }
        overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out_quick);
    }

    @Override
    protected void onDestroy() {
        // The screen is removed from the shared list before the framework tears it down.
        removeActivity(_this);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//禁止键盘
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes onCreate has already stored a card reader on the application; it is reactivated
        // on every resume.
        myApplication.getCardReader().activate();

        // Auto-printing is skipped only when callType is 0 and callFor is 3 together. The local
        // variable below shadows the static field of the same name.
        if (device.callType != 0 || device.callFor != 3) {
            boolean canAutoPrintO2OOrder = checkCanAutoPrintO2OOrder();
            if (canAutoPrintO2OOrder && getO2OOrdersCount() > 0) {
                doO2OAutoPrint();
            }
        }

    }

    /**
     * Duplicates are allowed; removeActivity removes every copy.
     */
    public void addActivity(Activity a) {
        if (null == activityList) {
            activityList = new LinkedList<Activity>();
        }
        activityList.add(a);
    }

    /**
     * List.remove takes out one occurrence per call and returns true while it found one, so the
     * loop removes every occurrence of the screen.
     */
    private void removeActivity(Activity a) {
        if (null == activityList) {
            return;
        }
        boolean result = activityList.remove(a);
        while (result) {
            result = activityList.remove(a);
        }
    }

    /**
     * One dialog is reused per screen. If it is already showing, its title and message are not
     * updated. show can throw when the window is no longer valid, so the exception is only
     * printed.
     */
    public void showProgressDialog(String progressTitle, String progressContent) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setTitle(progressTitle);
            progressDialog.setMessage(progressContent);
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the shared PosCommonUtils progress dialog, not the progressDialog field;
     * closeProgressDialog dismisses this shared one and not the field's dialog.
     */
    public void showProgressDialog() {
        PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
    }

    public void closeProgressDialog() {
        PosCommonUtils.dismissProgressDialog();
    }

    /**
     * Shows an alert only if this screen has never created a progressDialog or alertDialog. The
     * shown code never clears alertDialog, so after the first alert, later calls on the same
     * screen do nothing.
     */
    public void showAlertDialog(Context context, String alertDialogTitle) {
        if (progressDialog == null && alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(context.getResources().getString(R.string.tip_text)).setMessage(alertDialogTitle).setCancelable(true)
                    .setPositiveButton(context.getResources().getString(R.string.ok_text), new CancelDialogListener(this)).create().show();
        }

    }

    /**
     * On result code 0 the message count string is parsed and stored with setSequence. A null,
     * empty or non-numeric count leaves the stored value unchanged.
     */
    final void handleQueryTuituiMsgCountCommand(ApiResult result) { //获取推推消息数
        if (result.getCode() == 0) {
            QueryTuituiMsgCountResultBean queryResult = (QueryTuituiMsgCountResultBean) result.getModel();

            String count = queryResult.getMsg_count();
            if (count != null && !count.equals("")) {
                try {
                    int msgCount = Integer.parseInt(count);
                    myApplication.setSequence(msgCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On result code 0 with a model, the paying-order count is parsed into retryCount, falling
     * back to 0 when parsing fails (for example "3" gives 3 and "" gives 0), and then loaded is
     * set to false.
     */
    final void handleQueryO2OOrderCountCommand(ApiResult result) {
        if (result.getCode() == 0) {
            O2OOrderNumberInfo o2oOrderNumberInfo = (O2OOrderNumberInfo) result.getModel();
            if (o2oOrderNumberInfo != null) {
                int retryCount = 0;
                try {
                    retryCount = Integer.parseInt(o2oOrderNumberInfo.getDeal_merchant_paying_num());
                } catch (Exception e) {
                }
                myApplication.setRetryCount(retryCount);
                myApplication.setLoaded(false);
            }
        }
    }

    /**
     * If printing is not enabled under BLUE_TOOTH_OPEN_STATUE, the user is asked to set up a
     * printer. Print type "1" shows progress and connects the Bluetooth printer, with connection
     * messages going to PrintConnectHandler. Any other type prints the transaction slip right away
     * through the card reader, and the result goes to getPrintStatueHandler.
     */
    public void doPrint() {
        if (!settingsForNormal.getBoolean(MyActivity.BLUE_TOOTH_OPEN_STATUE, false)) {
            new CommonChooseDialog(context, R.layout.choose_dialog_with_title, new PrintSetHandler(this), context.getResources()
                    .getString(R.string.tip_text), "您未设置打印机，请设置！", null, "设置打印机", "取消")
                    .show();
        } else {
            String printStyle = settingsForNormal.getString(SELECT_PRINT_TYPE, SELECT_PRINT_TYPE_BLUTOOTH_PRINT);
            if (printStyle.equals(SELECT_PRINT_TYPE_BLUTOOTH_PRINT)) {
                PrintConnectHandler printHandler = new PrintConnectHandler(this);
                PosCommonUtils.showCancelableProgress(_this,
                        getString(R.string.print_title), getString(R.string.print_content));
                manageBlutoothConnection(BLUTOOTH_CONNECT_PRINT, printHandler);
            } else {
                String bluetoothMac = settingsForNormal.getString(BLUE_TOOTH_MAC, "");
                BluetoothPrinter.printMode = settingsForNormal.getString(SELECT_PRINT_TYPE, SELECT_PRINT_TYPE_BLUTOOTH_PRINT);
                BluetoothPrinter.printer = myApplication.getCardReader();
                PosCommonUtils.showCancelableProgress(_this, getString(R.string.print_title), getString(R.string.print_content));
                BluetoothPrinter.startSlipPrint(myApplication, myApplication.getTransactionData(), myApplication.getUserInfo(),
                        bluetoothMac, this, getPrintStatueHandler);
            }
        }
    }

    /**
     * Clears the shared flag first so that onResume on another screen cannot start a second run.
     * With auto-print turned off, the flag is restored and nothing happens. For Bluetooth
     * printing, the printer is connected first and QueryO2OHandler receives the connection
     * messages; for other print types, queryO2OOrders runs directly.
     */
    protected void doO2OAutoPrint() {
        canAutoPrintO2OOrder = false;
        boolean bIsOrderAutoPrint = settingsForNormal.getBoolean(O2O_ORDER_AUTO_PRINT_OPEN_STATUE, true);
        if (!bIsOrderAutoPrint) {
            canAutoPrintO2OOrder = true;
            return;
        }
        if (!settingsForNormal.getBoolean(MyActivity.BLUE_TOOTH_OPEN_STATUE, false)) {
            if (!bO2OPrintConfirmSetDialogShowed && canShowAutoPrintFailDialog) {
                bO2OPrintConfirmSetDialogShowed = true;
                new CommonChooseDialog(context, R.layout.choose_dialog_with_title, new AutoPrintHandler(this), context.getResources()
                        .getString(R.string.tip_text), "订单自动打印失败", "您未设置打印机，请设置！", "设置打印机", "取消")
                        .show();
            }
        } else {
            //默认展示--蓝牙打印
            String printStyle = settingsForNormal.getString(SELECT_PRINT_TYPE, SELECT_PRINT_TYPE_BLUTOOTH_PRINT);
            if (printStyle.equals(SELECT_PRINT_TYPE_BLUTOOTH_PRINT)) {
                QueryO2OHandler queryHandler = new QueryO2OHandler(this);
                PosCommonUtils.showCancelableProgress(_this,
                        getString(R.string.print_title), getString(R.string.print_content));
                manageBlutoothConnection(BLUTOOTH_CONNECT_PRINT, queryHandler);
            } else {
                queryO2OOrders();
            }
        }
    }


    public boolean checkCanAutoPrintO2OOrder() {
        return canAutoPrintO2OOrder;
    }

    /**
     * Passes the child's result code and data on as this screen's own result, so the result can
     * move back up a chain of screens; this happens only when data is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
            MyActivity.this.setResult(resultCode, data);
    }

    /**
     * Any exception is caught and only its message is logged, so a failed connect or release goes
     * unnoticed by the caller. The commHandler parameter shadows the field; onCreate passes null,
     * which only the BLUTOOTH_CONNECT_TYPE branch accepts because that branch never uses the
     * handler.
     */
    public void manageBlutoothConnection(int type, Handler commHandler) {
        try {
            if (type == MyActivity.BLUTOOTH_CONNECT_TYPE) {
                // For this device family, any printer connection is dropped, and the reader
                // attaches to this screen only when its connect type is 3.
                if (PosSettingsStore.getInstance().isLeshuaDevice()) {
                    BluetoothPrinter.disconnect();
                    if (myApplication.getCardReader().getConnectType() == 3) {
                        myApplication.getCardReader().attach(this);
                    }
                }
            } else if (type == MyActivity.BLUTOOTH_CONNECT_PRINT) {
                // Only print type "1" does anything here: the card reader is released and
                // auto-connect is turned off before the printer at the saved MAC address is
                // connected.
                String printStyle = settingsForNormal.getString(SELECT_PRINT_TYPE, SELECT_PRINT_TYPE_BLUTOOTH_PRINT);
                if (printStyle.equals(SELECT_PRINT_TYPE_BLUTOOTH_PRINT)) {
                    myApplication.getCardReader().release();
                    myApplication.getCardReader().setAutoConnect(false);
                    String bluetoothMac = settingsForNormal.getString(MyActivity.BLUE_TOOTH_MAC, "");
                    BluetoothPrinter.connectDevice(bluetoothMac, _this, commHandler);
                }
            } else if (type == MyActivity.BLUTOOTH_CONNECT_DISCONNECT) {
                // TALMERIA_POS devices are disconnected through EmvPosManager. Other devices are
                // disconnected only when they are external, and then both the printer and the
                // reader are dropped.
                if (PosSettingsStore.getInstance().getSavedDevType()
                        == PosDevType.TALMERIA_POS) {
                    EmvPosManager.getInstance().disconnect();
                } else {
                    if (PosSettingsStore.getInstance().isExternalDevice()) {
                        BluetoothPrinter.disconnect();
                        myApplication.getCardReader().release();
                        myApplication.getCardReader().setAutoConnect(false);
                    }
                }
            } else if (type == MyActivity.BLUTOOTH_CONNECT_LED) {
                // The reader is released and auto-connect is turned off before LedSnReadThread
                // starts, and that thread reports through the handler passed in.
                myApplication.getCardReader().release();
                myApplication.getCardReader().setAutoConnect(false);
                LedSnReadThread ledSnReadThread = new LedSnReadThread(this, commHandler);
                ledSnReadThread.start();
            }
        } catch (Exception e) {
            AppLog.logInfo("manageBlutoothConnection", e.getMessage());
        }
    }

    /**
     * Does nothing without app config. A parse failure stops the rest of the method, and anything
     * already applied stays in place; for example, a non-numeric phase_x leaves the audio params
     * set but skips the phase and algorithm calls.
     */
    public void initCommunicationParam() {
        try {
            QueryAppConfigResultBean resultModel = myApplication.getQueryAppConfig();
            if (resultModel != null) {
                int IV = 4;
                int IP = 0;
                int Algorithm = 1;
                float sendVolume = settingsForNormal.getFloat("device_volume", 0);
                // The (short) cast wraps large ints: a stored 40000 becomes 40000 - 65536 =
                // -25536, which is then treated as invalid and replaced with 1000.
                short noiseGate = (short) settingsForNormal.getInt("device_noise_volume", 0);

                // A stored volume is used only when it lies in (0, 1]; otherwise the volume and
                // noise gate both come from the server config.
                if (sendVolume <= 0 || sendVolume > 1) {
                    sendVolume = Float.parseFloat(resultModel.getQuery_result().getVolume_value());
                    // Short.parseShort throws NumberFormatException for values above 32767, and
                    // the catch below then skips the rest of the setup.
                    noiseGate = Short.parseShort(resultModel.getQuery_result().getNoise_value());

                    boolean bIsResetVolume = false;

                    if (sendVolume <= 0 || sendVolume > 1) {
                        bIsResetVolume = true;
                    } else {
                        if (noiseGate <= 0) {
                            bIsResetVolume = true;
                        }
                    }

                    // 配置值无效时使用默认音量和噪声门限
                    if (bIsResetVolume) {
                        sendVolume = 0.8f;
                        noiseGate = 1000;

                        myApplication.getCardReader().setAudioParams(sendVolume, noiseGate);
                    } else {
                        myApplication.getCardReader().setAudioParams(sendVolume, noiseGate);
                    }
                } else {
                    // Example: a stored volume of 0.5 with a stored noise of 0 gives
                    // setAudioParams(0.5, 1000).
                    if (noiseGate > 0) {
                        myApplication.getCardReader().setAudioParams(sendVolume, noiseGate);
                    } else {
                        int nGate = 1000;
                        myApplication.getCardReader().setAudioParams(sendVolume, nGate);
                    }
                }
                int iv = Integer.parseInt(resultModel.getQuery_result().getPhase_x());
                int ip = Integer.parseInt(resultModel.getQuery_result().getPhase_y());
                int algorithm = Integer.parseInt(resultModel.getQuery_result().getAlgorithm());
                // The defaults are phase X 4 and phase Y 0; a positive phase_x, or any non-zero
                // phase_y (including a negative one), replaces them.
                if (iv > 0) {
                    IV = iv;
                }
                if (ip != 0) {
                    IP = ip;
                }
                if (algorithm == 1) {
                    Algorithm = 1;
                } else {
                    Algorithm = 0;
                }
                myApplication.getCardReader().setPhaseX(IV);
                myApplication.getCardReader().setPhaseY(IP);
                // Note the inversion: server algorithm 1 sets the flag to false, and any other
                // value sets it to true.
                if (Algorithm == 1) {
                    myApplication.getCardReader().setAlgorithmFlag(false);
                } else {
                    myApplication.getCardReader().setAlgorithmFlag(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or "" when there
     * is none or a SocketException occurs.
     */
    public String getLocalHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("jdoe", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The queue is stored under merchantId + "_o2o_orders", for example "A1_B1|A2_B2". Only the
     * head entry is handled here. An entry that does not split into exactly two non-empty parts is
     * dropped, and the method calls itself again, once for each malformed head. A valid head is
     * not removed here; removeO2OOrders drops it.
     */
    public void queryO2OOrders() {
        boolean bIsOrderAutoPrint = settingsForNormal.getBoolean(O2O_ORDER_AUTO_PRINT_OPEN_STATUE, true);
        // Auto-print turned off ends the run: the progress dialog is closed and the shared flag is
        // restored.
        if (!bIsOrderAutoPrint) {
            PosCommonUtils.dismissProgressDialog();
            canAutoPrintO2OOrder = true;
            return;
        }
        String orderNumberListStr = settingsForNormal.getString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", "");
        if (!orderNumberListStr.equals("")) {
            String[] orderListArray = orderNumberListStr.split("\\|");
            if (orderListArray.length < 0) {
                settingsForNormal.edit().putString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", "").commit();
                canAutoPrintO2OOrder = true;
            } else {
                PosCommonUtils.showCancelableProgress(_this, getString(R.string.print_title),
                        "您有" + orderListArray.length + "笔新订单，正在打印小票,请稍候...");
                // split drops trailing empty strings, so "A1_" gives one part and is dropped;
                // "_B1" gives ["", "B1"], passes this length check, and is dropped by the
                // emptiness check below.
                String[] printNos = orderListArray[0].split("\\_");
                if (printNos.length != 2) {
                    // Rebuilds the queue from entries 1..n-1 joined with "|"; for example, ["x",
                    // "A2_B2", "A3_B3"] becomes "A2_B2|A3_B3".
                    String newOrderList = "";
                    for (int i = 0; i < orderListArray.length; ++i) {
                        if (i >= 1) {
                            if (i == 1) {
                                newOrderList = orderListArray[i];
                            } else {
                                newOrderList += "|" + orderListArray[i];
                            }
                        }
                    }

                    settingsForNormal.edit().putString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", newOrderList).commit();
                    queryO2OOrders();
                } else {
                    String orderNumber = printNos[0];
                    String bindOrderNumber = printNos[1];

                    if (printNos.length != 2 || orderNumber.equals("") || bindOrderNumber.equals("")) {
                        String newOrderList = "";
                        for (int i = 0; i < orderListArray.length; ++i) {
                            if (i >= 1) {
                                if (i == 1) {
                                    newOrderList = orderListArray[i];
                                } else {
                                    newOrderList += "|" + orderListArray[i];
                                }
                            }
                        }

                        settingsForNormal.edit().putString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", newOrderList).commit();
                        queryO2OOrders();
                    } else if (printNos.length == 2) {
                        // Entry "A1_B1" requests print info with bind order number "B1" and order
                        // number "A1".
                        queryO2OPrintOrderInfo(bindOrderNumber, orderNumber);
                    }
                }
            }
        }
    }


    /**
     * Drops the head entry: "A1_B1|A2_B2|A3_B3" becomes "A2_B2|A3_B3", and a single entry becomes
     * "". An empty queue is left unchanged.
     */
    public void removeO2OOrders() {
        String orderNumberListStr = settingsForNormal.getString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", "");
        if (!orderNumberListStr.equals("")) {
            String[] orderListArray = orderNumberListStr.split("\\|");
            if (orderListArray.length < 0) {
                settingsForNormal.edit().putString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", "").commit();
            } else {
                String newOrderList = "";
                for (int i = 0; i < orderListArray.length; ++i) {
                    if (i >= 1) {
                        if (i == 1) {
                            newOrderList = orderListArray[i];
                        } else {
                            newOrderList += "|" + orderListArray[i];
                        }
                    }
                }

                settingsForNormal.edit().putString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", newOrderList).commit();
            }
        }
    }

    /**
     * Counts the pieces of the split: "A1_B1|A2_B2" gives 2 and "" gives 0. Trailing empties are
     * dropped, so "A1_B1|" gives 1, while a leading "|" counts as an extra entry.
     */
    public int getO2OOrdersCount() {
        int orderCount = 0;
        String orderNumberListStr = settingsForNormal.getString(myApplication.getUserInfo().getMerchantId() + "_o2o_orders", "");
        if (!orderNumberListStr.equals("")) {
            String[] orderListArray = orderNumberListStr.split("\\|");
            orderCount = orderListArray.length;
        }
        return orderCount;
    }

    /**
     * With neither Bluetooth nor GPRS printing enabled, progress closes and the setup prompt
     * appears at most once. With both enabled, two threads start: one fetches the print info for
     * Bluetooth printing, the other asks the server to print GPRS_PRINT_PAGES pages; both report
     * to commHandler.
     */
    public void queryO2OPrintOrderInfo(String bindOrderNumber, String orderNumber) {
        boolean bBlueToothPrintStatue = settingsForNormal.getBoolean(MyActivity.BLUE_TOOTH_OPEN_STATUE, false);
        boolean bGprsPrintStatue = settingsForNormal.getBoolean(MyActivity.GPRS_PRINT_OPEN_STATUE, false);
        if (!bBlueToothPrintStatue && !bGprsPrintStatue) {
            PosCommonUtils.dismissProgressDialog();
            if (!bO2OPrintConfirmSetDialogShowed) {
                bO2OPrintConfirmSetDialogShowed = true;
                new CommonChooseDialog(context, R.layout.choose_dialog_with_title_of_one_button, new PrintSetHandler(this), context.getResources()
                        .getString(R.string.tip_text), "订单打印失败", "您未设置打印机，请设置！", context.getResources().getString(R.string.ok_text), null)
                        .show();
            }
        } else {
            if (bBlueToothPrintStatue) {
                CommunicationThread communicationThread = new CommunicationThread(device, commHandler,
                        "queryO2OPrintOrderInfo", bindOrderNumber, orderNumber);
                communicationThread.start();
            }
            if (bGprsPrintStatue) {
                CommunicationThread communicationThread = new CommunicationThread(device, commHandler,
                        "gprsPrintDeal", myApplication.getUserInfo().getSessionId(), bindOrderNumber, orderNumber, GPRS_PRINT_PAGES);
                communicationThread.start();
            }
        }
    }

    /**
     * Result code 0 with a model prints the order. A missing model or a non-zero code restores the
     * shared flag so a later resume can retry, shows an error and closes the progress dialog.
     */
    public void handleQueryO2OPrintOrderInfoCommand(ApiResult result) {
        if (result.code == 0) {
            O2OPrintOrderInfo printOrderInfo = (O2OPrintOrderInfo) result.getModel();
            if (printOrderInfo == null) {
                canAutoPrintO2OOrder = true;
                PosCommonUtils.showTitledDialog(context, "系统繁忙，请稍后再试!");
                PosCommonUtils.dismissProgressDialog();
            } else {
                printO2OOrder(printOrderInfo);
            }
        } else {
            canAutoPrintO2OOrder = true;
            PosCommonUtils.showResponseErrorDialog(context, result);
            PosCommonUtils.dismissProgressDialog();
        }

    }

    /**
     * The order is stored on the application, and that stored copy is printed. BluetoothPrinter's
     * static printMode and printer are set before the print starts, and the outcome goes to
     * getPrintO2OOrderStatueHandler.
     */
    public void printO2OOrder(O2OPrintOrderInfo o2OPrintOrder) {
        myApplication.setO2oPrintOrder(o2OPrintOrder);
        BluetoothPrinter.printMode = settingsForNormal.getString(SELECT_PRINT_TYPE, SELECT_PRINT_TYPE_BLUTOOTH_PRINT);
        BluetoothPrinter.printer = myApplication.getCardReader();
        String bluetoothMac = settingsForNormal.getString(BLUE_TOOTH_MAC, "");
        BluetoothPrinter.startO2oPrint(myApplication.getO2oPrintOrder(), bluetoothMac, _this, getPrintO2OOrderStatueHandler);
    }

    /**
     * Each call starts a new thread for the voice prompt; nothing limits how many run at once.
     */
    final void doSendPayOrderNewOrderVoice(ApiResult result) {
        PayVoiceType01Thread payVoiceType01Thread = new PayVoiceType01Thread(this, result);
        payVoiceType01Thread.start();
    }

    final void doSendPayOrderDealedOrderVoice(ApiResult result) {
        PayVoiceType02Thread payVoiceType02Thread = new PayVoiceType02Thread(this, result);
        payVoiceType02Thread.start();
    }

    /**
     * Returns "" for a null view, otherwise the view's text with leading and trailing whitespace
     * removed.
     */
    public String trim(TextView tv) {
        if (tv == null) {
            return "";
        }

        return tv.getText().toString().trim();
    }

    /**
     * Each concrete screen implements this to react to an ApiResult.
     */
    public abstract void handleCommand(ApiResult result);

    /**
     * 在网页界面中打开指定地址
     *
     * @param url 要打开的地址
     */
    public void goToWeb(String url) {
        // The URL match ignores case. Only searchCardUrl gets "r=" plus a random float appended
        // with no separator added, so it must already end with "?" or "&"; for example "...?"
        // becomes "...?r=0.42". URLs that match neither get an empty title.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(_this, FinanceWebViewActivity.class);
        String title = "";
        if (url.equalsIgnoreCase(WebUrls.recommendUrl)) {
            // 推荐赚钱的webview
            title = getString(R.string.lepos_appitem_recommend);
        } else if (url.equalsIgnoreCase(WebUrls.searchCardUrl)) {
            // 发卡找卡的webview
            title = getString(R.string.lepos_appitem_cardmanage);
            url = url + "r=" + new Random().nextFloat();
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Appends the merchant id to the end of the key.
     *
     * @param key key to format
     * @return key after format, or the given key if it is empty
     */
    public String buildKey(String key) {
        // An empty or null key throws IllegalArgumentException, which is caught right away, so the
        // key comes back unchanged; otherwise "device_bound_" with merchant id 123 becomes
        // "device_bound_123".
        try {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException();
            }
            key = key + myApplication.getUserInfo().getMerchantId();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return key;
        }
        return key;
    }

    /**
     * <p>
     * Description:
     * </p>
     * check if this device is bound
     *
     * @return true if the device is bound,false otherwise
     */
    protected boolean isDeviceBound() {
        // The bound flag is stored per merchant and defaults to false when it was never written.
        String boundKey = buildKey("device_bound_");
        return settingsForNormal.getBoolean(boundKey, false);
    }

    /**
     * 选择连接方式，连接设备
     **/
    public void startConnectActivity() {
        // The static connectType on the target is set before the target starts, so it is set by
        // the time the target is created; the result returns under REQUEST_CONNECT_DEVICE (100).
        ChooseConnectTypeActivity.connectType = 1;
        Intent pIntent = new Intent(MyActivity.this, ChooseConnectTypeActivity.class);
        pIntent.putExtra("for_result", true);
        startActivityForResult(pIntent, REQUEST_CONNECT_DEVICE);
    }

    /**
     * 打开某项支付类型，需要判断商户的状态
     */
    public boolean checkMerchIsOpenPay() {
        // Returns false when there is no merchant data or when isReviewStatus throws
        // NumberFormatException; otherwise it returns isReviewStatus for the merchant status code.
        boolean result = false;
        try {
            if (myApplication.getMerchantData() != null) {
                String merchantStatuCode = myApplication.getMerchantData().getMerchant_status();
                //根据status判断商户是否能刷卡等
                MerchantPromoteHelper merchantPromoteHelper = new MerchantPromoteHelper(this);
                result = merchantPromoteHelper.isReviewStatus(merchantStatuCode);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 打开页面
     *
     * @param payType 哪一种支付方式：刷卡、微信、支付宝
     */
    public void gotoMerchDataHome(PaymentType payType) {
        // The enum's getValue goes into the "PAYMENT_TYPE" extra, and the shared helper adds
        // CLEAR_TOP and the fade animation.
        Intent intent = new Intent();
        intent.putExtra("PAYMENT_TYPE", payType.getValue());
        startActivity(intent, HomeScanCodeOrSwipeCardActivity.class);
    }


    /**
     * Sends the build's channel code, the phone's device id and the given content channel to the
     * GET_APK_CHANNEL_INFO service; the reply goes to ApkChannelCallback.
     */
    protected void uploadApkChannelData(String contentChannel) {
        final String apkChannelString = contentChannel;
        final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        final String deviceId = tm.getDeviceId();

        ApiClient.createServiceForUrl(Device.GET_APK_CHANNEL_INFO).getChannelInfo(ChannelUtils.getChannelCode(this), deviceId,
                apkChannelString, new ApkChannelCallback(this));
    }


    /**
     * Unchecked cast: asking for the wrong view type throws ClassCastException where the result is
     * assigned, not inside this method.
     */
    protected <T extends View> T findView(int id) {
        return (T) (findViewById(id));
    }

    /**
     * 根据交易类型，查询交易详情
     *
     * @param n_t 调用类型（订单种类）
     */
    public void gotoOrderDetail(int n_t) {
        // The order kind goes in "ORDER_MODE"; the detail screen opens with CLEAR_TOP and a fade
        // animation.
        Intent intent = new Intent();
        intent.putExtra("ORDER_MODE", n_t);
        intent.setClass(this, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * 根据交易类型，查询交易详情
     *
     * @param n_t 调用类型（订单种类）
     */
    public void gotoOrderDetail(int n_t, boolean isReSign) {
        // Same as the one-argument form, plus a "need_resign" boolean extra.
        Intent intent = new Intent();
        intent.putExtra("ORDER_MODE", n_t);
        intent.putExtra("need_resign", isReSign);
        intent.setClass(this, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Returns the Device shared through the application, not a per-screen copy.
     */
    public Device getDevice() {
        return device;
    }
}
