/*
 * Sets up the card reader's sound and volume screen, reusing a live Bluetooth reader connection
 * when one fits and otherwise building a fresh reader and searching for devices. onCreate picks
 * the path: reuse starts VolumeLoadThread, while a new connection runs InitDeviceThread, whose
 * device search reports to connectResultHandler. ConnectThread connects to deviceAddress, reads
 * the product serial number and posts it to productSnHandler. RestartConnectThread keeps at most
 * one ConnectThread running. shouldDisconnect, set in onCreate, decides whether onDestroy restarts
 * app state with the new reader.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.android.lepos.device.DeviceConnector;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.slipButton.SlipButton;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class LeposDeviceVolumeSettingActivity extends MyActivity {
	/**
	 * Matched as a substring of the connected reader's Bluetooth name in onCreate; a match means
	 * the existing connection is reused.
	 */
	public static String deviceNameFilter = "";

	private TopBar topBar;
	SlipButton transactionVoiceSwitch;
	SlipButton orderVoiceSwitch;
	SlipButton buttonVoiceSwitch;

	SeekBar volumeSeekBar;
	boolean volumeChanged = false;
	boolean voiceChanged = false;

	boolean connecting = false;
	int retryCount = 0;

	// true when this screen opened its own connection and must tear it down on exit
	private boolean shouldDisconnect = true;
	public static String successCode = "00";
	public static String ackCode = "AA";
	/**
	 * Each handler keeps a reference to this activity; the device search posts to
	 * DeviceSearchHandler, and ConnectThread posts the serial number to ConnectResultHandler.
	 */
	Handler connectResultHandler = new DeviceSearchHandler(
			LeposDeviceVolumeSettingActivity.this);
	private Handler productSnHandler = new ConnectResultHandler(
			LeposDeviceVolumeSettingActivity.this);
	String deviceAddress;
	Handler messageHandler = new VolumeResultHandler(
			LeposDeviceVolumeSettingActivity.this);
	CommonChooseDialog chooseDialog;

	/**
	 * Cleared by ConnectThread.run when it finishes and by RestartConnectThread after stopping an
	 * old thread.
	 */
	private ConnectThread connectThread;

	class ConnectThread extends Thread {
		private boolean running = true;
		private boolean exited = false;

		public ConnectThread() {
			super();
			running = true;
			exited = false;
		}

		/**
		 * Clearing running only ends the retry loop and suppresses the result message; it does not
		 * interrupt DeviceConnector.connect or a read in progress, so waitForExit can block until
		 * those return.
		 */
		public void requestStop() {
			running = false;
			Log.d("LEE", "ConnectThread exit()");
		}

		/**
		 * Busy-waits in 1 ms steps until run sets exited, so it must not be called on the UI
		 * thread; RestartConnectThread calls it from its own thread.
		 */
		public void waitForExit() {
			Log.d("LEE", "ConnectThread waitExited()");
			Log.d("LEE", "bExited = " + exited);
			while (exited == false) {
				try {
					Thread.sleep(1);
					Log.d("LEE", "ConnectThread waitExited Thread.sleep(1);");
					Log.d("LEE", "bExited = " + exited);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void run() {
			DeviceConnector.connect(_this, deviceAddress);
			// stays -1 when the first read fails
			int productSN = -1;
			try {
				productSN = myApplication.getCardReader().ReadProductSN();
				int tryCount = 0;
				// Allows at most one retry: if the first read returns 7, the loop reads once more,
				// tryCount becomes 1 and the loop ends whatever the second value is; a first read
				// of 0 skips the loop.
				while ((productSN != 0) && (tryCount < 1) && running) {
					Log.d("LEE",
							"ConnectThread waitExited continueRun =" + running);
					productSN = myApplication.getCardReader().ReadProductSN();
					tryCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A stopped thread posts nothing, so a replaced attempt cannot deliver a stale serial
			// number.
			if (running && productSnHandler != null) {
				Message msg = new Message();
				msg.obj = productSN;
				productSnHandler.sendMessage(msg);
			}

			Log.d("LEE", "run finish" + exited);
			// Set only after the post, so waitForExit returns once this thread has delivered or
			// skipped its result.
			exited = true;

			connectThread = null;
			Log.d("LEE", "bExited = " + exited);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lepos_device_volume_setting);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new TopBarClickListener(this));
		transactionVoiceSwitch = (SlipButton) findViewById(R.id.splitButtonTransactionVoice);
		orderVoiceSwitch = (SlipButton) findViewById(R.id.splitButtonOrderVoice);
		buttonVoiceSwitch = (SlipButton) findViewById(R.id.splitButtonButtonVoice);

		volumeSeekBar = (SeekBar) findViewById(R.id.seekBarVolume);

		boolean connected = this.myApplication.getCardReader().isConnected();
		BluetoothDevice device = this.myApplication.getCardReader().getBluetoothDevice();

		// Reuse path: the reader stays connected after this screen closes, so onDestroy leaves app
		// state alone.
		if (connected && device != null && !TextUtils.isEmpty(device.getName())
				&& device.getName().contains(deviceNameFilter)) {
			shouldDisconnect = false;

			PosCommonUtils.showCancelableProgress(_this,
					this.getString(R.string.deal_with_title),
					this.getString(R.string.deal_with_content));
			new VolumeLoadThread(this).start();
		} else {
			// New-connection path: this screen owns the reader it builds, and onDestroy hands it
			// back to AppStateHelper.
			shouldDisconnect = true;
			PosCommonUtils.showCancelableProgress(this,
					this.getString(R.string.deal_with_title), "正在连接刷卡器，请稍等...");
			new InitDeviceThread().start();
		}
	}

	final void initListeners() {
		orderVoiceSwitch.setOnChangedListener(new OrderSoundSwitchListener(this));
		transactionVoiceSwitch
				.setOnChangedListener(new TransactionSoundSwitchListener(this));
		buttonVoiceSwitch
				.setOnChangedListener(new VolumeSwitchListener(this));

		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(
				LeposDeviceVolumeSettingActivity.this));
	}

	@Override
	protected void onDestroy() {
		// Hands back only a reader this screen set up itself.
		if (shouldDisconnect) {
			// Registers the reader that InitDeviceThread installed, with reading turned off,
			// before AppStateHelper starts again.
			AppStateHelper.init(this.myApplication.getCardReader(), this.myApplication);
			this.myApplication.getCardReader().setReading(false);
			AppStateHelper.start();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The printer scan receiver is live only while the screen is in front; onPause unregisters
		// it and stops any scan.
		BluetoothPrinter.initWithReceiver(this.myApplication);
	}

	@Override
	public void onPause() {
		super.onPause();
		BluetoothPrinter.unregisterScanReceiver();
		BluetoothPrinter.stopScan();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void handleCommand(ApiResult result) {

	}

	class RestartConnectThread extends Thread {

		@Override
		public void run() {
			try {
				// Stops the previous attempt and waits for it, so two threads never connect at the
				// same time.
				if (connectThread != null) {
					connectThread.requestStop();
					connectThread.waitForExit();
					connectThread = null;
				}
				connectThread = new ConnectThread();
				connectThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class InitDeviceThread extends Thread {

		@Override
		public void run() {
			// Order matters: stop app state, store connect type 3 so the preference matches
			// CardReader2.setConnectType(3), release the old reader, then install the new instance
			// in both AppStateHelper and the application before searching.
			AppStateHelper.stop();
			AppStateHelper.stop();
			AppStateHelper.reset();
			settingsForNormal.edit()
					.putInt("selectconnecttype", 3).commit();
			LeposDeviceVolumeSettingActivity.this.myApplication
					.getCardReader().release();
			CardReader2.setConnectType(3);
			CardReader2 reader = CardReader2
					.createInstance(LeposDeviceVolumeSettingActivity.this.myApplication);
			AppStateHelper.setReader(reader);
			reader.setReading(false);

			LeposDeviceVolumeSettingActivity.this.myApplication
					.setCardReader(reader);
			manageBlutoothConnection(3, null);
			BluetoothPrinter.stopScan();
			// Found devices are reported to connectResultHandler (DeviceSearchHandler).
			BluetoothPrinter.searchDevices(
					_this, true,
					connectResultHandler);
		}
	}

}
