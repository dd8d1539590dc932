package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import android.os.Looper;
import android.util.Log;

/**
 * Runs on the "log" thread when the main thread has drawn no frame for a second, and logs where
 * the main thread is at that moment.
 */
class LogFlushTask implements Runnable {

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append(element.toString()).append("\n");
        }
        Log.e("LogScheduler", sb.toString());
    }
}
