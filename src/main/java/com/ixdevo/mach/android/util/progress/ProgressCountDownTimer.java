/*
 * Countdown that drives a donut progress dialog and forwards start, tick, finish and cancel events
 * to an optional ProgressCallback. startDefault and startWithAmount start the timer, zero the tick
 * count, call onStart and replace any showing dialog with a new one. onTick advances the dialog on
 * every tick but calls onTick3 only on every tenth. onFinish and cancelProgress notify the
 * callback and dismiss the dialog.
 */
package com.ixdevo.mach.android.util.progress;

import android.content.Context;
import android.os.CountDownTimer;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.widget.chooseDialog.DonutProgressDialog;

public class ProgressCountDownTimer extends CountDownTimer {
	private int tickCount = 0;

	/**
	 * Passed unchanged to onTick3; it stays "100" unless startWithAmount replaces it.
	 */
	private String amount= "100";

	private ProgressCallback callback;

    DonutProgressDialog progressDialog;

    private Context context;

	public ProgressCountDownTimer(Context context, long millisInFuture, long countDownInterval, ProgressCallback callback) {
		super(millisInFuture, countDownInterval);
		this.callback = callback;
        this.context = context;
		tickCount = 0;
	}

	public void cancelProgress() {
		try {
			// Stops the timer first so that no tick or finish arrives after onCancel.
			cancel();
			if (callback != null) {
				callback.onCancel();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The timer is started before the dialog exists; onTick skips the dialog while it is null.
	 */
	public void startWithAmount(String amount, String text) {
		this.amount = amount;
		start();
		try {
			tickCount = 0;
			if (callback != null) {
				callback.onStart();
			}
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = new DonutProgressDialog(context,text);
            progressDialog.show();
            // Both start methods open the dialog at progress 0 with 30 as the second value.
            progressDialog.updateProgress(0,30);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void startDefault() {
		start();
		try {
			tickCount = 0;
			if (callback != null) {
				callback.onStart();
			}
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
			progressDialog = new DonutProgressDialog(context,"正在支付中");
            progressDialog.show();
            progressDialog.updateProgress(0,30);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
        try {
            if (callback != null) {
                callback.onFinish3();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	@Override
	public void onTick(long millisUntilFinished) {
		tickCount++;
		// Notify the callback only on every tenth tick.
		if (tickCount % 10 == 0) {
			AppLog.logDebug("ProgressDownCountTimer", "onTick mCount = " + tickCount);
			if (callback != null) {
				callback.onTick3(millisUntilFinished, amount);
			}
		}
        if (progressDialog != null){
            // Sends the whole seconds left: 29 500 ms becomes 29.
            progressDialog.updateProgress(tickCount,(int) millisUntilFinished / 1000);
        }
	}

	/**
	 * Empty implementation, so callers override only the events they need.
	 */
	public static class ProgressCallbackAdapter implements ProgressCallback {
		@Override
		public void onCancel() {

		}

		@Override
		public void onFinish3() {

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onTick3(long millisUntilFinished, String amount) {

		}
	}

	public interface ProgressCallback {
		void onCancel();
		void onFinish3();
		void onStart();
		void onTick3(long millisUntilFinished, String amount) ;
	}
}
