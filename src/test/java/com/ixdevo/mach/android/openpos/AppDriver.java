package com.ixdevo.mach.android.openpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as the system would: it lets the main looper and the app's
 * threads run, opens each activity the app starts, hands results back to the activity that asked
 * for them, and reads what the screen shows. The stand-in server (stubs/server) answers the app.
 */
public class AppDriver {
	/** One open activity, with the one that started it for a result. */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		Screen caller;
		int requestCode = -1;
		/** Results of activities it started, handed over when it comes back on top. */
		List<Object[]> results = new ArrayList<Object[]>();
		boolean stopped;
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	private final List<ShadowActivity.IntentForResult> outside = new ArrayList<ShadowActivity.IntentForResult>();
	private PrintStream log;
	private String lastShown = "";

	/** The app's singletons: a new process starts without them. */
	private static final String[] SINGLETONS = { "mpos.PosManager", "mpos.bluetooth.BluetoothPosManager",
			"mpos.dralero.DraleroPosManager", "mpos.obmelio.ObmelioPosManager", "mpos.device.jhl.JhlPosManager",
			"mpos.qpos.QPosManager", "util.landipos.LandiReaderManager", "util.donglian.DonglianManager",
			"util.bluetooth2.BluetoothCardReader", "util.ObjectCache", "util.image.FileCache", "util.ContactCache",
			"util.gallery.GalleryPathCache", "util.landipos.PosSettingsStore", "util.transaction.TransactionManager", "util.AppSessionTracker",
			"util.vip.VipCache", "openpos.pay.PayConfigManager", "openpos.speech.SpeechHelper",
			"openpos.EntranceGuard", "DB.store.LogStore" };

	public AppDriver() {
		try {
			for (String name : SINGLETONS) {
				Class<?> cls = Class.forName("com.ixdevo.mach.android." + name);
				for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
					if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == cls) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			}
			// the application's user info, as a new process has it
			java.lang.reflect.Field userInfo = MyApplication.class.getDeclaredField("dataHelper");
			userInfo.setAccessible(true);
			userInfo.set(RuntimeEnvironment.getApplication(), null);
			// the payment flows' static usage flags, as a new process has them
			MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;
			MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
			MyActivity.APPLICATION_FROM = MyActivity.APPLICATION_FROM_DEFUALT;
			server.StubServer.start();
			// its onDestroy ends the process, as the app's exit after answering a caller does
			keep(OpenPosActivity.class);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		plugAudioReader();
	}

	/**
	 * The card reader on the audio jack (stand-in com.ixdevo.android.lepos.device.AudioJackReader)
	 * is plugged in: it hears what the app plays and is what the app records.
	 */
	private static void plugAudioReader() {
		com.ixdevo.android.lepos.device.AudioJackReader jack = new com.ixdevo.android.lepos.device.AudioJackReader();
		ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> jack.hear(pcm, format.getSampleRate()));
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int length, boolean blocking) {
				return jack.record(buffer, offset, length);
			}
		});
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
	}

	/** Prints each screen the app passes through, with its visible texts. */
	public AppDriver printTo(PrintStream out) {
		log = out;
		return this;
	}

	/** Saves a login as the login screen does, so that the start logs in by itself. */
	public AppDriver saveLogin(String user, String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("user_name", user).putString("user_password_str", password).commit();
		return this;
	}

	/** Starts the app with a saved login and runs it to the home screen. */
	public Activity startLoggedIn(String user, String password) {
		saveLogin(user, password);
		start(OpenPosActivity.class);
		return waitFor(com.ixdevo.mach.android.openpos.income.IncomeInputActivity.class, 20000);
	}

	public Activity start(Class<? extends Activity> cls) {
		return start(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public Activity start(Intent intent) {
		Screen screen = open(intent, null, -1);
		run(300);
		return screen.controller.get();
	}

	private final List<Class<?>> kept = new ArrayList<Class<?>>();

	/** Leaves the activities of the class undestroyed when they finish (those whose onDestroy ends the process). */
	public AppDriver keep(Class<? extends Activity> cls) {
		kept.add(cls);
		return this;
	}

	/** The activity on top. */
	public Activity current() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).controller.get();
			if (!a.isFinishing() && !a.isDestroyed())
				return a;
		}
		return null;
	}

	/** Runs the app for about ms milliseconds of real time. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			step();
			sleep(20);
		} while (System.currentTimeMillis() < end);
		step();
	}

	/**
	 * Lets ms of the app's clock pass (the main looper's clock stands still otherwise): delayed
	 * posts such as timeouts and polls run as they fall due, the app's threads run meanwhile.
	 */
	public void pass(long ms) {
		for (long left = ms; left > 0; left -= 100) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(100, left)));
			step();
			sleep(10);
		}
	}

	/** Runs the app until an activity of the class is on top, or fails after timeoutMs. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			step();
			Activity top = current();
			if (top != null && cls.isInstance(top))
				return (T) top;
			sleep(20);
		}
		throw new AssertionError("no " + cls.getSimpleName() + " within " + timeoutMs + " ms; on screen: "
				+ (current() == null ? "nothing" : current().getClass().getSimpleName() + " " + screenText()));
	}

	/** Lets the app's clock run until an activity of the class is on top, or fails after timeoutMs. */
	public <T extends Activity> T reach(Class<T> cls, long timeoutMs) {
		for (long end = System.currentTimeMillis() + timeoutMs; !cls.isInstance(current()) && System.currentTimeMillis() < end;)
			pass(100);
		return waitFor(cls, 100);
	}

	/** Runs the app until the screen shows the text, or fails after timeoutMs. */
	public void waitForText(String text, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			step();
			if (screenText().contains(text))
				return;
			sleep(20);
		}
		throw new AssertionError("\"" + text + "\" not shown within " + timeoutMs + " ms; on screen: "
				+ (current() == null ? "nothing" : current().getClass().getSimpleName() + " " + screenText()));
	}

	/** Clicks the view with the id on the top activity, or on the dialog shown over it. */
	public void click(int id) {
		View v = find(id);
		if (v == null)
			throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
		v.performClick();
		run(100);
	}

	/** Touches the view with the id (a press), for views that act on touch rather than click. */
	public void touch(int id) {
		View v = find(id);
		if (v == null)
			throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		run(100);
	}

	/** Taps row position (header rows counted) of the list view with the id, as a finger would. */
	public void clickItem(int listId, int position) {
		android.widget.AbsListView list = (android.widget.AbsListView) find(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		run(100);
	}

	/** Clicks the view showing exactly the text, or the nearest of its parents that takes clicks. */
	public void clickText(String text) {
		View v = findText(shownDialog() != null ? shownDialog().getWindow().getDecorView() : null, text);
		if (v == null)
			v = findText(current().getWindow().getDecorView(), text);
		while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		if (v == null)
			throw new AssertionError("no \"" + text + "\" on " + current().getClass().getSimpleName() + " " + screenText());
		v.performClick();
		run(100);
	}

	private static View findText(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the view that sends an SMS code and returns the code that the stand-in server sent to mobile. */
	public String requestCode(int sendId, String mobile) {
		System.clearProperty("stub.server.sms." + mobile);
		click(sendId);
		for (int i = 0; i < 50 && System.getProperty("stub.server.sms." + mobile) == null; i++)
			run(100);
		if (System.getProperty("stub.server.sms." + mobile) == null)
			throw new AssertionError("no SMS code sent to " + mobile);
		return System.getProperty("stub.server.sms." + mobile);
	}

	/** Starts each service that the app asked to start since the last call, as the system would. */
	public void startServices() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				Class<? extends android.app.Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Service.class);
				Robolectric.buildService(cls, next).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		step();
	}

	/**
	 * Answers what the top activity asked of another app (the camera, a gallery) as that app
	 * would, with the result code and data.
	 */
	public void answerOutside(int resultCode, Intent data) {
		step();
		Activity top = current();
		ShadowActivity.IntentForResult request = outside.isEmpty() ? null : outside.remove(outside.size() - 1);
		if (request == null)
			throw new AssertionError("no request of another app from " + top.getClass().getSimpleName());
		shadowOf(top).callOnActivityResult(request.requestCode, resultCode, data);
		run(100);
	}

	/**
	 * Links an LED box to the user as the LED device screen does (its address saved for the user)
	 * and puts the LED box stand-in (stubs/stub/LedBox) at the other end of the Bluetooth link that
	 * the app opens to it: Robolectric gives every RFCOMM link one socket, and a thread passes what
	 * the app writes on it to the box and the box's answers back, until the app closes the link.
	 */
	public void linkLedBox(String user, String address) {
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit().putString("ledbluetoothmac_" + user, address).commit();
		final android.bluetooth.BluetoothSocket socket;
		try {
			// a new process's link: no read loop left waiting on the closed socket of an earlier run
			java.lang.reflect.Field readLoop = com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter.class.getDeclaredField("readThread");
			readLoop.setAccessible(true);
			readLoop.set(null, null);
			socket = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
					.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		final stub.LedBox box = new stub.LedBox();
		Thread link = new Thread(() -> {
			byte[] in = new byte[4096];
			try {
				while (!socket.isConnected())
					Thread.sleep(20);
				while (socket.isConnected()) {
					java.io.InputStream sent = shadowOf(socket).getOutputStreamSink();
					int n = sent.available() == 0 ? 0 : sent.read(in);
					if (n > 0)
						shadowOf(socket).getInputStreamFeeder().write(box.hear(in, n));
					else
						Thread.sleep(5);
				}
			} catch (InterruptedException | java.io.IOException e) {
				// the link has closed
			}
		}, "led-box");
		link.setDaemon(true);
		link.start();
	}

	/**
	 * Puts the iBeacon stand-in (stubs/stub/ShakeBeacon) of the number in range at the address, with
	 * Bluetooth and Bluetooth LE on and the app's LE service bound as the system binds it. Every
	 * 100 ms of the app's clock it advertises to the app's LE scans; a GATT link that the app opens
	 * to it connects and offers its service, and each value that the app writes is answered in the
	 * characteristic that the app reads.
	 */
	public void beaconInRange(String number, final String address) {
		android.app.Application context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
		final android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		Intent bind = new Intent(context, com.ixdevo.mach.android.openpos.wechatShake.BluetoothLeService.class);
		shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
				Robolectric.buildService(com.ixdevo.mach.android.openpos.wechatShake.BluetoothLeService.class, bind).create().get().onBind(bind));
		final stub.ShakeBeacon beacon = new stub.ShakeBeacon(number);
		final android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(number);
		final android.bluetooth.BluetoothGattService service = new android.bluetooth.BluetoothGattService(stub.ShakeBeacon.SERVICE,
				android.bluetooth.BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new android.bluetooth.BluetoothGattCharacteristic(stub.ShakeBeacon.WRITE,
				android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE, android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE));
		final android.bluetooth.BluetoothGattCharacteristic read = new android.bluetooth.BluetoothGattCharacteristic(stub.ShakeBeacon.READ,
				android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ | android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ);
		service.addCharacteristic(read);
		final android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
		shadowOf(device).setGattConnectionInterceptor(gatt -> {
			shadowOf(gatt).addDiscoverableService(service);
			main.post(() -> shadowOf(gatt).notifyConnection(address));
		});
		main.post(new Runnable() {
			private byte[] heard;

			@Override
			public void run() {
				for (android.bluetooth.BluetoothAdapter.LeScanCallback scan : new ArrayList<android.bluetooth.BluetoothAdapter.LeScanCallback>(
						shadowOf(adapter).getLeScanCallbacks()))
					scan.onLeScan(device, -60, beacon.advertisement());
				List<android.bluetooth.BluetoothGatt> links = shadowOf(device).getBluetoothGatts();
				byte[] written = links.isEmpty() ? null : shadowOf(links.get(links.size() - 1)).getLatestWrittenBytes();
				if (written != null && written != heard) {
					heard = written;
					read.setValue(beacon.answer(written));
				}
				main.postDelayed(this, 100);
			}
		});
	}

	/** Sets the text of an edit field on the top activity or the dialog shown over it. */
	public void type(int id, String text) {
		View v = find(id);
		((TextView) v).setText(text);
		step();
	}

	public View find(int id) {
		Dialog dialog = shownDialog();
		if (dialog != null && dialog.findViewById(id) != null)
			return dialog.findViewById(id);
		Activity top = current();
		return top == null ? null : top.findViewById(id);
	}

	/** Turns the wheels of the date picker shown to the date (yyyy-MM-dd) and confirms it. */
	public void pickDate(String date) {
		int[] ids = { R.id.year, R.id.month, R.id.day };
		String[] values = date.split("-");
		for (int w = 0; w < ids.length; w++) {
			com.ixdevo.mach.android.widget.dataPicker.WheelView wheel = (com.ixdevo.mach.android.widget.dataPicker.WheelView) find(ids[w]);
			for (int i = 0; i < 100 && !wheel.getCurrentItemValue().equals(String.valueOf(Integer.parseInt(values[w]))); i++)
				wheel.setCurrentItem(i);
		}
		click(R.id.btnSubmit);
	}

	/** The dialog over the top activity, if one shows. */
	public Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Pauses and stops the open activities, as when the user leaves the app, so that a test leaves
	 * no screen resumed for the next one (singletons such as the reader's reconnect timer live on).
	 */
	public void close() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.stopped || s.controller.get().isDestroyed())
				continue;
			s.controller.pause().stop();
			s.stopped = true;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the back key on the dialog shown, or else on the top activity. */
	public void pressBack() {
		android.view.KeyEvent down = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
		android.view.KeyEvent up = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK);
		Dialog dialog = shownDialog();
		if (dialog != null) {
			dialog.dispatchKeyEvent(down);
			dialog.dispatchKeyEvent(up);
		} else {
			current().dispatchKeyEvent(down);
			current().dispatchKeyEvent(up);
		}
		run(100);
	}

	/** The visible texts of the top activity and of the dialog over it, one line. */
	public String screenText() {
		StringBuilder text = new StringBuilder();
		Activity top = current();
		if (top != null)
			collect(top.getWindow().getDecorView(), text);
		Dialog dialog = shownDialog();
		if (dialog != null && dialog.getWindow() != null) {
			text.append(" [dialog]");
			collect(dialog.getWindow().getDecorView(), text);
		}
		return text.toString().trim();
	}

	private void collect(View v, StringBuilder text) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0)
				text.append(' ').append(t.toString().trim().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), text);
		}
	}

	/** One turn: the main looper's due work, new activities, results of finished ones. */
	private void step() {
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric hands the started activities back last-first: they open in the order the
		// app started them, over the screen that started them in this turn. Requests of another
		// app (no component) wait for answerOutside.
		List<Intent> started;
		while (!(started = drainStarted()).isEmpty()) {
			Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			List<ShadowActivity.IntentForResult> forResults = new ArrayList<ShadowActivity.IntentForResult>();
			ShadowActivity.IntentForResult r;
			while (caller != null && (r = shadowOf(caller.controller.get()).getNextStartedActivityForResult()) != null)
				forResults.add(0, r);
			for (ShadowActivity.IntentForResult f : forResults)
				if (f.intent.getComponent() == null)
					outside.add(f);
			forResults.removeAll(outside);
			for (Intent next : started) {
				if (next.getComponent() == null)
					continue;
				int requestCode = -1;
				if (!forResults.isEmpty() && forResults.get(0).intent.filterEquals(next))
					requestCode = forResults.remove(0).requestCode;
				open(next, caller, requestCode);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			Activity a = s.controller.get();
			if (a.isFinishing() && !a.isDestroyed() && !kept.contains(a.getClass())) {
				stack.remove(i);
				if (s.caller != null && s.requestCode >= 0 && stack.contains(s.caller))
					s.caller.results.add(new Object[] { s.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent() });
				s.controller.pause().stop().destroy();
			}
		}
		Activity top = current();
		for (Screen t : stack) {
			if (t.controller.get() != top || top.isDestroyed())
				continue;
			if (!t.stopped)
				continue;
			t.stopped = false;
			t.controller.restart().start();
			while (!t.results.isEmpty()) {
				Object[] r = t.results.remove(0);
				shadowOf(top).callOnActivityResult((Integer) r[0], (Integer) r[1], (Intent) r[2]);
			}
			t.controller.resume();
		}
		shadowOf(Looper.getMainLooper()).idle();
		show();
	}

	private List<Intent> drainStarted() {
		List<Intent> started = new ArrayList<Intent>();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			started.add(0, next);
		return started;
	}

	private Screen open(Intent intent, Screen caller, int requestCode) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Screen screen = new Screen();
			screen.caller = caller;
			screen.requestCode = requestCode;
			boolean hide = caller != null && !caller.stopped && !caller.controller.get().isFinishing();
			if (hide)
				caller.controller.pause();
			stack.add(screen);
			screen.controller = Robolectric.buildActivity(cls, intent);
			// one started for a result knows its caller, as the system tells it
			if (requestCode >= 0)
				shadowOf(screen.controller.get()).setCallingActivity(caller.controller.get().getComponentName());
			screen.controller.setup();
			if (hide) {
				caller.controller.stop();
				caller.stopped = true;
			}
			return screen;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private void show() {
		if (log == null)
			return;
		Activity top = current();
		String shown = top == null ? "" : top.getClass().getSimpleName() + ": " + screenText();
		if (!shown.equals(lastShown)) {
			lastShown = shown;
			log.println("== " + shown);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
