package com.ixdevo.mach.android.openpos.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.order.OrderDetailActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QPayResultDetailActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QpayCheckVerifyCodeActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.openpos.pay.scanpay.ScanPayHomeActivity;

/**
 * The rules and branches the payment jobs rest on: the amount checks, quick pay's limits and
 * refused SMS code, a refused PIN, and the QR collection that scans the customer's code.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsRulesTest {
	/** The text of the latest toast, plain or with its own view. */
	static String toast() {
		if (ShadowToast.getTextOfLatestToast() != null || ShadowToast.getLatestToast() == null)
			return ShadowToast.getTextOfLatestToast();
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
	}

	@Test
	public void amountRules() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop001", "abc123");
		app.click(R.id.tv_swipe_pay);
		app.waitFor(AmountInputActivity.class, 5000);
		app.click(R.id.buttonNext);
		assertEquals("请输入金额", toast());
		app.type(R.id.et_input_amount, "0");
		app.click(R.id.buttonNext);
		assertEquals("请输入金额", toast());
		app.type(R.id.et_input_amount, "10000000");
		app.click(R.id.buttonNext);
		app.waitForText("金额超出限额，请重新输入", 1000);
	}

	@Test
	public void quickPayRules() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop004", "abc123");
		// large quick pay takes the amounts of the merchant's large quick pay limits (1000 to 50000)
		app.click(R.id.tv_large_quick_pay);
		app.reach(QuickPayActivity.class, 5000);
		app.pass(1000);
		app.type(R.id.et_input_amount, "999.99");
		app.click(R.id.rl_select_tradename);
		app.pass(1000);
		app.clickItem(R.id.listview, 0);
		app.click(R.id.bt_todo_nextstep);
		assertEquals("大额快捷支付金额须在1000.00元至50000.00元之间", toast());
		app.type(R.id.et_input_amount, "1000.00");
		app.click(R.id.bt_todo_nextstep);
		Activity code = app.reach(QpayCheckVerifyCodeActivity.class, 10000);
		// a wrong SMS code is refused and the payment waits for the right one
		String sms = System.getProperty("stub.server.sms.pay:" + code.getIntent().getStringExtra("key_check_code_verify_id"));
		app.type(R.id.et_verify__code, "000000".equals(sms) ? "111111" : "000000");
		app.click(R.id.bt_todo_confirm);
		app.pass(1000);
		assertEquals("验证码错误", toast());
		app.waitFor(QpayCheckVerifyCodeActivity.class, 100);
		app.type(R.id.et_verify__code, sms);
		app.click(R.id.bt_todo_confirm);
		app.reach(QPayResultDetailActivity.class, 10000);
		app.waitForText("1000.00", 100);
	}

	/** The host checks the PIN entered on the reader against the card's. */
	@Test
	public void wrongPinRefused() {
		System.setProperty("stub.card.pin", "06654321FFFFFFFF");
		try {
			AppDriver app = new AppDriver();
			app.startLoggedIn("shop001", "abc123");
			PaymentsJobsTest.enterCardAmount(app, "5.55");
			PaymentsJobsTest.readCardAndSign(app);
			for (long end = System.currentTimeMillis() + 20000; !app.screenText().contains("密码错误") && System.currentTimeMillis() < end;)
				app.pass(100);
			app.waitForText("密码错误", 100);
		} finally {
			System.clearProperty("stub.card.pin");
		}
	}

	@Test
	public void qrScansCustomerCode() {
		AppDriver app = new AppDriver();
		app.startLoggedIn("shop004", "abc123");
		app.click(R.id.tv_scan__pay);
		app.waitFor(AmountInputActivity.class, 5000);
		app.type(R.id.et_input_amount, "9.99");
		app.click(R.id.buttonNext);
		app.waitFor(ScanPayHomeActivity.class, 5000);
		// T+0; the customer shows the camera an Alipay code (stub.qr.code) instead of scanning the one shown
		app.click(R.id.rl_t0_choose);
		app.click(R.id.tv_type_scanpay);
		app.reach(OrderDetailActivity.class, 20000);
		app.waitForText("支付宝支付", 100);
		app.waitForText("9.99元", 100);
	}
}
