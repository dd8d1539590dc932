package com.jhl.jhlblueconn;

import com.jhl.bluetooth.ibridge.BluetoothIBridgeDevice;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in (stubs/) for the JHL reader SDK, which is not in the tree: events of the reader link.
 */
public interface BlueStateListener {
	void onDeviceInfo(Map<String, String> info);

	void onTimeout();

	void onError(int code, String message);

	void onReadCardData(Map data);

	void onDeviceFound(ArrayList<BluetoothIBridgeDevice> devices);

	void onLoadMasterKeySucc(Boolean success);

	void onLoadWorkKeySucc(Boolean success);

	void getBatSucess(String battery);

	void swipCardSucess(String data);

	void onBluetoothIng();

	void onBluetoothConected();

	void onBluetoothConectedFail();

	void onBluetoothDisconnected();

	void onBluetoothPowerOff();

	void onBluetoothPowerOn();

	void onWaitingForCardSwipe();

	void onDetectIC();

	void onProofIcCallBack(boolean success, int code, String data);
}
