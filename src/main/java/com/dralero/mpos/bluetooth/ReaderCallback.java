package com.dralero.mpos.bluetooth;

import com.dralero.mpos.model.CommandReturn;

/**
 * Events of the reader link and of a card read, as MposDevice, BluetoothConnector and the read
 * tasks raise them.
 */
public interface ReaderCallback {
	/** 2 connecting, 3 connected, 4 connect failed, 5 link lost. */
	void onStateChanged(int state);

	void onConnected();

	void onConnectFailed();

	/** Serial and model of the reader, as text. */
	void onDeviceInfo(String info);

	void onWaitingForCard();

	/** A chip card is in and its authorisation starts. */
	void onAuthorizing();

	/** The read is done again over the contactless interface. */
	void onRetryRead();

	void onContactlessFailed();

	void onInsertFailed();

	void onReadError();

	void onTimeout();

	void onCancelled();

	void onError(int code, String message);

	/** A chip transaction step failed or was declined. */
	void onFailure();

	/** 0 PIN entered, 1 no PIN, 2 PIN entry failed. */
	void onPinResult(int result);

	void onCardInfo(CommandReturn cardInfo);

	void onAuthenticatedCardInfo(CommandReturn cardInfo);

	void onAuthenticationFinished();
}
