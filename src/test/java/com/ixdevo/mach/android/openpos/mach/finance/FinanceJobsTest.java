/*
 * Drives the finance screens end to end against stub merchant data. Each test seeds a merchant
 * through StubMerchants, logs in and opens the newbie product through openNewbieProduct, which
 * returns the buy screen once the balance has loaded. From there the test moves through the
 * screens with clicks and typed text, and checks each step by waiting on shown text or an activity
 * class. One test buys 1,000 and follows the holding into the account, a record's detail, a
 * withdrawal and the investment records. The other checks the bounds on the purchase amount.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;

import server.StubMerchants;

/** Finance products bought from the account balance, the account's records and one's detail, and a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own driver.
	 */
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		// Runs after each test even when it fails, so the next test does not inherit this one's
		// screens.
		app.close();
	}

	/** A merchant whose level lets it use finance, with 50,000 yuan in its finance account. */
	private FinanceBuyActivity openNewbieProduct() {
		String user = StubMerchants.add("abc123");
		StubMerchants.setLevelInfo(user, "merchant_status", "f");
		// The buy screen must show this balance as 50000元, and the 49000 withdrawable figure later
		// is derived from it.
		StubMerchants.set(user, "finance_account", "balance", "50000");
		StubMerchants.set(user, "finance_account", "bank_name", "中国工商银行");
		StubMerchants.set(user, "finance_account", "card_no", "6222021001123457000");
		((BridgeActivity) app.startLoggedIn(user, "abc123")).doFinance();
		app.waitForText("立即加入", 10000);
		app.click(R.id.join_now);
		// Waiting for the shown balance before returning means callers type into a buy screen
		// whose data has loaded.
		FinanceBuyActivity buy = app.waitFor(FinanceBuyActivity.class, 5000);
		app.waitForText("50000元", 5000);
		return buy;
	}

	@Test
	public void buyFromBalanceThenWithdraw() {
		openNewbieProduct();
		app.type(R.id.buy_amount, "1000");
		app.click(R.id.tv_buy_now);
		app.waitFor(FinanceConfirmBuyActivity.class, 5000);
		app.click(R.id.tv_confirm);
		app.waitFor(FinanceBuySuccessActivity.class, 5000);
		app.waitForText("购买金额 1,000.00元 产品 新手专享 期限 1个月", 1000);

		app.click(R.id.tv_finish);
		FinanceAccountActivity account = app.waitFor(FinanceAccountActivity.class, 5000);
		app.waitForText("持有中", 5000);
		app.waitForText("新手专享 投资金额 1,000.00", 5000);
		// The 50,000 balance minus the 1,000 bought leaves 49000 withdrawable.
		assertEquals("49000", account.withdrawableBalanceText.getText().toString());
		assertEquals("6.67", account.earnedProfitText.getText().toString());

		// the record's detail, under the title row of its product
		android.widget.ListView records = ((com.handmark.pulltorefresh.library.PullToRefreshListView) app.find(R.id.list_view)).getRefreshableView();
		// The row view is made from the adapter and passed in directly, with position and id both
		// 1.
		records.performItemClick(records.getAdapter().getView(1, null, records), 1, 1);
		app.waitFor(FinanceDetailActivity.class, 5000);
		app.waitForText("投资金额(元) 1,000.00元 产品类型 新手专享", 5000);
		app.waitForText("已获收益 6.67元", 1000);
		app.current().finish();
		app.waitFor(FinanceAccountActivity.class, 5000);

		app.click(R.id.tv_withdraw);
		app.waitFor(FinanceWithdrawActivity.class, 5000);
		app.waitForText("中国工商银行", 1000);
		// A lone dot is not an amount, so it is refused with a toast and the screen stays, ready
		// for the valid amount.
		app.type(R.id.tv_withdraw_amount, ".");
		app.click(R.id.tv_confirm);
		assertEquals("请输入正确的购买金额", ShadowToast.getTextOfLatestToast());
		app.type(R.id.tv_withdraw_amount, "500");
		app.click(R.id.tv_confirm);
		app.waitFor(FinanceWithdrawStateActivity.class, 5000);
		app.waitForText("提现申请已提交", 1000);

		// back to the product, whose investment records now hold the merchant's
		while (!(app.current() instanceof FinanceBuyActivity)) {
			app.current().finish();
			app.run(200);
		}
		app.click(R.id.layout_invest_record);
		app.waitFor(FinanceLoanRecordActivity.class, 5000);
		// The expected date is today's in the default time zone, so the record must be dated the
		// day the test runs.
		app.waitForText("1,000.00 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 成功", 5000);
	}

	/** Amounts above or below the product's bounds are refused, one off its steps is brought down to a step and then bought. */
	@Test
	public void buyAndWithdrawLimits() {
		FinanceBuyActivity buy = openNewbieProduct();
		app.type(R.id.buy_amount, "20000");
		app.click(R.id.tv_buy_now);
		// The cap of 10000 applies even though the balance is 50000.
		assertEquals("本次最多可购买10000元", ShadowToast.getTextOfLatestToast());
		app.type(R.id.buy_amount, "50");
		app.click(R.id.tv_buy_now);
		assertEquals("购买金额不能低于100元", ShadowToast.getTextOfLatestToast());
		app.type(R.id.buy_amount, "250");
		app.click(R.id.tv_buy_now);
		// 250 is above the floor but is not a multiple of 100.
		assertEquals("购买金额须为100元起，并按100元递增", ShadowToast.getTextOfLatestToast());
		// The field is rewritten down to a step: 250 becomes 200, shown as 200.0.
		assertEquals("200.0", ((TextView) buy.findViewById(R.id.buy_amount)).getText().toString());
		assertTrue(app.current() instanceof FinanceBuyActivity);
		// A second tap with the corrected 200 passes every check and reaches the confirm screen.
		app.click(R.id.tv_buy_now);
		app.waitFor(FinanceConfirmBuyActivity.class, 5000);
	}
}
