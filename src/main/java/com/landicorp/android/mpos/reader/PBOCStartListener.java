/*
 * Success delivers a StartPBOCResult with option, card data and PIN bytes; failure delivers a code
 * and a message.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.StartPBOCResult;

/**
 * Outcome of LandiMPos.startPBOC.
 */
public interface PBOCStartListener {
	void onPBOCStartSuccess(StartPBOCResult result);

	void onError(int errorCode, String message);
}
