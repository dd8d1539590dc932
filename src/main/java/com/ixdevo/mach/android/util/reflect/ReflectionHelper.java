package com.ixdevo.mach.android.util.reflect;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Answers a Bluetooth pairing request without the system dialog, through the hidden methods of
 * BluetoothDevice.
 */
public class ReflectionHelper {

	/**
	 * Hands pin to the device's pairing through its hidden setPin(byte[]).
	 */
	public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
		Method setPin = btClass.getDeclaredMethod("setPin", byte[].class);
		return (Boolean) setPin.invoke(device, new Object[]{pin.getBytes()});
	}

	/**
	 * Confirms the pairing through setPairingConfirmation(true).
	 */
	public static boolean confirmPairing(Class<?> btClass, BluetoothDevice device) throws Exception {
		Method confirm = btClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
		return (Boolean) confirm.invoke(device, true);
	}
}
