/*
 * Validates the bind dialog's input and sends a hongbaoBindIbeaconDevice request on a
 * CommunicationThread. The response goes to the dialog's handler. The serial number is required
 * and must be exactly 10 characters after trimming. The remark is optional.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class IbeaconBindConfirmListener implements View.OnClickListener {

	final IbeaconBindDialog dialog;

	IbeaconBindConfirmListener(IbeaconBindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String sn = dialog.snEdit.getText().toString().trim();
		if (TextUtils.isEmpty(sn)) {
			// Each validation failure shows a titled dialog ("number cannot be empty", "enter a
			// 10-digit number") and sends nothing.
			PosCommonUtils.showTitledDialog(dialog.context, "编号不能为空");
		} else {
			if (sn.length() != 10) {
				PosCommonUtils.showTitledDialog(dialog.context, "输入10位编号");
			} else {
				String remark = dialog.nameEdit.getText().toString().trim();

				// Without a handler or device there is nowhere to send or receive the request. It
				// returns silently, before the progress dialog appears.
				if (dialog.handler == null || dialog.device == null)
					return;

				// Session id and user name come from the logged-in user info on the dialog's app
				// object.
				String loginToken = dialog.app.getUserInfo().getSessionId();
				String merchantNo = dialog.app.getUserInfo().getUserName();
				String hongbaoKey = dialog.ibeaconKey;
				String hongbaoBindAlias = remark;
				if (TextUtils.isEmpty(remark))
					hongbaoBindAlias = "";

				// The progress dialog is shown before the thread starts, so it is already up when
				// the handler receives the reply.
				PosCommonUtils.showCancelableProgress(
						dialog.context,
						dialog.context.getString(R.string.deal_with_title),
						dialog.context.getString(R.string.deal_with_content));

				// Argument order is loginToken, merchantNo, "0", alias, ibeacon key, serial
				// number. The thread matches these by position.
				new CommunicationThread(dialog.device, dialog.handler,
						"hongbaoBindIbeaconDevice", loginToken, merchantNo, "0",
						hongbaoBindAlias, hongbaoKey, sn).start();
			}
		}
	}

}
