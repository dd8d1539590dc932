/*
 * Android screen that connects the app to a card reader and binds it to the merchant. It can use
 * the built-in reader or a Bluetooth reader. In Bluetooth mode it scans, lists the readers
 * PosManager accepts, and connects to a tapped one by the type its name maps to. It then reads the
 * reader's serial and asks the server about that pinpad id. handleCommand shows a dialog chosen by
 * the returned status, then finishes toward income entry or the caller. The devices array,
 * connectStatusMap and selectedDeviceIndex share one index, which the clickable views encode in
 * their ids as index*10 plus an action digit. The static flags are read again later, for example
 * in onDestroy, to decide how the card reader is restarted.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.BluetoothCardReader;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.openpos.bean.BlutoothStatueBean;
import com.ixdevo.mach.android.openpos.bean.BlutoothStatueResultBean;
import com.ixdevo.mach.android.openpos.bean.MachBindDevieItem;
import com.ixdevo.mach.android.openpos.bean.QueryMachBindDeviceListResult;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.MachBindLeposDeviceActivity;
import com.ixdevo.mach.android.openpos.mach.MachBindLeposDeviceListActivity;
import com.ixdevo.mach.android.openpos.mach.vip.UpdateVipInfoService;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.landipos.LandiReaderManager;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.pos.emv.EmvPosManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(5)
public class ChooseConnectTypeActivity extends MyActivity {

	private TopBar topBar;

	private RelativeLayout boxConnectLayout;
	private RelativeLayout bluetoothConnectLayout;
	private boolean pending = false;

	Button searchButton;
	SwitchButton boxSwitch, bluetoothSwitch;
	/**
	 * Pinpad id of the bound device whose unbind was last requested; the machUnBindLeposDevice
	 * reply compares it with the live reader's serial to decide whether that connection must be
	 * dropped too.
	 */
	String boundPinpadId;
	CommonChooseDialog dialog;
	String dialogMessage;
	/**
	 * Page mode, shared statically: 1 shows both connection layouts and answers a pinpad lookup
	 * with a status dialog; any other value starts in add-binding mode and skips the dialogs,
	 * going straight to finishToIncomeInput. The back key treats 2 by opening the bound-device
	 * list.
	 */
	public static int connectType = 1;
	/**
	 * 1 after every reset or rescan, 2 when initView put an already connected reader at key 0; the
	 * status "0" dialog uses it to pick between its two message wordings.
	 */
	public static int bindStatus = 1;
	private LinearLayout bindDeviceLayout;
	private LinearLayout boundDevicesLayout;
	private Handler connectHandler;

	private ConnectThread connectThread;
	/**
	 * Lookup results per device, keyed by the same index as devices and selectedDeviceIndex.
	 * initView or ConnectThread fill it, queryPinPadInfo reads it, and each new scan or item tap
	 * clears it.
	 */
	Map<Integer, BlutoothStatueBean> connectStatusMap = new HashMap<Integer, BlutoothStatueBean>();
	private LinearLayout deviceListLayout;
	private LinearLayout bluetoothBoxLayout;
	private LayoutInflater inflater;
	private TextView scanStatusText;
	private LinearLayout tipsLayout;
	private int selectedBindPosition;
	/**
	 * Server list of this merchant's bound readers; a row's position is the index encoded in its
	 * unbind (position*10+1) and volume (position*10+2) view ids.
	 */
	private List<MachBindDevieItem> boundDevices;
	/**
	 * Set true by a successful bind unless the Landi reader is connected, and cleared by rescans
	 * and by rejecting lookup results. onDestroy turns it into the SN flag of a mode 3 reader,
	 * which initView reads on the next creation.
	 */
	public static boolean keepConnection = false;
	/**
	 * True while the chosen reader is of type TALMERIA; while set, leaving by the back key does
	 * not call manageBlutoothConnection, and initView takes the device from EmvPosManager.
	 */
	public static boolean talmeriaMode = false;

	/** 蓝牙型的相关 */
	BluetoothDevice[] devices;
	private boolean scanFinished = false;
	ProgressBar progressBar;
	/**
	 * -1 means no device is chosen; ConnectThread does nothing for a negative index.
	 */
	int selectedDeviceIndex = -1;
	private Handler scanHandler;
	/**
	 * Decides how finishToIncomeInput leaves: with RESULT_OK back to the caller when true, or by
	 * bringing IncomeInputActivity forward when false.
	 */
	boolean forResult = false;

	private String tag = "ChooseConnectTypeTag";

	/**
	 * Given to PosManager for every device type listed in onDeviceItemClick's first switch group,
	 * so their connect events come here.
	 */
	Handler mposHandler = new ConnectTypeDialogHandler(ChooseConnectTypeActivity.this);
	/**
	 * Set in onCreate so the first onStart does not rescan, because initView already started a
	 * scan through onBluetoothSwitch(true). Each later onStart, such as after returning from
	 * another activity, calls restoreConnectState.
	 */
	private boolean skipNextStart = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_connect_type_activity);
		skipNextStart = true;
		// The inflater builds the rows of both device lists.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();

		// Read after initView; onNewIntent replaces the value when the activity gets a new Intent.
		forResult = this.getIntent().getBooleanExtra("for_result", false);
		AppLog.logInfo(tag, "on create=" + forResult);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The latest Intent decides whether finishToIncomeInput returns a result or opens the
		// income screen.
		forResult = intent.getBooleanExtra("for_result", false);
		AppLog.logInfo(tag, "new intent=" + forResult);
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.topBar);

		topBar.setActionListener(new ConnectTypeTopBarListener(ChooseConnectTypeActivity.this));

		// scanHandler must exist before onBluetoothSwitch(true) starts a scan below, because
		// ScanThread passes it to searchDevices.
		initHandlers();
		this.selectedDeviceIndex = -1;

		bindStatus = 1;

		deviceListLayout = (LinearLayout) findViewById(R.id.layoutShowDevices);
		// Both lists start empty; they fill only when scan results or the server reply arrive.
		deviceListLayout.removeAllViews();
		bindDeviceLayout = (LinearLayout) findViewById(R.id.linearLayoutBindDevice);
		boundDevicesLayout = (LinearLayout) findViewById(R.id.layoutShowBindDevices);
		boundDevicesLayout.removeAllViews();
		bindDeviceLayout.setVisibility(View.GONE);

		boxConnectLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBoxConnect);
		bluetoothConnectLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBlutoothConnect);
		bluetoothBoxLayout = (LinearLayout) findViewById(R.id.linearLayoutBlutoothBox);
		scanStatusText = (TextView) findViewById(R.id.textViewScanStatue);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tipsLayout = (LinearLayout) findViewById(R.id.layoutTips);
		boxSwitch = (SwitchButton) findViewById(R.id.SwitchButton_Box);
		bluetoothSwitch = (SwitchButton) findViewById(R.id.SwitchButton_Blutooth);

		boxSwitch.setOnCheckedChangeListener(new ReverseCheckedListener(ChooseConnectTypeActivity.this));
		bluetoothSwitch.setOnCheckedChangeListener(new CheckedSyncListener(ChooseConnectTypeActivity.this));

		searchButton = (Button) findViewById(R.id.buttonSearch);
		// onClick acts on this button only while the stored connection type is 2, that is, after
		// the Bluetooth switch has been turned off.
		searchButton.setOnClickListener(this);
		searchButton.setVisibility(View.GONE);

		AppLog.logInfo(tag, "selectType=" + 3);
		bluetoothBoxLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// commit() writes synchronously, so restoreConnectState, reached from onBluetoothSwitch
		// below, reads 3 and does not return early.
		settingsForNormal.edit().putInt("selectconnecttype", 3).commit();
		searchButton.setVisibility(View.GONE);
		// Checking the switch starts a scan (through onBluetoothSwitch) that releases this reader
		// and installs one without the SN flag, so the kept reader's flag and device are read first.
		boolean keptSn = myApplication.getCardReader().getConnectType() == 3 && myApplication.getCardReader().hasSnFlag();
		BluetoothDevice keptDevice = keptSn ? myApplication.getCardReader().getBluetoothDevice() : null;
		bluetoothSwitch.setChecked(true);
		boxSwitch.setChecked(false);
		// connectThread is still null at creation, so this call resets the list and starts a
		// ScanThread.
		onBluetoothSwitch(true);

		if (connectType == 1) {
			topBar.setTitle(getString(R.string.lepos_message_connectpos));
			boxConnectLayout.setVisibility(View.VISIBLE);
			bluetoothConnectLayout.setVisibility(View.VISIBLE);
			scanStatusText.setVisibility(View.VISIBLE);

			// A remembered TALMERIA reader, or a built-in reader already in mode 3 with its SN flag
			// set, becomes the only entry at key 0. Its pinpad id is looked up right away.
			if (ChooseConnectTypeActivity.talmeriaMode || PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
				BluetoothDevice device = EmvPosManager.getInstance().getDevice();
				if (device != null) {
					connectStatusMap.clear();
					devices = new BluetoothDevice[1];
					devices[0] = device;
					// A device counts only with a non-empty MAC address; otherwise the map stays
					// empty and no lookup is sent.
					if (devices[0] != null && devices[0].getAddress() != null && !devices[0].getAddress().equals("")) {

						BlutoothStatueBean blutoothStatueBean = new BlutoothStatueBean();
						blutoothStatueBean.setPinpadid(EmvPosManager.getInstance().getPosSdk().getPinpadId());
						blutoothStatueBean.setMacAddress(devices[0].getAddress());
						connectStatusMap.put(0, blutoothStatueBean);
						selectedDeviceIndex = 0;

						// Sends the key-0 pinpad id to the server; the reply is handled under the
						// tag "getPinPadInfoByPinpadIds" in handleCommand.
						queryPinPadInfo();

						// bindStatus 2 makes a status "0" reply use the first message wording.
						bindStatus = 2;
						progressBar.setVisibility(View.GONE);
						scanStatusText.setVisibility(View.VISIBLE);
						bluetoothBoxLayout.setVisibility(View.VISIBLE);
					}
				}
			} else if (keptSn) {
				connectStatusMap.clear();
				devices = new BluetoothDevice[1];
				devices[0] = keptDevice;
				if (devices[0] != null && devices[0].getAddress() != null && !devices[0].getAddress().equals("")) {

					BlutoothStatueBean blutoothStatueBean = new BlutoothStatueBean();
					blutoothStatueBean.setPinpadid(myApplication.getCardReader().GetProductSNData());
					blutoothStatueBean.setMacAddress(devices[0].getAddress());
					connectStatusMap.put(0, blutoothStatueBean);
					selectedDeviceIndex = 0;

					queryPinPadInfo();

					bindStatus = 2;
					progressBar.setVisibility(View.GONE);
					scanStatusText.setVisibility(View.VISIBLE);
					bluetoothBoxLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Add-binding mode: only the Bluetooth box and progress bar stay visible. The search
			// button is greyed and made unclickable while this ScanThread runs.
			AppLog.logInfo(tag, "selectType come down here" + 3);
			tipsLayout.setVisibility(View.GONE);
			bluetoothBoxLayout.setVisibility(View.VISIBLE);
			boxConnectLayout.setVisibility(View.GONE);
			bluetoothConnectLayout.setVisibility(View.GONE);
			scanStatusText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			topBar.setTitle("添加绑定");

			searchButton.setText("正在搜索...");
			searchButton.setBackgroundResource(R.drawable.common_grey_bt);
			searchButton.setClickable(false);

			new ScanThread().start();
		}
		// Runs in both modes; the reply fills the bound-device section through showBoundDevices.
		queryBoundDevices();
	}

	private void queryBoundDevices() {
		// The merchant id and session id come from the logged-in user. The reply comes back
		// through commHandler and is matched by this tag in handleCommand.
		new CommunicationThread(device, commHandler, "queryMachBindLeposDeviceList", myApplication.getUserInfo().getMerchantId(), myApplication.getUserInfo().getSessionId()).start();
	}

	private void initHandlers() {
		scanHandler = new BluetoothScanResultHandler(ChooseConnectTypeActivity.this);
		connectHandler = new ConnectFailureHandler(ChooseConnectTypeActivity.this);
	}

	/**
	 * Builds {"pinpadids":[{"pinpadid":...},...]} from every map entry with a non-empty pinpad id
	 * and starts the server lookup. It returns 0 once the request thread is started and -1 for a
	 * null map, no usable id, or an exception. Example: a map holding only {0: pinpad "P1"} sends
	 * {"pinpadids":[{"pinpadid":"P1"}]} and returns 0.
	 */
	final int queryPinPadInfo() {
		int ret = -1;
		if (connectStatusMap == null) {
			return ret;
		}

		try {
			JSONObject reqJson = new JSONObject();
			JSONArray pinpadids = new JSONArray();

			Set<Entry<Integer, BlutoothStatueBean>> pairs = connectStatusMap.entrySet();
			Iterator<Entry<Integer, BlutoothStatueBean>> entryIterator = pairs.iterator();
			while (entryIterator.hasNext()) {
				Entry<Integer, BlutoothStatueBean> entry = entryIterator.next();

				String key = entry.getKey().toString();
				BlutoothStatueBean statueBean = entry.getValue();
				if (statueBean != null && statueBean.getPinpadid() != null && !statueBean.getPinpadid().equals("")) {
					JSONObject pinpadidJson = new JSONObject();
					pinpadidJson.put("pinpadid", statueBean.getPinpadid());
					pinpadids.put(pinpadidJson);
				}
			}
			reqJson.put("pinpadids", pinpadids);
			// With no usable id it returns before the blocking progress dialog is shown, so no
			// dialog is left open without a request.
			if (pinpadids.length() == 0) {
				return ret;
			} else {
				String reqString = reqJson.toString();
				Log.d("LEPOS", reqString);

				// The progress dialog cannot be cancelled, so the user waits for the lookup reply.
				PosCommonUtils.showNonCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));

				new CommunicationThread(device, commHandler, "getPinPadInfoByPinpadIds", reqString, myApplication.getUserInfo().getSessionId()).start();
				ret = 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only the onStart right after onCreate is skipped; the flag is then cleared so later
		// starts rescan.
		if (this.skipNextStart) {
			this.skipNextStart = false;
		} else {
			this.restoreConnectState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The SN flag stays off while this page is in front; onDestroy sets its final value.
		myApplication.getCardReader().setSnFlag(false);
		// Registers the scan receiver on every resume; onPause unregisters it and stops the scan,
		// so the pair stays balanced.
		BluetoothPrinter.initWithReceiver(myApplication);
	}

	@Override
	public void onPause() {
		super.onPause();
		BluetoothPrinter.unregisterScanReceiver();
		BluetoothPrinter.stopScan();
	}

	// ///////////////////////////END
	// Lifecycle//////////////////////////////////////

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// true is returned for every key code, so no key event here reaches the default Activity
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (connectType == 2) {
				// TALMERIA readers are left connected when leaving; only other readers go through
				// manageBlutoothConnection.
				if (!ChooseConnectTypeActivity.talmeriaMode && PosSettingsStore.getInstance().getSavedDevType() != PosDevType.TALMERIA_POS) {
					manageBlutoothConnection(3, null);
				}
				// Mode 2 leaves by opening the bound-device list activity; other modes just
				// finish.
				startActivity(MachBindLeposDeviceListActivity.class);
			} else {
				if (!ChooseConnectTypeActivity.talmeriaMode && PosSettingsStore.getInstance().getSavedDevType() != PosDevType.TALMERIA_POS) {
					manageBlutoothConnection(3, null);
				}
				_this.finish();
			}
		}
		return true;
	}

	/**
	 * With scan=true it clears the results and flags, shows the progress bar and replaces devices
	 * with the filtered array that searchDevices returns. With scan=false it only redraws the
	 * existing list, and does nothing when devices is null or empty.
	 */
	private void refreshBluetoothDevices(boolean scan) {
		if (scan) {
			connectStatusMap.clear();
			scanFinished = false;
			keepConnection = false;
			progressBar.setVisibility(View.VISIBLE);
			devices = filterPosDevices(BluetoothPrinter.searchDevices(this, true, scanHandler));
		} else {
			if (devices == null || devices.length == 0) {
				return;
			} else {
				showDeviceList();
			}
		}
	}

	/**
	 * Rebuilds one row per device. Each row's id is index*10 with action digit 0; for example
	 * index 3 gets id 30, which onDeviceItemClick splits into 30%10=0 (connect) and 30/10=3
	 * (devices[3]).
	 */
	final void showDeviceList() {
		if (devices == null || devices.length == 0) {
			return;
		}
		int count = devices.length;
		deviceListLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Rows are inflated without a parent, so the margins set in lp are applied through
			// addView.
			View deviceItem = inflater.inflate(R.layout.blue_tooth_device_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DensityUtil.dpToPx(context, 10.0F);
			lp.rightMargin = DensityUtil.dpToPx(context, 10.0F);
			TextView textViewName = (TextView) deviceItem.findViewById(R.id.textViewName);
			TextView textViewMac = (TextView) deviceItem.findViewById(R.id.textViewMac);
			// A null entry gets no row, but the loop index still advances, so the ids of later
			// rows still match their positions in devices.
			if (devices[i] == null) {
				continue;
			}
			ImageView imageViewImageIco = (ImageView) deviceItem.findViewById(R.id.imageViewSelectIco);
			imageViewImageIco.setBackgroundResource(R.drawable.common_grey_pt);
			deviceItem.findViewById(R.id.progressBar).setVisibility(View.GONE);
			TextView textViewConnectStatue = (TextView) deviceItem.findViewById(R.id.textViewConnectStatue);
			textViewConnectStatue.setText(getString(R.string.bind_pos));
			// A missing or empty Bluetooth name shows a fixed placeholder label after the name
			// prefix.
			if (devices[i].getName() == null || devices[i].getName().equals("")) {
				textViewName.setText("\u673a\u5177\u540d\u79f0: " + "\u672a\u77e5 ");
			} else {
				textViewName.setText("\u673a\u5177\u540d\u79f0: " + devices[i].getName());
			}
			deviceItem.findViewById(R.id.imageViewConfirmGoIco).setVisibility(View.INVISIBLE);
			textViewMac.setText("\u84dd\u7259\u7f16\u53f7: " + devices[i].getAddress());
			deviceItem.setId(i * 10 + 0);
			deviceItem.setOnClickListener(this);
			deviceListLayout.addView(deviceItem, lp);
		}
	}

	/**
	 * Same rows and ids as showDeviceList, except that the row at index shows its progress bar and
	 * hides its status views while the connection is attempted.
	 */
	void highlightConnectingDevice(int index) {
		if (devices == null || devices.length == 0) {
			return;
		}
		int count = devices.length;
		deviceListLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			View deviceItem = inflater.inflate(R.layout.blue_tooth_device_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DensityUtil.dpToPx(context, 10.0F);
			lp.rightMargin = DensityUtil.dpToPx(context, 10.0F);
			TextView textViewName = (TextView) deviceItem.findViewById(R.id.textViewName);
			TextView textViewMac = (TextView) deviceItem.findViewById(R.id.textViewMac);
			if (devices[i] == null) {
				continue;
			}
			ImageView imageViewImageIco = (ImageView) deviceItem.findViewById(R.id.imageViewSelectIco);
			imageViewImageIco.setBackgroundResource(R.drawable.common_grey_pt);
			deviceItem.findViewById(R.id.progressBar).setVisibility(View.GONE);
			TextView textViewConnectStatue = (TextView) deviceItem.findViewById(R.id.textViewConnectStatue);
			textViewConnectStatue.setText(getString(R.string.bind_pos));
			if (devices[i].getName() == null || devices[i].getName().equals("")) {
				textViewName.setText("\u673a\u5177\u540d\u79f0: " + "\u672a\u77e5 ");
			} else {
				textViewName.setText("\u673a\u5177\u540d\u79f0: " + devices[i].getName());
			}
			deviceItem.findViewById(R.id.imageViewConfirmGoIco).setVisibility(View.INVISIBLE);
			if (i == index) {
				deviceItem.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
				textViewConnectStatue.setVisibility(View.GONE);
				deviceItem.findViewById(R.id.relatuveLayoutConnectStatue).setVisibility(View.GONE);
			}
			textViewMac.setText("\u84dd\u7259\u7f16\u53f7: " + devices[i].getAddress());
			deviceItem.setId(i * 10 + 0);
			deviceItem.setOnClickListener(this);
			deviceListLayout.addView(deviceItem, lp);
		}
	}

	/**
	 * Rebuilds the bound-device rows. An empty or null list hides the whole section. For row i the
	 * unbind view gets id i*10+1 and the volume view gets id i*10+2; for example row 2 uses 21 and
	 * 22.
	 */
	private void showBoundDevices() {
		if (boundDevices == null || boundDevices.size() == 0) {
			boundDevicesLayout.removeAllViews();
			bindDeviceLayout.setVisibility(View.GONE);
			return;
		}
		int count = boundDevices.size();
		boundDevicesLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			View deviceItem = inflater.inflate(R.layout.bind_device_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DensityUtil.dpToPx(context, 10.0F);
			lp.rightMargin = DensityUtil.dpToPx(context, 10.0F);
			TextView textViewName = (TextView) deviceItem.findViewById(R.id.textViewName);
			if (boundDevices.get(i) == null) {
				continue;
			}
			ImageView imageViewImageIco = (ImageView) deviceItem.findViewById(R.id.imageViewSelectIco);
			imageViewImageIco.setBackgroundResource(R.drawable.common_grey_pt);
			if (boundDevices.get(i).getUuid() == null || boundDevices.get(i).getUuid().equals("")) {
				textViewName.setText("SN: " + "\u672a\u77e5 ");
			} else {
				textViewName.setText("SN: " + boundDevices.get(i).getUuid());
			}

			RelativeLayout relativeLayoutSetDeviceVolume = (RelativeLayout) deviceItem.findViewById(R.id.relatuveLayoutSetDeviceVolume);
			relativeLayoutSetDeviceVolume.setId(i * 10 + 2);
			relativeLayoutSetDeviceVolume.setOnClickListener(this);
			// The volume-setting entry appears only for devices whose uuid starts with "107".
			if (boundDevices.get(i).getUuid() != null && boundDevices.get(i).getUuid().startsWith("107")) {
				relativeLayoutSetDeviceVolume.setVisibility(View.VISIBLE);
			} else {
				relativeLayoutSetDeviceVolume.setVisibility(View.GONE);
			}

			RelativeLayout relativeLayoutUnBindDevice = (RelativeLayout) deviceItem.findViewById(R.id.relatuveLayoutUnBindDevice);
			relativeLayoutUnBindDevice.setId(i * 10 + 1);
			relativeLayoutUnBindDevice.setOnClickListener(this);

			boundDevicesLayout.addView(deviceItem, lp);
		}
		bindDeviceLayout.setVisibility(View.VISIBLE);
	}

	// ///////////////////////feature util
	// methods//////////////////////////////////////

	BluetoothDevice[] filterPosDevices(BluetoothDevice[] btDevices) {
		ArrayList<BluetoothDevice> deviceList = PosManager.getInstance().filterLeshuaDevices(btDevices);
		if (deviceList == null) {
			return null;
		} else if (deviceList.size() > 0) {
			BluetoothDevice[] r = new BluetoothDevice[deviceList.size()];
			deviceList.toArray(r);
			return r;
		} else {
			return new BluetoothDevice[0];
		}
	}

	@Override
	public void onClick(View v) {
		// Every id other than the search button is treated as an encoded list-row id; an exception
		// thrown while handling the row is printed and the tap is dropped.
		switch (v.getId()) {
		case R.id.buttonSearch:
			System.out.println("case R.id.buttonSearch");
			// A missing key reads as 2, the built-in connection type.
			if (settingsForNormal.getInt("selectconnecttype", 2) == 2) {
				startActivity(MachBindLeposDeviceActivity.class);
			}
			break;
		default:
			try {
				onDeviceItemClick(v.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * Off switches to the built-in reader. It stops scanning, tears down AppStateHelper on a
	 * CleanupThread, and installs a new CardReader2 in connect type 2 with the SN flag cleared. It
	 * stores type 2 and shows the add-binding button. On starts a fresh scan, but only while no
	 * ConnectThread is running.
	 */
	void onBluetoothSwitch(boolean check) {
		boolean Blutooth_Open = check;
		Log.d(tag, "Blutooth_Open = " + Blutooth_Open);
		if (!Blutooth_Open) {
			BluetoothPrinter.stopScan();
			new CleanupThread().start();
			searchButton.setClickable(true);
			bluetoothBoxLayout.setVisibility(View.GONE);
			settingsForNormal.edit().putInt("selectconnecttype", 2).apply();

			// The current reader is released before the replacement is created and registered with
			// both AppStateHelper and the application.
			myApplication.getCardReader().release();
			CardReader2.setConnectType(2);
			CardReader2 cardReader2 = CardReader2.createInstance(myApplication);
			AppStateHelper.setReader(cardReader2);
			cardReader2.setSnFlag(false);
			myApplication.setCardReader(cardReader2);

			this.manageBlutoothConnection(3, null);
			searchButton.setText("添加绑定");
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.GONE);
			if (this.connectThread == null) {
				selectedDeviceIndex = -1;
				CardReader2.setConnectType(3);
				settingsForNormal.edit().putInt("selectconnecttype", 3).apply();
				deviceListLayout.removeAllViews();
				devices = null;
				bluetoothBoxLayout.setVisibility(View.VISIBLE);
				bindStatus = 1;
				this.restoreConnectState();
			}
		}
	}

	/**
	 * Rescans unless the stored type is 2 or a ConnectThread is still running. It clears the
	 * selection, the devices and the lookup map, so results from an earlier scan cannot be matched
	 * to the new list.
	 */
	private void restoreConnectState() {
		if (settingsForNormal.getInt("selectconnecttype", 2) == 2) {
			return;
		}
		if (this.connectThread != null) {
			return;
		}
		if (this.progressBar.getVisibility() != View.VISIBLE) {
			this.progressBar.setVisibility(View.VISIBLE);
		}

		selectedDeviceIndex = -1;
		devices = null;
		connectStatusMap.clear();
		new ScanThread().start();
		progressBar.setVisibility(View.VISIBLE);
		deviceListLayout.removeAllViews();
		bluetoothBoxLayout.setVisibility(View.VISIBLE);
		ChooseConnectTypeActivity.bindStatus = 1;
	}

	/**
	 * The last digit of the view id picks the action and the rest is the index: 0 connects
	 * devices[index], 1 asks to unbind boundDevices[index], 2 opens that device's volume settings.
	 * Example: id 21 is digit 1 with index 2, so boundDevices[2] is offered for unbinding.
	 */
	private void onDeviceItemClick(int viewId) {
		int viewIndex = viewId % 10;
		if (viewIndex == 0) {
			// Row taps are ignored while a ConnectThread is still running.
			if (this.connectThread != null) {
				return;
			}
			int deviceIndex = viewId / 10;
			selectedDeviceIndex = deviceIndex;
			if (devices[selectedDeviceIndex] != null) {
				BluetoothPrinter.stopScan();
				// Scanning stops and older lookup results are dropped before the row is
				// highlighted and a new connection begins.
				connectStatusMap.clear();
				highlightConnectingDevice(selectedDeviceIndex);

				// Cleared before the type dispatch, so only a TALMERIA choice leaves it set.
				ChooseConnectTypeActivity.talmeriaMode = false;
				BluetoothDevice device = devices[selectedDeviceIndex];
				if (device != null) {
					String deviceName = device.getName();
					PosDevType devtype = PosSettingsStore.getInstance().parseDevType(deviceName);
					// The device type is taken from the Bluetooth name. The listed types go
					// through PosManager with mposHandler, TALMERIA through EmvPosManager, and
					// DEFAULT_LESHUA through ConnectThread on the built-in reader. Any other type
					// does nothing after the list has been redrawn.
					switch (devtype) {
					case MOFANG_POS:
					case MOFANG_P_POS:
					case LANDI_POS:
					case DONGLIAN_POS:
					case DONGLIAN_111_POS:
					case JHL_POS:
					case DRALERO_POS:
					case ZHONGCI_POS:
					case QPOS_POS:
					case XGD_POS:
						PosManager.getInstance().setHandler(devtype, mposHandler);
						PosManager.getInstance().connectDevice(device);
						break;
					case TALMERIA_POS:
						ChooseConnectTypeActivity.talmeriaMode = true;
						this.connectBluetoothDevice(device);
						break;
					case DEFAULT_LESHUA:
						// Runs on its own thread because it may block waiting for a previous
						// ConnectThread to exit.
						new ConnectThreadRestarter().start();
						break;
					default:
						break;
					}
				}
			}
		} else if (viewIndex == 1) {
			selectedBindPosition = viewId / 10;
			showUnbindPasswordDialog();
		} else if (viewIndex == 2) {
			selectedBindPosition = viewId / 10;
			// Checks the position against the current list, since the list may have been reloaded
			// after the rows were drawn.
			if (boundDevices != null && selectedBindPosition < boundDevices.size()) {
				BluetoothPrinter.stopScan();
				LeposDeviceVolumeSettingActivity.deviceNameFilter = boundDevices.get(selectedBindPosition).getUuid();
				this.startActivity(LeposDeviceVolumeSettingActivity.class);
			}
		}
	}

	/**
	 * A null device is ignored. Otherwise a PinPadBindHandler for this device is installed before
	 * the connect call, so it is in place to receive EmvPosManager's connect events.
	 */
	private void connectBluetoothDevice(BluetoothDevice device) {
		if (device != null) {
			PinPadBindHandler connectHandler = new PinPadBindHandler(ChooseConnectTypeActivity.this, device);
			EmvPosManager.getInstance().setConnectHandler(connectHandler);
			EmvPosManager.getInstance().connectBluetoothDevice(device);
		}
	}

	// / connect thread(s)
	class ScanThread extends Thread {
		/**
		 * Runs off the UI thread. It tears down AppStateHelper and replaces the reader with a new
		 * CardReader2 in connect type 3 with the SN flag cleared. It then disconnects any
		 * PosManager device and starts a search whose results go to scanHandler.
		 */
		@Override
		public void run() {
			AppStateHelper.stop();
			AppStateHelper.release();
			AppStateHelper.reset();
			// Stored synchronously, so restoreConnectState and onClick read type 3 once the thread
			// has run.
			settingsForNormal.edit().putInt("selectconnecttype", 3).commit();
			myApplication.getCardReader().release();
			CardReader2.setConnectType(3);
			CardReader2 cardReader2 = CardReader2.createInstance(myApplication);
			AppStateHelper.setReader(cardReader2);
			cardReader2.setSnFlag(false);
			myApplication.setCardReader(cardReader2);

			PosManager.getInstance().disconnectDevice();
			scanFinished = false;
			keepConnection = false;
			// Stops any running scan first, so that only one search is active.
			BluetoothPrinter.stopScan();
			Log.d(tag, "will to call getBlueToothDeviceList");
			BluetoothPrinter.searchDevices(ChooseConnectTypeActivity.this._this, true, scanHandler);
		}
	}

	/**
	 * Does only the AppStateHelper teardown, kept off the UI thread when the switch is turned off.
	 */
	class CleanupThread extends Thread {
		@Override
		public void run() {
			AppStateHelper.stop();
			AppStateHelper.release();
			AppStateHelper.reset();
		}
	}

	/**
	 * Replaces any running ConnectThread with one for the current selectedDeviceIndex. The old
	 * thread is asked to stop and waited for first, so that two threads never read the reader at
	 * once.
	 */
	class ConnectThreadRestarter extends Thread {
		@Override
		public void run() {
			try {
				if (connectThread != null) {
					connectThread.requestExit();
					// Polls every millisecond until the old thread marks itself exited;
					// interruptions are printed and the polling goes on.
					connectThread.waitExited2();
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
	 * Reads the product serial of the selected reader, records the outcome in connectStatusMap,
	 * and reports to connectHandler with what set to the index and obj set to the read result.
	 * running lets requestExit cut the retry short and suppress the report; exited is what
	 * waitExited2 polls.
	 */
	class ConnectThread extends Thread {
		private boolean running = true;
		private boolean exited = false;
		private int deviceIndex;

		public ConnectThread(int idx) {
			super();
			this.deviceIndex = idx;
			this.running = true;
			this.exited = false;
		}

		public void requestExit() {
			this.running = false;
			Log.d("LEE", "ConnectThread exit()");
		}

		public void waitExited2() {
			Log.d("LEE", "ConnectThread waitExited()");
			Log.d("LEE", "bExited = " + this.exited);
			while (!this.exited) {
				try {
					Thread.sleep(1);
					Log.d("LEE", "ConnectThread waitExited Thread.sleep(1);");
					Log.d("LEE", "bExited = " + this.exited);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void run() {
			if (deviceIndex >= 0) {
				int ret = -1;
				// The index must still fit the current devices array, which a rescan may have
				// replaced.
				if (devices != null && devices.length != 0 && devices.length > deviceIndex) {
					BluetoothDevice bDevice = devices[deviceIndex];
					if (bDevice == null) {
						return;
					}
					String address = bDevice.getAddress();

					BluetoothCardReader.saveAddress(_this, address);

					try {
						ret = myApplication.getCardReader().ReadProductSN();
						int tryTimes = 0;
						// tryTimes < 1 allows one retry at most: a failed first read gets one more
						// call, so two reads in all, and none if requestExit has already cleared
						// running.
						while ((ret != 0) && (tryTimes < 1) && running) {
							Log.d("LEE", "ConnectThread waitExited continueRun =" + running);
							ret = myApplication.getCardReader().ReadProductSN();
							tryTimes++;
						}

						if (ret == 0) {
							// the serial read is the device id that the bind sends
							myApplication.getUserInfo().setDeviceId(myApplication.getCardReader().GetProductSNData());
							// On success an existing entry is updated in place and a missing one
							// is created; in both cases it carries the serial, the MAC address and
							// status "6".
							BlutoothStatueBean statueBean = connectStatusMap.get(deviceIndex);
							if (statueBean == null) {
								String pinpadId = myApplication.getCardReader().GetProductSNData();
								statueBean = new BlutoothStatueBean();
								statueBean.setPinpadid(pinpadId);
								statueBean.setMacAddress(address);
								statueBean.setStatus("6");
								connectStatusMap.put(deviceIndex, statueBean);
							} else {
								statueBean.setPinpadid(myApplication.getCardReader().GetProductSNData());
								statueBean.setMacAddress(address);
								statueBean.setStatus("6");
								connectStatusMap.put(deviceIndex, statueBean);
							}
						} else {
							// On failure only a missing entry is created, with an empty pinpad id
							// and status "10"; an existing entry is left as it was.
							BlutoothStatueBean statueBean = connectStatusMap.get(deviceIndex);
							if (statueBean == null) {
								statueBean = new BlutoothStatueBean();
								statueBean.setPinpadid("");
								statueBean.setMacAddress(address);
								statueBean.setStatus("10");
								connectStatusMap.put(deviceIndex, statueBean);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// No report is sent after requestExit, so a replaced thread cannot update the list
				// for the newer one.
				if (running && (connectHandler != null)) {
					Message m = new Message();
					m.obj = ret;
					m.what = deviceIndex;
					connectHandler.sendMessage(m);
				}
			}

			Log.d("LEE", "run finish" + this.exited);
			// exited is set and connectThread cleared at the end of run, so new row taps are
			// accepted and a waiting ConnectThreadRestarter can go on.
			exited = true;
			connectThread = null;
			Log.d("LEE", "bExited = " + this.exited);
		}
	}

	@Override
	protected void onDestroy() {
		// External readers just release AppStateHelper. Otherwise the current reader is passed
		// back to AppStateHelper and started again. In mode 1 the SN flag is first set from
		// keepConnection, and only for a reader in connect type 3.
		if (PosSettingsStore.getInstance().isExternalDevice()) {
			AppStateHelper.release();
		} else if (connectType != 1) {
			AppStateHelper.init(myApplication.getCardReader(), myApplication);
			AppStateHelper.start();
		} else {
			AppStateHelper.init(myApplication.getCardReader(), myApplication);
			if (keepConnection && myApplication.getCardReader().getConnectType() == 3) {
				myApplication.getCardReader().setSnFlag(true);
			} else {
				myApplication.getCardReader().setSnFlag(false);
			}
			AppStateHelper.start();
		}

		AppLog.logInfo(tag, "sn flag=" + myApplication.getCardReader().hasSnFlag());

		super.onDestroy();
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		// Handles three replies by tag: the pinpad lookup, the bound-device list, and an unbind.
		if (apiResult.matchesTag("getPinPadInfoByPinpadIds")) {// 返回查询终端编号接口响应
			if (apiResult.getCode() != 0) {
				showDeviceList();
				// Code -999 offers a retry dialog through RefreshHandler; any other failure shows
				// the standard error dialog.
				if (apiResult.getCode() != -999) {
					PosCommonUtils.showResponseErrorDialog(context, apiResult);
				} else {// 查询失败，可以重新查询
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					dialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new RefreshHandler(ChooseConnectTypeActivity.this), "提示",
							"获取设备SN失败，您是否需要重新获取？", null, "确定", "取消");
					dialog.show();
				}
			} else {
				// On success the bound list is reloaded and the device rows are redrawn without
				// the connecting spinner.
				queryBoundDevices();
				showDeviceList();
				BlutoothStatueResultBean result = (BlutoothStatueResultBean) apiResult.getModel();
				ArrayList<BlutoothStatueBean> statueBeans = result.getQuery_result();

				// A null result list leads to the dialog with ResetStateHandler, after the saved
				// address is cleared and keepConnection is turned off.
				if (statueBeans == null) {
					keepConnection = false;
					BluetoothCardReader.saveAddress(this, "");
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					dialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new ResetStateHandler(ChooseConnectTypeActivity.this), "提示", null,
							"服务器上未配置该设备SN，请联系代理商或客服。", "确定", "取消");
					dialog.show();
				} else {
					// A missing entry for the selected index ends handling here, with the list
					// already redrawn.
					BlutoothStatueBean statueBean = connectStatusMap.get(selectedDeviceIndex);
					if (statueBean == null) {
						showDeviceList();
						return;
					}
					// Status and serial are copied from each returned item whose pinpad id
					// matches, so the last match wins. With no match the entry keeps its own
					// status; "6" from ConnectThread then falls to the final else branch.
					for (int i = 0; i < statueBeans.size(); i++) {
						if (statueBeans.get(i).getPinpadid().equals(statueBean.getPinpadid())) {
							statueBean.setStatus(statueBeans.get(i).getStatus());
							statueBean.setPinpadsn(statueBeans.get(i).getPinpadsn());
						}
					}
					
					if (connectType == 1) {
						String status = statueBean.getStatus();
						// Status "0" uses ConnectedDialogListener and "1" uses
						// ConfirmConnectDialogListener. "2" clears the saved connection and uses
						// OccupiedDialogListener. Any other value also clears it and uses
						// ReconnectHandler.
						if (status.equals("0")) {
							if (ChooseConnectTypeActivity.bindStatus == 2) {
								dialogMessage = "1.已连接刷宝，SN：" + statueBean.getPinpadsn() + "；\n2.您已连接该刷卡器，请直接使用。";
							} else {
								dialogMessage = "1.已找到刷宝，SN：" + statueBean.getPinpadsn() + "；\n2.您已连接该刷卡器，请直接使用。";
							}

							if (dialog != null) {
								dialog.dismiss();
								dialog = null;
							}
							dialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new ConnectedDialogListener(
									ChooseConnectTypeActivity.this), "提示", null, dialogMessage, "确定", "取消");
							dialog.setLeftAlign(true);
							dialog.show();
						} else if (status.equals("1")) {
							dialogMessage = "1.已找到刷宝，SN：" + statueBean.getPinpadsn() + "；\n2.请点击“确定”后使用。";
							if (dialog != null) {
								dialog.dismiss();
								dialog = null;
							}
							dialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new ConfirmConnectDialogListener(
									ChooseConnectTypeActivity.this), "提示", null, dialogMessage, "确定", "取消");
							dialog.setLeftAlign(true);
							dialog.show();
						} else if (status.equals("2")) {
							keepConnection = false;
							BluetoothCardReader.saveAddress(this, "");
							dialogMessage = "1.已找到刷宝，SN：" + statueBean.getPinpadsn() + "；\n2.该刷卡器已被其他商户连接，请解绑后再试。";
							// The message is kept and left-aligned only when pinpadsn is all
							// digits; for example "12345" keeps it, while "A1" or an empty value
							// replaces it with the fixed message and centers it.
							boolean isNumber = statueBean.getPinpadsn().matches("[0-9]+");
							if (!isNumber) {
								dialogMessage = "该机具已损坏，请更换机具或联系代理商。";
							}
							dialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new OccupiedDialogListener(
									ChooseConnectTypeActivity.this), "提示", null, dialogMessage, "确定", "取消");

							if (isNumber) {
								dialog.setLeftAlign(true);
							} else {
								dialog.setLeftAlign(false);
							}
							dialog.show();

						} else {
							keepConnection = false;
							BluetoothCardReader.saveAddress(_this, "");
							dialogMessage = "该机具已损坏，请更换机具或联系代理商。";
							dialog = new CommonChooseDialog(_this, R.layout.choose_dialog_with_title, new ReconnectHandler(ChooseConnectTypeActivity.this), "提示", null,
									dialogMessage, "确定", "取消");
							dialog.show();
						}

					} else {
						// Modes other than 1 do not show a status dialog and leave at once, saving
						// the bind state as true.
						finishToIncomeInput();
					}
				}
			}
		} else if (apiResult.matchesTag("queryMachBindLeposDeviceList")) {
			if (apiResult.getCode() == 0) {
				QueryMachBindDeviceListResult result = (QueryMachBindDeviceListResult) apiResult.getModel();
				// The list comes from getLeshuaPOSList, but only when getQuery_result is non-null;
				// otherwise the section is cleared.
				if (result != null && result.getQuery_result() != null) {
					boundDevices = result.getLeshuaPOSList();
				} else {
					boundDevices = null;
				}
				showBoundDevices();
			} else {
				boundDevices = null;
				showBoundDevices();
				PosCommonUtils.showResponseErrorDialog(ChooseConnectTypeActivity.this, apiResult);
			}
		} else if (apiResult.matchesTag("machUnBindLeposDevice")) {
			if (apiResult.getCode() == 0) {
				boundDevicesLayout.removeAllViews();

				// boundDevices still holds the list from before the unbind, because the reload
				// below is asynchronous; a size of 1 means the last bound device was removed, so
				// the bind state is cleared.
				if (!PosCommonUtils.isListEmpty(boundDevices) && boundDevices.size() == 1) {
					this.saveBindState(false);
				}

				queryBoundDevices();

				// An external reader is always disconnected after an unbind. The built-in reader
				// is disconnected only when it is in connect type 3 and its serial equals the
				// unbound pinpad id.
				if (PosSettingsStore.getInstance().isExternalDevice()) {
					ChooseConnectTypeActivity.talmeriaMode = false;
					PosManager.getInstance().disconnectAll();
					manageBlutoothConnection(3, null);
					BluetoothCardReader.saveAddress(_this, "");
					PosSettingsStore.getInstance().clearDeviceInfo();
				} else if (myApplication.getCardReader().getConnectType() == 3 && myApplication.getCardReader().GetProductSNData() != null && myApplication.getCardReader().GetProductSNData().equals(boundPinpadId)) {
					manageBlutoothConnection(3, null);
					BluetoothCardReader.saveAddress(_this, "");
					PosSettingsStore.getInstance().clearDeviceInfo();
				}
			} else {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			}
		}
	}

	/**
	 * Records the pinpad id of the chosen bound device, then asks for the login password.
	 * UnbindPasswordHandler gets the dialog result. An out-of-range position shows nothing.
	 */
	private void showUnbindPasswordDialog() {
		if (boundDevices == null || selectedBindPosition >= boundDevices.size()) {
			return;
		} else {
			boundPinpadId = boundDevices.get(selectedBindPosition).getPinpad_id();
		}
		new CommonChooseDialog(context, R.layout.choose_dialog_with_password_edittext, new UnbindPasswordHandler(ChooseConnectTypeActivity.this), "请输入登录密码",
				"密码", "确定", "取消").show();
	}

	final void requestBindDevice(String sn, String macAddress) {
		// The request is queued asynchronously, and ConnectTypeResponseCallback gets its reply.
		ApiClient.createApiService(Device.BASE_WEB_URL).bindShuabaoDevice(sn, macAddress, "10031").enqueue(new ConnectTypeResponseCallback(ChooseConnectTypeActivity.this));
	}

	/**
	 * Closes the progress dialog first. On success it saves the selected device's address and name
	 * when the address is non-empty, then leaves. callType 1 or 2 opens
	 * ReadCardAndPasswordActivity. Payment type 12 returns result 200 and resets the type to 99.
	 * Anything else goes through finishToIncomeInput. On failure it disconnects and shows the
	 * server's message.
	 */
	void handleBindResult(BaseBean bindResult) {
		PosCommonUtils.dismissProgressDialog();
		if (bindResult.isSucceed()) {// 连接成功
			keepConnection = true;
			if (LandiReaderManager.getInstance().isConnected()) {
				keepConnection = false;
			}
			String address = devices[selectedDeviceIndex].getAddress();
			String name = devices[selectedDeviceIndex].getName();

			if (address != null && !address.equals("")) {
				PosSettingsStore.getInstance().saveDeviceInfo(address, name);
			}

			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			if (device.callType == 1 || device.callType == 2) {
				this.startActivity(ReadCardAndPasswordActivity.class);
			} else {
				AppLog.logInfo(tag, "payType=" + MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE);
				if (MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 12) {
					this.setResult(200);
					MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
					this.finish();
				} else {
					finishToIncomeInput();
				}
			}
		} else {
			PosManager.getInstance().disconnectDevice();
			PosCommonUtils.showTitledDialog(context, bindResult.getError_msg());
		}
	}

	private void saveBindState(boolean b) {
		// Both keys are built by buildKey and always get the same value.
		String keyString = buildKey("device_bound_");
		settingsForNormal.edit().putBoolean(keyString, b).commit();
		settingsForNormal.edit().putBoolean(buildKey("device_connected"), b).commit();
		Log.d(tag, "binding =" + b);
	}

	final void finishToIncomeInput() {
		AppLog.logInfo(tag, "back to incomeinput");
		AppLog.logInfo(tag, "is from result=" + forResult);
		// The bind state is saved before leaving, so the next screen reads it as true.
		this.saveBindState(true);
		if (this.forResult) {
			this.setResult(Activity.RESULT_OK);
			this.finish();
		} else {
			this.startActivityFromStack(IncomeInputActivity.class);
		}

		// After leaving, the VIP service is started when the cached VIP info marks the device as
		// not yet bound for a VIP user.
		if (VipCache.getInstance(_this).getVipInfo() != null) {
			VipInfoResp vipInfoResp = VipCache.getInstance(_this).getVipInfo();
			if (vipInfoResp.deviceNotBound() && vipInfoResp.isVip()) {
				startService(new Intent(this, UpdateVipInfoService.class));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity triggers a full rescan, whatever its request or result code.
		refreshBluetoothDevices(true);
	}
}
