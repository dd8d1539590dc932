/*
 * CountDownTimer that forwards each tick and the finish to a listener held through a
 * WeakReference, so the timer does not keep the listener alive. With no listener set, or once the
 * listener has been collected, events are dropped without notice.
 */
package com.ixdevo.mach.android.util;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class CountDownHelper extends CountDownTimer {

    WeakReference<TickListener> listener;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(TickListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null && listener.get() != null) {
            listener.get().onTicked(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null && listener.get() != null) {
            listener.get().onFinished();
        }
    }

    public interface TickListener {
        void onTicked(long millisUntilFinished);

        void onFinished();
    }
}
