/*
 * When run, checks whether the application's card reader is connected and, if it is not, shows an
 * OK dialog titled "Prompt" saying the card reader was not recognized; ReconnectDialogListener
 * handles its confirm.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.util.PromptUtil;

class CardReaderCheckTask implements Runnable {
    final ReadCardAndPasswordActivity activity;

    CardReaderCheckTask(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //未识别到刷卡器时提示重新连接
        if (!(activity.myApplication.getCardReader().isConnected())) {
            PromptUtil.showOkDialog(activity._this, "提示", "未能识别刷卡器", new ReconnectDialogListener(this));
        }
    }
}
