package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Receives the ApiResult that a CommunicationThread or a push message posts to an activity. The
 * replies every screen shares (TuiTui and O2O order counts, O2O print info, O2O order pushes) are
 * handled here first; then every reply goes on to the activity's handleCommand, once the progress
 * dialog that waited for it is closed.
 */
class CommunicationHandler extends Handler {
	final MyActivity activity;

	CommunicationHandler(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof ApiResult)) {
			return;
		}
		ApiResult result = (ApiResult) msg.obj;
		// The reply ends the wait that the screen's progress dialog shows.
		PosCommonUtils.dismissProgressDialog();
		if (result.matchesTag("queryTuituiMsgCount")) {
			activity.handleQueryTuituiMsgCountCommand(result);
		} else if (result.matchesTag("queryO2OOrderCount")) {
			activity.handleQueryO2OOrderCountCommand(result);
		} else if (result.matchesTag("queryO2OPrintOrderInfo")) {
			activity.handleQueryO2OPrintOrderInfoCommand(result);
		} else if (result.matchesTag("onBaiduPushMessage")) {
			// A new O2O order is announced with the order sound; an order that changed state is
			// read out.
			if ("1".equals(result.getStringValue("isNew"))) {
				activity.doSendPayOrderNewOrderVoice(result);
			} else {
				activity.doSendPayOrderDealedOrderVoice(result);
			}
			// The receiver has queued the order; printing starts when auto print is free.
			if ("1".equals(result.getStringValue("isPrint")) && activity.checkCanAutoPrintO2OOrder()) {
				activity.doO2OAutoPrint();
			}
		}
		activity.handleCommand(result);
	}
}
