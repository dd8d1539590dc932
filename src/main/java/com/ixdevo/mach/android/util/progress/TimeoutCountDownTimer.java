/*
 * Countdown that forwards each tick and the final expiry to an optional TimeoutListener. reset
 * restarts the full countdown only when consume is true and does nothing otherwise.
 */
package com.ixdevo.mach.android.util.progress;

import android.os.CountDownTimer;

public class TimeoutCountDownTimer extends CountDownTimer {
	TimeoutListener listener;

	public TimeoutCountDownTimer(long millisInFuture, long countDownInterval, TimeoutListener listener) {
		super(millisInFuture, countDownInterval);
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onFinish2();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (listener != null) {
			listener.onTick2(millisUntilFinished);
		}
	}

	public void reset(boolean consume) {
		if (consume) {
			cancel();
			start();
		}
	}

	public interface TimeoutListener {
		void onFinish2();
		void onTick2(long millisUntilFinished);
	}
}
