package com.imagpay;

import com.imagpay.enums.BluetoothType;
import com.imagpay.enums.CardDetected;
import com.imagpay.enums.PinPadEvent;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: reader events.
 */
public interface BluetoothListener {
	void findReader(BluetoothBean reader);

	void disconnect();

	void connected(BluetoothType type);

	void cardDetected(CardDetected event);

	void pinPad(PinPadEvent event);

	void errMsg(ErrMsg msg);

	void startedDiscovery();

	void finishedDiscovery();

	void parseData(String data);
}
