/*
 * Sends a new display name for the dialog's ibeacon to the server through the
 * "hongbaoBindIbeaconDevice" request, and skips the request when the name is blank or unchanged.
 * The reply goes to the dialog's handler.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class ChangeNameConfirmListener implements View.OnClickListener {
    final IbeaconChangeNameDialog dialog;

    ChangeNameConfirmListener(IbeaconChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String iDisplay = dialog.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(iDisplay)) {
            PosCommonUtils.showTitledDialog(dialog.context, "名称不能为空！");
            
        } else {
            //判断名称是否有变化
            String iTheme = dialog.ibeacon.getNickName();
            // An unchanged name just closes the dialog. If the current nickname is empty, any
            // non-empty input counts as a change.
            if (!TextUtils.isEmpty(iTheme) && iDisplay.equals(iTheme)) {
                dialog.dismiss();
            } else {
                //向服务器端更新
                if (dialog.handler == null || dialog.device == null) {
                    // Without a handler or device, the dialog stays open and nothing is sent.
                    return;
                }
                String accountId = dialog.app.getUserInfo().getUserName();
                String mno = dialog.app.getUserInfo().getSessionId();
                String iDevice = dialog.ibeacon.getIBeaconType();
                PosCommonUtils.showCancelableProgress(dialog.context, dialog.context.getString(R.string.deal_with_title), 
                        dialog.context.getString(R.string.deal_with_content));
                // The array holds, in order: user name, session id, "0", the new name, the ibeacon
                // type and its SN.
                new CommunicationThread(dialog.device, dialog.handler, "hongbaoBindIbeaconDevice", 
                        new String[] {accountId, mno, "0", iDisplay, iDevice, dialog.ibeacon.getSN()}).start();
            }
        }
    }
    
}
