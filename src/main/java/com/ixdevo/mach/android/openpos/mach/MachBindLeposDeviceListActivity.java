/*
 * Activity that shows three pager pages of bound devices: card readers (tab 0), ibeacon devices
 * (tab 1) and smart POS devices (tab 2). Choosing a tab through switchTab records it in
 * currentTab, recolours the tab buttons, rewires the top bar, rebuilds that page's list and starts
 * a background query. Every query and bind or unbind response comes back to handleCommand and is
 * dispatched by its tag. Tabs 1 and 2 send the same query tag, so their responses are told apart
 * only by currentTab at the time they arrive. On the reader and smart POS pages, a ViewFlipper and
 * a boolean flag switch between the empty prompt and the list.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixdevo.android.lepos.device.BluetoothCardReader;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.openpos.bean.MachBindDevieItem;
import com.ixdevo.mach.android.openpos.bean.QueryMachBindDeviceListResult;
import com.ixdevo.mach.android.openpos.hongbao.IbeaconBindAddDialog;
import com.ixdevo.mach.android.openpos.hongbao.IbeaconChangeNameDialog;
import com.ixdevo.mach.android.openpos.hongbao.IbeaconListAdapter;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.listview.XListView;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements XListViewListener so that pull and load-more events from both XListViews reach
 * onRefresh and onLoadMore.
 */
public class MachBindLeposDeviceListActivity extends MyActivity implements
		XListView.XListViewListener {

	/**
	 * Static, so it can be reached without an instance. It is replaced by a new
	 * DeviceListPagerAdapter on every onCreate.
	 */
	public static PagerAdapter pagerAdapter;
	private ListView ibeaconListView;
	private IbeaconListAdapter ibeaconAdapter;
	ArrayList<IbeaconBean> ibeaconList;
	IbeaconChangeNameDialog ibeaconChangeNameDialog;
	private IbeaconBindAddDialog ibeaconBindAddDialog;
	private TopBar topBar;

	private Button bindButton;
	private XListView leposListView;
	private LeposAdapter leposAdapter;
	private List<MachBindDevieItem> leposItems;
	private ViewFlipper leposViewFlipper;
	/**
	 * Position in leposItems of the reader to unbind. It is package-private and is checked against
	 * the list size before use in unbindLeposDevice.
	 */
	int selectedLeposIndex;
	/**
	 * Captured when the unbind request is sent, so the later response can compare it with the card
	 * reader's product SN.
	 */
	private String selectedPinpadId;
	private CustomViewPager viewPager;
	/**
	 * 直联POS等信息列表Button
	 */
	private Button leposTabButton;
	/**
	 * 商户宝智能POS信息列表Button
	 */
	private Button shangHuiBaoTabButton;
	private Button ibeaconTabButton;
	/**
	 * 商户宝智能POS绑定 Button
	 */
	private Button shangHuiBaoBindButton;
	/**
	 * 商户宝智能POS信息列表
	 */
	private XListView shangHuiBaoListView;
	/**
	 * While false, onLoadMore on tab 0 runs the reader query again. When true, it only shows the
	 * ready hint.
	 */
	private boolean leposDataLoaded = false;
	/**
	 * 商户宝智能POS未绑定提示View
	 */
	private ViewFlipper shangHuiBaoViewFlipper;
	/**
	 * 商户宝品牌Tab
	 */
	private View shangHuiBaoView;
	/**
	 * 商家宝智能POS列表
	 */
	private ArrayList<IbeaconBean> shangHuiBaoItems;
	private IbeaconAdapter shangHuiBaoAdapter;
	private View emptyListView;
	private View leposView;
	private View ibeaconView;

	/**
	 * Position in shangHuiBaoItems that bindIbeacon reads. It is guarded only against values past
	 * the end of the list.
	 */
	int selectedShangHuiBaoIndex;

	/**
	 * True once leposViewFlipper has been advanced to its next child. It ensures showNext and
	 * showPrevious each run once per change, because repeated calls would keep cycling the
	 * flipper's children.
	 */
	private boolean leposFlipperShown = false;

	/**
	 * 0 = readers, 1 = ibeacon, 2 = smart POS. The same index picks the pager page, and
	 * handleCommand reads it to decide which list a shared response fills.
	 */
	public int currentTab = 0;
	private boolean shangHuiBaoFlipperShown = false;

	/**
	 * Handed to IbeaconListAdapter when the ibeacon tab is first set up.
	 */
	Handler ibeaconHandler = new BindDeviceListHandler(this);

	/**
	 * The pages are added in the order reader, ibeacon, smart POS. That order must match the tab
	 * indices, because setCurrentItem and switchTab use the same number. The starting tab comes
	 * from the "tab_content" extra and defaults to 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_device_lists);
		Intent intent = getIntent();
		if (intent != null) {
			currentTab = intent.getIntExtra("tab_content", 0);
		}
		leposTabButton = (Button) findViewById(R.id.leposDeviceButton);
		leposTabButton.setOnClickListener(_this);
		shangHuiBaoTabButton = (Button) findViewById(R.id.shangHuiBaoButton);

		ibeaconTabButton = (Button) findViewById(R.id.btnIbeacon);
		ibeaconTabButton.setOnClickListener(this);

		shangHuiBaoTabButton.setOnClickListener(_this);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);

		LayoutInflater l = LayoutInflater.from(_this);
		leposView = l.inflate(R.layout.bind_lepos_device_list, null);
		ibeaconView = l.inflate(R.layout.bind_ibeacon_device_list, null);
		shangHuiBaoView = l.inflate(R.layout.bind_shang_hui_bao_device_list,
				null);
		// The page-change listener is attached before the adapter and the first setCurrentItem
		// call.
		viewPager.setOnPageChangeListener(new DeviceListPageChangeListener(this));
		ArrayList<View> views = new ArrayList<View>();
		views.add(leposView);
		views.add(ibeaconView);
		views.add(shangHuiBaoView);
		pagerAdapter = new DeviceListPagerAdapter(this, views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentTab);
		// Calling switchTab here sets up the starting page and sends its first query.
		switchTab(currentTab);
	}

	/**
	 * currentTab is assigned before the page is set up, so a response to the query started here is
	 * routed to this tab. In every branch the selected button gets white_selector with the blue
	 * text colour and the other two get black_noselector with the grey colour. An id other than 0,
	 * 1 or 2 only changes currentTab.
	 */
	final void switchTab(int tabId) {
		currentTab = tabId;
		if (tabId == 0) {
			shangHuiBaoTabButton.setBackgroundResource(R.drawable.black_noselector);
			shangHuiBaoTabButton.setTextColor(0xFFA1A1A1);
			ibeaconTabButton.setBackgroundResource(R.drawable.black_noselector);
			ibeaconTabButton.setTextColor(0xFFA1A1A1);

			leposTabButton.setBackgroundResource(R.drawable.white_selector);
			leposTabButton.setTextColor(0xFF349BE3);

			setupLeposTab(leposView);
			invalidatePage(tabId);
		} else if (tabId == 2) { // 商户宝智能POS绑定
			shangHuiBaoTabButton.setBackgroundResource(R.drawable.white_selector);
			shangHuiBaoTabButton.setTextColor(0xFF349BE3);

			ibeaconTabButton.setBackgroundResource(R.drawable.black_noselector);
			ibeaconTabButton.setTextColor(0xFFA1A1A1);

			leposTabButton.setBackgroundResource(R.drawable.black_noselector);

			leposTabButton.setTextColor(0xFFA1A1A1);

			setupShangHuiBaoTab(shangHuiBaoView);
			invalidatePage(tabId);
		} else if (tabId == 1) { // hongbao
			shangHuiBaoTabButton.setBackgroundResource(R.drawable.black_noselector);
			shangHuiBaoTabButton.setTextColor(0xFFA1A1A1);

			ibeaconTabButton.setBackgroundResource(R.drawable.white_selector);
			ibeaconTabButton.setTextColor(0xFF349BE3);

			leposTabButton.setBackgroundResource(R.drawable.black_noselector);

			leposTabButton.setTextColor(0xFFA1A1A1);

			setupIbeaconTab();
			invalidatePage(tabId);
		}
	}

	// 重绘对应View
	public void invalidatePage(int id) {
		// Finds a page by the tag "viewRoot" plus the id, so tab 2 looks for "viewRoot2". Nothing
		// happens when no view carries that tag.
		View view = viewPager.findViewWithTag("viewRoot" + id);
		if (view != null) {
			view.invalidate();
		}
	}

	/**
	 * Creates the list on first use and only clears it after that. This keeps the single instance
	 * that was passed to IbeaconListAdapter, instead of swapping in a new list the adapter never
	 * received.
	 */
	private void clearIbeaconList() {
		if (ibeaconList == null) {
			ibeaconList = new ArrayList<IbeaconBean>();
		}
		ibeaconList.clear();
	}

	/**
	 * Passes "1" as the last argument. queryShangHuiBaoDevices sends the same tag with "2", and
	 * handleIbeaconQueryResult separates the two responses by currentTab, not by this argument.
	 */
	private void queryIbeaconList() {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		CommunicationThread thread = new CommunicationThread(device,
				commHandler, "hongbaoQueryBindIbeaconDeviceList",
				myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getMerchantId(),
				myApplication.getUserInfo().getSessionId(), "1");
		thread.start();
	}

	/**
	 * The footer (add button and empty prompt) and the adapter are built only on the first call.
	 * Calling addFooterView again on a later tab switch would stack duplicate footers. The list is
	 * cleared and queried again on every call.
	 */
	private void setupIbeaconTab() {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setRightButtonVisible(false);
		topBar.setActionListener(new DeviceListTopBarListener(this));
		clearIbeaconList();
		ibeaconListView = (ListView) ibeaconView.findViewById(R.id.listIbeacon);
		if (ibeaconAdapter == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View addView = inflater.inflate(
					R.layout.bind_ibeacon_device_footer, null);// 添加按钮
			Button addButton = (Button) addView.findViewById(R.id.btnAdd);
			addButton.setOnClickListener(this);
			emptyListView = addView.findViewById(R.id.layoutEmptyList);
			// emptyListView lives inside this footer, so it scrolls with the list.
			// handleIbeaconQueryResult shows it only when no devices come back.
			ibeaconListView.addFooterView(addView);
			ibeaconAdapter = new IbeaconListAdapter(this, myApplication,
					ibeaconList, ibeaconHandler, device);
		}
		ibeaconListView.setAdapter(ibeaconAdapter);
		ibeaconListView.setOnItemClickListener(new BindDeviceItemClickListener(this));
		queryIbeaconList();
	}

	/**
	 * 刷卡器绑定
	 * 
	 * @param view
	 *            刷卡器TAB
	 */
	private void setupLeposTab(View view) {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setRightButtonVisible(true);
		topBar.setActionListener(new BindDeviceManagerTopBarListener(this));

		this.bindButton = (Button) view.findViewById(R.id.buttonBind);
		this.bindButton.setOnClickListener(this);
		leposViewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);

		// The flipper is moved to the list before any data arrives. handleLeposQueryResult moves
		// it back to the empty prompt if the response has no devices.
		if (!leposFlipperShown) {
			leposViewFlipper.showNext();
			leposFlipperShown = true;
		}

		topBar.setRightButtonVisible(true);
		leposListView = (XListView) view.findViewById(R.id.xListView);
		// A fresh list and adapter are built on every call, so the list shown is always the one
		// that handleLeposQueryResult later fills.
		leposItems = new ArrayList<MachBindDevieItem>();
		leposAdapter = new LeposAdapter(leposItems);
		leposListView.setAdapter(leposAdapter);
		leposListView.setXListViewListener(this);
		leposItems.clear();
		queryLeposDevices();
	}

	/**
	 * 商户宝智能POS刷卡器绑定
	 * 
	 * @param view
	 *            刷卡器TAB
	 */
	private void setupShangHuiBaoTab(View view) {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setRightButtonVisible(true);
		topBar.setActionListener(new BindDeviceTopBarActionListener(this));

		shangHuiBaoBindButton = (Button) view
				.findViewById(R.id.shangHuiBaoButtonBind);
		shangHuiBaoBindButton.setOnClickListener(this);
		shangHuiBaoViewFlipper = (ViewFlipper) view
				.findViewById(R.id.shangHuiBaoViewFlipper);

		// Same one-time flip as on the reader page. handleIbeaconQueryResult undoes it when the
		// smart POS query returns nothing.
		if (!shangHuiBaoFlipperShown) {
			shangHuiBaoViewFlipper.showNext();
			shangHuiBaoFlipperShown = true;
		}

		topBar.setRightButtonVisible(true);
		shangHuiBaoListView = (XListView) view
				.findViewById(R.id.shangHuiBaoxListView);
		// A new list is created on each setup. shangHuiBaoAdapter reads this instance, and
		// handleIbeaconQueryResult refills it on tab 2.
		shangHuiBaoItems = new ArrayList<IbeaconBean>();
		shangHuiBaoAdapter = new IbeaconAdapter(shangHuiBaoItems);
		shangHuiBaoListView.setAdapter(shangHuiBaoAdapter);
		shangHuiBaoListView.setXListViewListener(this);
		queryShangHuiBaoDevices();
	}

	/**
	 * The three tab buttons only move the pager. The other buttons open bind screens or the add
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leposDeviceButton: {
			viewPager.setCurrentItem(0);
			break;
		}
		case R.id.btnIbeacon: {
			viewPager.setCurrentItem(1);
			break;
		}
		case R.id.shangHuiBaoButton: {
			viewPager.setCurrentItem(2);
			break;
		}
		case R.id.btnAdd: {
			showAddIbeaconDialog();
			break;
		}
		case R.id.buttonBind: {
			// With a card reader connect type of 3, the Bluetooth bind screen opens. Any other
			// type opens MachBindLeposDeviceActivity.
			if (myApplication.getCardReader().getConnectType() == 3) {
				startActivity(MachBindLeposBlutoothDeviceActivity.class);
			} else {
				startActivity(MachBindLeposDeviceActivity.class);
			}

			break;
		}
		case R.id.shangHuiBaoButtonBind: {
			// The smart POS bind flow is started for a result. When it returns, onActivityResult
			// queries the smart POS list again.
			startActivity(ChooseConnectTypeActivity.class, 0);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 显示ibeacon添加对话框
	 */
	private void showAddIbeaconDialog() {
		if (ibeaconBindAddDialog == null) {
			ibeaconBindAddDialog = new IbeaconBindAddDialog(this,
					commHandler, myApplication, device);
		}
		ibeaconBindAddDialog.show();
		ibeaconBindAddDialog.clearInputs();
	}

	/**
	 * Ignores the request and result codes and always queries the smart POS list. The response is
	 * still routed by currentTab, so on tab 1 it fills the ibeacon list instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		queryShangHuiBaoDevices();
	}

	/**
	 * 处理网络请求结果
	 */
	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("queryMachBindLeposDeviceList")) {
			if (result.getCode() == 0) {
				handleLeposQueryResult(result);
			} else {
				leposListView
						.setFooterFailHint(getString(R.string.xlistview_footer_hint_fail));
				PosCommonUtils.showResponseErrorDialog(this,
						result);
			}
		} else if (result.matchesTag("machUnBindLeposDevice")) {
			if (result.getCode() == 0) {
				// After a successful unbind, the reader list is emptied and fetched again instead
				// of removing only the one row.
				leposItems.clear();
				queryLeposDevices();

				// 如果刷卡器是智能POS
				if (myApplication.getCardReader().getConnectType() == 3
						&& myApplication.getCardReader().GetProductSNData() != null
						&& myApplication.getCardReader().GetProductSNData().equals(selectedPinpadId)) {
					this.manageBlutoothConnection(3, null);
					BluetoothCardReader
							.saveAddress(_this,
									"");
					this.settingsForNormal.edit()
							.putString("leposBlutoothDeviceMac", "")
							.commit();
				}

			} else {

				PosCommonUtils.showResponseErrorDialog(context,
						result);
			}
		} else if (result.matchesTag("queryBindLedDeviceList")) {
			if (result.getCode() == 0) {
				handleLedQueryResult(result);
			} else {
				shangHuiBaoListView
						.setFooterFailHint(getString(R.string.xlistview_footer_hint_fail));
				PosCommonUtils.showResponseErrorDialog(this,
						result);
			}
		} else if (result.matchesTag("machUnbindLedDevice")) {
			// A successful smart POS unbind needs no follow-up here, so only failures are
			// reported.
			if (result.getCode() != 0) {
				PosCommonUtils.showResponseErrorDialog(context,
						result);
			}
		} else if (result.matchesTag("hongbaoBindIbeaconDevice")) {
			if (result.getCode() == 0) {
				handleIbeaconBindResult(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(context,
						result);
			}
		} else if (result.matchesTag("hongbaoQueryBindIbeaconDeviceList")) {
			if (result.getCode() == 0) {
				handleIbeaconQueryResult(result);
			} else {
				// Only the smart POS page gets the fail hint, because the ibeacon page uses a
				// plain ListView without an XListView footer.
				if (currentTab == 2) {
					shangHuiBaoListView
							.setFooterFailHint(getString(R.string.xlistview_footer_hint_fail));
				}
				PosCommonUtils.showResponseErrorDialog(context,
						result);
			}
		}
	}

	/**
	 * On tab 1, the open dialog tells which action succeeded. An open rename dialog means a
	 * rename, an open add dialog means a new bind, and neither means an unbind. On tab 2, the
	 * printer connection is dropped and this user's saved address under "ledbluetoothmac_" plus
	 * the user name is blanked before the list is queried again. Tab 0 does nothing.
	 */
	private void handleIbeaconBindResult(ApiResult result) {
		if (currentTab == 1) {
			if (ibeaconChangeNameDialog != null
					&& ibeaconChangeNameDialog.isShowing()) {
				ibeaconChangeNameDialog.dismiss();
				
				PosCommonUtils.showToast(context, "设备备注名修改成功！");
			} else if (ibeaconBindAddDialog != null
					&& ibeaconBindAddDialog.isShowing()) {
				ibeaconBindAddDialog.dismiss();
				PosCommonUtils.showToast(context, "设备绑定成功！");
			} else {
				PosCommonUtils.showToast(context, "解绑成功！");
			}
			queryIbeaconList();
		} else if (currentTab == 2) {
			// 清除蓝牙连接
			BluetoothPrinter.disconnect();
			settingsForNormal
					.edit()
					.putString(
							"ledbluetoothmac_" + myApplication.getUserInfo().getUserName(),
							"").commit();
			queryShangHuiBaoDevices();
		}
	}

	/**
	 * Both branches clear their list before copying the response, so a missing model or device
	 * list leaves that list empty.
	 */
	private void handleIbeaconQueryResult(ApiResult result) {
		if (currentTab == 1) {
			ibeaconList.clear();
			LeshuaXiaoiBean ibeaconQueryResult = (LeshuaXiaoiBean) result
					.getModel();
			if (ibeaconQueryResult != null
					&& ibeaconQueryResult.getIbeacons() != null) {
				List<IbeaconBean> ibeaconQueryList = ibeaconQueryResult
						.getIbeacons();
				for (IbeaconBean bean : ibeaconQueryList) {
					ibeaconList.add(bean);
				}
			}
			// The empty prompt is hidden when at least one ibeacon came back, and shown for zero.
			if (ibeaconList.size() > 0) {
				emptyListView.setVisibility(View.GONE);
			} else {
				emptyListView.setVisibility(View.VISIBLE);
			}
			ibeaconAdapter.notifyDataSetChanged();
		} else if (currentTab == 2) {
			shangHuiBaoItems.clear();
			LeshuaXiaoiBean ibeaconQueryResult = (LeshuaXiaoiBean) result.getModel();
			if (ibeaconQueryResult != null && ibeaconQueryResult.getIbeacons() != null) {
				List<IbeaconBean> ibeaconQueryList = ibeaconQueryResult.getIbeacons();
				// Example: the list is showing and the response has 0 devices. The flipper goes
				// back to the bind prompt, the right button is hidden, and the method returns
				// early. With 0 devices while the prompt is already showing, it falls through,
				// adds nothing and refreshes.
				if (ibeaconQueryList.size() == 0) {
					if (shangHuiBaoFlipperShown) {
						shangHuiBaoViewFlipper.showPrevious();
						topBar.setRightButtonVisible(false);
						this.shangHuiBaoFlipperShown = false;
						return;
					}

				} else {
					// For a non-empty response while the prompt is showing, the list is brought
					// forward and the right button is made visible again.
					if (!shangHuiBaoFlipperShown) {
						shangHuiBaoViewFlipper.showNext();
						shangHuiBaoFlipperShown = true;
						topBar.setRightButtonVisible(true);
					}
				}

				for (IbeaconBean bean : ibeaconQueryList) {
					shangHuiBaoItems.add(bean);
				}
			} else {
				if (shangHuiBaoFlipperShown) {
					shangHuiBaoViewFlipper.showPrevious();
					topBar.setRightButtonVisible(false);
					this.shangHuiBaoFlipperShown = false;
					return;
				}
			}
			shangHuiBaoAdapter.notifyDataSetChanged();
			shangHuiBaoListView.setFooterNormalHint("");
		}
	}

	/**
	 * Back opens IncomeInputActivity when bindType is 2 and finishes otherwise. The method returns
	 * true for every key code, so no key event reaches the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键
			if (bindType == 2) {
				startActivity(IncomeInputActivity.class);
			} else {
				_this.finish();
			}
		}

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 查询绑定的刷卡器列表
	 */
	private void queryLeposDevices() {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		CommunicationThread thread = new CommunicationThread(device,
				commHandler, "queryMachBindLeposDeviceList",
				myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId());
		thread.start();
	}

	/**
	 * Uses the ibeacon query tag with "2" as the last argument. The response goes through
	 * handleIbeaconQueryResult while currentTab is 2.
	 */
	private void queryShangHuiBaoDevices() {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		CommunicationThread thread = new CommunicationThread(device,
				commHandler, "hongbaoQueryBindIbeaconDeviceList",
				myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getMerchantId(),
				myApplication.getUserInfo().getSessionId(), "2");
		thread.start();
	}

	/**
	 * Pull-to-refresh only logs. It does not query again.
	 */
	@Override
	public void onRefresh() {
		Log.d("listview", "fresh");
	}

	/**
	 * On tab 0, a load-more runs the full reader query again until leposDataLoaded is true. Every
	 * other tab just shows the ready hint.
	 */
	@Override
	public void onLoadMore() {
		if (currentTab == 0) {
			if (leposDataLoaded) {
				leposListView
						.setFooterReadyHint(getString(R.string.xlistview_footer_hint_ready));
			} else {
				leposListView
						.setFooterLoadingHint(getString(R.string.xlistview_footer_hint_loading));
				queryLeposDevices();
			}
		} else {
			shangHuiBaoListView.setFooterReadyHint(getString(R.string.xlistview_footer_hint_ready));
		}
	}

	public void handleLedQueryResult(ApiResult result) {
	}

	/**
	 * Example: query_result holds 2 items while the prompt is showing. The flipper moves to the
	 * list, the right button is made visible, both items are copied and the adapter is notified.
	 * With 0 items while the list is showing, it flips back and returns without notifying. The raw
	 * List cast lets the response elements go into leposItems unchecked.
	 */
	public void handleLeposQueryResult(ApiResult result) {
		int count = 0;
		this.leposItems.clear();
		QueryMachBindDeviceListResult deviceListModel = (QueryMachBindDeviceListResult) result
				.getModel();
		if (deviceListModel != null
				&& deviceListModel.getQuery_result() != null) {
			List queryList = deviceListModel
					.getQuery_result();
			if (queryList.size() == 0) {
				if (leposFlipperShown) {
					leposViewFlipper.showPrevious();
					topBar.setRightButtonVisible(false);
					this.leposFlipperShown = false;
					return;
				}

			} else {
				if (!leposFlipperShown) {
					leposViewFlipper.showNext();
					leposFlipperShown = true;
					topBar.setRightButtonVisible(true);
				}
			}

			for (int i = 0; i < queryList.size(); i++) {
				count++;
				((List) leposItems).add(queryList.get(i));
			}
		} else {
			if (leposFlipperShown) {
				leposViewFlipper.showPrevious();
				topBar.setRightButtonVisible(false);
				this.leposFlipperShown = false;
				return;
			}
		}
		leposAdapter.notifyDataSetChanged();
		leposListView.setFooterNormalHint("");
	}

	/**
	 * 显示权限密码对话框 用户绑定和修改设备
	 */
	final void showPasswordDialog(IbeaconBean ibeacon) {
		CommonChooseDialog inputPasswordDialog = new CommonChooseDialog(this,
				R.layout.choose_dialog_with_password_edittext,
				new IbeaconBindPasswordHandler(this, ibeacon),
				"请输入登录密码",
				"密码",
				"确定",
				"取消");
		inputPasswordDialog.show();
	}

	/**
	 * 解绑刷卡器
	 */
	final void unbindLeposDevice() {
		if (selectedLeposIndex < leposItems.size()) {
			MachBindDevieItem bindDevieItem = leposItems
					.get(selectedLeposIndex);
			this.selectedPinpadId = bindDevieItem.getPinpad_id();
			PosCommonUtils.showCancelableProgress(this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			CommunicationThread thread = new CommunicationThread(device,
					commHandler, "machUnBindLeposDevice",
					myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(),
					this.selectedPinpadId, myApplication.getUserInfo().getPasswordHash());
			thread.start();
		}
	}

	/**
	 * 执行绑定设备
	 */
	final void bindIbeacon() {
		if (selectedShangHuiBaoIndex < shangHuiBaoItems.size()) {
			IbeaconBean bindIbeacon = shangHuiBaoItems
					.get(selectedShangHuiBaoIndex);
			String merchantId = myApplication.getUserInfo().getMerchantId();
			String sessionId = myApplication.getUserInfo().getSessionId();
			String nickName = "";
			String iBeaconType = bindIbeacon.getIBeaconType();
			String SN = bindIbeacon.getSN();

			String nickName1 = bindIbeacon.getNickName();
			if (!TextUtils.isEmpty(bindIbeacon.getNickName())) {
				nickName = bindIbeacon.getNickName();
			} else {
				nickName = nickName1;
			}

			PosCommonUtils.showCancelableProgress(
					_this,
					_this.getString(R.string.deal_with_title),
					_this.getString(R.string.deal_with_content));
			CommunicationThread thread = new CommunicationThread(device,
					commHandler, "hongbaoBindIbeaconDevice",
					merchantId, sessionId,
					"1",
					nickName, iBeaconType, SN);
			thread.start();
		}
	}

	/**
	 * Backs the reader list with the list given at construction, which is the same leposItems that
	 * handleLeposQueryResult refills. Item ids are simply positions.
	 */
	class LeposAdapter extends BaseAdapter {

		final MachBindLeposDeviceListActivity activity = MachBindLeposDeviceListActivity.this;
		private LayoutInflater inflater;
		private List<MachBindDevieItem> leposItems;

		public LeposAdapter(List<MachBindDevieItem> leposItems) {
			this.leposItems = leposItems;
			inflater = LayoutInflater
					.from(MachBindLeposDeviceListActivity.this._this);
		}

		@Override
		public int getCount() {
			return leposItems.size();
		}

		@Override
		public Object getItem(int position) {
			return leposItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through its holder tag so that row views are inflated only once. A
		 * new click listener is set on every call, so the unbind button always carries the row's
		 * current position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MachBindDevieItem item = leposItems.get(position);
			LeposViewHolder holder = null;
			if (convertView == null) {
				holder = new LeposViewHolder();
				convertView = inflater.inflate(R.layout.bind_lepos_device_list_item,
						null);
				holder.uuidText = (TextView) convertView
						.findViewById(R.id.textViewUUID);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.textViewStatue);
				holder.unbindButton = (Button) convertView
						.findViewById(R.id.buttonUnbind);
				convertView.setTag(holder);
			} else {
				holder = (LeposViewHolder) convertView.getTag();
			}
			holder.uuidText.setText("SN " + item.getUuid());
			holder.unbindButton
					.setOnClickListener(new SelectPasswordClickListener(this,
							position));
			return convertView;
		}

		/**
		 * Holds the looked-up child views of one row, so findViewById runs only when the row is
		 * first inflated.
		 */
		private final class LeposViewHolder {
			private Button unbindButton;
			private TextView uuidText;
			private TextView statusText;
		}
	}

	/**
	 * Shows smart POS devices with the same row layout as the reader list, labelled with the
	 * device UUID. Its unbind button gets an UnbindPasswordClickListener tied to the row position.
	 */
	class IbeaconAdapter extends BaseAdapter {

		final MachBindLeposDeviceListActivity activity = MachBindLeposDeviceListActivity.this;
		private List<IbeaconBean> ibeaconItems;
		private LayoutInflater inflater;

		public IbeaconAdapter(List<IbeaconBean> ibeaconItems) {
			this.ibeaconItems = ibeaconItems;
			inflater = LayoutInflater
					.from(MachBindLeposDeviceListActivity.this._this);
		}

		@Override
		public int getCount() {
			return ibeaconItems.size();
		}

		@Override
		public Object getItem(int position) {
			return ibeaconItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Same view-holder reuse as LeposAdapter. A fresh listener is bound on each call, so
		 * recycled rows never keep an old position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			IbeaconBean item = ibeaconItems.get(position);
			IbeaconViewHolder holder = null;
			if (convertView == null) {
				holder = new IbeaconViewHolder();
				convertView = inflater.inflate(R.layout.bind_lepos_device_list_item,
						null);
				holder.uuidText = (TextView) convertView
						.findViewById(R.id.textViewUUID);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.textViewStatue);
				holder.unbindButton = (Button) convertView
						.findViewById(R.id.buttonUnbind);
				convertView.setTag(holder);
			} else {
				holder = (IbeaconViewHolder) convertView.getTag();
			}
			holder.uuidText.setText("SN " + item.getUUID());
			holder.unbindButton
					.setOnClickListener(new UnbindPasswordClickListener(this,
							position));
			return convertView;
		}

		private final class IbeaconViewHolder {
			private Button unbindButton;
			private TextView uuidText;
			private TextView statusText;
		}
	}
}
