package com.ixdevo.mach.android.openpos.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.StartUserJobsTest;
import com.ixdevo.mach.android.openpos.common.CommonReadPasswordActivity;
import com.ixdevo.mach.android.openpos.income.ConfirmAutographActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.openpos.income.IncomeSendTicketActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MerchReceivableAccountActivity;
import com.ixdevo.mach.android.openpos.merchantdata.MerchantDataDisplayActivity;
import com.ixdevo.mach.android.openpos.order.OrderDetailActivity;
import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.openpos.pay.bankcard.BCMBankCardDataActivity;
import com.ixdevo.mach.android.openpos.pay.bankcard.BankCardManagementActivity;
import com.ixdevo.mach.android.openpos.pay.bankcard.BindCardCheckVerifyCodeActivity;
import com.ixdevo.mach.android.openpos.pay.bankcard.EditBankCardInfoActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QPayResultDetailActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QpayCheckVerifyCodeActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.openpos.pay.scanpay.ScanPayHomeActivity;
import com.ixdevo.mach.android.openpos.swipecoupon.InviteFriendsActivity;
import com.ixdevo.mach.android.openpos.tanpayNetOrderPay.InspectInfoActivity;
import com.ixdevo.mach.android.openpos.tanpayNetOrderPay.PayCenterActivity;
import com.ixdevo.mach.android.openpos.tanpayNetOrderPay.PayCenterConfirmPayActivity;
import com.ixdevo.mach.android.openpos.swipecoupon.SwipeCouponListActivity;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.openpos.systemSet.GuideUserConnectPOSActivity;

/**
 * The jobs of the payments part, each from the program's start against the stand-in server: card
 * payment, void, QR collection, quick pay, bound cards, an online order paid by card details, orders,
 * printing receipts and O2O orders, and swipe coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsJobsTest {
	/**
	 * The reader of the name in range while the guide searches: Bluetooth is on, the reader is
	 * found during the search and the search ends when the app stops it.
	 */
	public static void connectReader(AppDriver app, String name) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		long end = System.currentTimeMillis() + 10000;
		while (!adapter.isDiscovering() && System.currentTimeMillis() < end)
			app.run(100);
		BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(reader).setName(name);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
		while (adapter.isDiscovering() && System.currentTimeMillis() < end + 10000)
			app.pass(100);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
	}

	/** Reads the card (through the guide, finding the reader LP1050001, when no reader is linked) and signs. */
	public static void readCardAndSign(AppDriver app) {
		readCardAndSign(app, "LP1050001");
	}

	/** Reads the card (through the guide, finding the reader of the name, when no reader is linked) and signs. */
	public static void readCardAndSign(AppDriver app, String reader) {
		boolean searched = false;
		for (long end = System.currentTimeMillis() + 30000; !(app.current() instanceof IncomeInputAutographActivity) && System.currentTimeMillis() < end;) {
			if (app.current() instanceof GuideUserConnectPOSActivity && !searched) {
				connectReader(app, reader);
				searched = true;
			}
			app.pass(100);
		}
		app.reach(IncomeInputAutographActivity.class, 100);
		View pad = app.find(R.id.autographView);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 40; i++)
			pad.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 10 + i * 5, 10 + (i % 5) * 8, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 41, MotionEvent.ACTION_UP, 210, 10, 0));
		app.click(R.id.btnTransform);
		app.reach(ConfirmAutographActivity.class, 10000);
		app.click(R.id.btnConfirm);
	}

	/** Clicks the row of the list that shows the text. */
	static void clickRow(AppDriver app, int listId, String text) {
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) app.find(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder shown = new StringBuilder();
			collect(list.getChildAt(i), shown);
			if (shown.indexOf(text) >= 0) {
				app.clickItem(listId, list.getFirstVisiblePosition() + i);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + app.screenText());
	}

	private static void collect(View v, StringBuilder text) {
		if (v instanceof android.widget.TextView)
			text.append(((android.widget.TextView) v).getText()).append(' ');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), text);
	}

	/** Picks the entry of the list dialog shown. */
	static void choose(AppDriver app, String label) {
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) app.find(R.id.listview);
		for (int i = 0; i < list.getCount(); i++)
			if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
				app.clickItem(R.id.listview, i);
				return;
			}
		throw new AssertionError("no " + label + " in " + app.screenText());
	}

	/** From home to the detail of the order, through the order list. */
	static void openOrder(AppDriver app, String orderId) {
		app.touch(R.id.Transaction_rl);
		app.reach(OrderManagerActivity.class, 5000);
		app.waitForText(orderId, 10000);
		app.clickText("订单号: " + orderId);
		app.reach(OrderDetailActivity.class, 10000);
	}

	/** Pulls the order list up at its end, not showing the text yet, as a finger loads the next page, until the text shows (5 s at most). */
	static void pullUpUntil(AppDriver app, String text) {
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) app.find(R.id.recyclerView);
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		app.pass(200);
		assertFalse(text + " before the next page", app.screenText().contains(text));
		View layout = app.find(R.id.refreshLayout);
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 20, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 20, 0));
		for (long end = System.currentTimeMillis() + 5000; !app.screenText().contains(text) && System.currentTimeMillis() < end;) {
			list.scrollToPosition(list.getAdapter().getItemCount() - 1);
			app.pass(100);
		}
	}

	/** From home, with Bluetooth on, the amount of a card payment typed and sent on to the card read. */
	public static void enterCardAmount(AppDriver app, String amount) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		app.click(R.id.tv_swipe_pay);
		Activity input = app.waitFor(AmountInputActivity.class, 5000);
		// the screen asks for the merchant's VIP state first; the card is read once it is known
		for (long end = System.currentTimeMillis() + 5000; VipCache.getInstance(input).getVipInfo() == null && System.currentTimeMillis() < end;)
			app.run(50);
		app.type(R.id.et_input_amount, amount);
		app.click(R.id.buttonNext);
	}

	/** A card sale from home to the success screen; returns the order id. */
	public static String cardSale(AppDriver app, String amount) {
		enterCardAmount(app, amount);
		readCardAndSign(app);
		app.reach(PaySuccActivity.class, 30000);
		app.waitForText(amount, 1000);
		return ((MyApplication) RuntimeEnvironment.getApplication()).getTransactionData().getMerchantOrderNo();
	}

	/** Sends a quick payment on, and confirms it with the SMS code that the server sent for it. */
	public static void payWithSmsCode(AppDriver app) {
		app.click(R.id.bt_todo_nextstep);
		Activity code = app.reach(QpayCheckVerifyCodeActivity.class, 10000);
		app.type(R.id.et_verify__code, System.getProperty("stub.server.sms.pay:" + code.getIntent().getStringExtra("key_check_code_verify_id")));
		app.click(R.id.bt_todo_confirm);
	}

	@Test
	public void cardPayment() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop001", "abc123");
		String orderId = cardSale(app, "12.34");
		app.waitForText("支付成功", 1000);
		app.click(R.id.bt_confirm_succ);
		app.waitFor(AmountInputActivity.class, 2000);
		app.click(R.id.iv_navigate);
		app.waitFor(IncomeInputActivity.class, 2000);
		openOrder(app, orderId);
		app.waitForText("12.34元", 1000);
		app.waitForText("交易成功", 1000);
		// the card read and its PIN, as the host knows them
		app.waitForText("工商银行", 100);
		// the next sale after the order's detail pays an order of its own
		app.pressBack();
		app.touch(R.id.ReadCard_rl);
		cardSale(app, "5.67");
		app.click(R.id.bt_confirm_succ);
		app.click(R.id.iv_navigate);
		app.waitFor(IncomeInputActivity.class, 2000);

		// the reader set to the audio jack on the reader screen: another app's card payment is
		// read through the reader there, signed and paid
		app.touch(R.id.MerchantInfo_rl);
		app.click(R.id.rl_deviceconfig);
		app.click(R.id.rl_device_pos_bluetooth);
		app.waitFor(ChooseConnectTypeActivity.class, 5000);
		app.click(R.id.SwitchButton_Blutooth);
		app.pressBack();
		StartUserJobsTest.callFromApp(app, StartUserJobsTest.payRequest("shop001", "abc123", "4321", "0"));
		readCardAndSign(app);
		app.reach(PaySuccActivity.class, 30000);
		app.waitForText("43.21", 1000);
	}

	/** A reader of the group whose PIN is typed on the phone (QPOS): the PIN screen comes between the card read and the signature, and before a balance. */
	@Test
	public void cardPaymentWithPinScreen() {
		System.setProperty("stub.reader.sn", "0000217000000001");
		try {
			AppDriver app = new AppDriver();
			app.startLoggedIn("shop001", "abc123");
			enterCardAmount(app, "13.57");
			app.reach(GuideUserConnectPOSActivity.class, 5000);
			connectReader(app, "LS2170001");
			app.reach(CommonReadPasswordActivity.class, 30000);
			// five digits are refused; the sixth completes the PIN
			for (int key : new int[] { R.id.layoutKey1, R.id.layoutKey2, R.id.layoutKey3, R.id.layoutKey4, R.id.layoutKey5 })
				app.click(key);
			app.click(R.id.buttonNext);
			app.waitForText("请输入6位数密码", 1000);
			app.clickText("确定");
			app.click(R.id.layoutKey6);
			app.click(R.id.buttonNext);
			readCardAndSign(app);
			app.reach(PaySuccActivity.class, 30000);
			app.waitForText("13.57", 1000);
			app.waitForText("尾号6789", 100);
			// the balance of the card on the linked reader: the PIN screen without the amount
			app.click(R.id.bt_confirm_succ);
			app.click(R.id.iv_navigate);
			((com.ixdevo.mach.android.openpos.BridgeActivity) app.waitFor(IncomeInputActivity.class, 2000)).balanceQuery();
			app.reach(CommonReadPasswordActivity.class, 30000);
			assertFalse(app.find(R.id.layoutAmount).isShown());
			for (int key : new int[] { R.id.layoutKey1, R.id.layoutKey2, R.id.layoutKey3, R.id.layoutKey4, R.id.layoutKey5, R.id.layoutKey6 })
				app.click(key);
			app.click(R.id.buttonNext);
			app.reach(com.ixdevo.mach.android.openpos.remain.RemainResultActivity.class, 30000);
			app.waitForText("6222 **** **** 6789", 1000);
		} finally {
			System.clearProperty("stub.reader.sn");
		}
	}

	/** A QPOS reader whose id starts with zero but holds no 217 links all the same and asks for the PIN. */
	@Test
	public void cardPaymentWithPinScreenOtherReaderId() {
		System.setProperty("stub.reader.sn", "0000000000000031");
		try {
			AppDriver app = new AppDriver();
			app.startLoggedIn("shop001", "abc123");
			enterCardAmount(app, "13.58");
			app.reach(GuideUserConnectPOSActivity.class, 5000);
			connectReader(app, "LS2170001");
			app.reach(CommonReadPasswordActivity.class, 30000);
			assertEquals("0000000000000031", MyApplication.getInstance().getPosSettings().getToken());
		} finally {
			System.clearProperty("stub.reader.sn");
		}
	}

	/** A MOFANG reader, which often answers within the millisecond of the request: card read, PIN on the phone, paid. */
	@Test
	public void cardPaymentWithMofangReader() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop001", "abc123");
		enterCardAmount(app, "24.68");
		app.reach(GuideUserConnectPOSActivity.class, 5000);
		connectReader(app, "LS45630001");
		app.reach(CommonReadPasswordActivity.class, 30000);
		for (int key : new int[] { R.id.layoutKey1, R.id.layoutKey2, R.id.layoutKey3, R.id.layoutKey4, R.id.layoutKey5, R.id.layoutKey6 })
			app.click(key);
		app.click(R.id.buttonNext);
		readCardAndSign(app);
		app.reach(PaySuccActivity.class, 30000);
		app.waitForText("24.68", 1000);
	}

	@Test
	public void voidCardSale() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop001", "abc123");
		String orderId = cardSale(app, "34.56");
		app.click(R.id.bt_confirm_succ);
		app.click(R.id.iv_navigate);
		openOrder(app, orderId);
		app.clickText("撤销");
		app.type(R.id.common_dialog_editText, "abc123");
		app.click(R.id.buttonOk);
		readCardAndSign(app);
		for (long end = System.currentTimeMillis() + 20000; !app.screenText().contains("交易撤销") && System.currentTimeMillis() < end;)
			app.pass(100);
		app.waitFor(OrderDetailActivity.class, 100);
		app.waitForText("消费撤销", 100);
		app.waitForText(orderId, 100);
	}

	@Test
	public void qrCollection() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop004", "abc123");
		app.click(R.id.tv_scan__pay);
		app.waitFor(AmountInputActivity.class, 5000);
		app.type(R.id.et_input_amount, "8.88");
		app.click(R.id.buttonNext);
		Activity scan = app.waitFor(ScanPayHomeActivity.class, 5000);
		assertNotNull("the code shows", ((ImageView) scan.findViewById(R.id.iv_qr_code)).getDrawable());
		// the customer pays while the app polls the result, also after its screen went to the background and came back
		app.close();
		app.reach(OrderDetailActivity.class, 20000);
		app.waitForText("微信支付", 100);
		app.waitForText("8.88元", 100);
	}

	@Test
	public void quickPay() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop004", "abc123");
		app.click(R.id.tv_quick_pay);
		app.reach(QuickPayActivity.class, 5000);
		app.type(R.id.et_input_amount, "66.00");
		app.click(R.id.rl_select_tradename);
		app.pass(1000);
		app.clickItem(R.id.listview, 0);
		payWithSmsCode(app);
		app.reach(QPayResultDetailActivity.class, 10000);
		app.waitForText("66.00", 100);
		app.waitForText("快捷支付", 100);
	}

	/** A certified merchant pays the fee of a settlement account change by a bound card, then the account changes. */
	@Test
	public void accountChangeFee() {
		AppDriver app = new AppDriver();
		String user = server.StubMerchants.add("abc123");
		String[] account = { "applicant", "赵六", "bank_holder", "赵六", "bank_account", "6222021001123450066", "bank_name", "工商银行",
				"bank_name_code", "ICBC", "bank_province", "北京市", "bank_province_code", "110000", "bank_city", "北京市",
				"bank_city_code", "110100", "bank_branch", "工商银行北京东四支行", "unionpay_code", "102100000001", "bank_phone", user,
				"can_account_modify", "false" };
		for (int i = 0; i < account.length; i += 2)
			server.StubMerchants.setLevelInfo(user, account[i], account[i + 1]);
		server.StubMerchants.addQpayCard(user, "6225881234560066");
		app.startLoggedIn(user, "abc123");
		app.touch(R.id.MerchantInfo_rl);
		app.click(R.id.rl_mechant_info);
		app.reach(MerchantDataDisplayActivity.class, 5000);
		app.click(R.id.rl_rec_account);
		app.reach(MerchReceivableAccountActivity.class, 5000);
		app.type(R.id.et_bkcd_accout, "6222021001123450077");
		app.type(R.id.et_verify_code, app.requestCode(R.id.tv_send_verify, user));
		app.click(R.id.layout_menu);
		app.clickText("确定");
		// the fee of 2.00 yuan, paid by the bound card and its SMS code
		app.reach(QuickPayActivity.class, 10000);
		app.waitForText("2.00", 100);
		payWithSmsCode(app);
		// paid: the new account is submitted
		app.reach(MerchantDataDisplayActivity.class, 10000);
		app.pressBack();
		app.click(R.id.rl_mechant_info);
		app.reach(MerchantDataDisplayActivity.class, 5000);
		app.waitForText("收款账户 6222**********50077", 5000);
	}

	@Test
	public void boundCards() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop004", "abc123");
		app.touch(R.id.MerchantInfo_rl);
		app.click(R.id.rl_my_bank_card);
		app.reach(BankCardManagementActivity.class, 5000);
		app.click(R.id.ll_add_bankcard);
		app.type(R.id.et_bkcd_holder, "李四");
		// a card of a bank that quick pay does not take is refused with the server's message
		app.type(R.id.et_bkcd_number, "9999991001123450004");
		app.click(R.id.bt_do_nextstep);
		app.run(2000);
		assertEquals("暂不支持该银行卡", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());
		// the number read by the camera (stub.bankcard.number)
		System.setProperty("stub.bankcard.number", "6222021001123450004");
		app.click(R.id.rl_bkcd_number_camera);
		System.clearProperty("stub.bankcard.number");
		app.waitForText("6222021001123450004", 2000);
		app.click(R.id.bt_do_nextstep);
		app.reach(BCMBankCardDataActivity.class, 5000);
		app.type(R.id.et_bkcd_phone, "13400134000");
		app.click(R.id.bt_do_nextstep);
		Activity verify = app.reach(BindCardCheckVerifyCodeActivity.class, 5000);
		app.type(R.id.et_verify__code, System.getProperty("stub.server.sms.bind:" + verify.getIntent().getStringExtra("key_check_code_verify_id")));
		app.click(R.id.bt_todo_confirm);
		app.pass(1000);
		app.clickText("返回");
		app.reach(BankCardManagementActivity.class, 5000);
		app.waitForText("**** **** **** 0004", 5000);
		clickRow(app, R.id.listview, "**** **** **** 0004");
		choose(app, "解除绑定");
		for (long end = System.currentTimeMillis() + 5000; app.screenText().contains("0004") && System.currentTimeMillis() < end;)
			app.pass(100);
		assertFalse(app.screenText(), app.screenText().contains("0004"));
		// a card bound by four factors gets its security code and expiry
		clickRow(app, R.id.listview, "**** **** **** 0005");
		choose(app, "提交安全码和有效期");
		app.reach(EditBankCardInfoActivity.class, 2000);
		app.type(R.id.et_bkcd_expire, "2812");
		app.type(R.id.et_bkcd_safety, "321");
		app.click(R.id.bt_do_submit);
		app.waitForText("95516", 5000);
		app.clickText("返回");
		app.reach(BankCardManagementActivity.class, 5000);
		app.waitForText("**** **** **** 0005", 5000);
		clickRow(app, R.id.listview, "**** **** **** 0005");
		app.waitForText("解除绑定", 1000);
		assertFalse(app.screenText(), app.screenText().contains("提交安全码和有效期"));
	}

	@Test
	public void orders() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop001", "abc123");
		String orderId = cardSale(app, "23.45");
		// a sale of 100 days ago: the list shows 90 days a page
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 100L * 86400000));
		String older = server.StubMerchants.addCardSale("shop001", 6789, day + " 09:00:00");
		app.click(R.id.bt_confirm_succ);
		app.click(R.id.iv_navigate);
		app.touch(R.id.Transaction_rl);
		app.reach(OrderManagerActivity.class, 5000);
		app.waitForText(orderId, 10000);
		pullUpUntil(app, older);
		app.waitForText(older, 100);
		// its month's bill
		app.clickText("查看");
		app.reach(MachInfoWebViewActivity.class, 5000);
		assertTrue(MachInfoWebViewActivity.url, MachInfoWebViewActivity.url.contains("pos_bill/bill.html?username=shop001&merchantId=8000001&appType=10031&queryMonth=" + day.substring(0, 7)));
		app.current().finish();
		app.reach(OrderManagerActivity.class, 5000);
		// WeChat orders only: the card sale is not listed; the older sale's day only: it alone; card orders: the sale
		app.click(R.id.select_condition);
		app.click(R.id.button_wecht);
		app.clickText("确定");
		app.pass(1000);
		assertFalse(app.screenText().contains(orderId));
		app.click(R.id.select_condition);
		app.click(R.id.ll_sta_time);
		app.pickDate(day);
		app.click(R.id.ll_end_time);
		app.pickDate(day);
		app.clickText("确定");
		app.waitForText(older, 5000);
		assertFalse(app.screenText().contains(orderId));
		app.click(R.id.select_condition);
		app.click(R.id.button_swipe);
		app.clickText("确定");
		app.waitForText(orderId, 5000);
		app.clickText("订单号: " + orderId);
		app.reach(OrderDetailActivity.class, 10000);
		// the e-receipt by QR code, then by e-mail
		app.click(R.id.buttonMore);
		choose(app, "扫码看凭证");
		app.waitForText("ticket.do?orderId=" + orderId, 5000);
		app.pressBack();
		app.click(R.id.buttonMore);
		choose(app, "发送凭证");
		app.reach(IncomeSendTicketActivity.class, 5000);
		app.waitForText("扫一扫即可查看", 5000);
		app.type(R.id.editTextSendTo, "shop@example");
		app.click(R.id.buttonPost);
		app.waitForText("邮箱格式不正确", 2000);
		app.pressBack();
		app.type(R.id.editTextSendTo, "shop@example.com");
		app.click(R.id.buttonPost);
		app.waitForText("发送成功", 5000);
	}

	@Test
	public void swipeCoupons() {
		AppDriver app = new AppDriver();
		server.StubMerchants.set("shop001", "swipe_coupon", "balance", "3");
		app.startLoggedIn("shop001", "abc123");
		app.touch(R.id.MerchantInfo_rl);
		app.click(R.id.rl_swipe_coupon);
		app.reach(SwipeCouponListActivity.class, 5000);
		app.waitForText("刷卡金 ¥ 3 刷卡即可获得刷卡券", 5000);
		app.waitForText("刷卡得券", 5000);
		app.clickText("去邀请");
		app.reach(InviteFriendsActivity.class, 5000);
		app.waitForText("已邀请1位好友 我的刷卡金 共赚10元", 5000);
		app.click(R.id.tv_invite);
		app.waitForText("朋友圈", 2000);
		app.clickText("朋友圈");
		app.reach(InviteFriendsActivity.class, 5000);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// back to the swipe money, and from there to take card payments
		app.click(R.id.layout_mymoney);
		app.reach(SwipeCouponListActivity.class, 5000);
		app.click(R.id.tv_go_swipe);
		app.reach(IncomeInputActivity.class, 5000);
	}

	@Test
	public void printReceipt() throws Exception {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop001", "abc123");
		String orderId = cardSale(app, "45.67");
		app.click(R.id.bt_confirm_succ);
		app.click(R.id.iv_navigate);
		openOrder(app, orderId);
		// with no printer set up, printing offers the printer settings
		app.click(R.id.buttonMore);
		choose(app, "打印凭证");
		app.waitForText("您未设置打印机，请设置！", 2000);
		app.clickText("设置打印机");
		app.waitFor(com.ixdevo.mach.android.openpos.systemSet.SystemPrintSetActivity.class, 5000);
		app.pressBack();
		app.reach(OrderDetailActivity.class, 5000);
		// a Bluetooth printer set up as the printer settings save it
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit().putBoolean("bluetoothopened", true)
				.putBoolean("o2oorderautoprintopened", true).putString("selectprinttype", "1").putString("bluetoothmac", "00:11:22:33:44:66").commit();
		app.click(R.id.buttonMore);
		choose(app, "打印凭证");
		String slip = printerReceives(app, "请妥善保管");
		assertTrue(slip, slip.contains("POS签购单") && slip.contains(orderId) && slip.contains("45.67元"));
		app.pass(500);
		assertEquals("小票打印成功", ShadowToast.getTextOfLatestToast());
		// an O2O order pushed for printing is printed when a screen comes back
		Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, "{\"type\":1,\"merchantUid\":\"8000001\",\"dealId\":\"O0001\",\"isPrint\":\"1\",\"title\":\"新订单\",\"description\":\"您有一笔新订单\",\"isNew\":\"1\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		app.run(300);
		app.pressBack();
		String o2o = printerReceives(app, "付款状态");
		assertTrue(o2o, o2o.contains("O0001") && o2o.contains("矿泉水") && o2o.contains("赵六"));
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("8000001_o2o_orders", "?"));
	}

	/** What the Bluetooth printer receives over its link, until the text shows (10 s at most). */
	static String printerReceives(AppDriver app, String until) throws Exception {
		Field socketField = BluetoothPrinter.class.getDeclaredField("socket");
		socketField.setAccessible(true);
		InputStream printer = null;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		for (long end = System.currentTimeMillis() + 10000; !new String(printed.toByteArray(), "GBK").contains(until) && System.currentTimeMillis() < end;) {
			BluetoothSocket socket = (BluetoothSocket) socketField.get(null);
			if (printer == null && socket != null)
				printer = shadowOf(socket).getOutputStreamSink();
			while (printer != null && printer.available() > 0)
				printed.write(printer.read());
			app.pass(50);
		}
		return new String(printed.toByteArray(), "GBK");
	}

	@Test
	public void onlineOrder() throws Exception {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop001", "abc123");
		// the web shop's order, then its page asks the app to pay it by card details
		HttpURLConnection shop = (HttpURLConnection) new URL(com.ixdevo.android.leshua.Device.SERVER_CGI
				+ "?cmd=create_user_net_preordain_order&user_name=shop001&amount=5000&goods_name=%E6%B0%B4%E6%9E%9C").openConnection();
		String orderId = new JSONObject(new String(readAll(shop.getInputStream()), "UTF-8")).getString("merchant_order_id");
		MachInfoWebViewActivity.url = "https://mobilepos.paysvc.example/shop";
		Activity web = app.start(new Intent(app.current(), MachInfoWebViewActivity.class));
		Object bridge = shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("yeahkalepos");
		Method pay = bridge.getClass().getMethod("changeToTenpayPayContent", String.class, String.class, String.class);
		pay.setAccessible(true);
		pay.invoke(bridge, orderId, "https://mobilepos.paysvc.example/shop/paid", "https://mobilepos.paysvc.example/shop/failed");
		app.reach(PayCenterActivity.class, 10000);
		app.waitForText("¥50.00", 100);
		app.type(R.id.editTextInputCardNo, "6222021001123456789");
		app.click(R.id.buttonSelectBank);
		clickRow(app, R.id.listView, "工商银行");
		app.click(R.id.buttonSelectCard);
		clickRow(app, R.id.listView, "借记卡快捷支付");
		app.click(R.id.buttonPay);
		app.waitFor(InspectInfoActivity.class, 2000);
		app.type(R.id.editTextInputName, "王小明");
		app.type(R.id.editTextInputCardId, "110101199001011234");
		app.type(R.id.editTextInputMobile, "13800138000");
		app.click(R.id.buttonNext);
		app.reach(PayCenterConfirmPayActivity.class, 3000);
		app.waitForText(orderId, 100);
		app.click(R.id.buttonConfirmPay);
		app.waitForText("短信验证码", 5000);
		String tx = ((MyActivity) app.current()).device.getLeShuaDevice().transactionId;
		app.type(R.id.editTextInputCheckCode, System.getProperty("stub.server.sms.fastpay:" + tx));
		app.click(R.id.buttonConfirmPay);
		// paid: back to the shop's success page
		app.reach(MachInfoWebViewActivity.class, 5000);
		assertTrue(MachInfoWebViewActivity.url, MachInfoWebViewActivity.url.startsWith("https://mobilepos.paysvc.example/shop/paid"));
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;)
			out.write(b);
		return out.toByteArray();
	}
}
