package com.talmeria.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.talmeria.arq.ByteTransceiver;
import android.util.Log;

/**
 * Connects the reader over its Bluetooth link and hands the link to the SDK as a byte channel.
 * Link state reaches the connect listener on the main thread through BtStateAdapter: message 0 is
 * connected, 1 disconnected.
 */
public class BtDeviceManager {
	/**
	 * Connection progress of one connect call.
	 */
	public interface ConnectListener {
		void onConnecting();

		void onConnected();

		void onDisconnected();
	}

	private final boolean autoReconnect;
	private final WtBtDeviceListener link;
	private ConnectListener listener;

	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			ConnectListener l = listener;
			if (l == null)
				return;
			if (msg.what == 0)
				l.onConnected();
			else if (msg.what == 1)
				l.onDisconnected();
		}
	};

	public BtDeviceManager(Context context, boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
		this.link = new WtBluetoothDevice(context, new BtStateAdapter(this));
	}

	/**
	 * transmit returns 0 once the bytes are written and -1 while no link is up; receive returns
	 * null while nothing has arrived.
	 */
	public ByteTransceiver getTransceiver() {
		return new ByteTransceiver() {
			@Override
			public int transmit(byte[] data) {
				if (!link.isConnected())
					return -1;
				link.write(data);
				return 0;
			}

			@Override
			public byte[] receive() {
				return link.isConnected() ? link.read() : null;
			}
		};
	}

	public boolean isConnected() {
		return link.isConnected();
	}

	public void connect(String address, ConnectListener l) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			Log.e("BtDeviceManager", "no Bluetooth adapter");
			if (l != null)
				l.onDisconnected();
			return;
		}
		connect(adapter.getRemoteDevice(address), l);
	}

	/**
	 * Reports connecting at once; connected or disconnected follows from the link.
	 */
	public void connect(BluetoothDevice device, ConnectListener l) {
		this.listener = l;
		if (l != null)
			l.onConnecting();
		if (link.connectDevice(device, autoReconnect) != 0)
			handler.sendEmptyMessage(1);
	}

	public void disconnect() {
		link.disconnect();
	}
}
