/*
 * Closes a CustomNotificationDialog when its countdown timer finishes and ignores the ticks.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

class NotificationDismissListener implements TimeoutCountDownTimer.TimeoutListener {
    final CustomNotificationDialog dialog;

    NotificationDismissListener(CustomNotificationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This is empty because only the end of the countdown matters here.
     */
    @Override
    public void onTick2(long l) {

    }

    @Override
    public void onFinish2() {
        dialog.dismiss();
    }
}
