/*
 * Walks the user through finding a Bluetooth card terminal, connecting to it and registering it
 * with a web service. onStart checks the adapter: when Bluetooth is off it shows state 0, whose
 * button asks the system to enable it; when on, startScan runs a ScanThread that resets the card
 * reader, disconnects PosManager devices and starts a search reporting to mainHandler, with a
 * 5-second ScanTimeoutTask. connectDevice opens a progress dialog with a 20-second
 * ConnectTimeoutTask and picks a connection path from the type parsed from the device name, with
 * results arriving on scanHandler. requestBind and handleBindResult post the registration and show
 * either a success result or a retry dialog. The flags connectTimedOut and bindSucceeded are
 * shared between these steps and the timeout and callback classes.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pos.emv.EmvPosManager;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.BluetoothCardReader;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListDialog;
import com.ixdevo.mach.android.widget.chooseDialog.NewCustomProgressDialog;

import java.util.ArrayList;

public class GuideUserConnectPOSActivity extends MyActivity {
    /**
     * The five state constants index titleTexts and tipTexts, and showState compares against the
     * literals 0 to 4. Their values must therefore stay equal to the array positions.
     */
    private final int stateBluetoothOff = 0;
    private final int stateSearching = 1;
    private final int stateDeviceFound = 2;
    private final int stateDeviceList = 3;
    private final int stateReSearching = 4;
    /**
     * Parallel to tipTexts, with one entry per state, so both arrays need five entries. States 1
     * and 4 share the same title and tip and differ only in the icons showState sets.
     */
    private final String[] titleTexts = new String[] {
        "蓝牙未开启", "正在搜索POS机", "搜索到POS机", "搜索到以下POS机", "正在搜索POS机"
    };
    private final String[] tipTexts = new String[] {
        "点击下方的开启按钮", "请确认POS机的电源已打开", " ", "请选择一台进行连接", "请确认POS机的电源已打开"
    };
    private TextView titleView;
    TextView tipView;
    private RelativeLayout rootLayout;
    private TextView donotSwipeView;
    private RelativeLayout bluetoothLayout;
    private ImageView searchingIcon;
    private ImageView searchingPosIcon;
    private ListView deviceListView;
    private RelativeLayout giveUpLayout;
    private Animation scanAnimation;
    /**
     * Receives connection results from PosManager, EmvPosManager and DeviceConnectThread, and also
     * runs the connect timeout. startScan and connectDevice clear it so that no stale result or
     * timeout is handled during a new attempt.
     */
    private Handler scanHandler;
    /**
     * Receives the Bluetooth search results and the 5-second scan timeout posted by ScanThread.
     */
    Handler mainHandler;
    ArrayList<BluetoothDevice> devices;
    DeviceListAdapter deviceAdapter;
    BluetoothDevice selectedDevice;
    PosManager posManager;
    NewCustomProgressDialog progressDialog;
    CustomListDialog listDialog;
    boolean searchCancelled;
    /**
     * Reset to false for each connect attempt in showConnectingDialog. handleConnectFailure reads
     * it to drop a bind failure that arrives after the attempt timed out.
     */
    boolean connectTimedOut;
    /**
     * Reset in showConnectingDialog and set to true as soon as any bind response reaches
     * handleBindResult, whether it reports success or failure.
     */
    boolean bindSucceeded;
    /**
     * Holds at most one serial-number reader thread. DeviceConnectStarter stops and awaits the
     * previous one before replacing it, and the thread clears this field itself when it ends.
     * startScan treats a non-null value as a read still in progress.
     */
    private DeviceConnectThread connectThread;

    public GuideUserConnectPOSActivity() {
        this.searchCancelled = false;
        this.connectTimedOut = false;
        this.bindSucceeded = false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_pos_search_layout);
        // Order matters: initFields creates the adapter and list that setupDeviceList uses, and
        // bindViews must find deviceListView before setupDeviceList touches it.
        this.initFields();
        this.bindViews();
        this.setClickListeners();
        this.setupDeviceList();
    }

    private void initFields() {
        this.posManager = PosManager.getInstance();
        this.scanHandler = new ConnectHandler(this);
        this.mainHandler = new MainHandler(this);
        this.deviceAdapter = new DeviceListAdapter(this);
        this.devices = new ArrayList<BluetoothDevice>();
    }

    /**
     * The adapter is handed the same ArrayList object as devices. Adding to devices and calling
     * notifyDataSetChanged is therefore enough to show new rows.
     */
    private void setupDeviceList() {
        this.deviceAdapter.setDevices(this.devices);
        final ViewStub emptyView = new ViewStub(this);
        // The header is an empty ViewStub, so it takes no space. It is added before setAdapter
        // because older ListView versions reject headers added after an adapter is set. Rows
        // handle their own clicks, so the one-position shift a header causes in item callbacks
        // does not matter here.
        this.deviceListView.addHeaderView(emptyView);
        this.deviceListView.setAdapter(this.deviceAdapter);
        this.deviceAdapter.notifyDataSetChanged();
    }

    /**
     * The condition reduces to !connectTimedOut || !isBind, so a failure is suppressed only when
     * it comes from the bind step after a timeout. Example: if connectTimedOut is true and isBind
     * is true, nothing is shown; with isBind false, the progress dialog is dismissed and the retry
     * dialog opens.
     */
    final void handleConnectFailure(final String title, final String message, final boolean isBind) {
        if (!this.connectTimedOut || !isBind || !this.connectTimedOut) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            this.showListDialog(title, message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.logDebug(PosManager.TAG, "onStart");
        // The receiver registered here is removed in onStop together with the scan. A search
        // therefore only runs while the activity is visible, and each return to the screen starts
        // a fresh one.
        BluetoothPrinter.initWithReceiver(this.myApplication);
        // Kept hidden until the search delivers devices. Even when Bluetooth is off, state 0 hides
        // it again.
        this.deviceListView.setVisibility(View.GONE);
        if (this.isBluetoothEnabled()) {
            this.startScan();
        } else {
            this.showState(stateBluetoothOff);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BluetoothPrinter.unregisterScanReceiver();
        BluetoothPrinter.stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and posted Runnable, including the scan and
        // connect timeouts. This keeps them from running against a destroyed activity.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.scanHandler != null) {
            this.scanHandler.removeCallbacksAndMessages(null);
        }
    }

    private void requestEnableBluetooth() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Does nothing when the adapter is already on. The action string equals
        // BluetoothAdapter.ACTION_REQUEST_ENABLE, which shows the system prompt.
        if (!adapter.isEnabled()) {
            final Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            // Request code 100 is matched in onActivityResult, which starts the scan only when the
            // user allows Bluetooth.
            this.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            this.startScan();
        }
    }

    private void bindViews() {
        this.titleView = (TextView)this.findViewById(R.id.title_tv);
        this.tipView = (TextView)this.findViewById(R.id.tip_tv);
        this.donotSwipeView = (TextView)this.findViewById(R.id.donot_swipe_tv);
        this.bluetoothLayout = (RelativeLayout)this.findViewById(R.id.blu_RelativeLayout);
        this.giveUpLayout = (RelativeLayout)this.findViewById(R.id.give_up_swipe_card);
        this.rootLayout = (RelativeLayout)this.findViewById(R.id.root_rl);
        this.searchingIcon = (ImageView)this.findViewById(R.id.searching_iv);
        this.searchingPosIcon = (ImageView)this.findViewById(R.id.searching_pos_icon_iv);
        this.deviceListView = (ListView)this.findViewById(R.id.scanedListView);
    }

    /**
     * Switches the screen between the five states by text, colour, visibility and icon. An index
     * outside 0 to 4 throws from the titleTexts lookup before any branch runs. Only state 0
     * changes the background colour and makes bluetoothLayout clickable; every other state hides
     * it and removes its listener.
     */
    void showState(final int state) {
        this.titleView.setText(this.titleTexts[state]);
        this.tipView.setText(this.tipTexts[state]);
        if (state == 0) {
            this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.new_blu_close_bg_color));
            this.tipView.setTextColor(this.getResources().getColor(R.color.new_gray_color));
            this.donotSwipeView.setTextColor(this.getResources().getColor(R.color.new_gray_color));
            this.bluetoothLayout.setVisibility(View.VISIBLE);
            // The click goes to this activity's onClick, which calls requestEnableBluetooth for
            // this view's id.
            this.bluetoothLayout.setOnClickListener(this);
            this.searchingIcon.setVisibility(View.GONE);
            this.searchingPosIcon.setVisibility(View.GONE);
            this.deviceListView.setVisibility(View.GONE);
            return;
        }
        if (state == 1) {
            this.tipView.setTextColor(this.getResources().getColor(R.color.white));
            this.donotSwipeView.setTextColor(this.getResources().getColor(R.color.white));
            this.bluetoothLayout.setVisibility(View.GONE);
            this.bluetoothLayout.setOnClickListener(null);
            this.searchingIcon.setVisibility(View.VISIBLE);
            this.searchingPosIcon.setVisibility(View.VISIBLE);
            this.searchingPosIcon.setImageResource(R.drawable.new_searching_pos);
            this.deviceListView.setVisibility(View.GONE);
            // The animation is loaded once and reused on each later entry into the searching
            // state.
            if (this.scanAnimation == null) {
                this.scanAnimation = AnimationUtils.loadAnimation(this, R.anim.scanning_pos_animation);
            }
            this.searchingIcon.startAnimation(this.scanAnimation);
            return;
        }
        if (state == 2) {
            this.tipView.setTextColor(this.getResources().getColor(R.color.white));
            this.donotSwipeView.setTextColor(this.getResources().getColor(R.color.white));
            this.bluetoothLayout.setVisibility(View.GONE);
            this.bluetoothLayout.setOnClickListener(null);
            // Stops the rotating search animation before the static found-device image is set.
            // Otherwise the new image would keep spinning.
            this.searchingIcon.clearAnimation();
            this.searchingIcon.setVisibility(View.VISIBLE);
            this.searchingIcon.setImageResource(R.drawable.new_pos_search_circle);
            this.searchingPosIcon.setVisibility(View.VISIBLE);
            this.searchingPosIcon.setImageResource(R.drawable.new_has_searched_pos);
            this.deviceListView.setVisibility(View.GONE);
            return;
        }
        if (state == 3) {
            this.tipView.setTextColor(this.getResources().getColor(R.color.white));
            this.donotSwipeView.setTextColor(this.getResources().getColor(R.color.white));
            this.bluetoothLayout.setVisibility(View.GONE);
            this.bluetoothLayout.setOnClickListener(null);
            this.searchingIcon.clearAnimation();
            this.searchingIcon.setVisibility(View.GONE);
            this.searchingPosIcon.setVisibility(View.GONE);
            this.deviceListView.setVisibility(View.VISIBLE);
            return;
        }
        if (state == 4) {
            this.tipView.setTextColor(this.getResources().getColor(R.color.white));
            this.donotSwipeView.setTextColor(this.getResources().getColor(R.color.white));
            this.bluetoothLayout.setVisibility(View.GONE);
            this.bluetoothLayout.setOnClickListener(null);
            this.searchingIcon.clearAnimation();
            this.searchingIcon.setImageResource(R.drawable.new_pos_search_circle);
            this.searchingIcon.setVisibility(View.VISIBLE);
            this.searchingPosIcon.setVisibility(View.VISIBLE);
            this.searchingPosIcon.setImageResource(R.drawable.new_searching_pos);
            this.deviceListView.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        // The give-up area goes through onClick to onBackPressed, so it returns the same connected
        // or cancelled result as the back key.
        this.giveUpLayout.setOnClickListener(this);
    }

    private boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    @Override
    public void handleCommand(final ApiResult result) {
    }

    /**
     * The request is enqueued asynchronously with the fixed third argument "10031". Its response
     * comes back to GuideBindCallback, which is constructed with this activity.
     */
    final void requestBind(final String serialNumber, final String deviceModel) {
        ApiClient.createApiService(Device.BASE_WEB_URL)
            .bindShuabaoDevice(serialNumber, deviceModel, "10031")
            .enqueue(new GuideBindCallback(this));
    }

    void handleBindResult(final BaseBean result) {
        // Set before the response is examined, so it marks that an answer arrived, not that the
        // bind worked.
        this.bindSucceeded = true;
        if (result.isSucceed()) {
            AppLog.logDebug(PosManager.TAG, "\u7ed1\u5b9a\u6210\u529f" + result.getError_code());
            try {
                if (this.progressDialog != null) {
                    // Shows the success text on the existing progress dialog with 1800 and a
                    // ConnectPosConfirmListener. If no dialog exists, nothing is shown.
                    this.progressDialog.showResult(true, this.getString(R.string.conn_pos_succ), 1800, new ConnectPosConfirmListener(this));
                }
            }
            catch (Exception e2) {
                AppLog.logDebug(PosManager.TAG, "\u7ed1\u5b9a\u6210\u529f \u5f02\u5e38= " + e2.getMessage());
            }
        }
        else {
            AppLog.logDebug(PosManager.TAG, "\u7ed1\u5b9a\u5931\u8d25");
            // Builds the failure text from whichever server fields are present. When both are set
            // they are joined with no separator, for example "A" and "B" give "AB". When neither
            // is set, the conn_pos_fail string is used. isBind is true, so the text is dropped if
            // the attempt already timed out.
            if (result.getError_msg() != null && result.getError_tip() != null) {
                this.handleConnectFailure(result.getError_msg() + result.getError_tip(), null, true);
            }
            else if (result.getError_msg() != null && result.getError_tip() == null) {
                this.handleConnectFailure(result.getError_msg(), null, true);
            }
            else if (result.getError_msg() == null && result.getError_tip() != null) {
                this.handleConnectFailure(result.getError_tip(), null, true);
            }
            else {
                this.handleConnectFailure(this.getString(R.string.conn_pos_fail), null, true);
            }
        }
    }

    /**
     * Writes the same flag under two keys built by buildKey. Each write uses commit, so it is
     * stored synchronously before the method returns.
     */
    void saveBoundState(final boolean bound) {
        final String key = this.buildKey("device_bound_");
        this.settingsForNormal.edit().putBoolean(key, bound).commit();
        this.settingsForNormal.edit().putBoolean(this.buildKey("device_connected"), bound).commit();
    }

    @Override
    public void onClick(final View v) {
        // Only the Bluetooth-enable area and the give-up area are handled; clicks from any other
        // view are ignored.
        switch (v.getId()) {
            case R.id.blu_RelativeLayout: {
                this.requestEnableBluetooth();
                break;
            }
            case R.id.give_up_swipe_card: {
                this.onBackPressed();
                break;
            }
        }
    }

    /**
     * The result reflects the shared PosManager connection: RESULT_OK when connected,
     * RESULT_CANCELED otherwise.
     */
    @Override
    public void onBackPressed() {
        if (PosManager.getInstance().isCurrentDeviceConnected()) {
            this.setResult(RESULT_OK);
        }
        else {
            this.setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
        this.finish();
    }

    final void startScan() {
        AppLog.logDebug(PosManager.TAG, "doStartScanPos");
        if (this.scanHandler != null) {
            // Dropping pending scanHandler work cancels a ConnectTimeoutTask left from an earlier
            // attempt, so it cannot fire during the new search.
            this.scanHandler.removeCallbacksAndMessages(null);
        }
        // Only the stored value 2, which is also the default when nothing is stored, is replaced
        // with 3. ScanThread later writes 3 unconditionally anyway.
        if (this.settingsForNormal.getInt("selectconnecttype", 2) == 2) {
            this.settingsForNormal.edit().putInt("selectconnecttype", 3).apply();
        }
        // While a serial-number read thread exists, this only asks it to stop and starts no
        // search. The searching state and ScanThread run only when no such thread is active.
        if (this.connectThread != null) {
            AppLog.logDebug(PosManager.TAG, "connectThread = " + this.connectThread);
            this.connectThread.stopRunning();
        }
        else {
            this.showState(stateSearching);
            new ScanThread().start();
        }
    }

    /**
     * A null device is ignored without opening a dialog. Otherwise pending scanHandler work is
     * removed first, so the timeout posted by showConnectingDialog is the only one queued.
     */
    void connectDevice(final BluetoothDevice device) {
        if (device != null) {
            if (this.scanHandler != null) {
                this.scanHandler.removeCallbacksAndMessages(null);
            }
            this.showConnectingDialog();
            // Recorded before the connection starts, so handlers of later results can tell which
            // device was chosen.
            this.selectedDevice = device;
            final String devName = device.getName();
            final PosDevType posDevType = PosSettingsStore.getInstance().parseDevType(devName);
            AppLog.logDebug(PosManager.TAG, "准备连接设备>>> " + " posDevType = " + posDevType + " Name = " + device.getName() + " Address = " + device.getAddress());
            // The listed types connect through PosManager and TALMERIA through EmvPosManager, both
            // reporting to scanHandler. DEFAULT_LESHUA reads the serial number on a worker thread.
            // Any other type starts no connection, but the dialog and timeout still run.
            switch (posDevType) {
                case LANDI_POS:
                case DONGLIAN_POS:
                case DONGLIAN_111_POS:
                case QPOS_POS:
                case JHL_POS:
                case DRALERO_POS:
                case XGD_POS:
                case ZHONGCI_POS:
                case MOFANG_POS:
                case MOFANG_P_POS: {
                    AppStateHelper.reset();
                    AppStateHelper.release();
                    this.posManager.setHandler(posDevType, this.scanHandler);
                    this.posManager.connectDevice(device);
                    break;
                }
                case TALMERIA_POS: {
                    AppStateHelper.reset();
                    AppStateHelper.release();
                    this.connectBluetoothDevice(device);
                    break;
                }
                case DEFAULT_LESHUA: {
                    new DeviceConnectStarter(device).start();
                    break;
                }
            }
        }
    }

    private void connectBluetoothDevice(final BluetoothDevice device) {
        if (device != null) {
            // The handler is set before connecting so that even an immediate callback from the
            // connect call reaches scanHandler.
            EmvPosManager.getInstance().setConnectHandler(this.scanHandler);
            EmvPosManager.getInstance().connectBluetoothDevice(device);
        }
    }

    private void showConnectingDialog() {
        try {
            // Both flags are cleared so that results from the new attempt are not judged by the
            // previous attempt's timeout or bind outcome.
            this.connectTimedOut = false;
            this.bindSucceeded = false;
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = new NewCustomProgressDialog(this, this.getString(R.string.connecting_pos));
            this.progressDialog.show();
            // Fires after 20000 ms unless startScan, a new connectDevice or onDestroy clears
            // scanHandler first.
            this.scanHandler.postDelayed(new ConnectTimeoutTask(this), 20000L);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null message becomes an empty string, and any open list dialog is dismissed first, so at
     * most one is visible. The three buttons are retry, help and back, and their clicks go to
     * ConnectPosHelpDialogListener. Any exception while building or showing the dialog is only
     * printed.
     */
    private void showListDialog(final String title, String message) {
        try {
            if (message == null) {
                message = "";
            }
            if (this.listDialog != null) {
                this.listDialog.dismiss();
            }
            (this.listDialog = new CustomListDialog(this, title, message, "重试", "帮助", this.getString(R.string.back_income_home))).setListener(new ConnectPosHelpDialogListener(this));
            this.listDialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs off the UI thread because it resets and recreates the card reader and sleeps. The order
     * is: reset the shared reader state, store connect type 3, reset the old reader, create a new
     * CardReader2 with type 3, register it in AppStateHelper and the application, disconnect every
     * PosManager device, and pause 500 ms. Only then are the scan timeout and the Bluetooth search
     * started.
     */
    class ScanThread extends Thread {
        final GuideUserConnectPOSActivity activity = GuideUserConnectPOSActivity.this;

        @Override
        public void run() {
            AppStateHelper.reset();
            AppStateHelper.release();
            GuideUserConnectPOSActivity.this.settingsForNormal.edit().putInt("selectconnecttype", 3).apply();
            GuideUserConnectPOSActivity.this.myApplication.getCardReader().reset();
            // The connect type is set before createInstance, so the reader is created after the
            // type change.
            CardReader2.setConnectType(3);
            final CardReader2 reader = CardReader2.createInstance(GuideUserConnectPOSActivity.this.myApplication);
            AppStateHelper.setReader(reader);
            reader.setReading(false);
            GuideUserConnectPOSActivity.this.myApplication.setCardReader(reader);
            GuideUserConnectPOSActivity.this.posManager.disconnectAll();
            try {
                sleep(500L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The 5-second limit is posted before the search begins, so it is queued even if
            // searchDevices returns at once.
            GuideUserConnectPOSActivity.this.mainHandler.postDelayed(new ScanTimeoutTask(this), 5000L);
            BluetoothPrinter.searchDevices(GuideUserConnectPOSActivity.this, true, GuideUserConnectPOSActivity.this.mainHandler);
        }
    }

    /**
     * Runs on its own thread because waitForFinish polls in a loop until the previous reader
     * thread ends. Blocking the UI thread with that loop is avoided this way. Exceptions while
     * replacing the thread are only printed.
     */
    class DeviceConnectStarter extends Thread {
        BluetoothDevice device;

        public DeviceConnectStarter(final BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            try {
                if (GuideUserConnectPOSActivity.this.connectThread != null) {
                    GuideUserConnectPOSActivity.this.connectThread.stopRunning();
                    GuideUserConnectPOSActivity.this.connectThread.waitForFinish();
                    GuideUserConnectPOSActivity.this.connectThread = null;
                }
                GuideUserConnectPOSActivity.this.connectThread = new DeviceConnectThread(this.device);
                GuideUserConnectPOSActivity.this.connectThread.start();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the terminal's product serial number through the application's card reader and reports
     * the outcome to scanHandler. stopRunning stops retries and suppresses the report, while
     * finished tells waitForFinish that run has ended.
     */
    class DeviceConnectThread extends Thread {
        BluetoothDevice device;
        private boolean running;
        private boolean finished;

        public DeviceConnectThread(final BluetoothDevice device) {
            this.running = true;
            this.finished = false;
            this.device = device;
            this.running = true;
            this.finished = false;
        }

        public void stopRunning() {
            this.running = false;
        }

        public void waitForFinish() {
            // Polls every 1 ms until run sets finished. An interruption is printed, and the loop
            // keeps waiting.
            while (!this.finished) {
                try {
                    sleep(1L);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            if (this.device != null) {
                final String deviceAddress = this.device.getAddress();
                int readStatus = -1;
                String snData = "";
                // The device address is saved before reading, so the reader uses the chosen
                // device.
                BluetoothCardReader.saveAddress(GuideUserConnectPOSActivity.this._this, deviceAddress);
                try {
                    readStatus = GuideUserConnectPOSActivity.this.myApplication.getCardReader().ReadProductSN();
                    // Allows exactly one retry while the thread is still running. For example, a
                    // first read returning a nonzero status followed by a second nonzero read
                    // leaves readStatus nonzero, so snData stays empty and -5003 is sent. A stop
                    // request before the retry skips it.
                    for (int retryCount = 0; readStatus != 0 && retryCount < 1 && this.running; ++retryCount) {
                        readStatus = GuideUserConnectPOSActivity.this.myApplication.getCardReader().ReadProductSN();
                    }
                    if (readStatus == 0) {
                        snData = GuideUserConnectPOSActivity.this.myApplication.getCardReader().GetProductSNData();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A stopped thread reports nothing, so a replaced or abandoned read cannot deliver
                // a stale result. The message carries 5003 when the read status is 0 and -5003
                // otherwise, with the serial text, or an empty string, in obj.
                if (this.running && GuideUserConnectPOSActivity.this.scanHandler != null) {
                    final Message msg = new Message();
                    if (readStatus == 0) {
                        msg.what = 5003;
                    }
                    else {
                        msg.what = -5003;
                    }
                    msg.obj = snData;
                    GuideUserConnectPOSActivity.this.scanHandler.sendMessage(msg);
                }
                // Marking finished lets a waiting DeviceConnectStarter proceed. The field is then
                // cleared so that startScan no longer sees a read in progress.
                this.finished = true;
                GuideUserConnectPOSActivity.this.connectThread = null;
            }
        }
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class DeviceViewHolder {
        private RelativeLayout rootView;
        private ImageView iconView;
        private TextView snView;
        private Button connectButton;
    }

    /**
     * setDevices must be called before the list is attached, as setupDeviceList does, because
     * getCount reads the list directly. Positions map straight onto the list, and the item id is
     * the position.
     */
    class DeviceListAdapter extends BaseAdapter {
        private ArrayList<BluetoothDevice> devices;
        GuideUserConnectPOSActivity activity;

        public void setDevices(final ArrayList<BluetoothDevice> devices) {
            this.devices = devices;
        }

        public DeviceListAdapter(final GuideUserConnectPOSActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return this.devices.size();
        }

        @Override
        public Object getItem(final int position) {
            return this.devices.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            DeviceViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder is attached as the tag. Otherwise the holder stored earlier is reused.
            if (convertView == null) {
                holder = new DeviceViewHolder();
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.new_scaned_pos_item_layout, null);
                holder.rootView = (RelativeLayout)convertView.findViewById(R.id.item_root);
                holder.iconView = (ImageView)convertView.findViewById(R.id.pos_pic_iv);
                holder.snView = (TextView)convertView.findViewById(R.id.pos_sn_tv);
                holder.connectButton = (Button)convertView.findViewById(R.id.connect_bt);
                convertView.setTag(holder);
            }
            else {
                holder = (DeviceViewHolder)convertView.getTag();
            }
            final BluetoothDevice deviceInfo = this.devices.get(position);
            if (deviceInfo != null) {
                // An empty or null name shows the fixed unknown label and becomes "", so
                // parseDevType and startsWith receive a non-null string.
                String devName = deviceInfo.getName();
                if (TextUtils.isEmpty(devName)) {
                    holder.snView.setText("未知");
                    devName = "";
                }
                else {
                    holder.snView.setText(devName);
                }
                // A new listener is set on every bind because a recycled row may now show a
                // different device.
                holder.rootView.setOnClickListener(new DeviceClickListener(this, deviceInfo));
                final PosDevType posDevType = PosSettingsStore.getInstance().parseDevType(devName);
                // Picks the row image from the parsed type. QPOS_POS, TALMERIA_POS and any
                // unlisted type fall to the default image. Within DEFAULT_LESHUA, a name beginning
                // "LP107" gets its own picture, and other names share the default image.
                switch (posDevType) {
                    case LANDI_POS: {
                        holder.iconView.setImageResource(R.drawable.ldpos_212_pic);
                        break;
                    }
                    case DONGLIAN_POS: {
                        holder.iconView.setImageResource(R.drawable.dlpos_215_pic);
                        break;
                    }
                    case DONGLIAN_111_POS: {
                        holder.iconView.setImageResource(R.drawable.lepos_105_pic);
                        break;
                    }
                    case JHL_POS: {
                        holder.iconView.setImageResource(R.drawable.jhlpos_223_pic);
                        break;
                    }
                    case DRALERO_POS: {
                        holder.iconView.setImageResource(R.drawable.dralero_225_pic);
                        break;
                    }
                    case XGD_POS: {
                        holder.iconView.setImageResource(R.drawable.xgdpos_218_pic);
                        break;
                    }
                    case ZHONGCI_POS: {
                        holder.iconView.setImageResource(R.drawable.zcpos_207_pic);
                        break;
                    }
                    case MOFANG_POS: {
                        holder.iconView.setImageResource(R.drawable.mfpos_209_pic);
                        break;
                    }
                    case MOFANG_P_POS: {
                        holder.iconView.setImageResource(R.drawable.icon_mfp_pos_connect_pic);
                        break;
                    }
                    case DEFAULT_LESHUA: {
                        if (devName.startsWith("LP107")) {
                            holder.iconView.setImageResource(R.drawable.lepos_107_pic);
                            break;
                        }
                        holder.iconView.setImageResource(R.drawable.lepos_105_pic);
                        break;
                    }
                    default: {
                        holder.iconView.setImageResource(R.drawable.lepos_105_pic);
                        break;
                    }
                }
            }
            return convertView;
        }
    }
}
