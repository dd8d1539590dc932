package com.landicorp.robert.comm.api;

/**
 * Events of one exchange with the reader.
 */
public interface CommunicationCallBack {
	void onSendOK();

	void onReceive(byte[] data);

	void onProgress(byte[] data);

	void onTimeout();

	void onError(int code, String message);
}
