/*
 * Shows a full-width loading dialog that can be cancelled, with a spinner and a message. It can
 * later switch to a success state or show a per-second countdown in the message line.
 * startCountdown and showResult use views found in onCreate, so the dialog must be created first.
 * showResult and cancelAndDismiss stop any running countdown before they change the view. On
 * success, showResult shows the new_connect_ok image and the new message, then posts a dismissal
 * after the given delay.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

public class NewCustomProgressDialog extends Dialog {
    private Context context;
    private String message = "";
    private TextView messageView;
    private ProgressBar loadingBar;
    private ImageView statusImage;
    private TimeoutCountDownTimer countDownTimer;
    /**
     * Set by showResult and package-visible, so other classes in this package can read it.
     */
    CloseCheck callback;

    public interface CloseCheck {
        boolean canClose();
    }

    public NewCustomProgressDialog(Context context, String message) {
        super(context, R.style.NewCustomProgressDialog);
        this.context = context;
        this.message = message;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress_confirm);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        messageView = (TextView) findViewById(R.id.tv_message);
        loadingBar = (ProgressBar) findViewById(R.id.LoadingProgressBar);
        loadingBar.setVisibility(View.VISIBLE);
        statusImage = (ImageView) findViewById(R.id.status_iv);
        statusImage.setVisibility(View.GONE);
        messageView.setText(message == null ? "" : message);
    }



    public void showResult(boolean success, String message, int duration, CloseCheck callback) {
        try{
            stopCountdown();
            this.callback = callback;
            // A failed result changes nothing on screen and schedules no dismissal; it only stops
            // the countdown and stores the callback.
            if(success){
                loadingBar.setVisibility(View.GONE);
                statusImage.setImageResource(R.drawable.new_connect_ok);
                statusImage.setVisibility(View.VISIBLE);
                messageView.setText(message);
                // duration is a delay in milliseconds. The new Handler is bound to the looper of
                // the calling thread, so this call needs a thread that has one.
                new Handler().postDelayed(new ProgressDialogDismissRunnable(this), duration);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On each tick, writes the message followed by the remaining whole seconds into a TextView;
     * for prefix "Loading" and 4500 ms left it shows "Loading(4s)".
     */
    public static class CountdownTextUpdater implements TimeoutCountDownTimer.TimeoutListener {
        private TextView textView;
        private String prefix;
        public void setTarget(TextView textView, String prefix) {
            this.textView = textView;
            // A null prefix becomes empty so the text never starts with null.
            this.prefix = prefix == null ? "" : prefix;
        }

        @Override
        public void onFinish2() {
        }

        @Override
        public void onTick2(long millisUntilFinished) {
            if (textView != null) {
                textView.setText(prefix + "(" + (millisUntilFinished / 1000) +  "s"+")");
            }
        }
    }
    /**
     * Uses the dialog's own message as prefix and ticks once per second. Does nothing if the
     * updater is null or onCreate has not yet found the message view.
     */
    public void startCountdown(int millisInFuture, CountdownTextUpdater countdownTextUpdater) {
        if(countdownTextUpdater != null && messageView != null) {
            countdownTextUpdater.setTarget(messageView, message);
            countDownTimer = new TimeoutCountDownTimer(millisInFuture, 1000L, countdownTextUpdater);
            countDownTimer.start();
        }
    }

    /**
     * Cancels and drops the timer; when no timer is running it does nothing.
     */
    public void stopCountdown() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void cancelAndDismiss() {
        try {
            stopCountdown();
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
