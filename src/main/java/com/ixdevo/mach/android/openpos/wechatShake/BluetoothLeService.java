package com.ixdevo.mach.android.openpos.wechatShake;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Bound service holding the GATT connection of the shake assistant (WechatShakeAssistantActivity).
 * BluetoothLeGattCallback turns the GATT callbacks into the broadcasts that the assistant's
 * receiver listens to; characteristic values go out as upper-case hex in EXTRA_DATA. GATT allows
 * one write at a time, so characteristic and descriptor writes wait in a queue until the previous
 * one is acknowledged.
 */
public class BluetoothLeService extends Service {
	static final String TAG = "BluetoothLeService";
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	static boolean writeInProgress;

	private final IBinder binder = new LocalBinder();
	private final LinkedList<Object> writeQueue = new LinkedList<Object>();
	private BluetoothAdapter bluetoothAdapter;
	BluetoothGatt bluetoothGatt;
	/** 0 disconnected, 1 connecting, 2 connected. */
	int connectionState = 0;

	public class LocalBinder extends Binder {
		BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		close();
		return super.onUnbind(intent);
	}

	/**
	 * True once the adapter is found; found on the first call.
	 */
	public boolean isInitialized() {
		if (bluetoothAdapter == null) {
			BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = manager == null ? null : manager.getAdapter();
		}
		return bluetoothAdapter != null;
	}

	public boolean connect(String address) {
		if (!isInitialized() || address == null) {
			return false;
		}
		close();
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		bluetoothGatt = device.connectGatt(this, false, new BluetoothLeGattCallback(this));
		connectionState = 1;
		return true;
	}

	public void disconnect() {
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
		}
		close();
	}

	private void close() {
		synchronized (writeQueue) {
			writeQueue.clear();
			writeInProgress = false;
		}
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		connectionState = 0;
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		return bluetoothGatt == null ? null : bluetoothGatt.getServices();
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothGatt != null && characteristic != null) {
			bluetoothGatt.readCharacteristic(characteristic);
		}
	}

	/**
	 * Switches notification on or off locally and writes the client configuration descriptor.
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothGatt == null || characteristic == null) {
			return;
		}
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			queueWrite(descriptor);
		}
	}

	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (characteristic != null) {
			queueWrite(characteristic);
		}
	}

	private void queueWrite(Object item) {
		synchronized (writeQueue) {
			writeQueue.add(item);
		}
		processQueue();
	}

	/**
	 * Sends the next queued write unless one is still waiting for its callback.
	 */
	void processQueue() {
		Object item;
		synchronized (writeQueue) {
			if (writeInProgress || writeQueue.isEmpty() || bluetoothGatt == null) {
				return;
			}
			item = writeQueue.removeFirst();
			writeInProgress = true;
		}
		boolean started = item instanceof BluetoothGattDescriptor
				? bluetoothGatt.writeDescriptor((BluetoothGattDescriptor) item)
				: bluetoothGatt.writeCharacteristic((BluetoothGattCharacteristic) item);
		if (!started) {
			Log.w(TAG, "write not started");
			writeInProgress = false;
			processQueue();
		}
	}

	void broadcastAction(String action) {
		sendBroadcast(new Intent(action));
	}

	void broadcastData(String action, BluetoothGattCharacteristic characteristic) {
		Intent intent = new Intent(action);
		intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", PosCommonUtils.bytesToHex(characteristic.getValue()));
		sendBroadcast(intent);
	}
}
