/*
 * Listens for Bluetooth pairing-request broadcasts and, for some devices picked by advertised
 * name, answers the request itself by setting a fixed PIN and confirming the pairing through
 * reflection helpers. Every other request is left untouched. The name checks run in order, so the
 * earlier empty branches, some of which also depend on phone model and OS release, win over the
 * broader prefix match in the last branch.
 */
package com.ixdevo.mach.android.openpos;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixdevo.mach.android.util.reflect.ReflectionHelper;

@SuppressLint("NewApi") 
public class BluetoothConnectActivityReceiver extends BroadcastReceiver{
	/**
	 * Overwritten with the reply PIN just before it is sent.
	 */
	String pin = "0000";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Only the pairing-request action is handled; any other broadcast returns without doing
		// anything.
		if(intent.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST")){
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// These devices and device models are left to the system pairing flow
			if(device.getName()!=null && device.getName().startsWith("LP1051")){
			}else if(device.getName()!=null && device.getName().startsWith("LP107")){
			}else if(device.getName()!=null && device.getName().startsWith("LP1052")){
			}else if (device.getName()!=null && device.getName().startsWith("LB305") && Build.MODEL.equals("2014112") && android.os.Build.VERSION.RELEASE.equals("4.4.4")){
			}else if (device.getName()!=null && device.getName().startsWith("LB305") && Build.MODEL.equals("m1 note") && android.os.Build.VERSION.RELEASE.equals("4.4.4")){
			}
			else if (device.getName()!=null && device.getName().startsWith("LB305") && Build.MODEL.equals("m1") && android.os.Build.VERSION.RELEASE.equals("4.4.4")){
			}
			else if(device.getName()==null || device.getName().equals("") || device.getName().startsWith("LeshuaPOS") || device.getName().startsWith("LP105") || device.getName().startsWith("LB305") ){
				// Answer the pairing request with the fixed PIN
				pin = "1234";
				// setPin runs before confirmPairing; if setPin throws, confirmPairing is skipped,
				// and any exception is printed and swallowed.
				try {
					ReflectionHelper.setPin(device.getClass(),device, pin);
					ReflectionHelper.confirmPairing(device.getClass(), device);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}

}
