package com.ixdevo.mach.android.openpos.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application centre's jobs, from the start through home's application tab. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

	private AppDriver openCentre(String user, String password) {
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

	/** Job 20: a transfer to a chosen branch, paid by card; then the records and one record's detail. */
	@Test
	public void cardTransferAndRecords() {
		AppDriver app = openCentre("shop003", "test1234");
		app.clickText("转账汇款");
		app.waitFor(InputCardTransferInfoActivity.class, 5000);
		app.waitForText("建设银行 选择银行", 10000);
		app.waitForText("2、T+1。", 10000);
		app.click(R.id.buttonSelectBankBranch);
		app.waitFor(SelectCardTransCardProvinceActivity.class, 5000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(SelectCardTransCardCityActivity.class, 5000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(SelectCardTransCardBranchActivity.class, 10000);
		app.waitForText("建设银行北京东城支行", 10000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(InputCardTransferInfoActivity.class, 5000);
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
}
