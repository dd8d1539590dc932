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
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.mach.HardwareConfigActivity;
import com.ixdevo.mach.android.openpos.systemSet.ShanghuiBaoDeviceManagerActivity;

import server.StubMerchants;

/**
 * Job 41: an iBeacon bound on the device screen, a red packet added for it, opened, stopped and
 * removed from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HongBaoJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	@Test
	public void beaconAndRedPacket() {
		String user = StubMerchants.add("abc123");
		BridgeActivity home = (BridgeActivity) app.startLoggedIn(user, "abc123");
		home.startDeviceManage();
		app.waitFor(HardwareConfigActivity.class, 5000);
		app.click(R.id.rl_device_iBeacon);
		app.waitFor(ShanghuiBaoDeviceManagerActivity.class, 5000);
		app.run(1000);
		app.click(R.id.btnAdd);
		app.type(R.id.editSN, "1000000777");
		app.type(R.id.editName, "门口");
		app.click(R.id.buttonOk);
		app.waitForText("刷宝iBeancon: 门口 SN: 1000000777", 5000);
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

		app.clickText("开业红包");
		app.waitFor(HongBaoDetailActivity.class, 5000);
		app.click(R.id.btnRemove);
		app.waitFor(HongBaoListActivity.class, 5000);
		app.waitForText("暂无红包", 5000);
	}
}
