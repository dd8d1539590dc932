package com.ixdevo.mach.android.openpos.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The application centre's jobs, from the start through home's application tab. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1000dp")
public class ServicesJobsTest {

	static AppDriver openCentre(String user, String password) {
		AppDriver app = new AppDriver().printTo(System.out);
		app.startLoggedIn(user, password);
		app.touch(R.id.Application_rl);
		app.waitFor(ApplicationCenterActivity.class, 10000);
		app.waitForText("支付宝充值", 10000);
		return app;
	}

	/** Taps the banner page of the ad (banner order: higher priority first). */
	private static void tapBanner(AppDriver app, int page) {
		ViewPager pager = (ViewPager) ((Banner) app.find(R.id.app_center_banner)).getChildAt(0);
		pager.setCurrentItem(page, false);
		pager.getChildAt(page).performClick();
		app.run(300);
	}

	/** The transfer form's branch: the first province, city and branch of the bank chosen. */
	static void chooseFirstBranch(AppDriver app) {
		app.click(R.id.buttonSelectBankBranch);
		app.waitFor(SelectCardTransCardProvinceActivity.class, 5000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(SelectCardTransCardCityActivity.class, 5000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(SelectCardTransCardBranchActivity.class, 10000);
		app.waitForText("建设银行北京东城支行", 10000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(InputCardTransferInfoActivity.class, 5000);
	}

	/** A Tenpay top-up of 100 yuan to the account 10001 under the name, sent from the centre. */
	static void submitTenpay(AppDriver app, String name) {
		app.clickText("财付通充值");
		app.waitFor(InputTenpayStoreInfoActivity.class, 5000);
		app.type(R.id.editTextInputTenpayID, "10001");
		app.type(R.id.editTextInputTenpayName, name);
		app.type(R.id.editTextInputAmount, "100");
		app.type(R.id.editTextInputReceiveMobile, "13912345678");
		app.click(R.id.buttonChangeCheckBoxReadMe);
		app.click(R.id.buttonInputTenpayInfo);
	}

	/** Confirms the purchase dialog and waits for the card read with the amount to pay. */
	private static void confirmAndPay(AppDriver app, String amount) {
		app.click(R.id.checkBoxRead);
		app.click(R.id.buttonOk);
		app.waitFor(ReadCardAndPasswordActivity.class, 10000);
		app.waitForText(amount, 5000);
	}

	/** The badge of the grid entry with the name. */
	private static View badgeOf(AppDriver app, String name) {
		android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) app.find(R.id.recyclerView);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			android.widget.TextView label = (android.widget.TextView) item.findViewById(R.id.itemName);
			if (label != null && name.equals(label.getText().toString()))
				return item.findViewById(R.id.texthint);
		}
		throw new AssertionError("no entry " + name);
	}

	@Test
	public void appCentreGridBadgesAndBanner() {
		AppDriver app = openCentre("shop001", "abc123");
		// the fixed entries and those the function switches add
		app.waitForText("代还信用卡 推荐办卡 办信用卡 转账汇款 征信查询", 10000);
		// the banner shows the application centre's two ads
		app.run(1000);
		assertEquals(View.VISIBLE, app.find(R.id.rl_app_center_banner).getVisibility());
		assertEquals(2, ((ViewPager) ((Banner) app.find(R.id.app_center_banner)).getChildAt(0)).getAdapter().getCount());
		// a new entry's badge shows until the entry is opened once
		assertEquals(View.VISIBLE, badgeOf(app, "办信用卡").getVisibility());
		app.clickText("办信用卡");
		app.waitFor(com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity.class, 5000).finish();
		app.waitFor(ApplicationCenterActivity.class, 5000);
		app.pass(1000);
		assertEquals(View.GONE, badgeOf(app, "办信用卡").getVisibility());
	}

	/** A transfer to a chosen branch, paid by card; then the records and one record's detail. */
	@Test
	public void cardTransferAndRecords() {
		AppDriver app = openCentre("shop003", "test1234");
		app.clickText("转账汇款");
		app.waitFor(InputCardTransferInfoActivity.class, 5000);
		app.waitForText("建设银行 选择银行", 10000);
		app.waitForText("2、T+1。", 10000);
		chooseFirstBranch(app);
		app.waitForText("建设银行北京东城支行 选择支行", 5000);
		app.type(R.id.editTextInputCardNo, "6217001234567890123");
		app.type(R.id.editTextInputConfirmCardNo, "6217001234567890123");
		app.type(R.id.editTextInputCardName, "张三");
		app.type(R.id.editTextInputAmount, "100");
		app.type(R.id.editTextInputReceiveMobile, "13912345678");
		app.click(R.id.checkBoxMovieReadme);
		app.click(R.id.buttonNext);
		// the order with the transfer fee (0.3%, at least 2 yuan) on top
		app.waitForText("收款账号： 6217001234567890123 收款人姓名： 张三", 10000);
		app.waitForText("转账金额： 100.00元 手续费： 2.00元", 1000);
		confirmAndPay(app, "102.00");
		app.current().finish();

		app.waitFor(InputCardTransferInfoActivity.class, 5000);
		app.click(R.id.topBar_right_bt);
		app.waitFor(CardTransOrderActivity.class, 5000);
		app.waitForText("卡尾号0001 102.00元 工商银行", 10000);
		app.waitForText("卡尾号0002 202.00元 建设银行", 1000);
		app.clickItem(R.id.xListView, 1);
		app.waitFor(CardTransQueryResultDetailActivity.class, 10000);
		app.waitForText("李四", 1000);
		assertTrue(app.screenText().contains("**** **** **** 0001"));
	}

	/** The banner's repayment ad opens the repayment; a card of the chosen bank, paid by card. */
	@Test
	public void creditCardRepayment() {
		AppDriver app = openCentre("shop003", "test1234");
		app.run(1000);
		tapBanner(app, 0);
		app.waitFor(InputCreditCardRepaymentInfoActivity.class, 10000);
		app.waitForText("招商银行", 5000);
		app.type(R.id.editTextInputCardNo, "6225751234567890");
		app.type(R.id.editTextInputCardName, "张三");
		app.type(R.id.editTextInputRepaymentAmount, "200");
		app.type(R.id.editTextInputReceiveMobile, "13912345678");
		app.click(R.id.checkBoxMovieReadme);
		app.click(R.id.buttonInputCreditCardRepaymentInfo);
		app.waitForText("发卡银行： 招商银行 持卡人姓名： 张三 手机号码： 13912345678 金额： 200.00元 手续费： 1.00元", 10000);
		confirmAndPay(app, "201.00");
	}

	/** Alipay direct recharge to an account, then a recharge code sent to a mobile. */
	@Test
	public void alipayDirectAndCode() {
		AppDriver app = openCentre("shop001", "abc123");
		app.clickText("支付宝充值");
		app.waitFor(InputAlipayCodeStoreInfoActivity.class, 5000);
		app.type(R.id.editTextInputAlipayAccount, "13800138000");
		app.click(R.id.buttonInputAlipayStoreAccountInfo);
		app.waitForText("支付宝账号： 13800138000 充值金额： 10.00元 手续费： 1.00元", 10000);
		confirmAndPay(app, "11.00");
		app.current().finish();

		app.waitFor(InputAlipayCodeStoreInfoActivity.class, 5000);
		app.click(R.id.buttonSelectBuyCode);
		app.type(R.id.editTextInputAlipayCodeMobile, "13800138001");
		app.click(R.id.buttonInputAlipayStoreInfo);
		app.waitForText("手机号码： 13800138001 充值金额： 50.00元 手续费： 1.00元", 10000);
		confirmAndPay(app, "51.00");
	}

	/** A mobile top-up at the offer's price. */
	@Test
	public void mobileTopUp() {
		AppDriver app = openCentre("shop001", "abc123");
		app.clickText("手机充值");
		app.waitFor(InputMobileStoreInfoActivity.class, 5000);
		app.waitForText("50.00 (售价49.80)元", 10000);
		app.click(R.id.buttonSelectMobileAmount);
		app.waitFor(SelectChooseItemActivity.class, 5000);
		app.clickItem(R.id.listView, 1);
		app.waitForText("100.00 (售价99.50)元", 5000);
		app.type(R.id.editTextInputMobile, "13800138000");
		app.click(R.id.buttonInputMobileStoreInfo);
		app.waitForText("手机号码： 13800138000 充值金额： 100.00元 优惠金额： 0.50元", 10000);
		confirmAndPay(app, "99.50");
	}

	/** A Tenpay top-up for an account whose name the server checks. */
	@Test
	public void tenpayTopUp() {
		AppDriver app = openCentre("shop001", "abc123");
		submitTenpay(app, "王小明");
		app.waitForText("财付通账号： 10001 姓名： 王小明 手机号码： 13912345678 充值金额： 100.00元 手续费： 1.00元", 10000);
		confirmAndPay(app, "101.00");
	}

	/** The phone's contacts, as the contacts provider answers the contact picker. */
	public static class Contacts extends android.content.ContentProvider {
		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
			cursor.addRow(new Object[] { null, "13900000013", 3L }); // a number saved without a name
			cursor.addRow(new Object[] { "李雷", "13900000011", 1L });
			cursor.addRow(new Object[] { "韩梅梅", "+8613900000012", 2L });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The SMS count, a template, a package bought by card, and a message sent to contacts picked with and without a search. */
	@Test
	public void smsMarketing() {
		org.robolectric.Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
		AppDriver app = openCentre("shop003", "test1234");
		app.run(1000);
		tapBanner(app, 1);
		app.waitFor(InputSmsStoreInfoActivity.class, 10000);
		app.waitForText("可发送短信条数：50条", 10000);

		app.click(R.id.buttonSmsTemplate);
		app.waitForText("【小店】会员日全场九折。", 10000);
		app.clickItem(R.id.xListView, 2);
		app.click(R.id.buttonOk);
		assertEquals("【小店】会员日全场九折。", ((android.widget.TextView) app.find(R.id.editTextInputSmsText)).getText().toString());

		app.click(R.id.buttonBuySms);
		app.waitForText("500条短信", 10000);
		app.clickItem(R.id.xListView, 1);
		app.click(R.id.buttonOk);
		app.waitFor(ReadCardAndPasswordActivity.class, 10000);
		app.waitForText("10.00", 5000);
		app.current().finish();

		app.waitFor(InputSmsStoreInfoActivity.class, 5000);
		app.click(R.id.buttonAddContact);
		app.waitFor(com.ixdevo.mach.android.widget.sortcontactlistview.SortListViewMainActivity.class, 5000);
		// 李雷 is picked from the search, 韩梅梅 from the whole list
		app.type(R.id.filter_edit, "li");
		app.clickItem(R.id.country_lvcountry, 0);
		app.type(R.id.filter_edit, "");
		app.clickItem(R.id.country_lvcountry, 0);
		app.click(R.id.topBar_right_bt);
		app.waitFor(InputSmsStoreInfoActivity.class, 5000);
		app.waitForText("韩梅梅,李雷,", 5000);
		app.click(R.id.buttonNext);
		app.waitForText("发送成功！请等待审核！", 10000);
		app.clickText("确定");
		app.waitFor(ApplicationCenterActivity.class, 5000);
	}

	/** shop003's LED tab from the O2O hub, then a swipe on its hint to the cash register. */
	static AppDriver openCashRegister() {
		// what a new process starts with: no location client, the one-time hints still to show
		com.ixdevo.mach.android.util.LocationHelper.stopLocation();
		com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity.needShowLedToPosDialog = true;
		com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity.needShowPosToLedDialog = true;
		AppDriver app = new AppDriver().printTo(System.out);
		app.startLoggedIn("shop003", "test1234");
		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(com.ixdevo.mach.android.openpos.mach.MachInfoActivity.class, 10000);
		app.click(R.id.rl_O2OMarket);
		app.waitFor(com.ixdevo.mach.android.openpos.mach.O2OMarketingActivity.class, 5000);
		app.click(R.id.relativeLayoutShangHuiBao);
		app.waitFor(com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity.class, 5000);
		app.waitForText("发布广告 摇一摇优惠券 摇一摇发活动 云门店 发红包 商惠宝 我的店铺 设备管理", 5000);

		// a swipe to the right on the hint, as the hint asks
		app.waitForText("轻轻右划，立即收款", 5000);
		android.app.Dialog hint = app.shownDialog();
		long t = android.os.SystemClock.uptimeMillis();
		hint.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 300, 0));
		hint.onTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 150, 300, 0));
		hint.onTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 250, 300, 0));
		app.waitForText("轻轻左划，发布广告", 5000);
		app.clickText("关闭");
		return app;
	}

	/**
	 * The LED tab from the O2O hub; a swipe on its hint turns to the cash register, where, after a
	 * window over it for a moment, an amount typed and left for a moment is collected by WeChat (an
	 * order and its QR code); then the tab's ad list with an LED box linked: an ad added, changed,
	 * stopped and deleted.
	 */
	@Test
	public void cashRegisterAndLedTab() throws Exception {
		AppDriver app = openCashRegister();
		// the cash register is the page shown, not only the tab chosen (the pager's frames run here)
		ViewPager pager = (ViewPager) app.find(R.id.mViewPager);
		for (int i = 0; i < 20; i++, app.pass(50))
			pager.computeScroll();
		View page = app.find(R.id.inputLayout);
		while (page.getParent() != pager)
			page = (View) page.getParent();
		assertEquals(page.getLeft(), pager.getScrollX());
		// a window over it for a moment (paused, not stopped) leaves it working when back
		android.app.Instrumentation system = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
		system.callActivityOnPause(app.current());
		system.callActivityOnResume(app.current());
		app.click(R.id.imageButton1);
		app.click(R.id.imageButton2);
		app.click(R.id.splitbutton);
		app.click(R.id.relayoutSelectWechatType);
		app.waitForText("¥ 12 您已选择微信收款", 1000);
		// typing has paused: the amount is ready to collect
		app.waitForText("¥ 12.00 微信收款", 5000);
		app.click(R.id.inputLayout);
		com.ixdevo.mach.android.openpos.MyApplication my = com.ixdevo.mach.android.openpos.MyApplication.getInstance();
		for (int i = 0; i < 50 && android.text.TextUtils.isEmpty(my.getWechatPayTdCode().getTd_code()); i++)
			app.run(100);
		// the code to scan is the one of the order made for the amount
		assertTrue(my.getWechatPayTdCode().getTd_code().endsWith("order=" + my.getTransactionData().getMerchantOrderNo()));
		assertEquals(1200, my.getTransactionData().getAmountCents());

		// the LED ads, with an LED box linked: the first visit's note, then the box's sync
		app.linkLedBox("shop003", "00:11:22:33:44:39");
		com.ixdevo.mach.android.openpos.mach.ShangHuiBaoPublishListActivity.firstLaunch = true;
		try {
			app.click(R.id.layoutPublishAd);
			app.waitFor(com.ixdevo.mach.android.openpos.mach.ShangHuiBaoPublishListActivity.class, 5000);
			app.clickText("确定");
			synced(app);
			app.click(R.id.buttonAddAd);
			app.waitFor(com.ixdevo.mach.android.openpos.mach.AddOrChangeShangHuiBaoAdActivity.class, 5000);
			// a character that the box can't show (outside GB2312) is refused
			app.type(R.id.editTextAdContent, "山竹到货€十二元");
			app.click(R.id.buttonPublish);
			app.waitForText("输入的广告不能含有非法字符", 1000);
			app.clickText("确定");
			app.type(R.id.editTextAdContent, "新到荔枝");
			app.click(R.id.buttonPublish);
			synced(app);
			assertEquals("增加成功！", ShadowToast.getTextOfLatestToast());
			app.waitForText("1 新到荔枝 播放次数:0 长按广告可编辑、停播或删除", 5000);
			// changed, stopped and, once stopped, deleted
			clickAd(app, "新到荔枝", R.id.buttonEdit);
			app.waitFor(com.ixdevo.mach.android.openpos.mach.AddOrChangeShangHuiBaoAdActivity.class, 5000);
			app.type(R.id.editTextAdContent, "新到荔枝 十元三斤");
			app.click(R.id.buttonPublish);
			synced(app);
			assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
			app.waitForText("1 新到荔枝 十元三斤 播放次数:0 长按广告可编辑、停播或删除", 5000);
			clickAd(app, "新到荔枝 十元三斤", R.id.buttonOperate);
			synced(app);
			app.click(R.id.stopedButton);
			app.waitForText("暂无广告 新增广告 1 新到荔枝 十元三斤 播放次数:0 长按广告可编辑、启用或删除", 5000);
			clickAd(app, "新到荔枝 十元三斤", R.id.buttonDel);
			app.waitForText("暂无广告 新增广告 暂无广告 新增广告", 5000);
		} finally {
			com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter.disconnect();
		}
	}

	/** Runs the app until the LED box sync has ended (20 s at most). */
	private static void synced(AppDriver app) {
		app.run(300);
		for (long end = System.currentTimeMillis() + 20000; com.ixdevo.mach.android.util.LedAdSyncThread.instance != null && System.currentTimeMillis() < end;)
			app.run(100);
		app.run(300);
	}

	/** Clicks the button with the id on the row of the ad screen's lists that shows the text. */
	private static void clickAd(AppDriver app, String text, int button) {
		ViewGroup pager = (ViewGroup) app.find(R.id.viewpager);
		for (int k = 0; k < pager.getChildCount(); k++) {
			ListView list = (ListView) pager.getChildAt(k).findViewById(R.id.xListView);
			for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (text.equals(((TextView) row.findViewById(R.id.textViewContent)).getText().toString())) {
					row.findViewById(button).performClick();
					app.run(100);
					return;
				}
			}
		}
		throw new AssertionError("no ad \"" + text + "\" on " + app.screenText());
	}
}
