package com.ixdevo.mach.android.openpos.mach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.bluetooth.BluetoothAdapter;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.mach.vip.BuyVipActivity;
import com.ixdevo.mach.android.openpos.mach.vip.BuyVipResultActivity;
import com.ixdevo.mach.android.openpos.mach.vip.VipPayTypeActivity;
import com.ixdevo.mach.android.openpos.mach.quota.QuotaDetailActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MerchantDataDisplayActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MyPaymentRateActivity;
import com.ixdevo.mach.android.openpos.notification.NotificationNewsCenterActivity;
import com.ixdevo.mach.android.openpos.pay.PaySuccActivity;
import com.ixdevo.mach.android.openpos.pay.PaymentsJobsTest;
import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.openpos.posorled.DeviceManagerActivity;
import com.ixdevo.mach.android.openpos.posorled.MyShopActivity;
import com.ixdevo.mach.android.openpos.systemSet.DeviceTraditonPOSActivity;
import com.ixdevo.mach.android.openpos.systemSet.GuideUserConnectPOSActivity;
import com.ixdevo.mach.android.util.vip.VipCache;

import server.StubMerchants;

/** The merchant part's jobs, each from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
	private final AppDriver app = new AppDriver();

	@After
	public void leave() {
		app.close();
	}

	/** Home, then the merchant tab of the bottom bar. */
	private MachInfoActivity merchantTab(String user, String password) {
		app.startLoggedIn(user, password);
		app.touch(R.id.MerchantInfo_rl);
		return app.waitFor(MachInfoActivity.class, 10000);
	}

	private void back() {
		app.current().finish();
		app.run(200);
	}

	/** The settlement tab of the order screen and the settlement list of the menu, ten days a page. */
	@Test
	public void settlementRecords() {
		// card sales on ten days of the last year: ten newer days before the seed's days of 2020
		String oldest = null;
		for (int i = 0; i < 10; i++)
			StubMerchants.addCardSale("shop001", 1000, (oldest = new java.text.SimpleDateFormat("yyyy-MM-dd")
					.format(new java.util.Date(System.currentTimeMillis() - (300L + i) * 86400000))) + " 10:00:00");
		app.startLoggedIn("shop001", "abc123");
		app.touch(R.id.Transaction_rl);
		app.waitFor(OrderManagerActivity.class, 10000);
		app.clickText("结算记录");
		app.waitForText("9.94", 10000);
		assertFalse(app.screenText().contains("452.27"));
		// the records up to the day picked
		app.click(R.id.select_condition);
		app.pickDate(oldest);
		app.waitForText("452.27", 10000);

		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(MachInfoActivity.class, 10000);
		app.click(R.id.rl_TransactionManager);
		app.click(R.id.relativeLayoutSettleQuery);
		app.waitFor(MachSettleMentList.class, 5000);
		app.waitForText("¥9.94", 10000);
		assertFalse(app.screenText().contains("2020-01-02"));
		// the next page from the list's end
		android.widget.ListView list = (android.widget.ListView) app.find(R.id.xListView);
		list.scrollListBy(10000);
		app.pass(200);
		app.clickText("查看更多");
		for (long end = System.currentTimeMillis() + 10000; !app.screenText().contains("2020-01-01") && System.currentTimeMillis() < end;) {
			list.scrollListBy(10000);
			app.pass(100);
		}
		app.waitForText("2020-01-02 ¥452.27", 100);
		assertTrue(app.screenText().contains("2020-01-01 ¥127.24"));
	}

	/** The merchant tab shows the merchant and opens the news centre (a system message, an activity's page) and merchant data. */
	@Test
	public void merchantManagementTab() {
		merchantTab("shop001", "abc123");
		app.waitForText("小王便利店 8000001", 5000);
		app.run(1000);
		assertFalse("membership ended 2020-12-31", app.screenText().contains("到期"));

		app.click(R.id.rl_my_news_notice);
		app.waitFor(NotificationNewsCenterActivity.class, 5000);
		app.waitForText("系统升级通知", 10000);
		app.clickItem(R.id.listview, 0);
		app.waitFor(com.ixdevo.mach.android.openpos.notification.SystemNewsDetailActivity.class, 5000);
		app.waitForText("系统升级通知 2020-01-01 00:00:00 本周日凌晨系统升级。", 1000);
		back();
		// an activity notice opens its page
		app.click(R.id.rl_tab_left);
		app.waitForText("刷卡送好礼", 10000);
		NotificationNewsCenterActivity news = (NotificationNewsCenterActivity) app.current();
		for (android.support.v4.app.Fragment f : news.getSupportFragmentManager().getFragments())
			if (f instanceof com.ixdevo.mach.android.openpos.notification.NotificationFragment) {
				android.widget.ListView list = (android.widget.ListView) f.getView().findViewById(R.id.listview);
				list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			}
		app.waitFor(MachInfoWebViewActivity.class, 5000);
		assertTrue(MachInfoWebViewActivity.url.startsWith("https://www.paysvc.example/lepos/swiping_card_send_gift.html?merchant_id=8000001"));
		back();
		back();

		app.click(R.id.rl_mechant_info);
		app.waitFor(MerchantDataDisplayActivity.class, 5000);
		app.waitForText("王小明", 10000);
		assertTrue(app.screenText().contains("13800138000"));
	}

	/** My limits with their details, my rates, the card limit of the menu, the limit details of the card and scan payment rows. */
	@Test
	public void limitsAndRates() {
		merchantTab("shop001", "abc123");
		app.click(R.id.rl_my_limit);
		app.waitFor(QuotaDetailActivity.class, 5000);
		app.waitForText("总可用额度 50000元/日", 10000);
		app.click(R.id.ll_scan);
		app.waitForText("扫码限额 微信 支付宝 单笔T1 3000.00 3000.00", 5000);
		app.current().onBackPressed();
		app.run(200);
		app.waitForText("快捷额度 50000元/日", 5000);
		app.pressBack();
		app.waitFor(MachInfoActivity.class, 1000);

		app.click(R.id.rl_my_rate);
		app.waitFor(MyPaymentRateActivity.class, 5000);
		app.waitForText("贷记卡 T1： 0.60% T0： 0.60%", 10000);
		back();

		app.click(R.id.rl_TransactionManager);
		app.click(R.id.relativeLayoutLimitQeury);
		app.waitFor(MachInfoCardLimitActivity.class, 5000);
		app.waitForText("信用卡单笔限额 20000.00元 信用卡单月限额 500000.00元", 10000);
		back();
		back();

		// the limit details from the card and the scan payment rows
		app.click(R.id.rl_pos_swipe_pay);
		app.waitForText("当前刷卡收款额度", 5000);
		app.click(R.id.bt_get_limit_current);
		app.waitFor(com.ixdevo.mach.android.openpos.merchantdata.LimitDetailsSwipeCardActivity.class, 5000);
		app.click(R.id.rl_tab_debit_card);
		app.waitForText("储蓄卡 T0 单笔限额 单日限额 单月限额", 1000);
		back();
		back();
		app.click(R.id.rl_scan_code_pay);
		app.waitForText("微信收款 当前扫码收款额度", 5000);
		app.click(R.id.bt_get_limit_current);
		app.waitFor(com.ixdevo.mach.android.openpos.merchantdata.LimitDetailsScanCodeActivity.class, 5000);
		app.waitForText("T0 单笔限额 单日限额 单日笔数 单月限额", 1000);
	}

	/** From home to the pay types of the first VIP combo. */
	private void chooseVipCombo() {
		app.click(R.id.tv_swipe_pay);
		app.click(R.id.layout_vip);
		app.waitFor(BuyVipActivity.class, 5000);
		app.waitForText("30.00元/日 30天", 10000);
		app.click(R.id.layout_set1);
		app.click(R.id.tv_buy_now);
		app.waitFor(VipPayTypeActivity.class, 5000);
	}

	/**
	 * A VIP combo bought by card (reader found and connected, card read, signed, paid),
	 * the result screen, then the order-state and VIP-info services; the merchant tab shows the
	 * membership. shop003 with a reader of its own, so that shop001 stays an ordinary merchant.
	 */
	@Test
	public void buyVipByCard() {
		System.setProperty("stub.reader.sn", "0000000000000031");
		try {
			app.startLoggedIn("shop003", "test1234");
			chooseVipCombo();
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
			app.click(R.id.tv_need_to_pay);
			app.waitFor(GuideUserConnectPOSActivity.class, 10000);
			PaymentsJobsTest.readCardAndSign(app, "LP1050031");
			app.reach(BuyVipResultActivity.class, 30000);
		} finally {
			System.clearProperty("stub.reader.sn");
		}
		app.waitForText("支付成功", 5000);
		app.pass(1000);
		app.startServices(); // QueryOrderStateService: the order is paid
		app.run(2000);
		app.startServices(); // UpdateVipInfoService: the membership, 5 s later
		VipCache.getInstance(app.current()).saveVipInfo(null);
		for (long end = System.currentTimeMillis() + 15000; VipCache.getInstance(app.current()).getVipInfo() == null && System.currentTimeMillis() < end;)
			app.run(200);
		assertTrue(VipCache.getInstance(app.current()).getVipInfo().isVip());

		app.click(R.id.tv_trade);
		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(MachInfoActivity.class, 10000);
		String due = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L));
		app.waitForText("会员 " + due + "到期", 5000);
		VipCache.getInstance(app.current()).saveVipInfo(null); // other tests' merchants are no VIP
	}

	/** A VIP combo bought by quick pay with the merchant's bound card and the SMS code sent for it. */
	@Test
	public void buyVipByQuickPay() {
		String user = StubMerchants.add("abc123");
		StubMerchants.setLevelInfo(user, "merchant_status", "f");
		StubMerchants.addQpayCard(user, "6225880011223344");
		app.startLoggedIn(user, "abc123");
		chooseVipCombo();
		app.click(R.id.layout_qpay);
		app.click(R.id.tv_need_to_pay);
		app.reach(com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity.class, 10000);
		app.waitForText("购买会员 金额(元) 30.00 付款银行卡 招商银行(3344)", 5000);
		PaymentsJobsTest.payWithSmsCode(app);
		app.reach(BuyVipResultActivity.class, 10000);
		app.waitForText("支付成功 恭喜您成为会员", 1000);
		VipCache.getInstance(app.current()).saveVipInfo(null); // other tests' merchants are no VIP
	}

	/**
	 * A traditional POS bound by its serial, refused a wrong password, then unbound; the
	 * Bluetooth readers' screen lists the merchant's bound reader and unbinds it.
	 */
	@Test
	public void hardwareBindAndUnbind() {
		String user = server.StubMerchants.add("abc123");
		String reader = server.StubMerchants.addReader(user, "00000000000032" + (System.nanoTime() % 90 + 10));
		merchantTab(user, "abc123");
		app.click(R.id.rl_deviceconfig);
		app.waitFor(HardwareConfigActivity.class, 5000);
		app.click(R.id.rl_device_pos_tradition);
		app.waitFor(DeviceTraditonPOSActivity.class, 5000);
		app.run(500);
		String serial = "TP" + System.nanoTime();
		app.type(R.id.et_pos_serialno, serial);
		app.click(R.id.bt_do_bindpos);
		app.run(2000);
		android.widget.ListView list = (android.widget.ListView) app.find(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		String uuid = app.screenText().replaceAll(".*已绑定的传统POS (\\S+) 解绑.*", "$1");

		app.clickItem(R.id.listview, 0);
		app.type(R.id.common_dialog_editText, "wrong");
		app.click(R.id.buttonOk);
		assertEquals("登录密码输入错误", ShadowToast.getTextOfLatestToast());
		assertTrue(app.screenText().contains(uuid));

		app.clickItem(R.id.listview, 0);
		app.type(R.id.common_dialog_editText, "abc123");
		app.click(R.id.buttonOk);
		app.run(2000);
		assertEquals(0, list.getAdapter().getCount());
		back();

		app.click(R.id.rl_device_pos_bluetooth);
		app.waitFor(com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity.class, 5000);
		app.waitForText("SN: " + reader, 10000);
		app.click(1); // the unbind of the first bound reader
		app.type(R.id.common_dialog_editText, "abc123");
		app.click(R.id.buttonOk);
		app.run(2000);
		assertFalse(app.screenText().contains("SN: " + reader));

		// the reader on the audio jack: in its mode, 添加绑定 finds it and binds it by its serial
		System.setProperty("stub.reader.sn", "0000000032" + (System.nanoTime() % 900000 + 100000));
		try {
			app.click(R.id.SwitchButton_Blutooth);
			app.clickText("添加绑定");
			app.waitFor(MachBindLeposDeviceActivity.class, 5000);
			app.waitForText("绑定成功", 10000);
			String sn = app.screenText().replaceAll(".*您的机具SN是(\\S+).*", "$1");
			back();
			back();
			app.click(R.id.rl_device_pos_bluetooth);
			app.waitForText("SN: " + sn, 10000);
		} finally {
			System.clearProperty("stub.reader.sn");
		}
	}

	/** The transaction management menu and the bank-info sync, then already current. */
	@Test
	public void transactionMenuAndBankSync() {
		merchantTab("shop001", "abc123");
		app.click(R.id.rl_TransactionManager);
		app.waitFor(TransactionManagementActivity.class, 5000);
		app.click(R.id.relativeLayoutBankInfoUpdate);
		long end = System.currentTimeMillis() + 20000;
		while (!"数据更新成功!".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end)
			app.run(100);
		assertEquals("数据更新成功!", ShadowToast.getTextOfLatestToast());

		app.click(R.id.relativeLayoutBankInfoUpdate);
		app.run(2000);
		assertEquals("您的本地转账银行信息是最新的！", ShadowToast.getTextOfLatestToast());

		app.click(R.id.relativeLayoutTransaction);
		app.waitFor(OrderManagerActivity.class, 5000);
	}

	/** The O2O hub, the web container's bridge opening the shop QR code and paying by card, the shop and device pages, the O2O tab. */
	@Test
	public void o2oHubAndShopQrCode() throws Exception {
		merchantTab("shop003", "test1234");
		app.click(R.id.rl_O2OMarket);
		app.waitFor(O2OMarketingActivity.class, 5000);
		app.waitForText("商惠宝 已开通 广告 已开通 摇一摇 已开通", 5000);
		back();

		// a card sale from home first: the page's card payment below pays an order of its own
		app.touch(R.id.ReadCard_rl);
		PaymentsJobsTest.cardSale(app, "3.21");
		app.click(R.id.bt_confirm_succ);
		app.click(R.id.iv_navigate);
		app.touch(R.id.MerchantInfo_rl);
		app.click(R.id.rl_wechatpay_qcode);
		MachInfoWebViewActivity web = app.waitFor(MachInfoWebViewActivity.class, 5000);
		assertTrue(shadowOf(web.webview).getLastLoadedUrl().contains("merchantId=8000003"));
		Object page = shadowOf(web.webview).getJavascriptInterface("yeahkalepos");
		page.getClass().getMethod("setTopBarTitle", String.class).invoke(page, "我的收款码");
		app.waitForText("我的收款码", 5000);
		page.getClass().getMethod("changetotrcodeview", String.class, String.class, String.class, String.class,
				String.class).invoke(page, "", "张三水果", "13900139000", "北京市朝阳区", "https://pos.paysvc.example/shop/8000003");
		ShowMachTrCodeActivity qr = app.waitFor(ShowMachTrCodeActivity.class, 5000);
		assertNotNull(qr.findViewById(R.id.wechat_tr_code).getBackground());
		back();
		page.getClass().getMethod("gotoskipmerchantpay", String.class, String.class).invoke(page, "8000003", "1500");
		PaymentsJobsTest.readCardAndSign(app);
		app.reach(PaySuccActivity.class, 30000);
		app.waitForText("支付成功 15.00", 1000);
		app.click(R.id.bt_confirm_succ);

		// the cash register's shop page counts an order a customer has not paid yet, opens the shop's info
		StubMerchants.addO2OOrder("shop003", "O" + System.nanoTime() % 100000000);
		app.click(R.id.rl_O2OMarket);
		app.click(R.id.relativeLayoutShangHuiBao);
		app.waitFor(ShangHuiBaoActivity.class, 5000);
		app.click(R.id.btnMyShop);
		app.waitFor(MyShopActivity.class, 5000);
		app.waitForText("订单查询 1 我的收益", 5000);
		app.click(R.id.relativeShopInfo);
		web = app.waitFor(MachInfoWebViewActivity.class, 5000);
		assertTrue(shadowOf(web.webview).getLastLoadedUrl().contains("&url=info&"));
		back();
		app.click(R.id.btnDeviceManager);
		app.waitFor(DeviceManagerActivity.class, 5000);
		app.waitForText("张三水果 shop003 8000003", 5000);
		back();
		back();

		// the O2O tab of the cash register: the same count, and the order list
		app.touch(R.id.Transaction_rl);
		app.waitFor(MachPublishInfoActivity.class, 5000);
		app.waitForText("订单查询 1 我的收入", 5000);
		app.click(R.id.relativeLayoutOrderQuery);
		web = app.waitFor(MachInfoWebViewActivity.class, 5000);
		assertTrue(shadowOf(web.webview).getLastLoadedUrl().contains("&url=deal_list&"));
	}
}
