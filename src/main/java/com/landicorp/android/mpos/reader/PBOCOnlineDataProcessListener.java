/*
 * Callback pair: success delivers an OnlineDataProcessResult holding the decision option and the
 * card's data; failure delivers a code and a message.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;

/**
 * Outcome of LandiMPos.onlineDataProcess.
 */
public interface PBOCOnlineDataProcessListener {
	void onPBOCOnlineDataProcess(OnlineDataProcessResult result);

	void onError(int errorCode, String message);
}
