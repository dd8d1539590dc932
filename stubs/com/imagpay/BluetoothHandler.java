package com.imagpay;

import android.content.Context;

import com.imagpay.ble.BleHandler;
import com.imagpay.enums.BluetoothType;
import com.imagpay.enums.CardDetected;
import com.imagpay.spp.SppHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree, and for the reader it
 * talks to (a device: plain stand-in). Connecting always succeeds; the card on the reader is the
 * one stub.StubCard names.
 */
public class BluetoothHandler {
	private final List<BluetoothListener> listeners = new ArrayList<BluetoothListener>();
	private final Settings settings = new Settings(this);
	private final BleHandler bleHandler = new BleHandler(this);
	private final SppHandler sppHandler = new SppHandler(this);
	private boolean connected = false;

	public BluetoothHandler(Context context) {
	}

	public void addBluetoothListener(BluetoothListener listener) {
		listeners.add(listener);
	}

	/** Name prefix of the classic-Bluetooth readers to look for. */
	public void setSppPrefix(String prefix) {
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect(BluetoothBean bean) {
		connected = true;
		BluetoothType type = bean == null || bean.getType() == null ? BluetoothType.BLE : bean.getType();
		for (BluetoothListener l : new ArrayList<BluetoothListener>(listeners))
			l.connected(type);
	}

	void disconnected() {
		if (!connected)
			return;
		connected = false;
		for (BluetoothListener l : new ArrayList<BluetoothListener>(listeners))
			l.disconnect();
	}

	/** Reports a card event from the reader's own thread, as the reader does. */
	void cardEvent(final CardDetected event) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
				for (BluetoothListener l : new ArrayList<BluetoothListener>(listeners))
					l.cardDetected(event);
			}
		}).start();
	}

	public BleHandler shareBleInstance() {
		return bleHandler;
	}

	public SppHandler shareSppInstance() {
		return sppHandler;
	}

	public Settings shareSettingsInstance() {
		return settings;
	}
}
