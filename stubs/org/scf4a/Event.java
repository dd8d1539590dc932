/*
 * Each nested class only carries the values passed to its constructor. None of them connects,
 * scans, reads or writes anything itself.
 */
package org.scf4a;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.OutputStream;

/**
 * Stand-in (stubs/) for the connection events of the scf4a Bluetooth connection library, which is
 * not in the tree: plain event classes posted on the EventBus.
 */
public class Event {

	public enum ConnectType {
		BLE, SPP
	}

	public enum ErrorCode {
		ConnectInvokeFail, DeviceDisConnected
	}

	public static class StartScanner {
	}

	public static class StopScanner {
	}

	public static class BackScanResult {
		private final BluetoothDevice device;

		public BackScanResult(BluetoothDevice device) {
			this.device = device;
		}

		public BluetoothDevice getDevice() {
			return device;
		}
	}

	public static class ScanFailed {
		private final int errorCode;

		public ScanFailed(int errorCode) {
			this.errorCode = errorCode;
		}

		public int getErrorCode() {
			return errorCode;
		}
	}

	/** A request to connect the reader at mac. */
	public static class Connect {
		private final String mac;
		private final ConnectType type;
		private final boolean auth;
		private final boolean k100;

		public Connect(String mac, ConnectType type, boolean auth, boolean k100) {
			this.mac = mac;
			this.type = type;
			this.auth = auth;
			this.k100 = k100;
		}

		public String getMac() {
			return mac;
		}

		public ConnectType getType() {
			return type;
		}

		public boolean isAuth() {
			return auth;
		}

		public boolean isK100() {
			return k100;
		}
	}

	public static class DisConnect {
		private final ConnectType type;

		public DisConnect(ConnectType type) {
			this.type = type;
		}

		public ConnectType getType() {
			return type;
		}
	}

	public static class Disconnected {
		private final ErrorCode error;

		public Disconnected(ErrorCode error) {
			this.error = error;
		}

		public ErrorCode getError() {
			return error;
		}
	}

	/** The link is up and authenticated. */
	public static class BTConnected {
		private final String name;
		private final String address;

		public BTConnected(String name, String address) {
			this.name = name;
			this.address = address;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}
	}

	/** A BLE link is ready: services found, notification on. */
	public static class BLEInit {
		private final BluetoothDevice device;
		private final BluetoothGatt gatt;
		private final BluetoothGattCharacteristic writeChara;
		private final int connectedMachine;

		public BLEInit(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic writeChara, int connectedMachine) {
			this.device = device;
			this.gatt = gatt;
			this.writeChara = writeChara;
			this.connectedMachine = connectedMachine;
		}

		public BluetoothDevice getDevice() {
			return device;
		}

		public BluetoothGatt getBluetoothGatt() {
			return gatt;
		}

		public BluetoothGattCharacteristic getWriteChara() {
			return writeChara;
		}

		/** 1 for the K100 reader, 2 for the K200. */
		public int getConnectedMachine() {
			return connectedMachine;
		}
	}

	/** A classic Bluetooth link is ready; this is its output stream. */
	public static class SPPInitOutStream {
		private final OutputStream outStream;
		private final BluetoothDevice device;

		public SPPInitOutStream(OutputStream outStream, BluetoothDevice device) {
			this.outStream = outStream;
			this.device = device;
		}

		public OutputStream getOutStream() {
			return outStream;
		}

		public BluetoothDevice getmDevice() {
			return device;
		}
	}

	public static class USBInit {
		private final UsbDeviceConnection connection;
		private final UsbEndpoint outEndpoint;

		public USBInit(UsbDeviceConnection connection, UsbEndpoint outEndpoint) {
			this.connection = connection;
			this.outEndpoint = outEndpoint;
		}

		public UsbDeviceConnection getConnection() {
			return connection;
		}

		public UsbEndpoint getOutEndpoint() {
			return outEndpoint;
		}
	}
}
