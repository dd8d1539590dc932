/*
 * Drives the printer settings screen end to end under Robolectric through AppDriver, for a
 * merchant made fresh by StubMerchants.add so that binding and unbinding touch no other test's
 * account. Bluetooth is simulated by hand: the shadow adapter is enabled, the power switch is
 * toggled with raw touch events, and the found devices and the end of discovery are sent as
 * broadcasts. The saved connection is checked in the UserInfo preferences. The GPRS part keeps the
 * order the screens need: ask a check code for an SN, enter it, bind, then unbind with the account
 * password.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.HardwareConfigActivity;

import server.StubMerchants;

/**
 * Printer settings from the hardware screen. A Bluetooth printer is switched on, found and
 * connected; a GPRS printer is bound by its SN and the check code it prints, then unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSetJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	@Test
	public void bluetoothAndGprsPrinters() {
		String user = StubMerchants.add("abc123");
		((BridgeActivity) app.startLoggedIn(user, "abc123")).startDeviceManage();
		app.waitFor(HardwareConfigActivity.class, 5000);
		app.click(R.id.rl_device_printer);
		app.waitFor(SystemPrintSetActivity.class, 5000);
		app.waitForText("打印机已关闭", 5000);

		// switched on: the search finds a printer (readers' names are left out), a tap connects it
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		View power = app.find(R.id.splitbutton);
		// The switch is driven by a raw down/up touch pair at (10, 10) rather than by a click.
		power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		app.waitForText("打印机已开启", 1000);
		// Polls in 100 ms steps for up to 10 s until the screen has started discovery, so the
		// found broadcasts below come only after that.
		long end = System.currentTimeMillis() + 10000;
		while (!adapter.isDiscovering() && System.currentTimeMillis() < end)
			app.run(100);
		found("00:11:22:33:44:77", "BTPrinter");
		found("00:11:22:33:44:55", "LP1050001");
		adapter.cancelDiscovery();
		// The end of the search is broadcast by hand so the screen shows its found list and the
		// search-again line.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		app.waitForText("BTPrinter 继续搜索其他打印机设备", 5000);
		assertTrue(!app.screenText().contains("LP1050001"));
		app.clickText("BTPrinter");
		app.waitForText("连接该设备成功！", 5000);
		// Mode 0 is MODE_PRIVATE; the connection is expected to be saved there under bluetoothmac
		// and bluetoothopened.
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
		assertEquals("00:11:22:33:44:77", settings.getString("bluetoothmac", ""));
		assertTrue(settings.getBoolean("bluetoothopened", false));
		app.clickText("确定");

		app.click(R.id.btnGprsPrint);
		app.type(R.id.editTextSn, "GP0001");
		app.click(R.id.buttonGetCheckCode);
		app.waitForText("GP0001", 5000);
		// ShadowToast gives only the latest toast, so each toast check comes right after the step
		// that raised it.
		assertEquals("验证码发送成功，请注意查收GPRS打印机打印的验证码！", ShadowToast.getTextOfLatestToast());
		app.type(R.id.editTextCheckCode, "PK123456");
		app.click(R.id.buttonNext);
		app.waitForText("SN： GP0001", 5000);
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());

		app.click(R.id.relatuveLayoutUnBindDevice);
		app.type(R.id.common_dialog_editText, "abc123");
		app.click(R.id.buttonOk);
		app.waitForText("获取验证码", 5000);
		assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * One discovery hit: a shadow device with this address and name is broadcast as ACTION_FOUND,
	 * then the app gets 200 ms through app.run before the next hit.
	 */
	private void found(String address, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		app.run(200);
	}
}
