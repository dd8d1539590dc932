/*
 * Resolves four hidden BluetoothDevice methods and a non-public BluetoothSocket constructor by
 * reflection, once when the class loads. Each lookup that fails is kept as null, so a missing
 * member does not stop the class from loading. An instance only holds a non-null device.
 */
package com.dralero.mpos.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectiveSocketFactory {

	public final BluetoothDevice device;
	private static final Method createRfcommSocketMethod = findMethod(
			BluetoothDevice.class, "createRfcommSocket",
			new Class[] { int.class });

	private static final Method createInsecureRfcommSocketMethod = findMethod(
			BluetoothDevice.class, "createInsecureRfcommSocket",
			new Class[] { int.class });

	private static final Method setPinMethod = findMethod(BluetoothDevice.class,
			"setPin", new Class[] { byte[].class });

	private static final Method setPasskeyMethod = findMethod(
			BluetoothDevice.class, "setPasskey", new Class[] { int.class });

	private static final Constructor<?> socketConstructor = findConstructor(
			BluetoothSocket.class,
			new Class[] { int.class, int.class, boolean.class, boolean.class,
					BluetoothDevice.class, int.class, ParcelUuid.class });

	/**
	 * getMethod finds public methods only, including inherited ones. Any exception, not only
	 * NoSuchMethodException, yields null.
	 */
	private static Method findMethod(Class<?> clazz, String methodName,
			Class<?>[] classes) {
		Method method;
		try {
			method = clazz.getMethod(methodName, classes);
		} catch (Exception ex) {
			method = null;
		}
		return method;
	}

	/**
	 * getDeclaredConstructor also finds non-public constructors, so setAccessible is needed before
	 * the constructor can be invoked.
	 */
	private static Constructor<?> findConstructor(Class<?> clazz,
			Class<?>[] classes) {
		Constructor<?> constructor = null;
		try {
			constructor = clazz.getDeclaredConstructor(classes);
			if (!constructor.isAccessible()) {
				constructor.setAccessible(true);
			}
		} catch (Exception ex) {
			constructor = null;
		}
		return constructor;
	}

	public ReflectiveSocketFactory(BluetoothDevice device) {
		if (device == null) {
			throw new NullPointerException();
		}
		this.device = device;
	}

}
