/*
 * Shows elapsed time as mm:ss through a Runnable that redraws every 500 ms and reposts itself
 * while running is true. start stores the start instant and begins the loop, stop clears the flag
 * and any pending post, and reset also shows 00:00.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Recording time as mm:ss, counted from start until stop; reset shows 00:00 again.
 */
public class TimerGridView extends TextView {

    /**
     * Taken from elapsedRealtime, so wall-clock changes do not affect the count.
     */
    private long startTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                show(SystemClock.elapsedRealtime() - startTime);
                postDelayed(this, 500);
            }
        }
    };

    public TimerGridView(Context context) {
        this(context, null);
    }

    public TimerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(0);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
        // A pending tick is removed first, so calling start twice never runs two loops.
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void reset() {
        stop();
        show(0);
    }

    private void show(long millis) {
        // Example: 125400 ms gives 125 s and shows "02:05". Past 99 minutes the minutes field
        // grows beyond two digits.
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
