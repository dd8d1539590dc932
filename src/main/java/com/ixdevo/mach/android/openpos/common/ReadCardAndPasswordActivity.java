/*
 * Runs the screen where a customer's card is read on an external reader, for one of several usages
 * chosen by the inherited USAGE_TYPE: income, balance query, cancellation, application transaction
 * or real-name payment. onCreate builds the views and loads the reader with data for that usage.
 * Each onResume reloads that data and resumes reading, and onPause cancels reading. PIN entry
 * returns through onActivityResult to onCheckResultOk, which goes on to a magic-card check, a
 * balance query or the signature screen. For income, the T+1/T+0 choice kept in dealMode and saved
 * in settingsForNormal decides whether a server limit check runs before signing. Steps such as
 * onPaymentFinished and handleBalanceResult are not called inside this class, and every helper
 * object it creates is given this activity.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.pos.emv.EmvPosManager;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosDevTypeFilter;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.Tplus0Bean;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.openpos.merchantdata.magiccard.CardAuthHelper;
import com.ixdevo.mach.android.openpos.pay.InsuranceController;
import com.ixdevo.mach.android.openpos.pay.QrPayBaseActivity;
import com.ixdevo.mach.android.openpos.remain.RemainResultActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads a card and collects the PIN for the current usage, then sends the result on to the next
 * screen or request.
 */
public class ReadCardAndPasswordActivity extends QrPayBaseActivity {

    /**
     * Set true in initData and cleared by the first resumeReading(true), so that call starts
     * reading on non-Leshua readers and later calls with true do not.
     */
    private boolean firstResume;

    /**
     * Set by prepareCheckBalance for income: "1" when the reader is in encrypt mode, otherwise
     * "0". TALMERIA readers use their EMV mode instead. The value is then passed to
     * queryMagicCard.
     */
    private String cardReadMode;

    //T+0状态维护
    private int dealMode = 0;
    /**
     * Read from the "t0_flag" intent extra. While false, requestDealMode returns at once and
     * initT0Switcher hides the selector, so dealMode stays as it is.
     */
    private boolean t0Flag = false;

    private CommonActionBar actionBar2;
    private ImageView posPicView;

    private LinearLayout realNameInfoLayout;
    private TextView realNameCardNumberView;


    private LinearLayout amountLayout;
    private TextView amountView;


    /**
     * The PosManager singleton. Because the instance is shared, resumeReading attaches this
     * activity's handlers to it again on every resume.
     */
    PosManager posManager;
	
	Handler callbackHandler;
    Handler commandHandler;

    private LinearLayout t0SwitcherLayout;
    private RelativeLayout t1ChooseLayout;
    private RelativeLayout t0ChooseLayout;
    private TextView t1ChooseTextView;
    private TextView t1ChooseTipView;
    private TextView t0ChooseTextView;
    private TextView t0ChooseTipView;
    private ImageView t1TriangleView;
    private ImageView t0TriangleView;

    RelativeLayout insuranceCheckLayout;
	TextView insuranceTitleView;
    TextView insuranceDetailView;
    TextView insuranceStateView;
	SwitchButton insuranceSwitch;
	private View delayInsureHelpView;

    /**
     * Used by checkT0SingleLimit and checkT0DayLimit. The merchant status it reports picks between
     * a one-button dialog and a two-button dialog that offers a higher limit.
     */
    MerchantPromoteHelper merchantStatusChecker;

    /**
     * Registered with TransactionManager in setListeners and unregistered in onDestroy. The two
     * calls must stay paired so the manager holds no listener after the activity is destroyed.
     */
    TransactionManager.TransactionAdapter statusListener = new PayParamCallback(this);

    /**
     * Set on posManager in initData and again in each resumeReading.
     */
    private Handler deviceHandler = new ReadCardDeviceHandler(this);

    /**
     * Passed to cancelReadCard when back is pressed outside callType 1 and 2 on a reader that is
     * not a Leshua device.
     */
    PosDevTypeFilter deviceCallback = new PosDevActionListener(this);

    /**
     * Always false on this screen.
     */
    @Override
    public boolean checkCanAutoPrintO2OOrder() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces landscape only when callType is 1 or 2 and callScreenShowType is 0. All other
        // combinations keep the default orientation.
        if ((device.callType == 1 || device.callType == 2) && device.callScreenShowType == 0) { //设置为横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        AppLog.logDebug("QRCODE_PAY", "onCreating ");
        setContentView(R.layout.read_card_home_layout);

        // The order matters. initData reads t0Flag and sets up posManager before
        // updateViewByUsageType and refreshDeviceByUsage use them, and initViews must find the
        // views before any of them is touched.
        initData();
        initViews();
        setListeners();
        updateViewByUsageType();
        refreshDeviceByUsage();

        // Runs after refreshDeviceByUsage, so the reader's result handler is set only once the
        // transaction data has been loaded.
        initHandlers();

        // 如果当前网络不稳定的情况，提示等待网络稳定
        showSlowNetworkWarning();
    }

    /**
     * Shows a blocking notice for every usage except balance query when either coordinate is -1 or
     * equals the last stored value. A single match is enough to show it.
     */
    private void showSlowNetworkWarning() {
        if (USAGE_TYPE != USAGE_TYPE_QUERY_BALANCE && (LocationHelper.getLongitude() == -1
                || LocationHelper.getLatitude() == -1 || LocationHelper.getLongitude() == LocationHelper.lastLongitude
                || LocationHelper.getLatitude() == LocationHelper.lastLatitude)) {
            PromptUtil.showOkDialog(_this, "提示", "您的网络速度比较慢，正在连接服务器，请稍后再试！",
                    new ReadCardExitDialogListener(this));
        }
    }

    /**
     * commandHandler becomes the reader's result handler here. resumeReading and startCardReading
     * attach the same instance again later.
     */
    private void initHandlers() {
        commandHandler = new ReadCardMessageHandler(this);
        callbackHandler = new ReadCardErrorHandler(this);
        posManager.setResultHandler(commandHandler);

    }

    /**
     * Saves the flag with commit(), which writes to storage before returning, so other screens
     * that read "t0_flag" see the value for this transaction.
     */
    private void readT0Flag() {
        Intent intent = getIntent();
        t0Flag = intent.getBooleanExtra("t0_flag", false);
        settingsForNormal.edit().putBoolean("t0_flag", t0Flag).commit();
        AppLog.logInfo("QRCODE_PAY", "t0t1 flag=" + t0Flag);
    }

    private void initData() {
        firstResume = true;

        readT0Flag();

        // Clears any signature bitmap left from an earlier transaction before a new card is read.
        myApplication.getTransactionData().setSignatureBitmap((Bitmap) null);
        posManager = PosManager.getInstance();
        posManager.setHandler(this.deviceHandler);

        // Created once per activity instance and used only by the limit checks.
        merchantStatusChecker = new MerchantPromoteHelper(this);
    }

    private void initViews() {
        actionBar2 = (CommonActionBar) findViewById(R.id.actionbar);
        if (device.callType == 1 || device.callType == 2) {
            actionBar2.setOnActionBarClickListener(new ReadCardActionBarListener(this));
        } else {
            actionBar2.setOnActionBarClickListener(new ReadCardSimpleActionBarListener(this));
        }

        posPicView = (ImageView) findViewById(R.id.iv_pos_pic);

        realNameInfoLayout = (LinearLayout) findViewById(R.id.ll_realname_info);
        realNameCardNumberView = (TextView) findViewById(R.id.tv_realname_card_number);

        amountLayout = (LinearLayout) findViewById(R.id.ll_amount);
        amountView = (TextView) findViewById(R.id.tv_amount);

        t0SwitcherLayout = (LinearLayout) findViewById(R.id.ll_t0_switcher);

        t1ChooseLayout = (RelativeLayout) findViewById(R.id.rl_t1_choose);
        t1ChooseTextView = (TextView) findViewById(R.id.tv_t1_choose_txt);
        t1ChooseTipView = (TextView) findViewById(R.id.tv_t1_choose_tip);
        t1TriangleView = (ImageView) findViewById(R.id.iv_t1_choose_tip_trgl);

        t0ChooseLayout = (RelativeLayout) findViewById(R.id.rl_t0_choose);
        t0ChooseTextView = (TextView) findViewById(R.id.tv_t0_choose_txt);
        t0ChooseTipView = (TextView) findViewById(R.id.tv_t0_choose_tip);
        t0TriangleView = (ImageView) findViewById(R.id.iv_t0_choose_tip_trgl);

        insuranceCheckLayout = (RelativeLayout)findViewById(R.id.rl_insurance_check);
        insuranceTitleView = (TextView)findViewById(R.id.tv_insurance_title);
		insuranceDetailView = (TextView)findViewById(R.id.tv_insurance_detail);
        insuranceStateView = (TextView) findViewById(R.id.tv_insurance_state);

		insuranceSwitch = (SwitchButton) findViewById(R.id.sb_insurance_selector);
		delayInsureHelpView = findViewById(R.id.delay_insure_help);
    }

    /**
     * The local dealMode starts at 1 (T+0). It drops to 0 when T+0 is disabled or the amount is
     * under 500 fen. For example, 3.00 yuan gives 300 fen, which is under 500, so the mode is 0.
     * The selector stays hidden for callType 1 or 2, for any usage other than income, and when
     * t0Flag is false.
     */
    private void initT0Switcher() {
        int dealMode = 1;
        if (device.callType == 1 || device.callType == 2 || USAGE_TYPE != USAGE_TYPE_INCOME || !t0Flag) {
            t0SwitcherLayout.setVisibility(View.GONE);
        } else {
            t0SwitcherLayout.setVisibility(View.VISIBLE);
            t0Enabled = Tplus0Bean.isT0Enable();
            if (!t0Enabled) {
                dealMode = 0;
            }
            if (myApplication.getTransactionData().getAmountCents() < 500) {
                dealMode = 0;
            }
            AppLog.logDebug("QRCODE_PAY", "initT0 >>>  dealMode = [" + dealMode + "] mT0Enable = [" + t0Enabled + "]");
			// The insurance default is set from the amount before requestDealMode runs, and
			// requestDealMode then calls queryT0Limit.
			InsuranceController.initDefaultSelect(myApplication.getTransactionData().getAmountCents());
            // Passes false for userBehavior, so the mode is applied even when it equals the
            // current dealMode.
            requestDealMode(dealMode, false);
        }
    }

	/**
	 * Uses the dealMode field, so it must run after updateT0Selector has stored the new mode.
	 */
	private void queryT0Limit(){
		InsuranceController.showDelayInsure(_this, dealMode, myApplication.getTransactionData().getAmountCents(), new InsuranceViewCallback(this));
	}

    /**
     * Sets which sections are visible for each usage. For income the T+0 selector is first made
     * visible, then initT0Switcher, called at the end, may hide it again.
     */
    private void updateViewByUsageType() {
        t0Enabled = Tplus0Bean.isT0Enable();
        switch (MyActivity.USAGE_TYPE) {
            case MyActivity.USAGE_TYPE_INCOME:
                amountLayout.setVisibility(View.VISIBLE);
                amountView.setText(myApplication.getTransactionData().getAmountYuanText());
                realNameInfoLayout.setVisibility(View.GONE);
                t0SwitcherLayout.setVisibility(View.VISIBLE);
                break;
            case MyActivity.USAGE_TYPE_QUERY_BALANCE:
                amountLayout.setVisibility(View.GONE);
                realNameInfoLayout.setVisibility(View.GONE);
                t0SwitcherLayout.setVisibility(View.GONE);
                break;
            case MyActivity.USAGE_TYPE_CANCLE_TRANSACTION:
                amountLayout.setVisibility(View.VISIBLE);
                amountView.setText(myApplication.getTransactionData().getAmountYuanText());
                realNameInfoLayout.setVisibility(View.GONE);
                t0SwitcherLayout.setVisibility(View.GONE);
                break;
            case MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION:
                amountLayout.setVisibility(View.VISIBLE);
                amountView.setText(myApplication.getTransactionData().getAmountYuanText());
                realNameInfoLayout.setVisibility(View.GONE);
                t0SwitcherLayout.setVisibility(View.GONE);
                break;
            case MyActivity.USAGE_TYPE_REALNAME_PAYMENT:
                amountLayout.setVisibility(View.VISIBLE);
                amountView.setText(myApplication.getTransactionData().getAmountYuanText());
                realNameInfoLayout.setVisibility(View.VISIBLE);
                t0SwitcherLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs last because initT0Switcher may hide the selector that the income branch just made
        // visible.
        updateCardImage();
        initT0Switcher();
    }

    /**
     * Copies the track data into the card info before moving on. A cancellation goes straight to
     * the signature screen, and every other usage goes to PIN entry.
     */
    final void onPaymentFinished() {
        PosCommonUtils.dismissTitledDialog();

        myApplication.getCardInfo().setCardTrack(myApplication.getTransactionData().getTrackData());

        switch (USAGE_TYPE) {
            case USAGE_TYPE_CANCLE_TRANSACTION:
                startActivity(IncomeInputAutographActivity.class);
                break;
            default:
                startReadPassword();
        }
    }

    /**
     * Readers in the first group collect the PIN in CommonReadPasswordActivity. The value 2 passed
     * with it is the request code that onActivityResult checks. Readers in the second group take
     * the PIN on the device through startPinInput. Any other type does nothing here.
     */
    private void startReadPassword() {
        switch (PosSettingsStore.getInstance().getSavedDevType()) {
            case QPOS_POS:
            case DONGLIAN_POS:
            case MOFANG_POS:
            case LANDI_POS:
            case ZHONGCI_POS:
                startActivity(CommonReadPasswordActivity.class, Integer.valueOf(2));
                break;
            case JHL_POS:
            case DRALERO_POS:
            case XGD_POS:
            case DONGLIAN_111_POS:
            case MOFANG_P_POS:
                posManager.startPinInput();
                break;
            default:
                break;
        }
    }

    /**
     * Reached from onActivityResult when PIN entry returns OK. Income goes on to the magic-card
     * check, a balance query goes to queryCardBalanceOnDevice, and all other usages go to signing.
     */
    final void onCheckResultOk() {
        myApplication.getCardInfo().setCardTrack(myApplication.getTransactionData().getTrackData());
        switch (USAGE_TYPE) {
            case USAGE_TYPE_INCOME:
                queryMagicCard(myApplication.getCardInfo().getCardNumber(), myApplication.getCardInfo().getCardType());
                break;
            case USAGE_TYPE_QUERY_BALANCE:
                queryCardBalanceOnDevice();
                break;
            default:
                startIncomeAutograph();
        }
    }

    /**
     * Only T+0 (dealMode 1) sends the limit request with the card number and mode. T+1 goes
     * straight to signing.
     */
    void handleBalanceResult(String cardNumber, String mode) {
        if (dealMode == 1) {
            requestTplus0(cardNumber, mode);
        } else {
            startIncomeAutograph();
        }
    }

    final void startIncomeAutograph() {
        startActivity(IncomeInputAutographActivity.class);
    }

    /**
     * The card counts as RFID when cardType equals PosSettings.TYPE_ONE or TYPE_SEVEN. That choice
     * sets the isRfid flag and the modeIndex ("1" or "0") given to MagicCardCallback.
     */
    void queryMagicCard(String cardNo, String cardType) {
        boolean isRfidMagicCard = PosSettings.TYPE_ONE.equals(cardType)
                || PosSettings.TYPE_SEVEN.equals(cardType);
        String modeIndex = isRfidMagicCard ? "1" : "0";

        new CardAuthHelper().authCard(
                _this,
                cardNo,
                isRfidMagicCard,
                myApplication.getPosSettings(),
                myApplication.getCardInfo(),
                new MagicCardCallback(this, modeIndex));

    }

    /**
     * Left-pads with zeros and keeps the last 8 characters. For example, "2710" becomes
     * "00002710". A 9-character input keeps only its last 8, and null gives "00000000".
     */
    private String padAmountToHex(String amountHex) {
        String result;
        if (amountHex == null)
            result = "00000000";
        else {
            if (amountHex.length() < 8) {
                amountHex = "00000000" + amountHex;
            }
            result = amountHex.substring(amountHex.length() - 8, amountHex.length());
        }
        return result;
    }

	/**
	 * Loads the reader with what the current usage needs and sets the action bar title. It runs in
	 * onCreate and again on every onResume.
	 */
	public void refreshDeviceByUsage() {
        if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_QUERY_BALANCE) {

            // A balance query has no amount, so the reader gets all zeros: 16 characters for
            // DONGLIAN_111, XGD and MOFANG_P, and 8 for JHL and DRALERO. Other readers get an
            // empty account number.
            if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_111_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.XGD_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.MOFANG_P_POS) {
                posManager.setTransData("0000000000000000");
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.JHL_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DRALERO_POS) {
                posManager.setTransData("00000000");
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                EmvPosManager.getInstance().setTransParams((byte) 0x33, (byte) 0x00, 0, "0000000000000000");
            } else {
                CardReader2 r = myApplication.getCardReader();
                if (r != null) {
                    r.setAccountNo("");
                }
            }
            actionBar2.setTitle("查询余额");
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME) {
            // The amount goes to the reader in fen as hex. DONGLIAN_111, XGD and MOFANG_P take 16
            // characters: the padded amount followed by the last 8 characters of the track hash.
            // JHL and DRALERO take only the 8-character hash. Other readers get the unpadded hex
            // through setAccountNo and the hash through setAmount.
            int amountDec = PosCommonUtils.multiplyToInt(myApplication.getTransactionData().getAmountYuanText(), "100");
            // Example: "12.34" yuan gives 1234 fen, Integer.toHexString gives "4d2" in lowercase,
            // and padAmountToHex gives "000004d2".
            String amountHex = Integer.toHexString(amountDec);
            String track2md5 = HashUtils.hash(myApplication.getTransactionData().getTrackData());
            // Keeps only the last 8 characters of the hash, the same length as the padded amount.
            track2md5 = track2md5.substring(track2md5.length() - 8, track2md5.length());
            String paddedAmountHex = padAmountToHex(amountHex);

            if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_111_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.XGD_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.MOFANG_P_POS) {
                posManager.setTransData(paddedAmountHex + track2md5);
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.JHL_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DRALERO_POS) {
                posManager.setTransData(track2md5);
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                EmvPosManager.getInstance().setTransParams((byte) 0x33, (byte) 0x33, amountDec, paddedAmountHex + track2md5);
            } else {
                CardReader2 r = myApplication.getCardReader();
                if (r != null) {
                    r.setAccountNo(amountHex);
                    r.setAmount(track2md5);
                }
            }
            actionBar2.setTitle("刷卡收款");
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
            // Built like the income data, but the 8-character suffix comes from a hash of the
            // masked card number instead of the track data.
            int amountDec = PosCommonUtils.multiplyToInt(myApplication.getTransactionData().getAmountYuanText(), "100");
            String amountHex = Integer.toHexString(amountDec);
            String paddedAmountHex = padAmountToHex(amountHex);
            String accountNo = myApplication.getTransactionData().getCardNoMasked();
            // No card number yet (a first purchase): eight zeros, as the other usages send.
            String accountNoHex = "00000000";
            if (!TextUtils.isEmpty(accountNo)) {
                accountNoHex = HashUtils.hash(accountNo);
            }
            // Runs on both paths. For the "00000000" default, the substring returns the same
            // string.
            accountNoHex = accountNoHex.substring(accountNoHex.length() - 8, accountNoHex.length());

            if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_111_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.XGD_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.MOFANG_P_POS) {
                posManager.setTransData(paddedAmountHex + accountNoHex);
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.JHL_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DRALERO_POS) {
                posManager.setTransData(accountNoHex);
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                EmvPosManager.getInstance().setTransParams((byte) 0x33, (byte) 0x33, amountDec, paddedAmountHex + accountNoHex);
            } else {
                CardReader2 r = myApplication.getCardReader();
                if (r != null) {
                    r.setAccountNo(amountHex);
                    r.setAmount(accountNoHex);
                }
            }
            actionBar2.setTitle("刷卡收款");
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION) {
            // Cancellation sends zero data to the reader. Only TALMERIA gets the real amount,
            // through setTransParams. Other readers are not touched in this branch.
            if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_111_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.XGD_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.MOFANG_P_POS) {
                posManager.setTransData("0000000000000000");
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.JHL_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DRALERO_POS) {
                posManager.setTransData("00000000");
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                int amountDec = PosCommonUtils.multiplyToInt(myApplication.getTransactionData().getAmountYuanText(), "100");
                Log.d("DevLog", "USAGE_TYPE_CANCLE_TRANSACTION/iAmount = " + amountDec);
                EmvPosManager.getInstance().setTransParams((byte) 0x33, (byte) 0x33, amountDec, "0000000000000000");
            }
            actionBar2.setTitle("撤销刷卡");
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_REALNAME_PAYMENT) {
            // Same data layout as income: the padded amount plus the last 8 characters of the
            // track hash.
            int amountDec = PosCommonUtils.multiplyToInt(myApplication.getTransactionData().getAmountYuanText(), "100");
            String amountHex = Integer.toHexString(amountDec);
            String paddedAmountHex = padAmountToHex(amountHex);
            String track2md5 = HashUtils.hash(myApplication.getTransactionData().getTrackData());
            track2md5 = track2md5.substring(track2md5.length() - 8, track2md5.length());

            if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_111_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.XGD_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.MOFANG_P_POS) {
                posManager.setTransData(paddedAmountHex + track2md5);
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.JHL_POS || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DRALERO_POS) {
                posManager.setTransData(track2md5);
            } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                EmvPosManager.getInstance().setTransParams((byte) 0x33, (byte) 0x33, amountDec, paddedAmountHex + track2md5);
            } else {
                CardReader2 r = myApplication.getCardReader();
                if (r != null) {
                    r.setAccountNo(amountHex);
                    r.setAmount(track2md5);
                }
            }
            actionBar2.setTitle("实名支付");
            realNameInfoLayout.setVisibility(View.VISIBLE);
            // The merchant's bank account is shown in groups of four. A null or empty value shows
            // the no-card text instead.
            String card = myApplication.getMerchantData().getBank_account();
            if (card != null && !"".equals(card))
                realNameCardNumberView.setText(PosCommonUtils.maskBankCardFourGroups(card));
            else
                realNameCardNumberView.setText("无卡数据");
        }
        // Builds two six-digit stamps from the clock: termId as yyMMdd and batchNo as HHmmss. Each
        // comes from its own new Date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
        String termId = dateFormat.format(new Date());
        dateFormat = new SimpleDateFormat("HHmmss");
        String batchNo = dateFormat.format(new Date());
        // Only readers reached through CardReader2 get these stamps, and they are skipped when
        // getCardReader() returns null.
        CardReader2 r = myApplication.getCardReader();
        if (r != null) {
            r.setTermId(termId);
            r.setBatchNo(batchNo);
        }
    }

    private void setListeners() {
        t1ChooseLayout.setOnClickListener(this);
        t0ChooseLayout.setOnClickListener(this);
		delayInsureHelpView.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the listener lives as long as the
        // activity.
        TransactionManager.getInstance().register(statusListener);
    }

    /**
     * Both T+1 and T+0 clicks pass userBehavior true, so tapping the option already selected sends
     * no request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_t1_choose:
                AnalysisLogger.checkInput(ReadCardAndPasswordActivity.this, "choose_t1_swipe_pay");
                requestDealMode(0, true);
                break;
            case R.id.rl_t0_choose:
                AnalysisLogger.checkInput(ReadCardAndPasswordActivity.this, "choose_t0_swipe_pay");
                requestDealMode(1, true);
                break;
			case R.id.delay_insure_help:
				EntranceGuard.getInstance().openWebUrl(_this, Device.INSURANCE_CLAUSE);
				break;
            default:
                break;
        }
    }

    /**
     * mode 1 means T+0 and 0 means T+1. Choosing T+0 starts a limit request with an empty card
     * number and mode. Both paths update the selector first and then query the insurance view
     * through queryT0Limit.
     */
    void requestDealMode(int mode, boolean userBehavior) {
        if (!t0Flag) {
            AppLog.logInfo("QRCODE_PAY", "not income flag return");
            return;
        }
        // Skips repeated taps on the selected option. Calls from code (userBehavior false) always
        // go on.
        if (userBehavior && dealMode == mode) {
            return;
        }
        if (mode == 1) {
            updateT0Selector(mode, t0Enabled);
            requestTplus0("", "");
        } else {
            updateT0Selector(mode, t0Enabled);
        }
		queryT0Limit();
    }

    /**
     * Restyles both options and stores the mode. With T+0 disabled and T+1 selected, the T+0
     * option is greyed out and shows the availability hint.
     */
    private void updateT0Selector(int mode, boolean enableT0) {
        // Enabled state depends only on enableT0, whichever mode is selected.
        t0ChooseLayout.setEnabled(enableT0);
        if (mode == 0) {
            t1ChooseLayout.setBackgroundResource(R.drawable.shap_green_corner_outline);
            t1ChooseTextView.setTextColor(getResources().getColor(R.color.new_green1));
            t1ChooseTipView.setTextColor(getResources().getColor(R.color.new_green2));
            t1TriangleView.setVisibility(View.VISIBLE);
			t0TriangleView.setVisibility(View.GONE);
            if (enableT0) {
                t0ChooseLayout.setBackgroundResource(R.drawable.shap_grey_corner_outline);
                t0ChooseTextView.setTextColor(getResources().getColor(R.color.new_gray_bg12));
                t0ChooseTipView.setTextColor(getResources().getColor(R.color.new_gray_bg13));
                t0ChooseTipView.setText("5分钟内到账");
            } else {
                t0ChooseLayout.setBackgroundResource(R.drawable.shap_grey_corner_disable_bg);
                t0ChooseTextView.setTextColor(getResources().getColor(R.color.new_gray_bg15));
                t0ChooseTipView.setTextColor(getResources().getColor(R.color.new_gray_bg15));
                t0ChooseTipView.setText(getString(R.string.t0_avalible_time_hint0));
            }

        } else {
            t1ChooseLayout.setBackgroundResource(R.drawable.shap_grey_corner_outline);
            t1ChooseTextView.setTextColor(getResources().getColor(R.color.new_gray_bg12));
            t1ChooseTipView.setTextColor(getResources().getColor(R.color.new_gray_bg13));
            t1TriangleView.setVisibility(View.GONE);

            t0ChooseLayout.setBackgroundResource(R.drawable.shap_green_corner_outline);
            t0ChooseTextView.setTextColor(getResources().getColor(R.color.new_green1));
            t0ChooseTipView.setTextColor(getResources().getColor(R.color.new_green2));
            t0TriangleView.setVisibility(View.VISIBLE);
        }

        // The only place in this class that changes the dealMode field. Both requestDealMode and
        // the logT0 hooks go through here.
        dealMode = mode;
        // commit() writes to storage before returning, so "is_tplus0" matches dealMode once this
        // method returns.
        settingsForNormal.edit().putInt("is_tplus0", dealMode).commit();
        AppLog.logDebug("QRCODE_PAY", "switcht0Selecter >>>  dealMode = [" + dealMode + "] mT0Enable = [" + t0Enabled + "]");
    }

    /**
     * Sets t0Enabled and redraws the selector without changing the selected mode.
     */
    @Override
    protected void logT0Enabled() {
        super.logT0Enabled();
        t0Enabled = true;
        updateT0Selector(dealMode, t0Enabled);
    }

    /**
     * If T+0 was selected, switches to T+1 through requestDealMode, which also refreshes the
     * insurance view. Otherwise it only redraws the selector.
     */
    @Override
    protected void logT0Disabled() {
        super.logT0Disabled();
        t0Enabled = false;
        if (dealMode == 1) {
            requestDealMode(0, false);
        } else {
            updateT0Selector(dealMode, t0Enabled);
        }
    }

    /**
     * Only applies to callType 1 or 2. TALMERIA always prompts; other readers prompt when connect
     * type 3 is not reading or connect type 2 has no headset. Otherwise nothing is shown.
     */
    public void checkDeviceConnected() {
        if (device.callType == 1 || device.callType == 2) {
            if(PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS){
                PromptUtil.showDoubleButtonDialog(_this, "提示", "未连接刷卡器", "返回",
                        "确定", new ConnectTypeDialogListener(this));
            }else if (myApplication.getCardReader().getConnectType() == 3
                    && !myApplication.getCardReader().isReading()) {
                PromptUtil.showDoubleButtonDialog(_this, "提示", "未连接刷卡器", "返回",
                        "确定", new DeviceConnectDialogListener(this));
            } else if (myApplication.getCardReader().getConnectType() == 2
                    && !myApplication.getCardReader().isHeadsetInserted()) {
                PromptUtil.showDoubleButtonDialog(_this, "提示", "未连接刷卡器", "返回",
                        "确定", new DeviceRetryDialogListener(this));
            }

        }
    }

    /**
     * Used for Leshua devices. Both result and error messages go to commandHandler. reset() runs
     * after the handlers are set, then a check is posted for 15 seconds later.
     */
    private void startCardReading() {
        AppLog.logDebug(PosManager.TAG, "启动 刷宝pos 读卡命令");
        manageBlutoothConnection(2, null);
        AppStateHelper.init(myApplication.getCardReader(), myApplication);
        AppStateHelper.setResultHandler(commandHandler);
        AppStateHelper.setErrorHandler(commandHandler);
        AppStateHelper.reset();

        // 15秒后检查刷卡器
        Handler cardReaderDelayHandler = new Handler();
        // The Handler is created on the calling thread's looper, so on the UI thread the
        // CardReaderCheckTask runs there. It is not removed in onPause.
        cardReaderDelayHandler.postDelayed(new CardReaderCheckTask(this), 15000);
    }

    /**
     * Detaches this screen from AppStateHelper so that reader results after a pause do not reach
     * it.
     */
    private void clearCallbacks() {
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        AppStateHelper.reset();
    }

    @Override
    protected void onPause() {
        // Cancels the card timeout before stopping the read. Leshua devices detach their
        // callbacks, and other readers cancel the read with a listener.
        posManager.cancelCardTimeout();

        if (PosSettingsStore.getInstance().isLeshuaDevice()) {
            clearCallbacks();
        } else {
            posManager.cancelReadCard(new PosDeviceListener(this));
        }

        super.onPause();
    }

    /**
     * Attaches the handlers again first, since prepareCheckBalance sets the result handler to
     * null. Leshua devices restart reading every time. Other readers, when skipSubsequent is true,
     * start only on the first call, and when it is false they always start.
     */
    void resumeReading(boolean skipSubsequent) {
        posManager.setResultHandler(commandHandler);
        posManager.setHandler(deviceHandler);

        if (PosSettingsStore.getInstance().isLeshuaDevice()) {
            startCardReading();
        } else {
            if (skipSubsequent) {
                // 只在第一次时设置监听
                if (!firstResume) return;
                firstResume = false;
            }

            posManager.startReadCard(new CardReaderStateListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the reader data before reading resumes, so a reader that restarts reading gets
        // the current amount and hash.
        refreshDeviceByUsage();
        resumeReading(true);
    }

    /**
     * Hides the real-name section when the screen stops. refreshDeviceByUsage shows it again on
     * resume for real-name payment.
     */
    @Override
    protected void onStop() {

        super.onStop();

        if (realNameInfoLayout.isShown())
            realNameInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Dismisses the inherited progress dialog before super.onDestroy(), and unregisters from
     * TransactionManager after it.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        Log.d("LEPOS", "ReadCardAndPasswordActivity.onDestroy");

        super.onDestroy();

        TransactionManager.getInstance().unregister(statusListener);
    }

    /**
     * All three balance-query tags go to handleCheckResult. Any other tag is ignored.
     */
    @Override
    public void handleCommand(ApiResult parsed) {

        if (parsed.matchesTag("checkCardBalance")) {
            // 余额查询的返回
            handleCheckResult(parsed);
        } else if (parsed.matchesTag("checkICCardBalance")) {
            // 余额查询的返回
            handleCheckResult(parsed);
        } else if (parsed.matchesTag("checkCardBalanceByZhongci")) {
            // 中磁的余额查询的返回
            handleCheckResult(parsed);
        }
    }

    /**
     * Success and failure both release the reader (TALMERIA through notifyTransAccepted, others
     * through AppStateHelper) before moving on. On failure a fixed IC data string is stored in its
     * place.
     */
    private void handleCheckResult(ApiResult parsed) {
        // Code 0 means success. Field 55 from the response is stored as the card's IC data, the
        // reader is released, and the parsed result is saved for RemainResultActivity.
        if (parsed.codeEquals(0)) {
            String icData = parsed.getStringValue("ic_field_55");
            myApplication.getCardInfo().setIcData(icData);

            if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS){
                EmvPosManager.getInstance().notifyTransAccepted();
            }else{
                AppStateHelper.release();
            }

            myApplication.setQueryResult(parsed);
            super.startActivity(RemainResultActivity.class);
        } else {
            // On failure, a fixed IC data string is stored, the reader is released as on success,
            // and the error is shown with ApplicationCenterHandler.
            String icData = "910A00000000000000003033";
            myApplication.getCardInfo().setIcData(icData);
            if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS){
                EmvPosManager.getInstance().notifyTransAccepted();
            }else{
                AppStateHelper.release();
            }

            PosCommonUtils.showResponseErrorWithHandler(_this, parsed, new ApplicationCenterHandler(this));
        }
    }

    /**
     * Detaches the result handler first, so the reader cannot deliver further results while a
     * request runs, then branches on usage. resumeReading attaches the handler again.
     */
    protected void prepareCheckBalance() {
        posManager.setResultHandler(null);
        if (USAGE_TYPE == USAGE_TYPE_QUERY_BALANCE) {
            MachInfo machInfo = myApplication.getUserInfo();

            machInfo.getUserName();
            String promotersUserid = machInfo.getUserId();
            machInfo.getJobNo();
            // Track 2 is read before clearTrack2 runs, because it is needed for the request while
            // the card info keeps no copy of it.
            String cardAccount = myApplication.getCardInfo().getTrack2();
            myApplication.getCardInfo().clearTrack2();
            String cardPass = myApplication.getCardInfo().getPin();

            // The progress dialog shows for the whole balance request. The other usages in this
            // method show none.
            PosCommonUtils.showQueryProgress(_this);

            // The plain balance request is used unless the reader is level 3 or 4 and in encrypt
            // mode. The exception is a TALMERIA reader in mode 2 without fallback, which sends the IC
            // request with field 55 data and KSN.
            if ((CardReader2.getVersionLevel() != 4 && CardReader2.getVersionLevel() != 3)
                    || !myApplication.getCardReader().isEncryptMode()) {
                // Without encrypt mode, only a TALMERIA reader in EMV mode 2 with no fallback
                // sends the IC request.
                if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS && EmvPosManager.getInstance().mode == 2 && !EmvPosManager.getInstance().isFallback()) {
                    String icData = myApplication.getCardInfo().getIccData();
                    String iccsn = myApplication.getCardInfo().getSerialNumber();
                    // IC卡查询
                    new CommunicationThread(device, commHandler, "checkICCardBalance", promotersUserid, cardAccount, cardPass, icData, iccsn).start();
                } else {
                    //非IC卡查询
                    new CommunicationThread(device, commHandler, "checkCardBalance", promotersUserid, cardAccount, cardPass).start();
                }
            } else {
                String icData = myApplication.getCardInfo().getIccData();
                String iccsn = myApplication.getCardInfo().getSerialNumber();
                // 加密模式
                new CommunicationThread(device, commHandler, "checkICCardBalance", promotersUserid, cardAccount, cardPass, icData, iccsn).start();
            }
        } else if (USAGE_TYPE == USAGE_TYPE_INCOME) {
            // The read mode is "1" when the reader is in encrypt mode. For TALMERIA it is derived
            // instead from the EMV mode: 1 gives "0", anything else gives "1".
            cardReadMode = myApplication.getCardReader().isEncryptMode() ? "1" : "0";
            // For example, a TALMERIA reader in EMV mode 1 gives "0" even when isEncryptMode() is
            // true.
            if(PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS){
                cardReadMode = EmvPosManager.getInstance().mode == 1 ?  "0" : "1" ;
            }
            // The read mode is passed in the cardType position, so queryMagicCard compares "0" or
            // "1" with TYPE_ONE and TYPE_SEVEN.
            queryMagicCard(myApplication.getCardInfo().getCardNumber(), cardReadMode);
        } else if (USAGE_TYPE == USAGE_TYPE_APPLICATION_TRANSACTION) {
            startActivity(IncomeInputAutographActivity.class);
        } else if (USAGE_TYPE == USAGE_TYPE_CANCLE_TRANSACTION) {
            startActivity(IncomeInputAutographActivity.class);
        } else if (USAGE_TYPE == USAGE_TYPE_REALNAME_PAYMENT) {
            startActivity(IncomeInputAutographActivity.class);
        }
    }

    /**
     * Only request code 2, from PIN entry, is handled. OK goes on to onCheckResultOk. Cancel
     * finishes the screen and sends a cancel to every TransactionManager listener. Other codes and
     * results do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            this.onCheckResultOk();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
            finish();
            TransactionManager.getInstance().dispatchCancel();
        }

    }

    /**
     * Back shows an exit confirmation for callType 1 or 2. Otherwise it finishes at once on Leshua
     * devices, or cancels the read through deviceCallback on other readers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (device.callType == 1 || device.callType == 2) {
                PosCommonUtils.showExitConfirmDialog(ReadCardAndPasswordActivity.this, ReadCardAndPasswordActivity.this, device, deviceIndex);
            } else {
                if (PosSettingsStore.getInstance().isLeshuaDevice()) {
                    _this.finish();
                } else {
                    posManager.cancelReadCard(deviceCallback);
                }
            }
        }
        // Returns true for every key, so none reaches the default handling, including the default
        // finish on back.
        return true;
    }

    /**
     * Same split as the back key, but the non-Leshua cancel reports to a ReadCardDeviceCallback.
     */
    final void closeOrDisconnect() {
        if (PosSettingsStore.getInstance().isLeshuaDevice()) {
            _this.finish();
        } else {
            posManager.cancelReadCard(new ReadCardDeviceCallback(this));
        }
    }

    /**
     * The progress dialog cannot be cancelled and stays until the callback closes it. The amount
     * is sent as a decimal fen string, for example "1234" for 12.34 yuan.
     */
    private void requestTplus0(String cardNumber, String mode) {
        PosCommonUtils.showNonCancelableProgress(_this, "", getString(R.string.get_content));
        ApiClient.createServiceForUrl(Device.BASE_TPLUS0_URL)
                .sendCardCommand(
                        "33",
                        myApplication.getUserInfo().getUserName(),
                        "" + myApplication.getTransactionData().getAmountCents(),
                        cardNumber,
                        mode,
                        new AmountLimitCallback(this,_this, cardNumber, mode)
                );
    }

    /**
     * Returns true when the amount is under the server minimum and the choice dialog is shown. The
     * limit is shown in whole yuan using integer division, so a 550-fen limit reads as 5.
     */
    boolean checkT0MinAmount(Tplus0Bean.ResponseBean response) {
        if (myApplication.getTransactionData().getAmountCents() < response.t0_min_amount_limit) {
            ArrayList<String> promptList = new ArrayList<String>();
            promptList.add("继续交易,次日到账");
            promptList.add("重新输入金额");
            PromptUtil.showListDialog(this, false, "提示", String.format("交易金额最低%s元", Integer.valueOf(response.t0_min_amount_limit / 100)), promptList, new DialogItemClickListener(this));
            return true;
        }
        return false;
    }

    /**
     * Returns true when the amount is over the limit. An amount equal to the limit passes.
     * Verified merchants get a one-button notice, and others get a dialog offering a higher limit
     * with the limit in whole yuan.
     */
    boolean checkT0SingleLimit(int serverSingleLimit) {
        int payFen = myApplication.getTransactionData().getAmountCents();
        String status = myApplication.getMerchantData().getMerchant_status();
        if (payFen > serverSingleLimit) {
            ArrayList<String> promptList = new ArrayList<String>();
            // The promptList built above is not shown on either path.
            if (merchantStatusChecker.isReadyStatus(status)) {
                PromptUtil.showSingleButtonDialog(
                        this,
                        "提示",
                        _this.getString(R.string.t0_single_limit),
                        getString(R.string.ok_i_know),
                        new ReadCardCancelListener(this));
            } else {
                PromptUtil.showDoubleButtonDialog(this,
                        "提示",
                        String.format("立即到账单笔可刷%s元，建议分次操作；成为认证用户，获得更高额度", Integer.valueOf(serverSingleLimit / 100)),//单笔限制
                        "重新输入金额", "获取额度", new ConfirmDialogCallback(this));
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as checkT0SingleLimit, using the remaining daily limit. Equal amounts pass, and
     * each dialog uses its own listener.
     */
    boolean checkT0DayLimit(int serverDayLimit) {
        int payFen = myApplication.getTransactionData().getAmountCents();
        String status = myApplication.getMerchantData().getMerchant_status();
        if (payFen > serverDayLimit) {
            if (merchantStatusChecker.isReadyStatus(status)) {
                PromptUtil.showSingleButtonDialog(
                        this,
                        "提示",
                        _this.getString(R.string.t0_day_limit),
                        getString(R.string.ok_i_know),
                        new ReadCardRetryCancelListener(this));
            } else {
                PromptUtil.showDoubleButtonDialog(this,
                        "提示",
                        "今天的立即到账剩余额度不足，建议使用次日到账；成为认证用户，获得更高额度",//日限制
                        "重新输入金额", "获取额度", new ReadCardPasswordDialogListener(this));
            }
            return true;
        }
        return false;
    }

    /**
     * Picks the reader picture from the saved device type. Some types also resize the view in dp.
     * That cast needs the image's parent to be a LinearLayout.
     */
    private void updateCardImage() {
        switch (PosSettingsStore.getInstance().getSavedDevType()) {
            case MOFANG_POS:
                posPicView.setImageResource(R.drawable.read_card_209_pic);
                break;
            case LANDI_POS:
                posPicView.setImageResource(R.drawable.read_card_212_pic);
                break;
            case DONGLIAN_POS:
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) posPicView.getLayoutParams();
                params.width = DensityUtil.dpToPx(_this, 185);
                params.height = DensityUtil.dpToPx(_this, 123);
                posPicView.setLayoutParams(params);
                posPicView.setImageResource(R.drawable.read_card_215_pic);
                break;
            case QPOS_POS:
                posPicView.setImageResource(R.drawable.read_card_217_pic);
                break;
            case ZHONGCI_POS:
                posPicView.setImageResource(R.drawable.read_card_207_pic);
                break;
            case JHL_POS:
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) posPicView.getLayoutParams();
                params2.width = DensityUtil.dpToPx(_this, 181);
                params2.height = DensityUtil.dpToPx(_this, 179);
                posPicView.setLayoutParams(params2);
                posPicView.setImageResource(R.drawable.read_card_223_pic);
                break;
            case DRALERO_POS:
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) posPicView.getLayoutParams();
                params3.width = DensityUtil.dpToPx(_this, 156);
                params3.height = DensityUtil.dpToPx(_this, 156);
                posPicView.setLayoutParams(params3);
                posPicView.setImageResource(R.drawable.read_card_225_pic);
                break;
            case XGD_POS:
                LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) posPicView.getLayoutParams();
                params4.width = DensityUtil.dpToPx(_this, 146);
                params4.height = DensityUtil.dpToPx(_this, 135);
                posPicView.setLayoutParams(params4);
                posPicView.setImageResource(R.drawable.read_card_218_pic);
                break;
            case MOFANG_P_POS:
                LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) posPicView.getLayoutParams();
                params5.width = DensityUtil.dpToPx(_this, 60);
                params5.height = DensityUtil.dpToPx(_this, 158);
                posPicView.setLayoutParams(params5);
                posPicView.setImageResource(R.drawable.icon_mfp_read_pic);
                break;
            case DONGLIAN_111_POS:
                posPicView.setImageResource(R.drawable.read_card_105_pic);
                break;
            case TALMERIA_POS:
                LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) posPicView.getLayoutParams();
                params6.width = DensityUtil.dpToPx(_this, 150);
                params6.height = DensityUtil.dpToPx(_this, 140);
                posPicView.setLayoutParams(params6);
                posPicView.setImageResource(R.drawable.read_card_110_pic);                
                break;
            default:
                // Types not listed choose between the two pictures by whether the saved POS name
                // starts with "LP107".
                if (PosSettingsStore.getInstance().getSavedPos().startsWith("LP107")) {
                    posPicView.setImageResource(R.drawable.read_card_107_pic);
                } else {
                    posPicView.setImageResource(R.drawable.read_card_105_pic);
                }
                break;
        }
    }

    /**
     * Offers two options, continue with next-day settlement or re-enter the amount, and gives the
     * choice to ReadCardAmountChoiceListener.
     */
    final void showT0Tip(String errormessage) {
        ArrayList<String> promptList = new ArrayList<String>();
        promptList.add("继续交易,次日到账");
        promptList.add("重新输入金额");
        PromptUtil.showListDialog(this, false, "提示", errormessage, promptList, new ReadCardAmountChoiceListener(this));
    }

    /**
     * Shows the no-device hint. Its response is handled by DeviceConnectHandler.
     */
    final void showNoDeviceHint() {
        PosCommonUtils.showTitledDialogWithHandler(
                _this,
                getString(R.string.hint_when_no_device),
                new DeviceConnectHandler(this));
    }

    /**
     * Shows any message in the titled dialog with a handler that hides the progress dialog.
     */
    void showMessageDialog(String message) {
        PosCommonUtils.showTitledDialogWithHandler(
                _this,
                message,
                new HideProgressHandler(this));
    }

    /**
     * Sends the balance request for the saved device type. The tags are the ones handleCommand
     * matches. A type that is not listed sends nothing, so no result arrives.
     */
    private void queryCardBalanceOnDevice(){
        switch (PosSettingsStore.getInstance().getSavedDevType()) {
            case DONGLIAN_POS:
            case LANDI_POS:
            case MOFANG_POS:
            case ZHONGCI_POS:
            case QPOS_POS:
                // The first group of readers sends eight values from PosSettings under a single
                // tag.
                new CommunicationThread(device, commHandler, "checkCardBalanceByZhongci",
                        myApplication.getPosSettings().getDeviceModel(),
                        myApplication.getPosSettings().getSerialNumber(),
                        myApplication.getPosSettings().getFirmwareVersion(),
                        myApplication.getPosSettings().getPin(),
                        myApplication.getPosSettings().getDeviceAddress(),
                        myApplication.getPosSettings().getWorkingKey(),
                        myApplication.getPosSettings().getMasterKey(),
                        myApplication.getPosSettings().getRetryCount()).start();
                break;
            case DONGLIAN_111_POS:
            case MOFANG_P_POS:
            case JHL_POS:
            case DRALERO_POS:
            case XGD_POS:
                // Device type "1", matched without regard to case, sends the IC request with the
                // session key. Any other value sends the plain request with three values.
                if ("1".equalsIgnoreCase(myApplication.getPosSettings().getDeviceType())) {
                    new CommunicationThread(device, commHandler, "checkICCardBalance", myApplication.getPosSettings().getDeviceModel(),
                            myApplication.getPosSettings().getSerialNumber(),
                            myApplication.getPosSettings().getPin(),
                            myApplication.getPosSettings().getDeviceAddress(),
                            myApplication.getPosSettings().getSessionKey()
                    ).start();
                } else {
                    new CommunicationThread(device, commHandler, "checkCardBalance", myApplication.getPosSettings().getDeviceModel(),
                            myApplication.getPosSettings().getSerialNumber(),
                            myApplication.getPosSettings().getPin()
                    ).start();
                }
                break;
            default:

                break;
        } 
    }
}
