/*
 * Stopping reports success with no data, or a code and a message on failure.
 */
package com.landicorp.android.mpos.reader;

/**
 * Outcome of LandiMPos.PBOCStop.
 */
public interface PBOCStopListener {
	void onPBOCStopSuccess();

	void onError(int errorCode, String message);
}
