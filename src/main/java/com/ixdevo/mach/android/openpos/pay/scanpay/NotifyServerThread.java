/*
 * Background thread that sends one fixed command to the application's card reader, keeping the
 * call off the UI thread; any exception is only printed.
 */
package com.ixdevo.mach.android.openpos.pay.scanpay;

class NotifyServerThread extends Thread {
    final ScanPayHomeActivity activity;

    NotifyServerThread(ScanPayHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.myApplication.getCardReader().sendCommand("0000000003");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
