/*
 * Lists the merchant's LED board ads in two swipeable pages, one for published and one for
 * stopped, and runs the server and device actions on them. onCreate builds both pages from one
 * layout, wires each list and adapter, and switchTab starts a queryLedData request. handleCommand
 * routes each result by its tag: query data goes to handleLedData, which splits and sorts the two
 * lists, and edits trigger a fresh query. Device syncs go through LedAdSyncThread after setting
 * the static operationType, which handleCommand reads to choose the success toast. Detail and edit
 * screens receive their input through static fields set just before they start.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoBean;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;
import com.ixdevo.mach.android.openpos.common.BaseUploadPhotoActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LedAdSyncThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.dialog.ShadeDialog;
import com.ixdevo.mach.android.widget.dialog.ShangHuiBaoMoreDialog;
import com.ixdevo.mach.android.widget.menu.TitleItem;
import com.ixdevo.mach.android.widget.menu.TitlePopup;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShangHuiBaoPublishListActivity extends MyActivity implements TitlePopup.ItemSelectListener {
    
	/**
	 * Static, so it outlives this activity instance; onCreate replaces it with a new pager adapter
	 * each time.
	 */
	public static PagerAdapter pagerAdapter;

	private ListView publishedListView;

	private ViewFlipper publishedFlipper;
	/**
	 * True once showNext has moved this flipper forward. handleLedData flips it back when the list
	 * is empty and clears the flag, so forward and back moves stay paired and never stack.
	 */
	private boolean publishedFlipperShown = false;
	private ListView stopedListView;

	private ViewFlipper stopedFlipper;
	private boolean stopedFlipperShown = false;

	private CustomViewPager viewPager;
	private Button publishedTabButton;
	private Button stopedTabButton;

	private Button addAdButtonPublished;
	private Button addAdButtonStoped;

	/**
	 * 0 is the published page and 1 the stopped page; onClick and switchTab test it against those
	 * two values.
	 */
	public int currentTab = 0;

	/**
	 * Static marker for the last device operation: 1 is the default, 2 is a plain update, 3 is a
	 * status change and 4 is an update with position change. handleCommand picks its success toast
	 * from it. startSyncOnly leaves it unchanged, so its result reuses whatever value the previous
	 * operation left.
	 */
	public static int operationType = 1;

	/**
	 * Static, so the intro and stale-ad checks in onCreate run only once per process, not once per
	 * activity start.
	 */
	public static boolean firstLaunch = true;

	private LayoutInflater inflater;

	private View publishedPage;
	private View stopedPage;

	private boolean initialized = false;

	private TitlePopup titlePopup;

	/**
	 * Created by initPublishedPage and shared with publishedAdapter, so handleLedData must refill
	 * this same list in place for the adapter to see the data.
	 */
	List<LedAdInfoItem> publishedAds;
	private List<LedAdInfoItem> stopedAds;

	PublishedAdAdapter publishedAdapter;
	StopedAdAdapter stopedAdapter;

	public static int requestCode = 1;

	CommonChooseDialog chooseDialog;

	TopBar topBar;

	private ShadeDialog shadeDialog;

	/**
	 * Row whose action bar is expanded; -1 means no row. queryLedData resets both values before
	 * each refresh.
	 */
	int selectedPublishedPosition = -1;
	int selectedStopedPosition = -1;

	/**
	 * Sorts both lists by their numeric show index in handleLedData.
	 */
	private AdComparator adComparator = new AdComparator();

	/**
	 * ListView.addFooterView adds a new footer on every call, and the init methods run on every
	 * tab switch, so these flags keep it to one footer per list.
	 */
	private boolean publishedFooterAdded = false;
	private boolean stopedFooterAdded = false;
	
	boolean tabSwitching = false;

	/**
	 * Set by the row buttons before code 3: true changes the ad's status on the LED box, false
	 * deletes a stopped ad on the server only.
	 */
	boolean useAdAction = false;

	/**
	 * 回调
	 */
	Handler handler = new PublishListAdActionHandler(this);

	/**
	 * The two pages are initialised before the adapter is attached. switchTab(0) then runs
	 * initPublishedPage a second time so the published page's top bar listener wins over the
	 * stopped one set just before. It also starts the first data query.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_shanghuibao_lists);

		publishedTabButton = (Button) findViewById(R.id.publishedButton);
		publishedTabButton.setOnClickListener(_this);
		stopedTabButton = (Button) findViewById(R.id.stopedButton);
		stopedTabButton.setOnClickListener(_this);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);

		inflater = LayoutInflater.from(_this);

		publishedPage = inflater.inflate(R.layout.shanghuibao_publish_list, null);
		stopedPage = inflater.inflate(R.layout.shanghuibao_publish_list, null);

		viewPager.setOnPageChangeListener(new PublishListPageChangeListener(this));

		ArrayList<View> list = new ArrayList<View>();
		list.add(publishedPage);
		list.add(stopedPage);
		pagerAdapter = new PublishListPagerAdapter(this, list);

		initPublishedPage(publishedPage);
		initStopedPage(stopedPage);

		viewPager.setAdapter(pagerAdapter);

		switchTab(currentTab);
		viewPager.setCurrentItem(currentTab);

		// Every prompt and sync below depends on the merchant having this feature opened;
		// otherwise onResume shows the shade instead.
		if (myApplication.getUserInfo().isShangHuiBaoOpened()) {
			boolean showDialog = false;

			// 如果是第一次启动，显示更多说明对话框
			if (firstLaunch) {
				firstLaunch = false;
				// If the intro dialog appears, the stale-ad check is skipped for this launch, so
				// at most one of the two dialogs appears.
				showDialog = showMoreDialog();

				// 或者，检查是否有超过一段时间没有更新广告
				if (!showDialog) {
					showDialog = showStaleDialog();
				}
			}

			// 如果没有弹出对话框，立即同步一把
			if (!showDialog) {
				// The sync runs only when neither dialog appeared on this launch.
				startSyncOnly();
			}
		}

	}

	/**
	 * Marks the operation as 2 so a code 0 result shows the update success toast, then starts sync
	 * task 3 behind a cancelable progress dialog.
	 */
	final void startSync() {
		operationType = 2;
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 3);
	}

	/**
	 * Same sync task as startSync with the extra true flag, marked as 4 so success shows the
	 * change toast.
	 */
	final void startSyncAndChange() {
		operationType = 4;
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 3, true);
	}

	/**
	 * Starts sync task 6 without touching operationType.
	 */
	final void startSyncOnly() {
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 6);
	}
    
	private void showPositionChangeDialog() {
		new CommonChooseDialog(_this,
				R.layout.choose_dialog_with_title,
				new PublishListRefreshHandler(this),
				"商惠宝提示",
				null,
				"刷宝广告为上/下行广告，您的商惠宝选择的是下/上行广告，请及时更换广告位获取更多收益！",
				"更换广告位", "返回").show();
	}

	/**
	 * Dismisses any dialog still held in chooseDialog before building the new one, so at most one
	 * update prompt held by this field is open. The one-button layout leaves the user only the
	 * update choice.
	 */
	private void showUpdatedDialog() {
		if (chooseDialog != null) {
			chooseDialog.dismiss();
			chooseDialog = null;
		}
		chooseDialog = new CommonChooseDialog(_this,
				R.layout.choose_dialog_with_title_of_one_button,
				new PublishListDialogHandler(this),
				"商惠宝提示",
				"刷宝广告已更新，请及时更新广告获取更多收益哦！",
				null,
				"更新",
				null);
		chooseDialog.show();
		// Called after show, so touching outside the dialog does not close it.
		chooseDialog.setCanceledOnTouchOutside(false);
	}

	private void showPlayFinishedDialog() {
		new CommonChooseDialog(_this,
				R.layout.choose_dialog_with_title,
				new PublishListLoadHandler(this),
				"商惠宝提示",
				null,
				"您获取的刷宝广告已播放完毕，请及时更新广告获取更多收益哦！",
				"更新", "返回").show();
	}

	/**
	 * Reads the stored time of the user's last update from a per-user key. It shows the reminder
	 * when at least 168 hours (7 days) have passed. Example: a time stored 8 days ago gives 192
	 * hours and shows the dialog; 6 days gives 144 and does not. A stored value of 0 means no time
	 * was ever saved and never triggers it.
	 */
	final boolean showStaleDialog() {
		boolean showDialog = false;

		String sharePrefix = "led_local_time";
		long beforeTime = settingsForNormal.getLong(
				sharePrefix + "_" + myApplication.getUserInfo().getUserName(), 0L);
		long currentTime = System.currentTimeMillis();
		// Integer division by 3,600,000 ms drops partial hours, so 167 hours 59 minutes still
		// counts as 167.
		int hours = (int) ((currentTime - beforeTime) / (1000 * 60 * 60));

		if (hours >= 24 * 7 && beforeTime != 0) {
			new CommonChooseDialog(_this,
					R.layout.choose_dialog_with_title,
					new PublishListResultHandler(this),
					"商惠宝提示",
					null,
					"亲！您已长时间未更新广告语，请及时更新广告，吸引很多顾客哦",
					"更新", "返回").show();
			showDialog = true;
		}

		return showDialog;
	}

	/**
	 * The preference defaults to true, so the intro dialog shows for any user who has no stored
	 * value under this key. The return value tells onCreate whether a dialog is now on screen.
	 */
	private boolean showMoreDialog() {
		boolean showDialog = settingsForNormal.getBoolean("need_show_shang_hui_bao_more_dialog_"
								+ myApplication.getUserInfo().getUserName(), true);

		// 如果需要显示，就弹框
		if (showDialog) {
			new ShangHuiBaoMoreDialog(this, new PublishListSettingsHandler(this)).show();
		}

		return showDialog;
	}

	/**
	 * Clears tabSwitching, recolours the two tab buttons, and rebuilds the chosen page. Rebuilding
	 * gives the page a fresh empty list and adapter and points the shared top bar at that page's
	 * listener. It ends with queryLedData in both branches, so each tab switch refetches all ads.
	 * A tab value other than 0 or 1 still updates currentTab and queries.
	 */
	final void switchTab(int tab) {
		currentTab = tab;
		tabSwitching = false;
		
		if (tab == 0) {
			stopedTabButton.setBackgroundResource(R.drawable.black_noselector);
			stopedTabButton.setTextColor(0xFFA1A1A1);
			publishedTabButton.setBackgroundResource(R.drawable.white_selector);
			publishedTabButton.setTextColor(0xFF349BE3);

			initPublishedPage(publishedPage);
			refreshTabLayout(tab);
		} else if (tab == 1) {
			stopedTabButton.setBackgroundResource(R.drawable.white_selector);
			stopedTabButton.setTextColor(0xFF349BE3);
			publishedTabButton.setBackgroundResource(R.drawable.black_noselector);
			publishedTabButton.setTextColor(0xFFA1A1A1);

			initStopedPage(stopedPage);
			refreshTabLayout(tab);
		}

		queryLedData();
	}

	/**
	 * Looks for a view tagged "viewRoot" plus the tab number inside the pager and invalidates it
	 * only if found, so a missing tag does nothing.
	 */
	public void refreshTabLayout(int currentTab) {
		RelativeLayout rel = (RelativeLayout) viewPager.findViewWithTag("viewRoot"
				+ currentTab);
		if (rel != null) {
			rel.invalidate();
		}
	}

	/**
	 * Rebuilds the published page on each call. It sets a new empty list and adapter, attaches the
	 * footer only once, and moves the flipper forward only if handleLedData has moved it back. The
	 * top bar is shared by both pages, so the most recent init call decides its action listener.
	 */
	private void initPublishedPage(View page) {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new PublishListSecondaryTopBarListener(this));
		publishedFlipper = (ViewFlipper) page.findViewById(R.id.viewFlipper);
		if (!publishedFlipperShown) {
			publishedFlipper.showNext();
			publishedFlipperShown = true;
		}

		topBar.setRightImageResource(R.drawable.more_icon);
		topBar.setRightImageMargins(0, 0, 20, 0);
		
		addAdButtonPublished = (Button) page.findViewById(R.id.buttonAddAd);
		addAdButtonPublished.setOnClickListener(_this);

		publishedListView = (ListView) page.findViewById(R.id.xListView);
		publishedListView.setOnItemClickListener(new PublishListItemChooseListener(this));
		publishedListView.setOnItemLongClickListener(new PublishListLongClickListener(this));

		// A new list object each call; handleLedData later fills this field, which is the same
		// object the adapter below holds.
		publishedAds = new ArrayList<LedAdInfoItem>();
		publishedAdapter = new PublishedAdAdapter(publishedAds);
		publishedListView.setAdapter(publishedAdapter);

		if (!publishedFooterAdded) {
			View footView = inflater.inflate(R.layout.shanghuibao_ad_published_footview, null);
			publishedListView.addFooterView(footView);
			publishedFooterAdded = true;
		}

		publishedAds.clear();
	}

	/**
	 * Mirror of initPublishedPage for the stopped page, with its own listeners, footer layout and
	 * list.
	 */
	private void initStopedPage(View page) {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new PublishListTopBarListener(this));
		stopedFlipper = (ViewFlipper) page.findViewById(R.id.viewFlipper);
		if (!stopedFlipperShown) {
			stopedFlipper.showNext();
			stopedFlipperShown = true;
		}

		topBar.setRightImageResource(R.drawable.more_icon);
		topBar.setRightImageMargins(0, 0, 20, 0);
		
		addAdButtonStoped = (Button) page.findViewById(R.id.buttonAddAd);
		addAdButtonStoped.setOnClickListener(_this);

		stopedListView = (ListView) page.findViewById(R.id.xListView);
		stopedListView.setOnItemClickListener(new PublishListItemClickListener(this));
		stopedListView.setOnItemLongClickListener(new PublishListPassThroughLongClickListener(this));

		stopedAds = new ArrayList<LedAdInfoItem>();
		stopedAdapter = new StopedAdAdapter(stopedAds);
		stopedListView.setAdapter(stopedAdapter);

		if (!stopedFooterAdded) {
			View footView = inflater.inflate(R.layout.shanghuibao_ad_stoped_footview, null);
			stopedListView.addFooterView(footView);
			stopedFooterAdded = true;
		}
	}

	@Override
	public void onClick(View v) {
		// The tab buttons only move the pager, and only when the other page is showing. currentTab
		// and the tab colours change in switchTab.
		switch (v.getId()) {
		case R.id.publishedButton:
			if (currentTab == 1)
			viewPager.setCurrentItem(0);
			
			break;

		case R.id.stopedButton:
			if (currentTab == 0)
			viewPager.setCurrentItem(1);
			
			break;

		// Both pages inflate the same layout, so this one id covers the add button on either page.
		// Mode 1 is set on the static field before the add screen starts.
		case R.id.buttonAddAd:
			AddOrChangeShangHuiBaoAdActivity.mode = 1;
			startActivity(AddOrChangeShangHuiBaoAdActivity.class, requestCode);
			
			break;
		}
	}

	/**
	 * Ignores the request and result codes. Any return from a screen started for a result brings
	 * the pager back to the published tab. It queries twice, once inside switchTab and once below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switchTab(0);
		viewPager.setCurrentItem(0);
		queryLedData();
	}

	@Override
	public void handleCommand(ApiResult result) {
		// A query error shows the server's error dialog and leaves the current lists as they were.
		if (result.matchesTag("queryLedData")) {
			if (result.getCode() == 0) {
				handleLedData(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		} else if (result.matchesTag("modifyLedAd")) {
			// A successful edit is followed by a full reload, so the lists reflect the server
			// after each modify.
			if (result.getCode() == 0) {
				queryLedData();
			} else {
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		} else if (result.matchesTag("UpdateLedDataAndGetRunInfo")) {
			// Result of a LedAdSyncThread run. Code 0 is success, and the other codes each map to
			// their own prompt below.
			if (result.getCode() == 0) {
				if (operationType == 1) {
					PosCommonUtils.showToast(context, "插播成功！");
				} else if (operationType == 2) {
					PosCommonUtils.showToast(context, "更新广告成功！");
				} else if (operationType == 4) {
					PosCommonUtils.showToast(context, "更换成功！");
				} else {
					// Reached for operationType 3 (a status change), which reloads the lists
					// instead of showing a toast.
					queryLedData();
				}
			} else if (result.getCode() == 3) {
				showPositionChangeDialog();
			} else if (result.getCode() == 4) {
				showUpdatedDialog();
			} else if (result.getCode() == 1) {
				showPlayFinishedDialog();
			} else if (result.getCode() == 2) {
				// no action for this code
			} else if (result.getCode() == -2) {
				// The server's own error dialog is used only when both the tip and the message are
				// non-empty; otherwise a generic network message is shown.
				if (!TextUtils.isEmpty(result.getErrorTip())
						&& !TextUtils.isEmpty(result.getErrorMessage())) {
					PosCommonUtils.showResponseErrorDialog(context, result);
				} else {
					PosCommonUtils.showTitledDialog(context, "网络错误，请稍后再试！");
				}
			} else if (result.getCode() == -3) {
				PosCommonUtils.showTitledDialog(context, "您更新的刷宝广告还未播放完，请播放完再更换哦！");
			} else {
				// Any code not handled above, such as one other than 0 to 4, -2 or -3, ends in the
				// prompt to connect a terminal.
				new CommonChooseDialog(_this, 
						R.layout.choose_dialog_with_title_and_long_text,
						new PublishListDeviceManagerHandler(this),
						"商惠宝提示",
						"您还未连接商惠宝终端",
						"1、如您已有商惠宝，请去商户管理-连接机具-商惠宝连接进行连接操作；\n2、如无商惠宝，请联系代理商或刷宝客服。",
						"连接", "返回").show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		showShadeIfNotComplete();
	}

	/**
	 * Runs on every resume. The shade is built once, sized to the full screen metrics, and shown
	 * only if not already visible, so repeated resumes do not stack it. Nothing here hides it once
	 * the feature is opened.
	 */
	private void showShadeIfNotComplete() {
		if (!myApplication.getUserInfo().isShangHuiBaoOpened()) {
			if (shadeDialog == null) {
				shadeDialog = new ShadeDialog(this, new PublishListFinishHandler(this));
				shadeDialog.setWidth(dm.widthPixels);
				shadeDialog.setHeight(dm.heightPixels);
				shadeDialog.setHint("请先完善\"商惠宝\"信息");
			}

			if (!shadeDialog.isShowing()) {
				shadeDialog.show();
			}

		}
	}

	/**
	 * CLEAR_TOP brings back an existing upload activity in the task instead of stacking a new one;
	 * uploadType 1 tells it which upload to run.
	 */
	final void openUploadPhoto() {
		Intent intent = new Intent();
		intent.setClass(this, BaseUploadPhotoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("uploadType", 1);

		startActivity(intent);
	}

	// 查询广告语
	private void queryLedData() {
		if (myApplication.getUserInfo().isShangHuiBaoOpened()) {
			// Clearing the selections here means no row stays expanded once the lists are
			// refilled. The query runs only when the feature is opened; otherwise nothing is
			// requested.
			selectedStopedPosition = -1;
			selectedPublishedPosition = -1;

			PosCommonUtils.showCancelableProgress(this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
	
			new CommunicationThread(device, commHandler,
					"queryLedData", myApplication.getUserInfo().getUserName(),
					myApplication.getUserInfo().getSessionId(), myApplication.getUserInfo().getMerchantId(), "", "0", "0")
					.start();
		}
	}

	/**
	 * Clears both lists and rebuilds them from the query result in the order shown below. It
	 * stores the result in the application and then reads it back through getLedAdInfo.
	 */
	public void handleLedData(ApiResult result) {
		if (publishedAds == null) {
			publishedAds = new ArrayList<LedAdInfoItem>();
		}
		if (stopedAds == null) {
			stopedAds = new ArrayList<LedAdInfoItem>();
		}
		publishedAds.clear();
		stopedAds.clear();
		// The model is stored application-wide before it is split, so other screens can read the
		// same ad list.
		LedAdInfoBean ledData = (LedAdInfoBean) result.getModel();
		myApplication.setLedAdInfo(ledData);

		LedAdInfoBean localData = myApplication.getLedAdInfo();
		if (localData != null && localData.getQuery_result() != null) {
			List<LedAdInfoItem> temp = localData.getQuery_result();
			// An empty result flips both pages back, the same as a missing result in the else
			// branch.
			if (temp.size() == 0) {
				if (publishedFlipperShown) {
					publishedFlipper.showPrevious();
					publishedFlipperShown = false;
				}
				if (stopedFlipperShown) {
					stopedFlipper.showPrevious();
					stopedFlipperShown = false;
				}
			} else {
				// Rows from source "3" or with no source appear in neither list.
				for (int i = 0; i < temp.size(); i++) {
					LedAdInfoItem tempItem = temp.get(i);
					if (tempItem.getAd_from() == null
							|| tempItem.getAd_from().equals("3")) {
						continue;
					}

					// Published means status "0" with a show index other than "0" or "1". Example:
					// status "0" with index "5" is published, status "0" with index "1" is
					// dropped, and status "1" is stopped whatever its index. Other statuses, such
					// as "2", appear in neither list.
					if (tempItem.getAd_status() != null
							&& tempItem.getAd_status().equals("0")
							&& tempItem.getAd_show_index() != null
							&& !tempItem.getAd_show_index().equals("0")
							&& !tempItem.getAd_show_index().equals("1")) {
						publishedAds.add(tempItem);
					}else if (tempItem.getAd_status() != null
							&& tempItem.getAd_status().equals("1")) {
						stopedAds.add(tempItem);
					}
				}
				// A list that ends up empty after filtering flips its page back even though the
				// server returned rows.
				if (publishedAds.size() == 0) {
					if (publishedFlipperShown) {
						publishedFlipper.showPrevious();
						publishedFlipperShown = false;
					}
				}
				if (stopedAds.size() == 0) {
					if (stopedFlipperShown) {
						stopedFlipper.showPrevious();
						stopedFlipperShown = false;
					}
				}
			}
		} else {
			if (publishedFlipperShown) {
				publishedFlipper.showPrevious();
				publishedFlipperShown = false;
			}
			if (stopedFlipperShown) {
				stopedFlipper.showPrevious();
				stopedFlipperShown = false;
			}
		}

		// Sorting happens after the filtering so each page is ordered by its own show indexes
		// before the adapters redraw.
		Collections.sort(publishedAds, adComparator);
		Collections.sort(stopedAds, adComparator);
		
		publishedAdapter.notifyDataSetChanged();
		stopedAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps the requested action to a status string: 1 becomes "0", 2 becomes "1" and 3 becomes
	 * "2". Any other value returns without starting a sync, though operationType has already been
	 * set to 3. The item is changed in place before sync task 2 starts.
	 */
	final void changeAdStatus(LedAdInfoItem item, int newStatus) {
		operationType = 3;

		if (1 == newStatus) {
			item.setAd_status("0");
		} else if (2 == newStatus) {
			item.setAd_status("1");
		} else if (3 == newStatus) {
			item.setAd_status("2");
		} else {
			return;
		}

		// The sync thread reads its target from this static setter, so it must be called before
		// startWorkThread.
		LedAdSyncThread.setCurrentItem(item);
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		LedAdSyncThread.startWorkThread(myApplication, _this, commHandler, 2);
	}

	/**
	 * Source "2" opens the in-app edit screen in mode 2. Other sources need account type "1" and a
	 * non-empty URL. Source "1" then opens the goods page and source "0" the ad page; any other
	 * source shows the busy message.
	 */
	final void openAdDetail(LedAdInfoItem currentItem) {
		if (currentItem.getAd_from() == null) {
			PosCommonUtils.showTitledDialog(context,
					"系统繁忙，请稍候再试！");
			return;
		}
		// The edit screen reads its id, source and text from static fields, so all are set before
		// it starts.
		if (currentItem.getAd_from().equals("2")) {
			AddOrChangeShangHuiBaoAdActivity.mode = 2;
			AddOrChangeShangHuiBaoAdActivity.adId = currentItem.getAd_id();
			AddOrChangeShangHuiBaoAdActivity.adFrom = currentItem
					.getAd_from();
			AddOrChangeShangHuiBaoAdActivity.adContent = currentItem
					.getAd_text();
			startActivity(AddOrChangeShangHuiBaoAdActivity.class,
					requestCode);
		} else {
			if (!myApplication.getUserInfo().getAccountType().equals("1")) {
				PosCommonUtils.showTitledDialog(context,
						"您不是商户主账号，暂时无法使用此功能。");
				return;
			}
			// Null or empty URL: the message depends on the source, "0" pointing to ad details and
			// "1" to goods details.
			if (currentItem.getAd_url() == null
					|| currentItem.getAd_url().equals("")) {
				if (currentItem.getAd_from().equals(
						"0")) {
					PosCommonUtils.showTitledDialog(context,
							"数据错误，请去广告详情中修改！");
				} else if (currentItem.getAd_from().equals(
						"1")) {
					PosCommonUtils.showTitledDialog(context,
							"数据错误，请去商品详情中修改！");
				} else {
					PosCommonUtils.showTitledDialog(context,
							"系统繁忙，请稍候再试！");
				}
				return;
			}
			if (currentItem.getAd_from().equals(
					"1")) {
				// The goods page gets the stored URL plus a version parameter only.
				MachInfoWebViewActivity.url = currentItem
						.getAd_url() + "&version=10001";
				MachInfoWebViewActivity.titleName = "商品详情";
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("from", "0");
				intent.putExtras(bundle);
				intent.setClass(_this,
						MachInfoWebViewActivity.class);
				startActivityForResult(intent,
						requestCode);
			} else if (currentItem.getAd_from().equals(
					"0")) {
				// The ad page URL also gets the user name, session id and merchant id appended as
				// query parameters, so the stored URL is expected to already contain a query
				// string.
				MachPublishAdWebViewActivity.url = currentItem
						.getAd_url()
						+ "&username="
						+ myApplication.getUserInfo().getUserName()
						+ "&session_id="
						+ myApplication.getUserInfo().getSessionId()
						+ "&merchant_id="
						+ myApplication.getUserInfo().getMerchantId()
						+ "&version=10001";
				MachPublishAdWebViewActivity.titleName = "广告详情";
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("from", "0");
				intent.putExtras(bundle);
				intent.setClass(_this,
						MachPublishAdWebViewActivity.class);
				startActivityForResult(intent,
						requestCode);
			} else {
				PosCommonUtils.showTitledDialog(context,
						"系统繁忙，请稍候再试！");
			}
		}
	}

	/**
	 * Sends the ad's id, source and current text with the fixed value "2". The result comes back
	 * under the "modifyLedAd" tag, where success triggers a reload.
	 */
	final void modifyAd(LedAdInfoItem currentItem) {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		new CommunicationThread(device, commHandler,
				"modifyLedAd", myApplication.getUserInfo().getUserName(),
				myApplication.getUserInfo().getSessionId(), myApplication.getUserInfo().getMerchantId(),
				currentItem.getAd_id(), currentItem.getAd_from(), "2",
				currentItem.getAd_text()).start();
	}

	/**
	 * Adapter over the list it was built with. It shows a 1-based position, the text and play
	 * count, and the row's action bar only for selectedPublishedPosition.
	 */
	class PublishedAdAdapter extends BaseAdapter {

		final ShangHuiBaoPublishListActivity activity = ShangHuiBaoPublishListActivity.this;
		private List<LedAdInfoItem> ads;
		private LayoutInflater inflater;

		public PublishedAdAdapter(List<LedAdInfoItem> ads) {
			this.ads = ads;
			inflater = LayoutInflater
					.from(ShangHuiBaoPublishListActivity.this._this);
		}

		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public Object getItem(int position) {
			return ads.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row view and its holder when given one. Listeners are set again on every call
		 * because a recycled row may now show a different item.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PublishedAdViewHolder holder = null;
			final LedAdInfoItem item = ads.get(position);
			if (convertView == null) {
				holder = new PublishedAdViewHolder();
				convertView = inflater.inflate(R.layout.shanghuibao_ad_published_item, null);
				holder.contentView = (TextView) convertView.findViewById(R.id.textViewContent);
				holder.playCountView = (TextView) convertView.findViewById(R.id.textViewPlayCount);
				holder.editButton = (Button) convertView.findViewById(R.id.buttonEdit);
				holder.operateButton = (Button) convertView.findViewById(R.id.buttonOperate);
				holder.deleteButton = (Button) convertView.findViewById(R.id.buttonDel);
				holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.bottom);
				holder.indexView = (TextView) convertView.findViewById(R.id.textViewIndex);
				convertView.setTag(holder);
			} else {
				holder = (PublishedAdViewHolder) convertView.getTag();
			}
			// Position 0 is shown as 1.
			holder.indexView.setText("" + (position + 1));
			holder.contentView.setText(item.getAd_text());
			// A missing play count is shown as 0.
			if (item.getAd_have_play_count() == null) {
				holder.playCountView.setText("播放次数:0");
			} else {
				holder.playCountView.setText("播放次数:" + item.getAd_have_play_count());
			}

			holder.editButton.setOnClickListener(new PublishAdDeleteClickListener(this, item));
			holder.operateButton.setOnClickListener(new PublishAdShowClickListener(this, item));
			holder.deleteButton.setOnClickListener(new PublishAdPlayClickListener(this, item));
			// Hidden first on every bind, so a recycled row does not keep the action bar of the
			// row it last showed.
			holder.bottomLayout.setVisibility(View.GONE);

			if (position == selectedPublishedPosition) {
				holder.bottomLayout.setVisibility(View.VISIBLE);

			}

			return convertView;
		}

		private final class PublishedAdViewHolder {
			private TextView indexView;
			private TextView contentView;
			private TextView playCountView;
			private Button editButton;
			private Button operateButton;
			private Button deleteButton;
			private RelativeLayout bottomLayout;
		}
	}

	/**
	 * Orders ads by show index as an integer, smallest first. If either index fails to parse, both
	 * values end as 0 and the pair compares equal. For example, "3" against "x" and "x" against
	 * "3" both return 0, while "2" against "10" returns -1.
	 */
	public class AdComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			LedAdInfoItem item0 = (LedAdInfoItem) arg0;
			LedAdInfoItem item1 = (LedAdInfoItem) arg1;
			
			int index0 = 0;
			int index1 = 0;
			
			try {
				index0 = Integer.parseInt(item0.getAd_show_index());
				index1 = Integer.parseInt(item1.getAd_show_index());
			} catch (Exception e) {
				// 获取广告位置失败
				index0 = 0;
			}
			
			if (index0 > index1) {
				return 1;
			} else if (index0 == index1) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	/**
	 * Same row layout logic as PublishedAdAdapter, using the stopped row layout, its own button
	 * listeners and selectedStopedPosition.
	 */
	class StopedAdAdapter extends BaseAdapter {
		final ShangHuiBaoPublishListActivity activity = ShangHuiBaoPublishListActivity.this;
		private List<LedAdInfoItem> ads;
		private LayoutInflater inflater;

		public StopedAdAdapter(List<LedAdInfoItem> ads) {
			this.ads = ads;
			inflater = LayoutInflater.from(ShangHuiBaoPublishListActivity.this._this);
		}

		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public Object getItem(int position) {
			return ads.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Same recycling pattern as the published adapter, with listeners rebound on every call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StopedAdViewHolder holder = null;
			final LedAdInfoItem item = ads.get(position);
			if (convertView == null) {
				holder = new StopedAdViewHolder();
				convertView = inflater.inflate(R.layout.shanghuibao_ad_stoped_item, null);
				holder.contentView = (TextView) convertView.findViewById(R.id.textViewContent);
				holder.playCountView = (TextView) convertView.findViewById(R.id.textViewPlayCount);
				holder.editButton = (Button) convertView.findViewById(R.id.buttonEdit);
				holder.operateButton = (Button) convertView.findViewById(R.id.buttonOperate);
				holder.deleteButton = (Button) convertView.findViewById(R.id.buttonDel);
				holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.bottom);
				holder.indexView = (TextView) convertView.findViewById(R.id.textViewIndex);
				convertView.setTag(holder);
			} else {
				holder = (StopedAdViewHolder) convertView.getTag();
			}
			holder.indexView.setText("" + (position + 1));
			holder.contentView.setText(item.getAd_text());
			if (item.getAd_have_play_count() == null) {
				holder.playCountView.setText("播放次数:0");
			} else {
				holder.playCountView.setText("播放次数:"
						+ item.getAd_have_play_count());
			}

			holder.editButton.setOnClickListener(new PublishAdRemoveClickListener(this, item));
			holder.operateButton.setOnClickListener(new PublishAdEnableClickListener(this, item));
			holder.deleteButton.setOnClickListener(new PublishAdDisableClickListener(this, item));
			// Reset before the selection check so a recycled row never keeps an expanded bar.
			holder.bottomLayout.setVisibility(View.GONE);

			if (position == selectedStopedPosition) {
				holder.bottomLayout.setVisibility(View.VISIBLE);

			}

			return convertView;
		}

		private final class StopedAdViewHolder {
			private TextView indexView;
			private TextView contentView;
			private TextView playCountView;
			private Button editButton;
			private Button operateButton;
			private Button deleteButton;
			private RelativeLayout bottomLayout;
		}

	}

	/**
	 * The popup and its three entries are built only on first use and reused afterwards. Their
	 * order gives the positions handled in onItemClick.
	 */
	final void showAddPopup(View view) {
		if (titlePopup == null) {
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			titlePopup.setItemSelectListener(this);
			titlePopup.addItem(new TitleItem("新增广告", null));
			titlePopup.addItem(new TitleItem("更新广告", null));
			titlePopup.addItem(new TitleItem("更换广告位", null));
		}
		titlePopup.showAt(view, false);
	}

	/**
	 * Position 0 opens the add screen in mode 1, 1 starts the update sync, and 2 opens the
	 * position switch screen, which is started without a request code.
	 */
	@Override
	public void onItemClick(TitleItem item, int position) {
		switch (position) {
		case 0:
			AddOrChangeShangHuiBaoAdActivity.mode = 1;
			startActivity(AddOrChangeShangHuiBaoAdActivity.class, requestCode);
			break;

		case 1:
			startSync();
			break;

		case 2:
			startActivity(ShangHuiBaoSwitchAdPostionActivity.class);
			break;
		}
	}
	
}
