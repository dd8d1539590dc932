package com.ixdevo.mach.android.openpos.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.mach.HardwareConfigActivity;
import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import server.StubMerchants;

/**
 * iBeacons bound and renamed on the device screen, a red packet added for one, opened,
 * stopped, sent again by both and removed from its detail; the list's status filter, a packet
 * deleted from the list; an iBeacon unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class HongBaoJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	/** From home, the iBeacons of the hardware screen, once their list has loaded. */
	static void openBeacons(AppDriver app, BridgeActivity home) {
		home.startDeviceManage();
		app.waitFor(HardwareConfigActivity.class, 5000);
		app.click(R.id.rl_device_iBeacon);
		app.waitFor(ShanghuiBaoDeviceManagerActivity.class, 5000);
		app.run(1000);
	}

	@Test
	public void beaconAndRedPacket() {
		String user = StubMerchants.add("abc123");
		BridgeActivity home = (BridgeActivity) app.startLoggedIn(user, "abc123");
		openBeacons(app, home);
		for (String[] beacon : new String[][] { { "1000000777", "门口" }, { "1000000778", "后门" } }) {
			app.click(R.id.btnAdd);
			app.type(R.id.editSN, beacon[0]);
			app.type(R.id.editName, beacon[1]);
			app.click(R.id.buttonOk);
			app.waitForText("刷宝iBeancon: " + beacon[1] + " SN: " + beacon[0], 5000);
		}
		// a tap on a bound iBeacon renames it
		app.clickText("刷宝iBeancon: 后门");
		app.type(R.id.editName, "收银台");
		app.click(R.id.buttonOk);
		app.waitForText("刷宝iBeancon: 收银台 SN: 1000000778", 5000);
		assertEquals("设备备注名修改成功！", ShadowToast.getTextOfLatestToast());
		app.pressBack();
		app.pressBack();

		home.startShanghuibao();
		app.waitFor(ShangHuiBaoActivity.class, 5000);
		app.click(R.id.layoutPublishHongbao);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.waitForText("暂无红包", 5000);
		app.clickText("添加");
		app.waitFor(HongBaoAddActivity.class, 5000);
		app.type(R.id.editName, "开业红包");
		app.type(R.id.editAmount, "1.5");
		app.type(R.id.editCount, "10");
		app.waitForText("总金额（元） 15.00", 1000);
		app.click(R.id.relativeIbeacon);
		app.waitFor(HongBaoChooseDeviceActivity.class, 5000);
		app.waitForText("刷宝iBeacon：门口", 5000);
		app.clickItem(R.id.listDevice, 1);
		app.click(R.id.btnOK);
		app.waitForText("发放设备 1个", 5000);
		app.click(R.id.btnSubmit);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.waitForText("开业红包 发送中 创建：", 5000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		app.clickText("开业红包");
		app.waitFor(HongBaoDetailActivity.class, 5000);
		app.waitForText("单个金额（元） 1.50 红包个数 10 总金额（元） 15.00", 1000);
		app.waitForText("发放设备 1", 1000);
		app.click(R.id.btnStartEnd);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.waitForText("开业红包 已停止", 5000);
		filter(1); // 发送中
		assertFalse(app.screenText().contains("开业红包"));
		filter(0);

		// sent again, now by both iBeacons: the server keeps the devices sent with the status
		app.clickText("开业红包");
		app.waitFor(HongBaoDetailActivity.class, 5000);
		app.click(R.id.relativeIbeacon);
		app.waitFor(HongBaoChooseDeviceActivity.class, 5000);
		app.waitForText("刷宝iBeacon：收银台", 5000);
		app.clickItem(R.id.listDevice, 2);
		app.click(R.id.btnOK);
		app.waitForText("发放设备 2", 5000);
		app.click(R.id.btnStartEnd);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.waitForText("开业红包 发送中", 5000);

		app.clickText("开业红包");
		app.waitFor(HongBaoDetailActivity.class, 5000);
		app.waitForText("发放设备 2", 5000);
		app.click(R.id.btnRemove);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.waitForText("暂无红包", 5000);

		// one that nobody has received is deleted from the list too
		app.clickText("添加");
		app.waitFor(HongBaoAddActivity.class, 5000);
		app.type(R.id.editName, "周末红包");
		app.type(R.id.editAmount, "2");
		app.type(R.id.editCount, "5");
		app.click(R.id.btnSubmit);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.waitForText("周末红包 发送中", 5000);
		app.clickText("删除");
		app.waitForText("确定删除此红包？", 1000);
		app.clickText("确定");
		app.waitForText("暂无红包", 5000);

		// an iBeacon is unbound with the login password
		app.pressBack();
		app.pressBack();
		openBeacons(app, home);
		app.waitForText("刷宝iBeancon: 门口", 5000);
		app.clickText("解绑");
		app.type(R.id.common_dialog_editText, "abc123");
		app.click(R.id.buttonOk);
		for (int i = 0; i < 50 && app.screenText().contains("门口"); i++)
			app.run(100);
		assertFalse(app.screenText().contains("门口"));
		assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
	}

	/** Picks a status in the list's title menu: 0 all, 1 sending, 2 stopped. */
	private void filter(int position) {
		((TopBar) app.find(R.id.topBar)).getCenterLayout().performClick();
		app.run(100);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.title_list)).performItemClick(null, position, position);
		app.run(100);
	}
}
