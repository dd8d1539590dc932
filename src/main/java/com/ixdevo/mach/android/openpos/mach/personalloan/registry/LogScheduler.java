/*
 * Singleton that owns a background HandlerThread named "log". start posts flushTask on it after
 * 1000 ms, and stop cancels any pending post. running only records whether start or stop was
 * called last.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.registry;

import android.os.Handler;
import android.os.HandlerThread;

public class LogScheduler {

    private static LogScheduler INSTANCE = new LogScheduler();

    private HandlerThread thread;

    private Handler handler;

    /**
     * Static and shared, so removeCallbacks in stop matches every post that start made.
     */
    private static Runnable flushTask = new LogFlushTask();

    boolean running = false;

    private LogScheduler(){
        thread = new HandlerThread("log");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LogScheduler getInstance(){
        return INSTANCE;
    }

    public boolean isRunning(){
        return running;
    }

    public void start(){
        running = true;
        // Each call queues another delayed run, so calling start twice without stop posts the task
        // twice.
        handler.postDelayed(flushTask, 1000);
    }

    public void stop(){
        running = false;
        handler.removeCallbacks(flushTask);
    }
}
