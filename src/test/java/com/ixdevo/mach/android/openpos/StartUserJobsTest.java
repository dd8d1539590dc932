package com.ixdevo.mach.android.openpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.pay.PaySuccActivity;
import com.ixdevo.mach.android.openpos.pay.PaymentsJobsTest;
import com.ixdevo.mach.android.openpos.remain.RemainResultActivity;
import com.ixdevo.mach.android.openpos.swipecoupon.SwipeCouponListActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.openpos.user.AppShareLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start with its update dialogs, the balance query, paying for another app, and push messages
 * with the ads that lead to the features.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUserJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		System.clearProperty("stub.server.version.max");
		System.clearProperty("stub.qr.code");
		app.close();
	}

	@Test
	public void startOffersTheUpdateThenLogsIn() {
		System.setProperty("stub.server.version.max", "222005");
		app.saveLogin("shop001", "abc123");
		app.start(OpenPosActivity.class);
		app.waitForText("以后再说", 10000);
		app.clickText("以后再说");
		app.waitFor(IncomeInputActivity.class, 20000);
	}

	@Test
	public void balanceQuery() {
		app.startLoggedIn("shop001", "abc123");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// merchant tab -> 刷卡券 -> the balance-query task
		app.touch(R.id.MerchantInfo_rl);
		app.click(R.id.rl_swipe_coupon);
		app.reach(SwipeCouponListActivity.class, 5000);
		app.waitForText("刷卡得券", 5000);
		android.support.v7.widget.RecyclerView tasks = (android.support.v7.widget.RecyclerView) app.find(R.id.recycle_view);
		tasks.scrollToPosition(tasks.getAdapter().getItemCount() - 1);
		app.pass(200);
		app.clickText("去查询");
		app.waitFor(ReadCardAndPasswordActivity.class, 5000);
		// no reader linked: after 15 s the screen asks to connect one
		app.pass(16000);
		app.waitForText("未能识别刷卡器", 1000);
		app.clickText("确定");
		app.waitFor(ChooseConnectTypeActivity.class, 5000);
		PaymentsJobsTest.connectReader(app, "LP1050001");
		app.waitForText("机具名称: LP1050001", 5000);
		app.clickText("机具名称: LP1050001");
		app.waitForText("请点击“确定”后使用", 10000);
		app.clickText("确定");
		app.reach(RemainResultActivity.class, 30000);
		app.waitForText("6222 **** **** 6789", 1000);
		// the seeded card's bank; its balance is what the sales of this run left
		app.waitForText("工商银行", 1000);
	}

	/** Starts the app as another app does: the fields and their signature as extras. */
	public static Activity callFromApp(AppDriver app, TreeMap<String, String> fields) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallFromApp.class);
		for (Map.Entry<String, String> e : fields.entrySet())
			intent.putExtra(e.getKey(), e.getValue());
		intent.putExtra("openpos_sign", PosCommonUtils.sign(fields, "YOUR_OPENPOS_SIGN_KEY"));
		return app.start(intent);
	}

	/** The fields of another app's payment request: the merchant, the amount in fen and the pay type. */
	public static TreeMap<String, String> payRequest(String user, String password, String amount, String payType) {
		TreeMap<String, String> fields = new TreeMap<String, String>();
		fields.put("user_name", user);
		fields.put("user_pwd", password);
		fields.put("pay_amount", amount);
		fields.put("client_order_id", "C" + System.nanoTime());
		fields.put("call_for", "0");
		fields.put("pay_type", payType);
		return fields;
	}

	/** Lets the app's clock run until the caller is answered (30 s at most); the signed result. */
	private TreeMap<String, String> answer(Activity caller) {
		for (long end = System.currentTimeMillis() + 30000; !caller.isFinishing() && System.currentTimeMillis() < end;)
			app.pass(100);
		return signedResult(caller);
	}

	/** The result the caller gets: finished with OK, signed, and the extras that were signed. */
	private static TreeMap<String, String> signedResult(Activity caller) {
		assertTrue(caller.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(caller).getResultCode());
		Intent data = shadowOf(caller).getResultIntent();
		TreeMap<String, String> extras = new TreeMap<String, String>();
		for (String key : data.getExtras().keySet())
			if (!key.equals("openpos_sign"))
				extras.put(key, data.getStringExtra(key));
		assertEquals(PosCommonUtils.sign(extras, "YOUR_SIGN_KEY"), data.getStringExtra("openpos_sign"));
		return extras;
	}

	@Test
	public void payForAnotherApp() {
		TreeMap<String, String> fields = payRequest("shop003", "test1234", "1234", "1");
		Activity caller = callFromApp(app, fields);
		// the WeChat code is shown and paid on the customer's phone; the app polls for it
		Map<String, String> result = answer(caller);
		assertEquals("0", result.get("error_code"));
		assertEquals(fields.get("client_order_id"), result.get("client_order_id"));
		assertTrue(result.get("match_order_id").length() > 0);
	}

	/** By card: the merchant's reader is linked by an own sale first; the result goes back from the order detail that the success page opens. */
	@Test
	public void cardPaymentForAnotherApp() {
		app.startLoggedIn("shop003", "test1234");
		PaymentsJobsTest.cardSale(app, "11.11");
		TreeMap<String, String> fields = payRequest("shop003", "test1234", "2222", "0");
		Activity caller = callFromApp(app, fields);
		PaymentsJobsTest.readCardAndSign(app);
		app.reach(PaySuccActivity.class, 30000);
		app.click(R.id.layout_menu);
		Map<String, String> result = answer(caller);
		assertEquals("0", result.get("error_code"));
		assertEquals(fields.get("client_order_id"), result.get("client_order_id"));
		assertEquals("2222", result.get("pay_amount"));
	}

	/** By the customer's code (pay type 3): the scanner reads it and it is paid against the order made for the caller. */
	@Test
	public void scanPaymentForAnotherApp() {
		System.setProperty("stub.qr.code", "285566778899001122");
		long decoding = decodeThreads();
		TreeMap<String, String> fields = payRequest("shop004", "abc123", "1230", "3");
		Activity caller = callFromApp(app, fields);
		Map<String, String> result = answer(caller);
		assertEquals("the scanner's decode thread ends with its screen", decoding, decodeThreads());
		assertEquals("0", result.get("error_code"));
		assertEquals(fields.get("client_order_id"), result.get("client_order_id"));
		assertEquals("1230", result.get("pay_amount"));
		assertEquals("3", server.StubMerchants.orderState(result.get("match_order_id")));
	}

	private static long decodeThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().equals("com.zbar.lib.decode.DecodeThread")).count();
	}

	/** A web page's link: the signed fields in its query; the signed result also goes to the page's callback URL. */
	@Test
	public void payForAWebPage() {
		TreeMap<String, String> fields = new TreeMap<String, String>();
		fields.put("user_name", "shop003");
		fields.put("user_pwd", "test1234");
		fields.put("pay_amount", "2345");
		fields.put("client_order_id", "W" + System.nanoTime());
		fields.put("pay_type", "1");
		fields.put("openpos_callback_url", "https://shop.example/paid");
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet())
			query.append(e.getKey()).append('=').append(e.getValue()).append('&');
		query.append("openpos_sign=").append(PosCommonUtils.sign(fields, "YOUR_OPENPOS_SIGN_KEY"));
		// its onDestroy ends the process
		app.keep(CallFromWap.class);
		Activity caller = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yeahkalepos://pay?" + query))
				.setClass(RuntimeEnvironment.getApplication(), CallFromWap.class));
		Map<String, String> result = answer(caller);
		assertEquals("0", result.get("error_code"));
		assertEquals(fields.get("client_order_id"), result.get("client_order_id"));
		String url = ((MyApplication) RuntimeEnvironment.getApplication()).getCallbackUrl();
		assertTrue(url, url.startsWith("https://shop.example/paid?") && url.contains("match_order_id=" + result.get("match_order_id") + "&")
				&& url.endsWith("openpos_sign=" + PosCommonUtils.sign(result, "YOUR_SIGN_KEY")));
	}

	@Test
	public void sharedLoginForAnotherApp() {
		app.startLoggedIn("shop001", "abc123");
		TreeMap<String, String> fields = new TreeMap<String, String>();
		fields.put("call_for", "1");
		fields.put("partner_id", "P1");
		fields.put("pay_amount", "1");
		Activity caller = callFromApp(app, fields);
		app.waitFor(AppShareLoginActivity.class, 10000);
		app.waitForText("shop001", 1000);
		app.clickText("shop001");
		for (long end = System.currentTimeMillis() + 10000; !caller.isFinishing() && System.currentTimeMillis() < end;)
			app.run(100);
		Map<String, String> result = signedResult(caller);
		assertEquals("0", result.get("error_code"));
		assertEquals("shop001", result.get("user_name"));
		assertTrue(result.get("token").length() > 0);
	}

	private static void push(String message) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	@Test
	public void aNoticeTappedBeforeLoginStartsTheApp() {
		// a notice that came without its number, then one with it, tapped as its notification starts the app
		push("{\"type\":5,\"f_jump_type\":\"1\",\"title\":\"活动\",\"contant\":\"周末优惠\"}");
		push("{\"type\":5,\"f_id\":\"78\",\"f_jump_type\":\"1\",\"title\":\"系统公告\",\"contant\":\"今晚系统升级\"}");
		app.run(300);
		app.start(new Intent(RuntimeEnvironment.getApplication(), OpenPosActivity.class).putExtra("PUSH_ID", 78));
		app.waitFor(UserLoginActivity.class, 10000);
	}

	@Test
	public void pushMessagesAndAds() throws Exception {
		app.startLoggedIn("shop001", "abc123");
		// an O2O order: kept for printing
		push("{\"type\":1,\"merchantUid\":\"8000001\",\"dealId\":\"D100\",\"isPrint\":\"1\",\"title\":\"新订单\",\"description\":\"您有一笔新订单\",\"isNew\":\"1\"}");
		app.run(500);
		assertEquals("D100_8000001", RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("8000001_o2o_orders", ""));
		// a payment: read out
		push("{\"type\":3,\"amount\":\"1234\",\"title\":\"收款\",\"description\":\"微信收款\"}");
		app.run(500);
		assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").toString().contains("您收到一笔微信支付收款12.34元"));
		// a notice: a notification
		push("{\"type\":5,\"f_id\":\"77\",\"f_jump_type\":\"1\",\"title\":\"系统公告\",\"contant\":\"今晚系统升级\"}");
		app.run(500);
		boolean noticed = false;
		for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			noticed |= "系统公告".equals(shadowOf(n).getContentTitle());
		assertTrue(noticed);

		// the TuiTui build shows the application centre's ad, which opens its feature
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "推推");
		ApplicationCenterActivity.needCheckTuiTuiUpdate = true;
		app.touch(R.id.Application_rl);
		app.waitFor(ApplicationCenterActivity.class, 5000);
		app.waitForText("余额查询", 10000);
		app.clickText("余额查询");
		app.waitFor(ReadCardAndPasswordActivity.class, 5000);
		app.waitForText("查询余额", 1000);
	}
}
