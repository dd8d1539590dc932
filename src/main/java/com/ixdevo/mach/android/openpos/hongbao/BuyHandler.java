/*
 * Handles messages for LeshuaXiaoiBuyActivity on the thread that owns the handler. Only what code
 * 9 acts: CityLoadThread sends it when loading ends, and it dismisses the progress dialog.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

class BuyHandler extends Handler {
    final LeshuaXiaoiBuyActivity activity;

    BuyHandler(LeshuaXiaoiBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                PosCommonUtils.dismissProgressDialog();
                break;

            default:
                break;
        }
    }
}
