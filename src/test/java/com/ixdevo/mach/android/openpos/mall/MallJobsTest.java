/*
 * Drives the voucher redemption and the shake effect monitor through the merchant's device
 * manager, against stub data seeded through StubMerchants. One voucher is redeemed by scan, which
 * uses StubCard's QR code, and another by its typed number. The redemption records are then
 * searched and filtered by a picked day and by the last seven days. The test then checks that the
 * same number cannot be redeemed twice, and reads the monitor's totals for the last days and for a
 * seeded day. backTo returns to a given screen between these stages.
 */
package com.ixdevo.mach.android.openpos.mall;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.ShangHuiBaoActivity;
import com.ixdevo.mach.android.openpos.posorled.DeviceManagerActivity;
import com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity;
import com.ixdevo.mach.android.widget.dataPicker.WheelView;

import server.StubMerchants;
import stub.StubCard;

/**
 * A customer's card vouchers redeemed by scan and by number, then found in the redemption
 * records (searched, by day and by the last days); the effect monitor of the merchant's shake devices.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own driver.
	 */
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	/**
	 * Presses back up to five times and stops as soon as the screen is current; the final wait
	 * fails if it was not reached.
	 */
	private void backTo(Class<?> screen) {
		for (int i = 0; i < 5 && !screen.isInstance(app.current()); i++)
			app.pressBack();
		app.waitFor(screen.asSubclass(android.app.Activity.class), 1000);
	}

	@Test
	public void redeemVoucherAndMonitorEffect() {
		// The nanoTime remainder keeps the number to at most eight digits and new on each run, so
		// searches match only this run's voucher.
		String code = "V" + System.nanoTime() % 100000000;
		StubMerchants.addVoucher("shop001", code, "满100减10");
		// Scanning redeems this voucher, since it is stored under the QR code the stub card
		// yields.
		StubMerchants.addVoucher("shop001", StubCard.qrCode(), "满50减5");
		((BridgeActivity) app.startLoggedIn("shop001", "abc123")).startShanghuibao();
		app.waitFor(ShangHuiBaoActivity.class, 5000);
		app.click(R.id.btnDeviceManager);
		app.waitFor(DeviceManagerActivity.class, 5000);
		app.click(R.id.relativeCardDestroy);
		app.waitFor(CardAssistantActivity.class, 5000);
		app.click(R.id.textSweep);
		app.waitFor(VerificationSuccessActivity.class, 5000);
		app.pressBack();
		app.click(R.id.textInput);
		app.waitFor(VerificationInputActivity.class, 5000);
		app.click(R.id.btnOk);
		// Confirming with no number is refused with a dialog, which the next click closes.
		app.waitForText("请先输入卡券号！", 1000);
		app.clickText("确定");
		app.type(R.id.editCardNum, code);
		app.click(R.id.btnOk);
		app.waitFor(VerificationSuccessActivity.class, 5000);
		app.click(R.id.topBar_right_bt);
		app.waitFor(VerificationRecordActivity.class, 5000);
		app.waitForText("满100减10 券号" + code, 5000);
		app.waitForText("满50减5 券号" + StubCard.qrCode(), 1000);
		// the records are searched by number, and asked for by day or by the last days
		app.type(R.id.editTextSearch, "X" + code);
		app.run(300);
		// The prefixed number matches nothing, so after a short run the list must no longer show
		// this voucher.
		assertFalse(app.screenText().contains("券号" + code));
		app.click(R.id.buttonClear);
		app.waitForText("满100减10 券号" + code, 1000);
		app.click(R.id.topBar_right_bt);
		((WheelView) app.find(R.id.wv_year)).setCurrentItem(0);
		app.click(R.id.buttonOk);
		// The earliest year on the wheel holds no redemptions, so the empty message appears.
		app.waitForText("暂无核销记录", 5000);
		app.click(R.id.topBar_right_bt);
		app.click(R.id.btnLast7Day);
		// The last seven days include today's redemption.
		app.waitForText("满100减10 券号" + code, 5000);
		backTo(CardAssistantActivity.class);

		// a voucher is redeemed once only
		app.click(R.id.textInput);
		app.waitFor(VerificationInputActivity.class, 5000);
		app.type(R.id.editCardNum, code);
		app.click(R.id.btnOk);
		// The same number is refused the second time, because its voucher is already redeemed.
		app.waitForText("该券已核销", 5000);
		app.clickText("确定");
		backTo(DeviceManagerActivity.class);
		app.click(R.id.relativeWechatShake);
		app.waitFor(BeaconShakeManagerActivity.class, 5000);
		app.click(R.id.layoutPerformanceMonitor);
		app.waitFor(EffectMonitorActivity.class, 5000);
		// The cumulative count comes from the seeded shake data.
		app.waitForText("累计摇一摇人数： 25", 5000);
		app.waitForText("摇周边人数 0 摇周边次数 0 页面点击人数 0 页面点击次数 0", 1000);
		app.click(R.id.topBar_right_bt);
		app.click(R.id.btnLast7Day);
		app.waitForText("最近7天数据", 5000);
		// a picked day that the seed holds: its own figures
		app.click(R.id.topBar_right_bt);
		((com.ixdevo.mach.android.widget.dataPicker.WheelView) app.find(R.id.wv_year)).setCurrentItem(2020 - 2010);
		((com.ixdevo.mach.android.widget.dataPicker.WheelView) app.find(R.id.wv_month)).setCurrentItem(0);
		((com.ixdevo.mach.android.widget.dataPicker.WheelView) app.find(R.id.wv_day)).setCurrentItem(0);
		// Confirms the first day of the first month in the year chosen on the wheel.
		app.click(R.id.buttonOk);
		app.waitForText("摇周边人数 10 摇周边次数 14 页面点击人数 4 页面点击次数 5", 5000);
	}
}
