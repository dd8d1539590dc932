/*
 * Checks the number typed into an IbeaconBindAddDialog. When it passes, this shows a cancelable
 * progress dialog and starts a CommunicationThread with the "hongbaoBindIbeaconDevice" request,
 * whose reply goes to the dialog's handler.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class BindConfirmClickListener implements View.OnClickListener {
    final IbeaconBindAddDialog dialog;

    BindConfirmClickListener(IbeaconBindAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String sn = dialog.snEdit.getText().toString().trim();
        // The trimmed number must be non-empty and exactly 10 characters long; either failure
        // shows a titled dialog and sends nothing.
        if (TextUtils.isEmpty(sn)) {
            PosCommonUtils.showTitledDialog(dialog.context, "编号不能为空");

        } else if (sn.length() != 10) {
            PosCommonUtils.showTitledDialog(dialog.context, "输入10位编号");

        } else {
            //发请求
            String name = dialog.nameEdit.getText().toString().trim();
            // With no handler or device, nothing is sent and no message is shown.
            if (dialog.handler != null && dialog.device != null) {
                String accountId = dialog.app.getUserInfo().getUserName();
                String mno = dialog.app.getUserInfo().getSessionId();
                String iDisplay = "";
                // An empty name is sent as an empty string. iDisplay becomes "1" only after this
                // assignment, so the request array always carries "1" in its fifth slot.
                if (TextUtils.isEmpty(name))
                    name = iDisplay;
                iDisplay = "1";
                PosCommonUtils.showCancelableProgress(dialog.context, dialog.context.getString(R.string.deal_with_title),
                        dialog.context.getString(R.string.deal_with_content));
                CommunicationThread t = new CommunicationThread(dialog.device, dialog.handler, "hongbaoBindIbeaconDevice", new String[] {accountId, mno, "0", name, iDisplay, sn});
                t.start();
            }
        }
    }
}
