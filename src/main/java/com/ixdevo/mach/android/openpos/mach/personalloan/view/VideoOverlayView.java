/*
 * Draws a bar across the top edge whose length is elapsed time over maxRecordSeconds, plus a thin
 * white mark at minRecordSeconds. startProgress begins a redraw loop every 50 ms. Once elapsed
 * time reaches the maximum, the loop ends and onStopClick is called once. resetProgress stops the
 * loop and empties the bar, and isTooShort lets a caller refuse an early stop.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording progress drawn along the top edge, with a mark at the shortest allowed length. At the
 * longest allowed length it asks its listener to stop.
 */
public class VideoOverlayView extends View {

    public interface OverlayEventListener {
        void onStopClick();
    }

    private final Paint barPaint = new Paint();
    private final Paint markPaint = new Paint();
    /**
     * Bar height is 4 dp; the mark is half that wide.
     */
    private final float barHeight;
    private int minRecordSeconds = 0;
    private int maxRecordSeconds = 60;
    private long startTime = 0;
    private boolean running;
    private OverlayEventListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            invalidate();
            // With the default 60 s, the stop is requested once elapsed time reaches 60000 ms.
            // running is cleared first, so the loop never calls the listener twice.
            if (elapsedMillis() >= maxRecordSeconds * 1000L) {
                running = false;
                if (listener != null) {
                    listener.onStopClick();
                }
            } else {
                postDelayed(this, 50);
            }
        }
    };

    public VideoOverlayView(Context context) {
        this(context, null);
    }

    public VideoOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = 4 * getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.rgb(0x2e, 0xa7, 0xe0));
        markPaint.setColor(Color.WHITE);
    }

    public void setMinRecordTime(int seconds) {
        this.minRecordSeconds = seconds;
    }

    public void setMaxRecordTime(int seconds) {
        this.maxRecordSeconds = seconds;
    }

    public void setOverlayEventListener(OverlayEventListener listener) {
        this.listener = listener;
    }

    public void startProgress() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
        removeCallbacks(tick);
        post(tick);
    }

    public void resetProgress() {
        running = false;
        // A zero start time makes elapsedMillis return 0, so the next draw shows an empty bar.
        startTime = 0;
        removeCallbacks(tick);
        invalidate();
    }

    /**
     * True while a recording runs that has not yet reached the shortest allowed length.
     */
    public boolean isTooShort() {
        return running && elapsedMillis() < minRecordSeconds * 1000L;
    }

    private long elapsedMillis() {
        // A zero startTime counts as never started.
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipping here avoids dividing by zero when the maximum is zero or negative.
        if (maxRecordSeconds <= 0) {
            return;
        }
        float width = getWidth();
        // Example: 15 s out of 60 gives 0.25, so the bar covers a quarter of the width. The
        // fraction is capped at 1.
        float fraction = Math.min(1f, elapsedMillis() / (maxRecordSeconds * 1000f));
        canvas.drawRect(0, 0, width * fraction, barHeight, barPaint);
        // Example: a minimum of 10 s out of 60 on a 1080 px view puts the mark at 180 px. With the
        // default minimum of 0 it sits at the left edge.
        float mark = width * minRecordSeconds / maxRecordSeconds;
        canvas.drawRect(mark - barHeight / 4, 0, mark + barHeight / 4, barHeight, markPaint);
    }
}
