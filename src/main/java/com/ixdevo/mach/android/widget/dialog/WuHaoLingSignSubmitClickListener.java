/*
 * Checks the drawn signature and submits it. A null cut shows a prompt. A point count at or below
 * AutographView.MIN_COORDINATE_LENGTH (a count exactly equal is also rejected) shows a prompt
 * whose handler clears the pad. Otherwise the signature is scaled to PNG, Base64-encoded and sent
 * with the trade id on a CommunicationThread.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.AutographView;

class WuHaoLingSignSubmitClickListener implements android.view.View.OnClickListener{
    final WuHaoLingSignDialog dialog;

    WuHaoLingSignSubmitClickListener(WuHaoLingSignDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        Bitmap bitmap = dialog.signView.cut();
        // A null cut stops here with a prompt, and nothing is sent, so the user can sign again.
        if(bitmap == null)
            PosCommonUtils.showTitledDialog(dialog.context, "签名为空，请您重签！");
        else
        // a signature with too few points is rejected
        if(dialog.signView.getCoordinateLength() <= AutographView.MIN_COORDINATE_LENGTH)
            PosCommonUtils.showTitledDialogWithHandler(dialog.context, "签名过于简单，请您重签！", new WuHaoLingSignClearHandler(this));
        else
        if(dialog.handler != null && dialog.device != null){
            // This branch is reached only when both handler and device are set; otherwise a valid
            // signature is not sent and no prompt appears.
            String tradeId = dialog.application.getTransactionData().getTradeId();
            byte png[] = PosCommonUtils.bitmapToScaledPng(bitmap);
            String signature = Base64Encoder.encode(png, 0, png.length);
            // The progress dialog is shown before the thread starts, and the thread gets
            // dialog.handler together with the method name, trade id, signature and trailing 0.
            PosCommonUtils.showCancelableProgress(dialog.context, dialog.context.getString(R.string.deal_with_title), dialog.context.getString(R.string.deal_with_content));
            (new CommunicationThread(dialog.device, dialog.handler, "sendWuHaoLingTransactionSign", tradeId, signature, 0)).start();
        }
    }
}
