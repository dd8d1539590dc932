/*
 * Runs the printer settings screen as a two-page pager: the first page sets up a Bluetooth printer
 * and the second binds network (GPRS) printers through a server. showPage rebinds the chosen
 * page's views each time and restores its switches from settingsForNormal preferences. GPRS
 * actions start a CommunicationThread tagged with a request name, and handleCommand branches on
 * that tag when the reply arrives. Binding takes two steps: bindGprsPrinter stores pendingSn, then
 * verifyGprsCode sends the code together with it. Each Bluetooth row gets its index in
 * scanedDevices as its view id, and onClick's default branch maps that id back to a device.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.GprsPrinterItem;
import com.ixdevo.mach.android.openpos.bean.QueryGprsPrinterResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.slipButton.SlipButton;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.listview.XListView;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses settingsForNormal, _this, context, device, commHandler, myApplication and
 * manageBlutoothConnection without declaring them. Most view fields below are looked up again each
 * time their page is bound.
 */
@TargetApi(5)
public class SystemPrintSetActivity extends MyActivity {
	LinearLayout deviceListLayout;
	TextView printDeviceText;
	RelativeLayout otherDevicesLayout;
	TextView settingPrintText;
	/**
	 * Holds the filtered result of the last search in showBluetoothDevices(…, true). A row's view
	 * id is its index here, so this array has to stay the same between drawing the rows and
	 * handling a click.
	 */
	BluetoothDevice[] scanedDevices;
	private LayoutInflater inflater;
	private Handler searchHandler;
	private Handler connectHandler;

	Button searchButton;
	ProgressBar progressBar;
	
	private SlipButton bluetoothSwitch;
	SlipButton o2oAutoPrintSwitch;
	RelativeLayout o2oAutoPrintLayout;
	
	RadioButton bluetoothRadio;
	RadioButton pinpadRadio;
	RadioGroup printTypeGroup;
	
	private TopBar topBar;
	private CustomViewPager viewPager;
	private Button blueToothPrintButton;
	private Button gprsPrintButton;
	public static PagerAdapter pagerAdapter;
	
	private View mainView;
	private View gprsView; // GPRS绑定相关试图
	
	/**
	 * Set true when the Bluetooth switch is restored as on and false when it is off.
	 * finishOrPrompt reads it to decide whether leaving needs a prompt.
	 */
	boolean printerConnected = false;
	public static boolean isPrinterSearching = false;
	private Boolean autoPrintFlag = false;
	/**
	 * Index of the page last passed to showPage: 0 is the Bluetooth page and 1 the GPRS page.
	 */
	public int currentPage = 0;
	// ////////////////////////////
	// GPRS 绑定相关
	// ////////////////////////////
	private ViewFlipper gprsFlipper; // 当有设备绑定时显示列表，否则显示绑定界面
	private XListView gprsPrinterListView;
	/**
	 * True while the flipper shows its device-list child. handleQueryResult flips only when the
	 * fetched list disagrees with this flag, which keeps showNext and showPrevious calls balanced.
	 */
	private boolean gprsBound = false;
	EditText snInput;
	EditText checkCodeInput;
	ImageView clearSnIcon;
	ImageView clearCheckCodeIcon;
	Button clearCheckCodeButton;
	Button clearSnButton;
	private Button getCheckCodeButton;
	private Button nextButton;
	private SlipButton gprsAutoPrintSwitch;

	private List<GprsPrinterItem> gprsPrinterItems;
	private GprsPrinterAdapter printerAdapter;
	/**
	 * Row of the GPRS list that unbindGprsPrinter acts on. It is used only when it is below the
	 * list size.
	 */
	int selectedPosition;
	/**
	 * Serial number that bindGprsPrinter reads from the SN field and verifyGprsCode sends again,
	 * so the code request has to come before Next. It is empty until then.
	 */
	private String pendingSn = "";

	Handler messageHandler = new MessageDispatchHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.system_printer_set);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new PrintSetTopBarListener(this));

		blueToothPrintButton = (Button) findViewById(R.id.buttonBlueToothPrint);
		blueToothPrintButton.setOnClickListener(_this);

		gprsPrintButton = (Button) findViewById(R.id.btnGprsPrint);
		gprsPrintButton.setOnClickListener(this);

		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		LayoutInflater layoutInflater = LayoutInflater.from(_this);
		// Both pages are inflated only once here. showPage later finds their children again and
		// attaches new listeners on each switch.
		mainView = layoutInflater.inflate(R.layout.system_set_print_main, null);
		gprsView = layoutInflater.inflate(R.layout.print_set_gprs, null);

		viewPager.addOnPageChangeListener(new PrintPageChangeListener(this));

		// 创建View集合
		final ArrayList<View> arrayList = new ArrayList<View>();
		// 添加View集合数据
		arrayList.add(mainView);
		// Order matters: index 0 must be the Bluetooth view and index 1 the GPRS view, to match
		// showPage and the two tab buttons.
		arrayList.add(gprsView);
		// 创建ViewPager适配器
		pagerAdapter = new PrintPagerAdapter(this, arrayList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage);
		// showPage is called directly for the initial selection, so the first page is bound
		// without waiting for a page-change event.
		showPage(currentPage);
	}

	/**
	 * Highlights the chosen tab button, dims the other and rebinds that page's views. A position
	 * other than 0 or 1 is only recorded in currentPage.
	 */
	void showPage(int position) {
		currentPage = position;
		if (position == 0) {
			gprsPrintButton
					.setBackgroundResource(R.drawable.black_noselector);
			gprsPrintButton.setTextColor(0xFFA1A1A1);

			blueToothPrintButton
					.setBackgroundResource(R.drawable.white_selector);
			blueToothPrintButton.setTextColor(0xFF349BE3);
			initBluetoothView(mainView);
			refreshPage(position);
		} else if (position == 1) {
			gprsPrintButton
					.setBackgroundResource(R.drawable.white_selector);
			gprsPrintButton.setTextColor(0xFF349BE3);

			blueToothPrintButton
					.setBackgroundResource(R.drawable.black_noselector);
			blueToothPrintButton.setTextColor(0xFFA1A1A1);
			initGprsView(gprsView);
			refreshPage(position);
		}
	}
	/**
	 * 
	 * gprs View绑定
	 */
	private void initGprsView(View mainView2) {
		// Every lookup is scoped to the passed page root.
		gprsFlipper = (ViewFlipper) mainView2.findViewById(R.id.viewFlipper);
		gprsPrinterListView = (XListView) mainView2
				.findViewById(R.id.xListView);
		snInput = (EditText) mainView2.findViewById(R.id.editTextSn);
		checkCodeInput = (EditText) mainView2
				.findViewById(R.id.editTextCheckCode);
		clearSnIcon = (ImageView) mainView2
				.findViewById(R.id.imageViewClearInputSn);
		clearCheckCodeIcon = (ImageView) mainView2
				.findViewById(R.id.imageViewClearInputCheckCode);

		clearCheckCodeButton = (Button) mainView2
				.findViewById(R.id.buttonClearInputCheckCode);
		clearSnButton = (Button) mainView2
				.findViewById(R.id.buttonClearInputSn);
		getCheckCodeButton = (Button) mainView2
				.findViewById(R.id.buttonGetCheckCode);
		clearCheckCodeButton.setOnClickListener(_this);
		clearSnButton.setOnClickListener(_this);
		getCheckCodeButton.setOnClickListener(_this);

		nextButton = (Button) mainView2.findViewById(R.id.buttonNext);
		nextButton.setOnClickListener(_this);
		gprsAutoPrintSwitch = (SlipButton) mainView2
				.findViewById(R.id.splitbuttonGprsAutoPrint);
		gprsAutoPrintSwitch.setOnChangedListener(new GprsAutoPrintToggleListener(this));
		// Restores the GPRS auto-print switch from preferences; it is off when the key was never
		// written.
		boolean result = this.settingsForNormal.getBoolean(
				"gprsprintautoprintopened", false);
		gprsAutoPrintSwitch.setChecked(result);

		snInput.addTextChangedListener(new FirstInputWatcher(this));
		checkCodeInput.addTextChangedListener(new SecondInputWatcher(this));

		// A new list and adapter replace the old ones each time the page is bound. The adapter
		// shares this list instance, so later clears and adds in handleQueryResult appear after
		// notifyDataSetChanged.
		gprsPrinterItems = new ArrayList<GprsPrinterItem>();
		printerAdapter = new GprsPrinterAdapter(gprsPrinterItems);
		gprsPrinterListView.setAdapter(printerAdapter);
		gprsPrinterItems.clear();

		// Fetching starts at once, so every switch to the GPRS page queries the server again.
		queryGprsPrinters();

	}
	
	/**
	 * Shows a cancelable progress dialog and sends the merchant id under the
	 * queryBindGprsPrinterList tag. handleCommand processes the reply by matching that same tag
	 * string.
	 */
	private void queryGprsPrinters() {
		PosCommonUtils.showCancelableProgress(SystemPrintSetActivity.this, this.getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// 发送查询请求
		CommunicationThread thread = new CommunicationThread(device,
				commHandler, "queryBindGprsPrinterList", myApplication.getUserInfo()
						.getMerchantId());
		thread.start();
	}
	
	private void initBluetoothView(View view) {
		// The handlers are recreated before the views are bound, so the search thread started
		// below uses a fresh searchHandler.
		initHandlers();
		
		printDeviceText = (TextView) view
				.findViewById(R.id.textViewPrintDevice);
		otherDevicesLayout = (RelativeLayout) view
				.findViewById(R.id.layoutSelectOtherDevices);
		searchButton = (Button) view.findViewById(R.id.buttonSearch);
		searchButton.setOnClickListener(this);
		deviceListLayout = (LinearLayout) view
				.findViewById(R.id.layoutShowDevices);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		settingPrintText = (TextView) view
				.findViewById(R.id.textViewSettingPrint);
		bluetoothSwitch = (SlipButton) view.findViewById(R.id.splitbutton);
		o2oAutoPrintSwitch = (SlipButton) view.findViewById(R.id.splitbuttonO2OAutoPrint);
		o2oAutoPrintLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutO2OAutoPrint);
		pinpadRadio = (RadioButton) view.findViewById(R.id.checkBoxPinpadBox);
		bluetoothRadio = (RadioButton) view.findViewById(R.id.checkBoxBlutooth);
		printTypeGroup = (RadioGroup) view.findViewById(R.id.myRadioGroup);
		o2oAutoPrintSwitch.setOnChangedListener(new O2oAutoPrintToggleListener(this));
		// This restored value is overwritten a few lines later in both branches of the
		// bluetoothopened check, which force the switch on or off to match.
		boolean result = this.settingsForNormal.getBoolean("o2oorderautoprintopened", true);
		o2oAutoPrintSwitch.setChecked(result);
		bluetoothSwitch.setOnChangedListener(new PrintEnableToggleListener(this));
		
		// A selectprinttype of "1", which is also the default, selects the Bluetooth radio. Any
		// other value selects the pinpad option and hides the device-list views.
		String with = settingsForNormal.getString("selectprinttype", "1");
		if(with.equals("1"))
		{
			bluetoothRadio.setChecked(true);
			pinpadRadio.setChecked(false);
			printDeviceText.setVisibility(View.VISIBLE);
			deviceListLayout.setVisibility(View.VISIBLE);
			otherDevicesLayout.setVisibility(View.VISIBLE);
		}else{
			pinpadRadio.setChecked(true);
			bluetoothRadio.setChecked(false);
			printDeviceText.setVisibility(View.GONE);
			deviceListLayout.setVisibility(View.GONE);
			otherDevicesLayout.setVisibility(View.GONE);
		}
		
		printTypeGroup.setOnCheckedChangeListener(new PrintTypeCheckedListener(this));
		boolean mresult = this.settingsForNormal.getBoolean("bluetoothopened",
				false);
		bluetoothSwitch.setChecked(mresult);

		// With Bluetooth enabled, every device view is made visible again even if the pinpad
		// option hid it above. O2O auto print is also forced on and saved.
		if (mresult) {

			manageBlutoothConnection(3, null);
			printTypeGroup.setVisibility(View.VISIBLE);
			
			o2oAutoPrintLayout.setVisibility(View.VISIBLE);
			o2oAutoPrintSwitch.setChecked(true);
			settingsForNormal.edit().putBoolean("o2oorderautoprintopened", true).commit();
			printerConnected = true;
			otherDevicesLayout.setVisibility(View.VISIBLE);
			printDeviceText.setVisibility(View.VISIBLE);
			deviceListLayout.setVisibility(View.VISIBLE);
			deviceListLayout.removeAllViews();
			

			// For the pinpad type no search starts and bluetoothopened is written as true again.
			// For the Bluetooth type a background search begins, and its results go to
			// searchHandler.
			if (!this.settingsForNormal.getString("selectprinttype", "1").equals("1"))
				this.settingsForNormal.edit().putBoolean("bluetoothopened", true).commit();
			else {
				new SearchBluetoothThread().start();
			}
		} else {
			// When disabled, the printer is disconnected, the Bluetooth-only controls are hidden,
			// and both bluetoothopened and o2oorderautoprintopened are saved as false.
			printerConnected = false;
			BluetoothPrinter.disconnect();
			printTypeGroup.setVisibility(View.GONE);
			settingsForNormal.edit().putBoolean("o2oorderautoprintopened", false).commit();
			o2oAutoPrintLayout.setVisibility(View.GONE);
			this.settingsForNormal.edit().putBoolean("bluetoothopened", false)
					.commit();
			deviceListLayout.removeAllViews();
			progressBar.setVisibility(View.GONE);
			otherDevicesLayout.setVisibility(View.GONE);
			deviceListLayout.setVisibility(View.GONE);
			printDeviceText.setVisibility(View.GONE);
		}
		
		settingPrintText.setText(mresult ? "打印机已开启" : "打印机已关闭");
	}
	
	public void refreshPage(int position) {
		// Invalidates only a page root tagged viewRoot plus its index, for example viewRoot1 for
		// the GPRS page. If no view carries that tag, nothing happens.
		View root = viewPager.findViewWithTag("viewRoot" + position);
		if (null != root) {
			root.invalidate();
		}
	}
	
	/**
	 * Returns false unconditionally on this screen, replacing the base class's answer.
	 */
	@Override
	public boolean checkCanAutoPrintO2OOrder()
	{
		return false;
	}

	/**
	 * Consumes every key by returning true. Only Back has an effect, and it goes to finishOrPrompt
	 * instead of the default finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishOrPrompt();
		}
		return true;
	}

	/**
	 * 继续或提示是否绑定蓝牙打印机
	 */
	final void finishOrPrompt() {
		// Leaves at once when bluetoothopened is saved as true or no printer is marked connected.
		// Only a connected flag combined with bluetoothopened false shows the choose dialog, whose
		// answer goes to ActivityFinishHandler.
		if (this.settingsForNormal.getBoolean("bluetoothopened", false)
				|| !printerConnected)
			_this.finish();
		else {
			new CommonChooseDialog(_this,
					R.layout.choose_dialog_with_title,
					new ActivityFinishHandler(this), 
					"提示", 
					"请选择打印机设备!", 
					null,
					"确定", 
					"取消"
					).show();
		}
	}
	
	/**
	 * Creates the connect and discovery handlers bound to this activity. It runs each time the
	 * Bluetooth page is bound and replaces the earlier instances.
	 */
	private void initHandlers() {

		connectHandler = new BluetoothConnectHandler(this);
		searchHandler = new BluetoothDiscoveryHandler(this);
	}
	

	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("queryBindGprsPrinterList")) {
			// A result code of 0 counts as success in every branch. Any other code is passed to
			// PosCommonUtils.showResponseErrorDialog.
			if (0 == result.getCode()) {
				handleQueryResult(result);
			} else {
				gprsPrinterListView
						.setFooterFailHint(getString(R.string.xlistview_footer_hint_fail));
				PosCommonUtils.showResponseErrorDialog(SystemPrintSetActivity.this, result);
			}
		} else if (result.matchesTag("bindGprsPrinter")) {
			// Success only means the code was requested. The user still has to enter the code and
			// press Next, which calls verifyGprsCode.
			if (0 == result.getCode()) {
				PosCommonUtils.showToast(SystemPrintSetActivity.this,
						"验证码发送成功，请注意查收GPRS打印机打印的验证码！");
			} else {
				PosCommonUtils.showResponseErrorDialog(SystemPrintSetActivity.this, result);
			}
		} else if (result.matchesTag("verifyGprsPrinter")) {
			// On success the saved gprsprintopened flag is set and the list is fetched again, so
			// handleQueryResult can flip to the device list.
			if (0 == result.getCode()) {
				this.settingsForNormal.edit()
						.putBoolean("gprsprintopened", true).commit();
				PosCommonUtils.showToast(SystemPrintSetActivity.this, "绑定成功！");
				queryGprsPrinters();
			} else {
				PosCommonUtils.showResponseErrorDialog(SystemPrintSetActivity.this, result);
			}
		} else if (result.matchesTag("unBindGprsPrinter")) {
			// Unbinding clears gprsprintopened and queries again. An empty reply then flips the
			// view back to the bind form.
			if (0 == result.getCode()) {
				this.settingsForNormal.edit()
						.putBoolean("gprsprintopened", false).commit();
				PosCommonUtils.showToast(SystemPrintSetActivity.this, "解绑成功！");
				queryGprsPrinters();
			} else {

				PosCommonUtils.showResponseErrorDialog(SystemPrintSetActivity.this, result);
			}
		} else if (result.matchesTag("setGprsPrinter")) {
			if (0 == result.getCode()) {
				PosCommonUtils.showToast(SystemPrintSetActivity.this, "设置成功！");
			} else {
				PosCommonUtils.showResponseErrorDialog(SystemPrintSetActivity.this, result);
			}
		}
	}

	/**
	 * 对查询结果进行处理
	 * 
	 * @param result
	 */
	public void handleQueryResult(ApiResult result) {
		int count = 0;

		// The shared list is cleared before the reply is parsed.
		gprsPrinterItems.clear();

		// 将结果转换为QueryGprsPrinterResultBean数据
		QueryGprsPrinterResultBean queryResult = (QueryGprsPrinterResultBean) result
				.getModel();
		if (queryResult != null && queryResult.getData() != null
				&& queryResult.getData().getPrint_bind_machine_info() != null) {
			// 获取所有的机器列表数据
			List<GprsPrinterItem> items = queryResult.getData()
					.getPrint_bind_machine_info();
			// Example: with gprsBound true, an empty list calls showPrevious, hides the top bar's
			// right button, sets gprsBound false and returns. With gprsBound already false it
			// falls through, and the loop adds nothing.
			if (items.size() == 0) {
				if (gprsBound) {// 之前有界面
					gprsFlipper.showPrevious(); // 显示保持界面
					topBar.setRightButtonVisible(false);
					gprsBound = false;
					return;
				}
			} else {
				// 说明已绑定
				this.settingsForNormal.edit().putBoolean("gprsprintopened", true)
						.commit();
				// Example: a first reply with two items while the bind form shows calls showNext,
				// sets gprsBound true and shows the right button. Both items are then copied
				// below.
				if (!gprsBound) {
					gprsFlipper.showNext(); // 显示设备列表界面
					gprsBound = true;
					topBar.setRightButtonVisible(true);
				}
			}
			for (int i = 0; i < items.size(); ++i) {
				++count;
				gprsPrinterItems.add(items.get(i));
			}
		} else {
			// A missing model, data or machine list is treated the same as an empty list.
			if (gprsBound) {
				gprsFlipper.showPrevious(); // 显示保持界面
				topBar.setRightButtonVisible(false);
				gprsBound = false;
				return;
			}
		}

		// Reached only when no flip back happened. The adapter redraws from the shared list and
		// the footer hint is reset.
		printerAdapter.notifyDataSetChanged();
		gprsPrinterListView.setFooterNormalHint("");
	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with BluetoothPrinter.unregisterScanReceiver() in onPause.
		BluetoothPrinter.initWithReceiver(myApplication);
	}

	@Override
	public void onPause() {
		super.onPause();
		BluetoothPrinter.unregisterScanReceiver();
	}

	/**
	 * Rebuilds the device rows. With newSearch it starts a search through searchHandler and
	 * filters the returned devices first; otherwise it reuses the last scanedDevices. A null or
	 * empty array leaves the current rows untouched.
	 */
	final void showBluetoothDevices(String connectedDeviceAddress,
			boolean newSearch) {
		if (newSearch) {
			scanedDevices = filterDevices(BluetoothPrinter.searchDevices(this, true,
					searchHandler));
		}
		if (scanedDevices == null || scanedDevices.length == 0)
			return;
		int nDevices = scanedDevices.length;
		deviceListLayout.removeAllViews();
		for (int i = 0; i < nDevices; i++) {
			View printSetItem = inflater.inflate(
					R.layout.print_set_item, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView deviceNameText = (TextView) printSetItem
					.findViewById(R.id.textViewName);
			String deviceName = scanedDevices[i].getName();
			String deviceSn = scanedDevices[i].getAddress();
			deviceNameText.setText(deviceName);
			// The check mark appears on the row whose address equals the given one, ignoring case.
			// A null address marks no row.
			if (connectedDeviceAddress != null
					&& connectedDeviceAddress
							.equalsIgnoreCase(deviceSn))
				printSetItem.findViewById(R.id.imageViewSelectIco).setVisibility(
						View.VISIBLE);
			else
				printSetItem.findViewById(R.id.imageViewSelectIco).setVisibility(
						View.GONE);
			// The row id is the row's index in scanedDevices, so onClick's default branch can pass
			// it to connectBluetoothDevice.
			printSetItem.setId(i);
			printSetItem.setOnClickListener(this);
			deviceListLayout.addView(printSetItem, params);
		}
	}

	/**
	 * Works like the overload above but never searches. Null entries are skipped, which leaves a
	 * gap, yet each drawn row's id still equals its array index.
	 */
	void showBluetoothDevices(String connectedDeviceAddress) {
		if (scanedDevices == null || scanedDevices.length == 0)
			return;
		int nDevices = scanedDevices.length;
		deviceListLayout.removeAllViews();
		for (int i = 0; i < nDevices; i++) {
			View printSetItem = inflater.inflate(
					R.layout.print_set_item, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView deviceNameText = (TextView) printSetItem
					.findViewById(R.id.textViewName);
			if(scanedDevices[i] == null)
				continue;
			
			String deviceName = scanedDevices[i].getName();
			String deviceSn = scanedDevices[i].getAddress();
			deviceNameText.setText(deviceName);
			if (connectedDeviceAddress != null
					&& connectedDeviceAddress
							.equalsIgnoreCase(deviceSn))
				printSetItem.findViewById(R.id.imageViewSelectIco).setVisibility(
						View.VISIBLE);
			else
				printSetItem.findViewById(R.id.imageViewSelectIco).setVisibility(
						View.GONE);
			printSetItem.setId(i);
			printSetItem.setOnClickListener(this);
			deviceListLayout.addView(printSetItem, params);
		}
	}

	@Override
	public void onClick(View view) {
		// Known button ids are matched first. Any other id is taken to be a device row whose id is
		// its scanedDevices index.
		switch (view.getId()) {
		case R.id.buttonNext:
			verifyGprsCode();
			break;
		case R.id.buttonSearch:
			// A manual search calls manageBlutoothConnection with mode 3, clears the rows and
			// saves bluetoothopened as false before starting SearchBluetoothThread.
			manageBlutoothConnection(3, null);
			deviceListLayout.removeAllViews();
			this.settingsForNormal
					.edit()
					.putBoolean("bluetoothopened", false)
					.commit();
			new SearchBluetoothThread().start();
			break;
		case R.id.buttonClearInputCheckCode:
			checkCodeInput.setText("");
			break;
		case R.id.buttonGetCheckCode:
			bindGprsPrinter();
			break;
		case R.id.buttonClearInputSn:
			snInput.setText("");
			break;
		case R.id.buttonBlueToothPrint:
			viewPager.setCurrentItem(0);
			break;
		case R.id.btnGprsPrint:
			viewPager.setCurrentItem(1);
			break;
		default:
			connectBluetoothDevice(view.getId());
			break;
		}

	}

	/**
	 * 对输入的验证码进行验证并对绑定的设备进行设置
	 */
	private void verifyGprsCode() {
		// The code is trimmed first. An empty code shows a toast and refocuses the field without
		// sending anything.
		String code = checkCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			PosCommonUtils.showToast(context, "请输入验证码!");
			checkCodeInput.requestFocus();
			return;
		}
		PosCommonUtils.showCancelableProgress(SystemPrintSetActivity.this, this.getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// 发送验证请求
		CommunicationThread thread = new CommunicationThread(device,
				commHandler, "verifyGprsPrinter", myApplication.getUserInfo()
						.getMerchantId(), code, pendingSn);
		thread.start();
	}
	
	/**
	 * 通过通讯机制绑定GPRS打印机
	 */
	private void bindGprsPrinter() {
		// pendingSn is assigned before the empty check, so even a rejected empty entry replaces
		// the stored serial.
		pendingSn = snInput.getText().toString().trim();
		if (TextUtils.isEmpty(pendingSn)) {
			PosCommonUtils.showToast(context, "请输入设备SN!");
			snInput.requestFocus();
			return;
		}
		PosCommonUtils.showCancelableProgress(SystemPrintSetActivity.this, this.getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// 绑定请求
		CommunicationThread thread = new CommunicationThread(device,
				commHandler, "bindGprsPrinter", pendingSn, myApplication.getUserInfo()
						.getMerchantId());
		thread.start();
	}
	
	/**
	 * 连接所选蓝牙打印机
	 * @param index 所选设备在列表中的位置
	 */
	@TargetApi(5)
	private void connectBluetoothDevice(int index) {
		// Guards the index: with three devices, index 3 makes 3 - 1 < 3 true and the method
		// returns. A null or empty array also returns.
		if (scanedDevices == null || scanedDevices.length == 0)
			return;
		if (scanedDevices.length - 1 < index)
			return;
		// Any existing printer connection is dropped and the chosen address is saved under
		// bluetoothmac. Only then do the progress dialog and the connection request with mode 1
		// and connectHandler follow.
		BluetoothPrinter.disconnect();
		String deviceSn = scanedDevices[index].getAddress();
		this.settingsForNormal.edit().putString("bluetoothmac", deviceSn)
				.commit();
		PosCommonUtils.showCancelableProgress(_this, this.getString(R.string.connect_title),
				getString(R.string.connect_content));
		manageBlutoothConnection(1, connectHandler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the request or result code, the list is searched again and the device saved
		// under bluetoothmac is marked.
		showBluetoothDevices(
                this.settingsForNormal.getString("bluetoothmac", ""), true);
	}

	@Override
	protected void onDestroy() {
		// AppStateHelper is initialised with the card reader and started again on the way out,
		// after SearchBluetoothThread stopped and released it.
		AppStateHelper.init(this.myApplication.getCardReader(), this.myApplication);
		AppStateHelper.start();
		super.onDestroy();

	}

	/**
	 * 移除搜索到的设备中命名不符合要求的
	 */
	BluetoothDevice[] filterDevices(BluetoothDevice[] devices) {
		ArrayList<BluetoothDevice> list;
		BluetoothDevice[] result;
		
		// Null input gives null. Otherwise the result is never null, and it is an empty array when
		// no device passes.
		if(devices == null) {result = null;}
		else {		
			list = new ArrayList<BluetoothDevice>();	
			
			for (int i=0; i<devices.length; i++)
			{
				BluetoothDevice devi = devices[i];
				
				// Drops devices with no name, an empty name, the one listed exact name, or a name
				// starting with any listed prefix. For example, LP1071 starts with LP107 and is
				// skipped, while an unlisted name is kept.
				if (devi.getName() == null || devi.getName().equals("")
						|| devi.getName().equals("LeshuaPOS")
						|| devi.getName().startsWith("LP105")
						|| devi.getName().startsWith("LP107")
						|| devi.getName().startsWith("LP1052")
						|| devi.getName().startsWith("LP109")
						|| devi.getName().startsWith("LP1059")
						|| devi.getName().startsWith("LS207")
						|| devi.getName().startsWith("LP110")) {continue;}
				
				list.add(devi);
			}		
			if (list.size() > 0) {
				result = new BluetoothDevice[list.size()];
				list.toArray(result);
			}
			else
				result = new BluetoothDevice[0];
		}
		
		return result;
	}

	/**
	 * 解绑请求
	 */
	final void unbindGprsPrinter() {
		// With two items, selectedPosition 2 fails this check and nothing is sent. Otherwise that
		// row's serial goes out under the unBindGprsPrinter tag.
		if (selectedPosition < gprsPrinterItems.size()) {
			String sn = gprsPrinterItems.get(selectedPosition)
					.getPrint_machine_sn();

			PosCommonUtils.showCancelableProgress(SystemPrintSetActivity.this, this.getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			// 解绑请求
			CommunicationThread thread = new CommunicationThread(device,
					commHandler, "unBindGprsPrinter", myApplication.getUserInfo()
							.getMerchantId(), sn);
			thread.start();

		}
	}

	/**
	 * 对GPRS打印机列表进行填充 继承BaseAdapter
	 */
	class GprsPrinterAdapter extends BaseAdapter {
		final SystemPrintSetActivity outer = SystemPrintSetActivity.this;
		private List<GprsPrinterItem> printerItems;
		private LayoutInflater inflater;

		public GprsPrinterAdapter(List<GprsPrinterItem> printerItems) {
			this.printerItems = printerItems;
			inflater = LayoutInflater.from(SystemPrintSetActivity.this._this);
		}

		@Override
		public int getCount() {
			return printerItems.size();
		}

		@Override
		public Object getItem(int position) {
			return printerItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through a ViewHolder stored as the view's tag. Each bind attaches
			// a new click listener carrying the current position, so a recycled row never keeps
			// its old position.
			ViewHolder holder = null;
			GprsPrinterItem item = printerItems.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.bind_gprs_print_item,
						null);
				holder.bindLayout = (RelativeLayout) convertView
						.findViewById(R.id.relatuveLayoutUnBindDevice);
				holder.snText = (TextView) convertView
						.findViewById(R.id.textViewShowSN);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.snText.setText(item.getPrint_machine_sn());
			holder.bindLayout.setOnClickListener(new PasswordClickListener(
					this, position));
			return convertView;

		}

		private final class ViewHolder {
			private TextView snText;
			private RelativeLayout bindLayout;
		}

	}

	/**
	 * Runs the search off the UI thread. It stops AppStateHelper, releases it twice, resets the
	 * card reader and calls manageBlutoothConnection with mode 3 before searching. Found devices
	 * are delivered to searchHandler, and this thread does not filter them.
	 */
	class SearchBluetoothThread extends Thread {
		@Override
		public void run() {
			AppStateHelper.stop();
			AppStateHelper.release();
			AppStateHelper.release();
			SystemPrintSetActivity.this.myApplication.getCardReader().reset();
			SystemPrintSetActivity.this.manageBlutoothConnection(3, null);

			BluetoothPrinter.searchDevices(SystemPrintSetActivity.this._this, true,
					SystemPrintSetActivity.this.searchHandler);
		}
	}
}
