package com.ixdevo.android.lepos.device;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.android.device.AudioHelper;

/**
 * The reader on a Bluetooth link (connect type 3). It takes the audio reader's commands and
 * answers in the same reply layouts; only the link differs. Each command goes through
 * DeviceConnector as one frame: STX 02, a two-byte length, the command code and the command
 * text, and a check byte, the XOR of the bytes between the length and itself. The reply comes in
 * a frame of the same shape.
 */
public class BluetoothCardReader extends AudioCardReader {

	static final String PREFS = "UserInfo";
	static final String KEY_ADDRESS = "leposBlutoothDeviceMac";

	private final Application app;
	private String reply = "";

	public BluetoothCardReader(Application app) {
		super();
		this.app = app;
	}

	/**
	 * The link needs no preparation; it opens when an address is saved or the reader attached.
	 */
	public static void initialize() {
	}

	/**
	 * Saves the reader's address and opens the link to it. An empty address forgets the reader
	 * and closes the link.
	 */
	public static void saveAddress(Context context, String address) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ADDRESS, address).commit();
		DeviceConnector.connect(context, address);
		if (instance != null) {
			instance.setConnected(DeviceConnector.isConnected());
			instance.setReady(false);
		}
	}

	/**
	 * CRC-16 of hex text, as 4 hex digits: the check the reader puts on its data.
	 */
	public static String computeChecksum(String hex) {
		return calcCrc16(hex);
	}

	/**
	 * Checks a frame given as hex text. Returns 0 when it is sound, -1 when the start byte or the
	 * length is wrong, -2 when the check byte is.
	 */
	public static int verifyFrame(String hex) {
		if (hex.length() < 8 || !hex.startsWith("02")) return -1;
		int length = Integer.parseInt(hex.substring(2, 6), 16);
		if (hex.length() != length * 2 + 8) return -1;
		byte[] data = AudioHelper.hexToBytes(hex.substring(6, hex.length() - 2));
		if (check(data) != Integer.parseInt(hex.substring(hex.length() - 2), 16)) return -2;
		return 0;
	}

	static int check(byte[] data) {
		int x = 0;
		for (byte b : data) {
			x ^= b & 0xFF;
		}
		return x;
	}

	/**
	 * Wraps data in a frame: 02, the length, the data and its check byte.
	 */
	static byte[] frame(byte[] data) {
		byte[] out = new byte[data.length + 4];
		out[0] = 0x02;
		out[1] = (byte) (data.length >> 8);
		out[2] = (byte) data.length;
		System.arraycopy(data, 0, out, 3, data.length);
		out[out.length - 1] = (byte) check(data);
		return out;
	}

	@Override
	int exchange(String command, int code) throws Exception {
		reply = "";
		byte[] text = command.getBytes("GBK");
		byte[] data = new byte[text.length + 1];
		data[0] = (byte) code;
		System.arraycopy(text, 0, data, 1, text.length);
		String answer = AudioHelper.bytesToHex(DeviceConnector.transceive(frame(data)));
		int ret = verifyFrame(answer);
		if (ret != 0) return -9;
		reply = answer.substring(6, answer.length() - 2);
		return 0;
	}

	@Override
	String reply() {
		return reply;
	}

	/**
	 * A reader that reports its serial number is ready for a card command.
	 */
	@Override
	public int ReadProductSN() throws Exception {
		int ret = super.ReadProductSN();
		setReady(ret == 0);
		return ret;
	}

	@Override
	public int attach(Activity activity) {
		connectSaved();
		return 0;
	}

	/**
	 * activate reconnects the saved reader when auto-connect is on.
	 */
	@Override
	public void onStart() {
		if (autoConnect) connectSaved();
	}

	/**
	 * release closes the link, so the printer can take it.
	 */
	@Override
	public void onPause() {
		DeviceConnector.close();
		setConnected(false);
		setReady(false);
	}

	/**
	 * Opens the link to the saved reader, off the calling thread, unless it is open already, and
	 * reads the serial number, which makes the reader ready.
	 */
	private void connectSaved() {
		final String address = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ADDRESS, "");
		if (TextUtils.isEmpty(address) || DeviceConnector.isConnected()) return;
		new Thread() {
			@Override
			public void run() {
				DeviceConnector.connect(app, address);
				setConnected(DeviceConnector.isConnected());
				try {
					if (isConnected()) ReadProductSN();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public BluetoothDevice getBluetoothDevice() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		String address = DeviceConnector.getAddress();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return null;
		return adapter.getRemoteDevice(address);
	}
}
