/*
 * Drives the app from login through the iBeacon add dialog and then the red packet add screen,
 * submitting empty or malformed input and checking each refusal message. Every step reaches its
 * screen through the one before it, so the steps must run in this order.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;

import server.StubMerchants;

/** The checks before a red packet or an iBeacon is sent: name, amount and count; a 10-digit number. */
@RunWith(RobolectricTestRunner.class)
public class HongBaoRulesTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	@Test
	public void refusedInputs() {
		String user = StubMerchants.add("abc123");
		BridgeActivity home = (BridgeActivity) app.startLoggedIn(user, "abc123");
		// Reuses the jobs test's route from home to the iBeacon list, which waits for the list to
		// load.
		HongBaoJobsTest.openBeacons(app, home);
		app.click(R.id.btnAdd);
		app.click(R.id.buttonOk);
		app.waitForText("编号不能为空", 1000);
		app.clickText("确定");
		app.click(R.id.btnAdd);
		// With five digits the field is no longer empty, so it is the length check that refuses
		// it.
		app.type(R.id.editSN, "12345");
		app.click(R.id.buttonOk);
		app.waitForText("输入10位编号", 1000);
		app.clickText("确定");
		// The two backs undo the two screens that openBeacons opened, so home can start the next
		// part.
		app.pressBack();
		app.pressBack();

		home.startShanghuibao();
		app.waitFor(com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity.class, 5000);
		app.click(R.id.layoutPublishHongbao);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.clickText("添加");
		app.waitFor(HongBaoAddActivity.class, 5000);
		app.click(R.id.btnSubmit);
		assertEquals("请输入红包名称", ShadowToast.getTextOfLatestToast());
		app.type(R.id.editName, "开业红包");
		app.type(R.id.editAmount, "2");
		app.click(R.id.btnSubmit);
		assertEquals("请输入红包金额和个数", ShadowToast.getTextOfLatestToast());
		// A count of zero gets the same message as a count left empty.
		app.type(R.id.editCount, "0");
		app.click(R.id.btnSubmit);
		assertEquals("请输入红包金额和个数", ShadowToast.getTextOfLatestToast());
		// The refused submit leaves the add screen open.
		app.waitFor(HongBaoAddActivity.class, 1000);
	}
}
