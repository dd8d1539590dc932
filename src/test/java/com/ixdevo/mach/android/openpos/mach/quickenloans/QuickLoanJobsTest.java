package com.ixdevo.mach.android.openpos.mach.quickenloans;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;

import server.StubMerchants;

/**
 * The quick loan's entrance by the status the server reports. Without a loan: the door and
 * the first application with the server's terms, which wants the merchant's material before it is
 * sent; with it, confirmed and sent, refused above the credit line (the result and the plan of the
 * refused application), then sent within it, its limit confirmed up to the card read of its
 * interest. With a loan paid out: its bills, the early repayment and a bill repaid by card up to
 * the card read.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoanJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	@Test
	public void applicationThenBillsAndRepayment() {
		String user = StubMerchants.add("abc123");
		StubMerchants.setLevelInfo(user, "merchant_status", "f");
		BridgeActivity home = (BridgeActivity) app.startLoggedIn(user, "abc123");
		home.doQuickenLoans();
		app.waitFor(QuickenLoansDoorActivity.class, 5000);
		app.click(R.id.bt_shangjiadai);
		app.waitFor(QuickenLoansApplicationActivity.class, 5000);
		app.waitForText("首次借款申请", 1000);
		app.waitForText("3个月 6个月 还款方式：等额本息", 5000);
		app.type(R.id.quicken_loans_application_userInfo_editText_input_amount, "3000");
		app.click(R.id.quicken_loans_application_user_infor_button_ok);
		app.waitForText("请选择婚姻状况", 1000);
		app.clickText("确定");
		app.pressBack();
		app.pressBack();

		// with the material: confirmed and sent, then refused above the credit line (none yet)
		StubMerchants.fillQuickLoanMaterial(user);
		home.doQuickenLoans();
		openApplication();
		send();
		app.pressBack();
		app.pressBack();
		home.doQuickenLoans();
		app.waitFor(QuickenLoansApplicationResultMessageActivity.class, 5000);
		app.waitForText("申请被驳回 申请金额超过可借额度", 1000);
		app.click(R.id.quicken_loans_result_message_button_apply_again);
		openApplication();
		app.click(R.id.tv_repay_plan);
		app.waitFor(QuickLoanRepayPlanActivity.class, 5000);
		app.waitForText("1 1000 2 1000 3 1000", 5000);
		app.pressBack();

		// within the line: the limit to confirm, whose interest is paid by card before the payout
		StubMerchants.set(user, null, "credit_line", "5000");
		send();
		app.pressBack();
		app.pressBack();
		app.pressBack();
		home.doQuickenLoans();
		app.waitFor(QuickenLoansApplicationActivity.class, 5000);
		app.waitForText("确认额度", 1000);
		app.waitForText("3,000.00 还款方式 等额本息 借款期限 3个月 月利率 1.50%", 1000);
		app.waitForText("您需支付利息135.00元", 1000);
		app.click(R.id.quicken_loans_application_confirm_limit_button_ok);
		app.waitFor(ReadCardAndPasswordActivity.class, 10000);
		app.waitForText("交易金额（元） 135.00", 1000);
		app.pressBack();
		app.pressBack();

		StubMerchants.grantQuickLoan(user, "3000", "3");
		home.doQuickenLoans();
		app.waitFor(QuickenLoansOrderActivity.class, 5000);
		app.waitForText("本期应还(元) 1000", 1000);
		app.click(R.id.tv_reimburse);
		app.waitFor(QuickLoanRepayInAdvanceActivity.class, 5000);
		app.waitForText("还款总额(元) 3000 本期应还 1000 本金 3000 手续费 0", 1000);
		app.pressBack();

		app.waitFor(QuickenLoansOrderActivity.class, 5000);
		app.click(R.id.quicken_loans_order_button_repayment);
		app.clickText("刷卡支付");
		app.waitFor(ReadCardAndPasswordActivity.class, 10000);
		app.waitForText("交易金额（元） 1000.00", 1000);
		// the card payment itself is the card payment's job: the read is given up here
		app.pressBack();
		app.run(500);
	}

	/** Opens the merchant loan's application from the door, with the material the server keeps. */
	private void openApplication() {
		app.waitFor(QuickenLoansDoorActivity.class, 5000);
		app.click(R.id.bt_shangjiadai);
		app.waitFor(QuickenLoansApplicationActivity.class, 5000);
		app.waitForText("已上传", 5000);
	}

	/** Sends the application for 3000 over 3 months, confirmed, up to the wait for review. */
	private void send() {
		app.type(R.id.quicken_loans_application_userInfo_editText_input_amount, "3000");
		app.clickText("3个月");
		app.click(R.id.quicken_loans_application_user_infor_button_ok);
		app.waitFor(QuickenLoansApplicationConfirmActivity.class, 5000);
		app.waitForText("3,000.00 婚姻状况 已婚", 1000);
		app.click(R.id.quicken_loans_application_confirm_button_ok);
		app.waitForText("借款申请提交成功", 5000);
		app.clickText("确定");
		app.waitFor(QuickenLoansApplicationActivity.class, 5000);
		app.waitForText("您的申请正在审核中，请耐心等待", 1000);
	}
}
