package com.unionpay;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in (stubs/) for the UnionPay payment plug-in, which no registry serves. There is no plug-in
 * here: startPay hands the order to nobody and reports it started; the payment's outcome is then
 * what the server reports when the app polls the order.
 */
public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;

	private UPPayAssistEx() {
	}

	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		Log.i("UPPayAssistEx", "stand-in startPay " + orderInfo + " mode " + mode);
		return PLUGIN_VALID;
	}
}
