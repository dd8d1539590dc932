/*
 * Manages two kinds of devices for the logged-in merchant on a two-page pager: page 0 lists
 * iBeacons bound on the server, with add, rename and unbind actions, and page 1 lists bound
 * ShangHuiBao units along with a Bluetooth scan for nearby ones. Choosing a tab runs selectTab,
 * which rebuilds that page's views and sends a server query; the reply comes back through
 * handleCommand and is drawn by showIbeaconList or showBindDeviceList. List rows carry view ids of
 * the form index*10+action, so the single onClick can decode both the row and the action that was
 * tapped. Bluetooth work runs on background threads: a launcher stops any earlier worker of the
 * same kind, then starts a new one that connects to bluetoothDevices[selectedDeviceIndex], retries
 * its command once and posts the result to a Handler. The scan receiver is registered in onResume
 * and removed in onPause, and the app state helper that a search stops is restarted in onDestroy.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.openpos.hongbao.IbeaconBindAddDialog;
import com.ixdevo.mach.android.openpos.hongbao.IbeaconChangeNameDialog;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 设备管理Activity,提供了修改设备名,显示序列号,解绑设备
 * 主要分为两类:1.提供Ibeacon绑定的设备列表和添加绑定ibeacon. 2.提供已绑定的商惠宝设备列表和搜索连接商惠宝设备.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class ShanghuiBaoDeviceManagerActivity extends MyActivity {

    /**
     * Holds the LED serial parsed from the last successful "queryO2OLed" reply. It is static, so
     * the value outlives this activity instance and is shared by every instance.
     */
    static String ledSn = "";
    /**
     * Row index decoded from an iBeacon row id or unbind-button id (id / 10). It indexes
     * ibeaconBeanList.
     */
    private int selectedIbeaconIndex;
    /**
     * Row index decoded from a ShangHuiBao unbind-button id (action 3). It indexes list.
     */
    private int selectedShangHuiBaoIndex;
    private LinearLayout ibeaconListLayout, bindIbeaconLayout;
    private LinearLayout shangHuiBaoListLayout, bindShangHuiBaoLayout;
    private Button addIbeaconButton;
    /**
     * iBeacon beans from the last type "1" list reply. It is null when that reply had no model or
     * no beacons.
     */
    private List<IbeaconBean> ibeaconBeanList;
    private TopBar topBar;

    /**
     * 第一次进入默认选中的标签
     */
    public int selectedTab = 0;

    /**
     * Read in handleCommand: while page 1 is selected, the value "0" routes a
     * "hongbaoBindIbeaconDevice" reply to handleBindQueryResult instead of handleBindResult.
     */
    String currentTabKey;

    private LayoutInflater inflater;

    private SeekBar stayTimeSeekBar;
    /**
     * Devices shown on page 1, holding either the single already-connected LED device or a scan
     * result. Row ids and selectedDeviceIndex index into this array, and it is set to null when a
     * new search starts.
     */
    BluetoothDevice[] bluetoothDevices;
    /**
     * Each worker field holds the current worker of its kind. The matching launcher stops that
     * worker and waits for it before replacing it, and the worker clears the field itself when its
     * run ends.
     */
    private ReKeyConnectThread reKeyConnectThread;
    private ReSnConnectThread reSnConnectThread;
    private ConnectThread connectThread;
    /**
     * ShangHuiBao beans from the last type "2" list reply. It is null when that reply had no model
     * or no beacons.
     */
    private List<IbeaconBean> list;
    private IbeaconBindAddDialog bindIbeaconDialog;
    private IbeaconChangeNameDialog changeNameDialog;
    CommonChooseDialog commonChooseDialog;
    private SeekBar speedSeekBar;
    private Button iBeaconTabButton;
    private Button shangHuiBaoTabButton;
    /**
     * Index into bluetoothDevices of the device being connected; -1 means none. It is reset to -1
     * on every page-1 setup and on every new search.
     */
    int selectedDeviceIndex = -1;
    LinearLayout deviceListLayout;
    private TextView scanStatusText;
    ProgressBar scanProgressBar;
    Button searchButton;
    /**
     * searchHandler and connectHandler are recreated by initHandlers on each page-1 setup.
     * readSnHandler, snHandler and KeyHandler are created once in onCreate.
     */
    private Handler searchHandler;
    private Handler connectHandler;
    private Handler IbeaconHandler;
    private Handler readSnHandler;
    private Handler snHandler;
    private Handler KeyHandler;
    private CustomViewPager viewPager;
    private View iBeaconPageView;
    private View shangHuiBaoPageView;

    private String promptMessage;
    /**
     * Public static, so it can be reached without this instance. It is replaced on every onCreate.
     */
    public static android.support.v4.view.PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shanghuibao_devices_manager_activity);

        //如果intent带有tab编号,显示指定的tab
        Intent intent = getIntent();
        if (intent != null) {
            // The caller may pass "tabcontant" to open a given page. A missing extra yields -1,
            // which keeps the default page 0.
            int tab = intent.getIntExtra("tabcontant", -1);
            if (tab != -1) {
                selectedTab = tab;
            }
        }

        // Used by the row-building methods to inflate one view per list entry.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        iBeaconTabButton = (Button) findViewById(R.id.iBeaconDeviceButton);
        iBeaconTabButton.setOnClickListener(_this);
        shangHuiBaoTabButton = (Button) findViewById(R.id.shangHuiBaoButton);
        shangHuiBaoTabButton.setOnClickListener(_this);

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);

        LayoutInflater mLi = LayoutInflater.from(_this);
        // Both pages are inflated once and kept in fields, so selectTab can re-bind their child
        // views each time a page is chosen.
        iBeaconPageView = mLi.inflate(R.layout.bind_ibeacon_device_list, null);
        shangHuiBaoPageView = mLi.inflate(R.layout.connect_shanghuibao_view, null);

        viewPager.setOnPageChangeListener(new DeviceManagerPageListener(this));

        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(iBeaconPageView);
        viewList.add(shangHuiBaoPageView);
        // The order of viewList defines the tab numbers: 0 is the iBeacon page and 1 is the
        // ShangHuiBao page, matching selectTab and invalidateTabView.
        pagerAdapter = new DeviceViewPagerAdapter(this, viewList);
        viewPager.setAdapter(pagerAdapter);

        //激活指定tab
        selectTab(selectedTab);
        viewPager.setCurrentItem(selectedTab);
        // These handlers exist before any worker thread can run. The workers post to them only
        // when they are non-null.
        readSnHandler = new IbeaconRestoreHandler(this);
        snHandler = new ShanghuiBaoResetHandler(this);
        KeyHandler = new ShanghuiBaoSnHandler(this);
    }

    /**
     * Highlights the chosen tab button, rebuilds that page's views (which empties its list) and
     * then sends the query that refills it. Values other than 0 and 1 only update selectedTab.
     */
    void selectTab(int tab) {
        selectedTab = tab;
        if (tab == 0) {
            shangHuiBaoTabButton.setBackgroundResource(R.drawable.black_noselector);
            shangHuiBaoTabButton.setTextColor(0xffa1a1a1);
            iBeaconTabButton.setBackgroundResource(R.drawable.white_selector);
            iBeaconTabButton.setTextColor((0xff349be3));

            // Setup runs before the query, so the list layouts are already bound and empty when
            // the reply is drawn.
            setupIbeaconPage(iBeaconPageView);
            invalidateTabView(tab);
            queryIbeaconList();

        } else if (tab == 1) {
            shangHuiBaoTabButton.setBackgroundResource(R.drawable.white_selector);
            shangHuiBaoTabButton.setTextColor((0xff349be3));
            iBeaconTabButton.setBackgroundResource(R.drawable.black_noselector);
            iBeaconTabButton.setTextColor(0xffa1a1a1);

            setupShangHuiBaoPage(shangHuiBaoPageView);
            invalidateTabView(tab);
            queryShangHuiBaoList();
        }
    }

    //强制刷新指定tab内容
    public void invalidateTabView(int tab) {
        // Looks up a view tagged "viewRoot" plus the tab number, for example "viewRoot1" for page
        // 1. If no view carries the tag, nothing is invalidated.
        String findTag = "viewRoot" + tab;
        RelativeLayout tabView = (RelativeLayout) viewPager.findViewWithTag(findTag);
        if (tabView != null) {
            tabView.invalidate();
        }
    }

    private void setupIbeaconPage(View page) {
        // Both page setups install their own listener on the same top bar, so the page set up last
        // decides how it behaves.
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new SettingsTopBarListener(this));

        bindIbeaconLayout = (LinearLayout) page.findViewById(R.id.linearLayoutBindIbeanconDevice);
        ibeaconListLayout = (LinearLayout) page.findViewById(R.id.layoutShowBindIbeanconDevices);
        // The list is cleared and the bound-devices section is hidden until showIbeaconList runs
        // with the query reply.
        ibeaconListLayout.removeAllViews();
        bindIbeaconLayout.setVisibility(View.GONE);

        addIbeaconButton = (Button) page.findViewById(R.id.btnAdd);
        addIbeaconButton.setOnClickListener(_this);
    }

    //Set up View To shanghuibao
    private void setupShangHuiBaoPage(View page) {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new DeviceTopBarListener(this));

        // New scan and connect handlers are created on every page-1 setup, before any search or
        // connect can be started from this page.
        initHandlers();

        bindShangHuiBaoLayout = (LinearLayout) page.findViewById(R.id.linearLayoutBindShangHuiBaoDevice);
        shangHuiBaoListLayout = (LinearLayout) page.findViewById(R.id.layoutShowBindShangHuiBaoDevices);
        shangHuiBaoListLayout.removeAllViews();
        bindShangHuiBaoLayout.setVisibility(View.GONE);

        selectedDeviceIndex = -1;
        deviceListLayout = (LinearLayout) page.findViewById(R.id.layoutShangHuiBaoShowDevices);
        scanStatusText = (TextView) page.findViewById(R.id.textViewShangHuiBaoScanStatue);
        scanProgressBar = (ProgressBar) page.findViewById(R.id.progressBarShangHuiBao);
        searchButton = (Button) page.findViewById(R.id.buttonSearchShangHuiBao);
        searchButton.setOnClickListener(this);
        stayTimeSeekBar = (SeekBar) page.findViewById(R.id.seekBarStayTime);
        // Stay time is saved per user under "seekBarStayTime_" plus the user name, with a default
        // of 3.
        int nStayTime = settingsForNormal.getInt("seekBarStayTime_" + this.myApplication.getUserInfo().getUserName(), 3);
        stayTimeSeekBar.setProgress(nStayTime);
        stayTimeSeekBar.setOnSeekBarChangeListener(new StayTimeSeekListener(this));

        speedSeekBar = (SeekBar) page.findViewById(R.id.seekBarSpeed);
        // Speed is stored inverted, so progress = 3 - stored value. A stored 1 shows as progress
        // 2, and the default 3 shows as 0.
        int nSpeed = 3 - settingsForNormal.getInt("seekBarSpeed_" + this.myApplication.getUserInfo().getUserName(), 3);
        speedSeekBar.setProgress(nSpeed);
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));

        // If an LED device is already connected and has a non-empty address, it becomes the only
        // entry in bluetoothDevices. It is listed without a search, and the scan progress bar is
        // hidden.
        if (BluetoothPrinter.isLedReady()) {
            bluetoothDevices = new BluetoothDevice[1];
            bluetoothDevices[0] = BluetoothPrinter.getConnectedDevice();
            if (bluetoothDevices[0] != null) {
                if (bluetoothDevices[0].getAddress() != null
                        && !bluetoothDevices[0].getAddress().equals("")) {
                    scanProgressBar.setVisibility(View.GONE);
                    scanStatusText.setVisibility(View.VISIBLE);
                    showBluetoothDeviceList();
                }
            }
        }

    }

    private void initHandlers() {
        searchHandler = new BluetoothScanHandler(this);
        connectHandler = new IbeaconBindHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the Bluetooth receiver each time the activity comes to the front. onPause
        // unregisters it and stops any scan, so scanning does not continue while the activity is
        // hidden.
        BluetoothPrinter.initWithReceiver(myApplication);
    }

    @Override
    public void onPause() {
        super.onPause();
        // realse recvies
        BluetoothPrinter.unregisterScanReceiver();
        BluetoothPrinter.stopScan();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Every key returns true, so no key event reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            _this.finish();
        }
        return true;
    }


    /**
     * Rebuilds page 1's device rows from bluetoothDevices. A row whose address matches the
     * connected LED device (ignoring case) is marked connected with the blue dot. Null entries get
     * no row but still use up their index, so a row's id always points at bluetoothDevices[i].
     */
    final void showBluetoothDeviceList() {
        if (bluetoothDevices == null || bluetoothDevices.length == 0) {
            return;
        }

        int length = bluetoothDevices.length;
        deviceListLayout.removeAllViews();

        for (int i = 0; i < length; i++) {
            View layout = inflater.inflate(R.layout.blue_tooth_device_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.leftMargin = DensityUtil.dpToPx(context, 10.0F);
            params.rightMargin = DensityUtil.dpToPx(context, 10.0F);

            TextView name = (TextView) layout.findViewById(R.id.textViewName);
            TextView mac = (TextView) layout.findViewById(R.id.textViewMac);
            if (bluetoothDevices[i] != null) {
                ImageView ico = (ImageView) layout.findViewById(R.id.imageViewSelectIco);
                ico.setBackgroundResource(R.drawable.common_grey_pt);
                layout.findViewById(R.id.progressBar).setVisibility(View.GONE);
                TextView statue = ((TextView) layout.findViewById(R.id.textViewConnectStatue));
                statue.setText("连接");

                if (bluetoothDevices[i].getName() != null && !bluetoothDevices[i].getName().equals("")) {
                    name.setText("机具名称: " + bluetoothDevices[i].getName());
                } else {
                    name.setText("机具名称: 未知 ");
                }

                layout.findViewById(R.id.imageViewConfirmGoIco).setVisibility(View.INVISIBLE);
                BluetoothDevice bluetoothDevice = null;
                if (BluetoothPrinter.isLedReady()) {
                    bluetoothDevice = BluetoothPrinter.getConnectedDevice();
                    if (bluetoothDevice.getAddress().equalsIgnoreCase(bluetoothDevices[i].getAddress())) {
                        layout.findViewById(R.id.imageViewSelectIco).setVisibility(View.VISIBLE);
                        statue.setText("已连接");
                        statue.setTextColor(0xff000000);
                        ico.setBackgroundResource(R.drawable.common_blue_pt);
                        layout.findViewById(R.id.relatuveLayoutConnectStatue).setBackgroundDrawable(null);
                    }
                }
                mac.setText("蓝牙编号: " + bluetoothDevices[i].getAddress());

                // Row id = i*10 + 2, so row 4 gets 42. handleItemClick reads 42 % 10 == 2 as a
                // device tap and 42 / 10 == 4 as its index.
                layout.setId(i * 10 + 2);
                layout.setOnClickListener(this);
                deviceListLayout.addView(layout, params);
            }
        }
    }

    /**
     * Works like showBluetoothDeviceList, except that the row at nLinkingIndex shows its progress
     * bar and hides its status, marking the connection in progress. Passing -1 marks no row.
     */
    void showBluetoothDevices(int nLinkingIndex) {
        if (bluetoothDevices == null || bluetoothDevices.length == 0) {
            return;
        }

        int length = bluetoothDevices.length;
        deviceListLayout.removeAllViews();

        for (int i = 0; i < length; i++) {
            View layout = inflater.inflate(R.layout.blue_tooth_device_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT

            );
            params.leftMargin = DensityUtil.dpToPx(context, 10.0F);
            params.rightMargin = DensityUtil.dpToPx(context, 10.0F);

            TextView name = (TextView) layout.findViewById(R.id.textViewName);
            TextView mac = (TextView) layout.findViewById(R.id.textViewMac);
            if (bluetoothDevices[i] != null) {
                ImageView ico = (ImageView) layout.findViewById(R.id.imageViewSelectIco);
                ico.setBackgroundResource(R.drawable.common_grey_pt);
                layout.findViewById(R.id.progressBar).setVisibility(View.GONE);
                TextView statue = ((TextView) layout.findViewById(R.id.textViewConnectStatue));
                statue.setText("连接");

                if (bluetoothDevices[i].getName() != null && !bluetoothDevices[i].getName().equals("")) {
                    name.setText("机具名称: " + bluetoothDevices[i].getName());
                } else {
                    name.setText("机具名称: 未知 ");
                }

                layout.findViewById(R.id.imageViewConfirmGoIco).setVisibility(View.INVISIBLE);
                BluetoothDevice bluetoothDevice = null;
                if (BluetoothPrinter.isLedReady()) {
                    bluetoothDevice = BluetoothPrinter.getConnectedDevice();
                    if (bluetoothDevice.getAddress().equalsIgnoreCase(bluetoothDevices[i].getAddress())) {
                        layout.findViewById(R.id.imageViewSelectIco).setVisibility(View.VISIBLE);
                        statue.setText("已连接");
                        statue.setTextColor(0xff000000);
                        ico.setBackgroundResource(R.drawable.common_blue_pt);
                        layout.findViewById(R.id.imageViewConfirmGoIco).setVisibility(View.INVISIBLE);
                        layout.findViewById(R.id.relatuveLayoutConnectStatue).setBackgroundDrawable(null);
                    }
                }
                // This runs after the connected-state styling, so a row being reconnected shows
                // progress even if it was already marked connected.
                if (i == nLinkingIndex) {
                    layout.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    statue.setVisibility(View.GONE);
                    layout.findViewById(R.id.relatuveLayoutConnectStatue).setVisibility(View.GONE);
                }
                mac.setText("蓝牙编号: " + bluetoothDevices[i].getAddress());

                layout.setId(i * 10 + 2);
                layout.setOnClickListener(this);
                deviceListLayout.addView(layout, params);
            }
        }
    }

    /**
     * Keeps only devices whose name is null, empty or starts with "LB305", and whose Bluetooth
     * device class equals 0x010c. For example, "LB305X" with class 0x010c is kept, while a device
     * named "Headset" is skipped before its class is read. Returns null for null input and an
     * empty array when nothing matches.
     */
    BluetoothDevice[] filterDevices(BluetoothDevice[] searchedDevices) {
        ArrayList<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
        if (searchedDevices == null) {
            return null;
        }
        for (BluetoothDevice bluetoothDevice : searchedDevices) {
            if (bluetoothDevice.getName() != null && !bluetoothDevice.getName().equals("")
                    && !bluetoothDevice.getName().startsWith("LB305")) {
                continue;
            }

            BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
            if (bluetoothClass != null && bluetoothClass.getDeviceClass() == 0x010c) {
                list.add(bluetoothDevice);
            }
        }
        BluetoothDevice[] Devices = null;

        if (list.size() > 0) {
            Devices = new BluetoothDevice[list.size()];
            list.toArray(Devices);
        } else {
            Devices = new BluetoothDevice[0];
        }
        return Devices;

    }

    @Override
    public void onClick(View v) {
        // Fixed button ids are matched first. Any other id is a generated row id, decoded by
        // handleItemClick.
        switch (v.getId()) {
            case R.id.iBeaconDeviceButton:
                if (selectedTab != 0) {
                    // Any running scan is stopped before changing page.
                    BluetoothPrinter.stopScan();
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.shangHuiBaoButton:
                if (selectedTab != 1) {
                    BluetoothPrinter.stopScan();
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.buttonSearchShangHuiBao:
                // The search button is made unclickable while a search runs, so repeat taps are
                // ignored. A live connectThread also blocks a search, because that thread reads
                // bluetoothDevices, which this branch clears.
                if (searchButton != null && !searchButton.isClickable()) {
                    break;
                }
                if (connectThread != null) {
                    Log.d("LEE", "connectThread != null  return");
                    break;
                }
                // Selection and device list are reset before the scan thread starts, so old
                // indexes cannot point into the new results.
                selectedDeviceIndex = -1;
                bluetoothDevices = null;
                searchButton.setText("正在搜索...");
                searchButton.setBackgroundResource(R.drawable.common_grey_bt);
                searchButton.setClickable(false);
                // The scan is started on its own thread because SearchDevicesThread first stops
                // and resets the app state helper.
                new SearchDevicesThread().start();
                scanProgressBar.setVisibility(View.VISIBLE);
                deviceListLayout.removeAllViews();
                break;
            case R.id.btnAdd:
                showAddIbeaconDialog();
                break;
            default:
                handleItemClick(v.getId());
                break;
        }
    }

    /**
     * 显示添加ibeacon对话框
     */
    private void showAddIbeaconDialog() {
        // The add dialog is built once and reused, and its inputs are cleared each time it is
        // shown.
        if (bindIbeaconDialog == null) {
            bindIbeaconDialog = new IbeaconBindAddDialog(this, commHandler, myApplication, device);
        }
        bindIbeaconDialog.show();
        bindIbeaconDialog.clearInputs();
    }

    /**
     * Decodes id = index*10 + action. Action 2 connects to bluetoothDevices[index], 3 opens the
     * password dialog for a ShangHuiBao entry, 0 opens the unbind password dialog for an iBeacon,
     * and 1 opens the rename dialog. For example, id 31 renames ibeaconBeanList entry 3. Indexes
     * past the end of their list are ignored.
     */
    private void handleItemClick(int id) {
        int p1 = id % 10;
        if (p1 == 2) {
            // While a connect is running, further device taps are ignored.
            if (connectThread != null) {
                Log.d("LEE", "connectThread != null  return");
            } else {
                selectedDeviceIndex = id / 10;
                BluetoothPrinter.stopScan();
                // Redraws the list with the tapped row showing progress. A launcher thread then
                // replaces any old ConnectThread off the main thread, because waiting for the old
                // one sleeps in a loop.
                showBluetoothDevices(selectedDeviceIndex);
                ConnectLauncherThread ReKeyLauncherThread = new ConnectLauncherThread();
                ReKeyLauncherThread.start();
            }
        } else if (p1 == 3) {
            selectedShangHuiBaoIndex = id / 10;
            if (list == null || selectedShangHuiBaoIndex >= list.size()) {
                return;
            }
            IbeaconBean bean = list.get(selectedShangHuiBaoIndex);
            showPasswordDialogForBind(bean);
        } else if (p1 == 0) {
            selectedIbeaconIndex = id / 10;
            if (ibeaconBeanList == null || selectedIbeaconIndex >= ibeaconBeanList.size()) {
                return;
            }
            IbeaconBean ibeaconBean = ibeaconBeanList.get(selectedIbeaconIndex);
            showPasswordDialogForUnbind(ibeaconBean);
        } else if (p1 == 1) {
            selectedIbeaconIndex = id / 10;
            if (ibeaconBeanList == null || selectedIbeaconIndex >= ibeaconBeanList.size()) {
                return;
            }
            IbeaconBean ibeaconBean = ibeaconBeanList.get(selectedIbeaconIndex);
            // The rename dialog is created with the first tapped bean only; showIbeacon loads the
            // bean of each later tap into it.
            if (changeNameDialog == null) {
                changeNameDialog = new IbeaconChangeNameDialog(_this, commHandler, myApplication, device, ibeaconBean);
            }
            changeNameDialog.show();
            changeNameDialog.showIbeacon(ibeaconBean);
        }

    }

    private void showPasswordDialogForBind(IbeaconBean bindDevice) {
        // The tapped bean and this activity are handed to IbeaconPasswordBindHandler, which
        // handles the dialog's confirm and cancel buttons.
        CommonChooseDialog choosePasswordDialog = new CommonChooseDialog(context, R.layout.choose_dialog_with_password_edittext,
                new com.ixdevo.mach.android.openpos.systemSet.IbeaconPasswordBindHandler(this, bindDevice), "请输入登录密码", "密码", "确定", "取消");
        choosePasswordDialog.show();
    }

    private void showPasswordDialogForUnbind(IbeaconBean bindDevice) {
        // Uses the same password dialog layout as the bind case, but with
        // IbeaconConfirmBindHandler and the tapped iBeacon bean.
        CommonChooseDialog choosePasswordDialog = new CommonChooseDialog(ShanghuiBaoDeviceManagerActivity.this, R.layout.choose_dialog_with_password_edittext,
                new com.ixdevo.mach.android.openpos.systemSet.IbeaconConfirmBindHandler(this, bindDevice), "请输入登录密码", "密码", "确定", "取消");
        choosePasswordDialog.show();
    }

    /**
     * Draws one row per non-null iBeacon bean. The row gets id i*10+1 (rename) and its unbind
     * button gets i*10+0 (unbind). A null or empty list clears the rows and hides the
     * bound-devices section.
     */
    private void showIbeaconList() {
        if (this.ibeaconBeanList == null || this.ibeaconBeanList.size() == 0) {
            ibeaconListLayout.removeAllViews();
            bindIbeaconLayout.setVisibility(View.GONE);
        } else {
            int length = ibeaconBeanList.size();
            ibeaconListLayout.removeAllViews();
            for (int i = 0; i < length; i++) {
                View layout = inflater.inflate(R.layout.bind_ibeancon_device_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.leftMargin = DensityUtil.dpToPx(context, 10.0F);
                params.rightMargin = DensityUtil.dpToPx(context, 10.0F);

                TextView name = (TextView) layout.findViewById(R.id.textViewName);

                if (ibeaconBeanList.get(i) != null) {
                    ImageView ico = (ImageView) layout.findViewById(R.id.imageViewSelectIco);
                    ico.setBackgroundResource(R.drawable.common_grey_pt);
                    String mainText = "刷宝iBeancon: " + ibeaconBeanList.get(i).getNickName();
                    name.setText(mainText);

                    TextView sn = (TextView) layout.findViewById(R.id.textViewSn);
                    sn.setText("SN: " + ibeaconBeanList.get(i).getSN());

                    layout.setId(i * 10 + 1);
                    layout.setOnClickListener(this);

                    RelativeLayout btnUnbindDevice = (RelativeLayout) layout.findViewById(R.id.relatuveLayoutUnBindDevice);
                    // Row 0's unbind button therefore gets id 0, which handleItemClick decodes as
                    // action 0 at index 0.
                    btnUnbindDevice.setId(i * 10 + 0);
                    btnUnbindDevice.setOnClickListener(this);
                    ibeaconListLayout.addView(layout, params);
                }
            }
            bindIbeaconLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws one row per non-null ShangHuiBao bean, showing its SN or "未知" when the SN is empty,
     * with the volume control hidden. Only the unbind button is clickable, with id i*10+3.
     */
    private void showBindDeviceList() {
        if (this.list == null || this.list.size() == 0) {
            shangHuiBaoListLayout.removeAllViews();
            bindShangHuiBaoLayout.setVisibility(View.GONE);
        } else {
            int length = list.size();
            shangHuiBaoListLayout.removeAllViews();
            for (int i = 0; i < length; i++) {
                View layout = inflater.inflate(R.layout.bind_device_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.leftMargin = DensityUtil.dpToPx(context, 10.0F);
                params.rightMargin = DensityUtil.dpToPx(context, 10.0F);

                TextView name = (TextView) layout.findViewById(R.id.textViewName);

                if (list.get(i) != null) {
                    ImageView ico = (ImageView) layout.findViewById(R.id.imageViewSelectIco);
                    ico.setBackgroundResource(R.drawable.common_grey_pt);
                    TextView statue = ((TextView) layout.findViewById(R.id.textViewConnectStatue));
                    statue.setText("连接");
                    if (list.get(i).getSN() != null && !list.get(i).getSN().equals("")) {
                        name.setText("SN: " + list.get(i).getSN());
                    } else {
                        name.setText("SN: 未知 ");
                    }
                    RelativeLayout setVolumeLayout = (RelativeLayout) layout.findViewById(R.id.relatuveLayoutSetDeviceVolume);
                    setVolumeLayout.setVisibility(View.GONE);

                    RelativeLayout btnUnbindDevice = (RelativeLayout) layout.findViewById(R.id.relatuveLayoutUnBindDevice);
                    btnUnbindDevice.setId(i * 10 + 3);
                    btnUnbindDevice.setOnClickListener(this);
                    shangHuiBaoListLayout.addView(layout, params);
                }
            }

            bindShangHuiBaoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("LEPOS", "ChooseConnectTypeActivity onDestroy");
        // Restarts the app state helper with the card reader, since SearchDevicesThread stops it
        // before scanning.
        AppStateHelper.init(myApplication.getCardReader(), myApplication);
        AppStateHelper.start();
        super.onDestroy();
    }

    @Override
    public void handleCommand(ApiResult aResultObj) {
        // "hongbaoBindIbeaconDevice" is either a bind-lookup reply (page 1 with currentTabKey
        // "0"), which checks its own code, or the result of a bind, unbind or rename, which is
        // handled only on code 0 and otherwise shows an error dialog.
        if (aResultObj.matchesTag("hongbaoBindIbeaconDevice")) {
            if (selectedTab == 1 && currentTabKey.equals("0")) {
                handleBindQueryResult(aResultObj);
            } else {
                if (aResultObj.getCode() == 0) {
                    handleBindResult(aResultObj);
                } else {
                    PosCommonUtils.showResponseErrorDialog(context, aResultObj);
                }
            }
        } else if (aResultObj.matchesTag("hongbaoQueryBindIbeaconDeviceList")) {
            // Both list types share this tag. handleQueryResult tells them apart by the current
            // tab.
            if (aResultObj.getCode() == 0) {
                handleQueryResult(aResultObj);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, aResultObj);
            }
        } else if (aResultObj.matchesTag("queryO2OLed")) {
            if (aResultObj.getCode() == 0) {
                // On success, root.led_sn is read as a number and root.led_key as a string. The SN
                // is saved in ledSn and a thread is started to write the key to the selected
                // device. Unparsable JSON only shows a toast.
                System.out.println("开始绑定 " + aResultObj.getRawResponse());
                try {
                    JsonWrapper jsonWrapper = new JsonWrapper(aResultObj.getRawResponse());
                    String sn = String.valueOf(jsonWrapper.getObject("root").getLong("led_sn"));
                    String key = jsonWrapper.getObject("root").getString("led_key");
                    this.ledSn = sn;
                    ReKeyLauncherThread reKeyLauncherThread = new ReKeyLauncherThread(key);
                    reKeyLauncherThread.start();
                } catch (JSONException e) {
                    PosCommonUtils.showToast(_this, "数据恢复失败，请重新扫描尝试!");
                }
            } else {
                PosCommonUtils.showResponseErrorDialog(context, aResultObj);
            }
        }
    }

    /**
     * The page selected when the reply arrives decides whether ibeaconBeanList or list is replaced
     * and redrawn. A missing model or beacon list stores null, which the draw methods show as an
     * empty section.
     */
    private void handleQueryResult(ApiResult response) {
        if (selectedTab == 0) {
            LeshuaXiaoiBean leshuaXiaoiBean = (LeshuaXiaoiBean) response.getModel();
            if (leshuaXiaoiBean != null && leshuaXiaoiBean.getIbeacons() != null) {
                this.ibeaconBeanList = leshuaXiaoiBean.getIbeacons();
            } else {
                this.ibeaconBeanList = null;
            }
            showIbeaconList();
        } else if (selectedTab == 1) {
            LeshuaXiaoiBean leshuaXiaoiBean = (LeshuaXiaoiBean) response.getModel();
            if (leshuaXiaoiBean != null && leshuaXiaoiBean.getIbeacons() != null) {
                this.list = leshuaXiaoiBean.getIbeacons();
            } else {
                this.list = null;
            }
            showBindDeviceList();
        }
    }

    /**
     * Runs off the main thread because waitExited polls every millisecond until the old worker
     * finishes. It then starts a ReKeyConnectThread with the new key.
     */
    class ReKeyLauncherThread extends Thread {
        private String key;

        public ReKeyLauncherThread(String key) {
            this.key = key;
        }

        public void run() {
            try {
                if (reKeyConnectThread != null) {
                    reKeyConnectThread.exit();
                    reKeyConnectThread.waitExited();
                    reKeyConnectThread = null;
                }
                reKeyConnectThread = new ReKeyConnectThread(key);
                reKeyConnectThread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects to the selected device and sends the key with sendLedCheck. On a non-zero result it
     * retries once while still running, then posts the result as msg.obj to KeyHandler unless exit
     * was called. If the key is not 32 characters or no valid device is selected, it only marks
     * itself finished.
     */
    class ReKeyConnectThread extends Thread {
        private String key;
        private boolean running = true;
        private boolean exited = false;

        public ReKeyConnectThread(String key) {
            this.key = key;
            this.running = true;
            this.exited = false;
        }

        /**
         * Only clears the running flag. A Bluetooth call already in progress is not interrupted,
         * so the flag takes effect at the next check in run.
         */
        public void exit() {
            this.running = false;
            Log.d("LEE", "ReKeyConnectThread exit()");
        }

        /**
         * Waits in 1 ms sleeps until run sets exited. An interrupt is logged and the wait
         * continues.
         */
        public void waitExited() {
            Log.d("Char", "ReKeyConnectThread waitExited()");
            Log.d("Char", "bExited = " + exited);
            while (!this.exited) {
                try {
                    Thread.sleep(1);
                    Log.d("Char", "ReKeyConnectThread waitExited Thread.sleep(1);");
                    Log.d("Char", "bExited = " + exited);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void run() {
            // The index and array are copied first, so the checks and the connect see the same
            // values even if a new search resets the fields meanwhile.
            int index = selectedDeviceIndex;
            BluetoothDevice[] devices = bluetoothDevices;
            if (this.key.length() == 32 && devices != null && devices.length != 0 && index >= 0 && devices.length > index) {
                int continueCount = 0;
                BluetoothPrinter.connectDevice(devices[index].getAddress(), _this, null);
                Log.i("BLUTOOTHPRINT", "ReKeyConnectThread SendLedSN");
                int result = BluetoothPrinter.sendLedCheck((this.key));
                // continueCount < 1 allows exactly one retry. If the first call returns 5, one
                // more call is made and its result is final, whatever it is.
                while (result != 0 && continueCount < 1 && this.running) {
                    Log.i("BLUTOOTHPRINT", "ReKeyConnectThread SendLedSN/waitExited continueRun =" + this.running);
                    result = BluetoothPrinter.sendLedCheck((this.key));
                    continueCount += 1;
                }
                if (this.running && KeyHandler != null) {
                    Message msg = new Message();
                    msg.obj = result;
                    KeyHandler.sendMessage(msg);
                }
            }

            Log.d("Char", "run finish" + this.exited);
            this.exited = true;
            // Every worker clears its own field when it finishes; connectThread, which search
            // and device taps check, is cleared by ConnectThread.
            reKeyConnectThread = null;
            Log.d("Char", "bExited = " + exited);

        }
    }

    /**
     * Launcher for ReSnConnectThread, following the same stop, wait and replace order as
     * ReKeyLauncherThread.
     */
    class SendSnThread extends Thread {
        private String sn;

        public SendSnThread(String sn) {
            this.sn = sn;
        }

        public void run() {
            try {
                if (reSnConnectThread != null) {
                    reSnConnectThread.exit();
                    reSnConnectThread.waitExited();
                    reSnConnectThread = null;
                }
                reSnConnectThread = new ReSnConnectThread(sn);
                reSnConnectThread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a 16-character SN with sendLedString, retrying once on a non-zero result. It then
     * reports to snHandler with obj set to the send result, and what set to 999 when getLedCode
     * returns sixteen '0' characters and 998 otherwise. Unlike the other workers, it reports even
     * after exit was called.
     */
    class ReSnConnectThread extends Thread {
        private String sn = "";
        private boolean running = true;
        private boolean exited = false;

        public ReSnConnectThread(String sn) {
            this.sn = sn;
            this.running = true;
            this.exited = false;
        }

        public void exit() {
            this.running = false;
            Log.d("LEE", "ReSnConnectThread exit()");
        }

        public void waitExited() {
            Log.d("Char", "ReSnConnectThread waitExited()");
            Log.d("Char", "bExited = " + exited);
            while (!this.exited) {
                try {
                    Thread.sleep(1);
                    Log.d("LEE", "ReSnConnectThread waitExited Thread.sleep(1);");
                    Log.d("LEE", "bExited = " + exited);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void run() {
            int index = selectedDeviceIndex;
            BluetoothDevice[] devices = bluetoothDevices;
            // An SN of any other length, or no valid selected device, skips the connect and the
            // report entirely.
            if (this.sn.length() == 16 && devices != null && devices.length != 0 && index >= 0 && devices.length > index) {
                int continueCount = 0;
                BluetoothPrinter.connectDevice(devices[index].getAddress(), _this, null);
                Log.i("BLUTOOTHPRINT", "ReSnConnectThread SendLedSN");
                int result = BluetoothPrinter.sendLedString((this.sn));
                while (result != 0 && continueCount < 1 && this.running) {
                    Log.i("BLUTOOTHPRINT", "ReSnConnectThread SendLedSN/waitExited continueRun =" + this.running);
                    result = BluetoothPrinter.sendLedString((this.sn));
                    continueCount += 1;
                }
                if (BluetoothPrinter.getLedCode().equals("0000000000000000") && snHandler != null) {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 999;
                    snHandler.sendMessage(msg);
                } else if (snHandler != null) {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 998;
                    snHandler.sendMessage(msg);
                }
            }
            Log.d("Char", "run finish" + this.exited);
            this.exited = true;
            reSnConnectThread = null;
            Log.d("Char", "bExited = " + exited);

        }
    }

    /**
     * Replaces the current ConnectThread with one for selectedDeviceIndex, using the index as it
     * stands when this launcher runs.
     */
    class ConnectLauncherThread extends Thread {

        public void run() {

            try {
                if (connectThread != null) {
                    connectThread.exit();
                    connectThread.waitExited();
                    connectThread = null;
                }

                connectThread = new ConnectThread(selectedDeviceIndex);
                connectThread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects to bluetoothDevices[deviceIndex] and reads the device code with queryCode, retrying
     * once. If getLedCode returns sixteen '0' characters, the result goes to readSnHandler;
     * otherwise it goes to connectHandler, but only if the thread is still running. Both messages
     * carry the device index in what and the query result in obj.
     */
    class ConnectThread extends Thread {
        private int deviceIndex;
        private boolean running = true;
        private boolean exited = false;

        public ConnectThread(int deviceIndex) {
            this.deviceIndex = deviceIndex;
            this.running = true;
            this.exited = false;
        }

        public void exit() {
            this.running = false;
            Log.d("LEE", "ConnectThread exit()");
        }

        public void waitExited() {
            Log.d("LEE", "ConnectThread waitExited()");
            Log.d("LEE", "bExited = " + exited);
            while (!this.exited) {
                try {
                    Thread.sleep(1);
                    Log.d("LEE", "ConnectThread waitExited Thread.sleep(1);");
                    Log.d("LEE", "bExited = " + exited);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void run() {
            // Reads the shared array directly rather than a copy. onClick refuses new searches,
            // which clear that array, while connectThread is set.
            if (this.deviceIndex >= 0 && bluetoothDevices != null && bluetoothDevices.length != 0 && bluetoothDevices.length > deviceIndex) {
                int continueCount = 0;
                BluetoothPrinter.connectDevice(bluetoothDevices[this.deviceIndex].getAddress(), _this, null);
                Log.i("BLUTOOTHPRINT", "ConnectThread ReadLedSN");
                int result = BluetoothPrinter.queryCode();
                while (result != 0 && continueCount < 1 && this.running) {
                    Log.i("BLUTOOTHPRINT", "ConnectThread ReadLedSN/waitExited continueRun =" + this.running);
                    result = BluetoothPrinter.queryCode();
                    continueCount += 1;
                }
                if (BluetoothPrinter.getLedCode().equals("0000000000000000") && readSnHandler != null) {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = this.deviceIndex;
                    readSnHandler.sendMessage(msg);
                } else if (this.running && connectHandler != null) {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = this.deviceIndex;
                    connectHandler.sendMessage(msg);
                }
            }
            Log.d("LEE", "run finish" + this.exited);
            this.exited = true;
            // Clearing the field re-enables device taps and searches, which both refuse while it
            // is non-null.
            connectThread = null;
            Log.d("LEE", "bExited = " + exited);
        }
    }

    /**
     * Stops the app state helper, resets it and calls manageBlutoothConnection(3, null). It then
     * stops any earlier scan and starts a new one whose results go to searchHandler. onDestroy
     * restarts the helper.
     */
    class SearchDevicesThread extends Thread {
        public void run() {
            AppStateHelper.stop();
            AppStateHelper.stop();
            AppStateHelper.reset();

            manageBlutoothConnection(3, null);
            BluetoothPrinter.stopScan();
            BluetoothPrinter.searchDevices(_this, true, searchHandler);
        }
    }

    /**
     * ibeancon绑定或解绑后的返回处理
     */
    private void handleBindResult(ApiResult response) {
        // On page 0, the dialog still showing tells which operation succeeded: the rename dialog,
        // the add dialog, or neither for an unbind. The list is then queried again.
        if (selectedTab == 0) {
            if (changeNameDialog != null && changeNameDialog.isShowing()) {
                changeNameDialog.dismiss();
                PosCommonUtils.showToast(context, "设备备注名修改成功！");
            } else if (bindIbeaconDialog != null && bindIbeaconDialog.isShowing()) {
                bindIbeaconDialog.dismiss();
                PosCommonUtils.showToast(context, "设备绑定成功！");
            } else {
                PosCommonUtils.showToast(context, "解绑成功！");
            }
            queryIbeaconList();
        } else if (selectedTab == 1) {
            // On page 1, the Bluetooth link is dropped and this user's saved "ledbluetoothmac_"
            // entry is cleared before the ShangHuiBao list is queried again.
            BluetoothPrinter.disconnect();
            settingsForNormal.edit().putString("ledbluetoothmac_" + this.myApplication.getUserInfo().getUserName(), "").commit();
            queryShangHuiBaoList();
        }
    }

    /**
     * ibeancon绑定查询后返回处理
     */
    private void handleBindQueryResult(ApiResult response) {
        // Handles its own error path: a non-zero code goes to ScanFailureHandler. A success with
        // no model shows a busy toast. Otherwise any earlier prompt is dismissed and replaced by
        // one quoting the bean's UUID and using LedBluetoothSaveHandler, and the ShangHuiBao list
        // is refreshed.
        if (response.getCode() == 0) {
            IbeaconBean ibeaconBean = (IbeaconBean) response.getModel();
            if (null == ibeaconBean) {
                PosCommonUtils.showToast(context, "系统繁忙，请稍后再试");
                return;
            }
            if (commonChooseDialog != null) {
                commonChooseDialog.dismiss();
                commonChooseDialog = null;
            }
            promptMessage = "1.已找到商惠宝，SN：" + ibeaconBean.getUUID() + "；\n" + "2.您已绑定该商惠宝，请直接使用。";
            commonChooseDialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new com.ixdevo.mach.android.openpos.systemSet.LedBluetoothSaveHandler(this), "提示", null, promptMessage, "确定", "取消");
            commonChooseDialog.setLeftAlign(true);
            commonChooseDialog.show();
            queryShangHuiBaoList();
        } else {
            PosCommonUtils.showResponseErrorWithHandler(context, response, new ScanFailureHandler(ShanghuiBaoDeviceManagerActivity.this));
        }

    }

    /**
     * 查询ibeaconlist
     */
    private void queryIbeaconList() {
        // Shows a cancelable progress dialog and sends the list query with type "1". The reply
        // reaches handleCommand through commHandler.
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        CommunicationThread queryDevicesThread = new CommunicationThread(device, commHandler, "hongbaoQueryBindIbeaconDeviceList", myApplication.getUserInfo().getUserName(),
                myApplication.getUserInfo().getSessionId(), myApplication.getUserInfo().getMerchantId(),
                "1");

        queryDevicesThread.start();
    }

    private void queryShangHuiBaoList() {
        // Sends the same query with type "2". Replies to both queries share one tag, so
        // handleQueryResult can tell them apart only by selectedTab.
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        CommunicationThread queryDevicesThread = new CommunicationThread(device, commHandler, "hongbaoQueryBindIbeaconDeviceList", myApplication.getUserInfo().getUserName(),
                myApplication.getUserInfo().getSessionId(), myApplication.getUserInfo().getMerchantId(),
                "2");
        queryDevicesThread.start();
    }

}
