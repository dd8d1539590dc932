package com.ixdevo.mach.android.openpos.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.CustomCommonClipViewActivity;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.wechatShake.WechatShakeAssistantActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StubMerchants;

/**
 * A WeChat-shake coupon page written with its shop logo from the gallery, previewed,
 * published, shown from the server and shared to a WeChat friend.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	@Test
	public void publishPreviewAndShareCoupon() throws Exception {
		openShangHuiBao(StubMerchants.add("abc123"));
		app.click(R.id.layoutShakeCoupon);
		app.waitFor(CouponPublishActivity.class, 5000);
		app.type(R.id.editMainTitle, "开业大吉");
		app.type(R.id.editSubTitle, "全场九折");
		app.type(R.id.editOfferThemes, "九折券");
		app.type(R.id.editUseDescription, "每人一张");
		app.type(R.id.editShopName, "张三水果");
		app.type(R.id.editShopAddr, "科技园南路20号");
		app.type(R.id.editPhone, "13700137000");

		// the logo: a picture picked from the gallery, clipped and uploaded
		pickLogo(R.id.imgLogo);
		app.waitForText("上传成功", 5000);
		app.clickText("确定");

		app.click(R.id.btnPreview);
		app.waitFor(CouponPreviewActivity.class, 5000);
		app.waitForText("张三水果 九折券 使用说明 科技园南路20号 13700137000", 1000);
		app.pressBack();

		app.waitFor(CouponPublishActivity.class, 5000);
		app.click(R.id.btnOk);
		CouponPreviewActivity shown = app.waitFor(CouponPreviewActivity.class, 5000);
		app.waitForText("张三水果 九折券 使用说明 科技园南路20号 13700137000 配置设备 0", 5000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		// the top bar's menu: 分享, then to a friend; WeChat answers the app's entry screen
		final List<String> answers = new ArrayList<String>();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent.getAction());
			}
		}, new IntentFilter("wx_operation_success"));
		shown.onItemClick(null, 1);
		app.click(R.id.button1);
		app.run(500);
		assertEquals("[wx_operation_success]", answers.toString());
	}

	/** The custom activity page: its logo uploaded with the merchant's session, then published. */
	@Test
	public void publishCustomPage() throws Exception {
		openShangHuiBao(StubMerchants.add("abc123"));
		app.click(R.id.layoutShakeActivities);
		app.waitFor(CouponCustomPageActivity.class, 5000);
		app.type(R.id.editMainTitle, "周年庆");
		app.type(R.id.editSubTitle, "满百减十");
		app.type(R.id.editUrl, "pos.paysvc.example/activity");
		pickLogo(R.id.imgLogo);
		app.waitForText("上传成功", 5000);
		app.clickText("确定");
		app.click(R.id.btnOk);
		app.waitFor(com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity.class, 5000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	/** The cloud store page: written with its logo and submitted, then edited: a new subtitle alone keeps the logo. */
	@Test
	public void cloudStorePageWrittenAndEdited() throws Exception {
		openShakeManager(StubMerchants.add("abc123"));
		app.click(R.id.layoutCloudStore);
		app.waitFor(CouponCloudStoreActivity.class, 5000);
		app.type(R.id.editMainTitle, "小张水果");
		app.type(R.id.editSubTitle, "新鲜每一天");
		pickLogo(R.id.imgLogo);
		app.waitForText("上传成功", 5000);
		app.clickText("确定");
		app.click(R.id.btnOk);
		com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity page = app.waitFor(com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity.class, 5000);
		app.waitForText("设置摇一摇设备", 5000);
		page.onItemClick(null, 0);
		app.waitFor(CouponCloudStoreActivity.class, 5000);
		app.waitForText("小张水果 新鲜每一天", 5000);
		app.type(R.id.editSubTitle, "天天特价");
		app.click(R.id.btnOk);
		app.waitFor(com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity.class, 5000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	/** The merchant's home (password abc123), then the cash register's tab. */
	private void openShangHuiBao(String user) {
		((BridgeActivity) app.startLoggedIn(user, "abc123")).startShanghuibao();
		app.waitFor(ShangHuiBaoActivity.class, 5000);
	}

	/** The merchant's home (password abc123), then the WeChat-shake manager of the cash register's devices. */
	private void openShakeManager(String user) {
		openShangHuiBao(user);
		app.click(R.id.btnDeviceManager);
		app.waitFor(com.ixdevo.mach.android.openpos.posorled.DeviceManagerActivity.class, 5000);
		app.click(R.id.relativeWechatShake);
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity.class, 5000);
	}

	/**
	 * The merchant's shake devices with the number of their pages, and a device's pages, to which a
	 * page of the merchant is added; the open assistant finds the device nearby and opens WeChat
	 * shake on it over Bluetooth LE.
	 */
	@Test
	public void shakeDevicesAndTheirPages() {
		openShakeManager("shop001");
		app.click(R.id.layoutDeviceManager);
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.WechatShakeDeviceManagerActivity.class, 5000);
		app.waitForText("刷宝iBeacon：收银台 UB0001 1", 5000);
		app.clickItem(R.id.listIbeacon, 0);
		app.waitFor(com.ixdevo.mach.android.openpos.mall.EquipmentDetailsActivity.class, 5000);
		app.waitForText("刷宝iBeacon：收银台 1000000001", 1000);
		app.waitForText("设备上的摇一摇页面 开业优惠 全场九折", 5000);

		// 配置页面 offers the merchant's page that is on no device; chosen, it is put on the device
		app.click(R.id.btnGotoConfigure);
		app.waitFor(com.ixdevo.mach.android.openpos.mall.PageListActivity.class, 5000);
		app.waitForText("选择要配置到设备上的页面 周年庆 满百减十", 5000);
		app.clickItem(R.id.listView, 1);
		app.click(R.id.btnOK);
		app.waitFor(com.ixdevo.mach.android.openpos.mall.EquipmentDetailsActivity.class, 5000);
		app.waitForText("设备上的摇一摇页面 开业优惠 全场九折 删除 周年庆 满百减十 删除", 5000);
		for (long end = System.currentTimeMillis() + 5000; app.shownDialog() != null && System.currentTimeMillis() < end;)
			app.run(50);

		// the open assistant finds the device nearby and opens WeChat shake on it over Bluetooth LE
		app.pressBack();
		app.waitForText("刷宝iBeacon：收银台 UB0001 2", 5000);
		app.pressBack();
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity.class, 5000);
		app.beaconInRange("UB0001", "00:11:22:33:44:42");
		app.click(R.id.relayoutWechatShakeHelper);
		app.waitFor(WechatShakeAssistantActivity.class, 5000);
		for (long end = System.currentTimeMillis() + 5000; app.shownDialog() != null && System.currentTimeMillis() < end;)
			app.run(50);
		app.click(R.id.layoutOperate);
		app.waitForText("正在搜索附近已绑定的设备…", 1000);

		app.pass(10000);
		app.waitForText("找到以下设备，正在帮您开通… 刷宝iBeacon：收银台 编号：UB0001", 1000);
		// it passes the device's challenge with the key that the server gives, writes the UUID and major
		for (long end = System.currentTimeMillis() + 10000; !app.screenText().contains("开通成功") && System.currentTimeMillis() < end;)
			app.pass(100);
		app.waitForText("开通成功 恭喜！以下设备已开通微信摇一摇 刷宝iBeacon：收银台 编号：UB0001", 1000);
		assertEquals("开通成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Devices of both types added from the shake device manager's menu, each bound as the type
	 * chosen; both found by the open assistant, a tap on the row of the one not yet opened opens it.
	 */
	@Test
	public void shakeDevicesOfBothTypesAdded() {
		String user = StubMerchants.add("abc123");
		openShakeManager(user);
		app.click(R.id.layoutDeviceManager);
		com.ixdevo.mach.android.openpos.wechatShake.WechatShakeDeviceManagerActivity manager =
				app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.WechatShakeDeviceManagerActivity.class, 5000);
		String[] names = { "收银台", "门口" };
		for (int type = 0; type < 2; type++) {
			manager.onItemClick(null, type);
			app.type(R.id.editSN, (type + 2) + user.substring(2));
			app.type(R.id.editName, names[type]);
			app.click(R.id.buttonOk);
			app.waitForText("：" + names[type], 5000);
		}
		app.waitForText("商惠宝：门口", 1000);
		app.waitForText("刷宝iBeacon：收银台", 1000);

		app.pressBack();
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity.class, 5000);
		app.beaconInRange("2" + user.substring(2), "00:11:22:33:44:43");
		app.beaconInRange("3" + user.substring(2), "00:11:22:33:44:44");
		app.click(R.id.relayoutWechatShakeHelper);
		app.waitFor(WechatShakeAssistantActivity.class, 5000);
		for (long end = System.currentTimeMillis() + 5000; app.shownDialog() != null && System.currentTimeMillis() < end;)
			app.run(50);
		app.click(R.id.layoutOperate);
		app.pass(10000);
		app.waitForText("商惠宝：门口", 1000);
		android.widget.ListView list = (android.widget.ListView) app.find(R.id.listDevice);
		int row = 1;
		while (!((com.ixdevo.mach.android.openpos.bean.IbeaconBean) list.getItemAtPosition(row)).getIBeaconType().equals("2"))
			row++;
		assertTrue(app.screenText().matches(".*商惠宝：门口 \\S+ 开通.*"));
		app.clickItem(R.id.listDevice, row);
		assertFalse(app.screenText().matches(".*商惠宝：门口 \\S+ 开通.*"));
	}

	/**
	 * The merchant's own shake page: none yet opens the editor; a page written with its logo,
	 * previewed and submitted is under review; refused by WeChat, it shows why and is edited again.
	 */
	@Test
	public void shakePageEditedSubmittedAndRefused() throws Exception {
		String user = StubMerchants.add("abc123");
		openShakeManager(user);
		app.click(R.id.relayoutEditMachInfo);
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.WechatShakeEditActivity.class, 5000);
		app.type(R.id.editTextMainTitle, "小张水果");
		app.type(R.id.editTextSubTitle, "新鲜每一天");
		app.click(R.id.buttonPreView);
		app.waitForText("请选择图片！", 1000);
		app.clickText("确定");
		pickLogo(R.id.imageViewWechatUploadImageView);
		app.click(R.id.buttonPreView);
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.WechatShakeResultActivity.class, 5000);
		app.waitForText("微信摇一摇页面预览 小张水果 新鲜每一天 提交审核", 1000);
		app.click(R.id.buttonOk);
		app.clickText("确定");
		app.waitForText("您已提交成功，审核中", 5000);
		app.pressBack();
		app.pressBack();

		// WeChat refuses the page: the manager shows why, and its edit button opens it filled in
		StubMerchants.set(user, "wechat_shake", "verifyStatus", "3");
		StubMerchants.set(user, "wechat_shake", "failedReason", "图片不清晰");
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity.class, 5000);
		app.click(R.id.relayoutEditMachInfo);
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.WechatShakeResultActivity.class, 5000);
		app.waitForText("小张水果 新鲜每一天 页面审核不通过 原因是：图片不清晰", 5000);
		app.clickText("编辑");
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.WechatShakeEditActivity.class, 5000);
		assertEquals("新鲜每一天", ((android.widget.TextView) app.find(R.id.editTextSubTitle)).getText().toString());
		pickLogo(R.id.imageViewWechatUploadImageView);
		app.click(R.id.buttonOk);
		app.clickText("确定");
		app.waitFor(com.ixdevo.mach.android.openpos.wechatShake.WechatShakeResultActivity.class, 5000);
		app.waitForText("微信摇一摇页面 小张水果 新鲜每一天 您已提交成功，审核中", 5000);
	}

	/** Taps the logo, picks a picture from the gallery and clips it. */
	private void pickLogo(int logoId) throws Exception {
		Class<? extends Activity> screen = app.current().getClass();
		app.click(logoId);
		app.clickText("从相册选择");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		app.answerOutside(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		app.waitFor(CustomCommonClipViewActivity.class, 5000);
		app.click(R.id.ok_btn);
		app.waitFor(screen, 5000);
	}
}
