/*
 * Top-of-screen, non-cancelable notification that steps through two text states on taps and closes
 * itself on the second tap. It starts at step 0, showing a fixed label with the current hour and
 * minute. A tap moves to step 1, showing the content text with the time cleared. The next tap
 * calls onConfirm with the three extras and dismisses. A countdown timer built with a listener for
 * this dialog gets reset(true) on creation and after every tap.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

public class CustomNotificationDialog extends Dialog implements View.OnClickListener {
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView notificationView;

    private String content;
    private String extraOne;
    private String extraTwo;
    private String extraThree;

    private Listener listener;

    private int step;

    private TimeoutCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题
        setContentView(R.layout.dialog_notification_layout);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.DialogTopInOut);
        getWindow().setGravity(Gravity.TOP);
        // TYPE_SYSTEM_ALERT makes this a system-level window that can appear above other apps,
        // which Android allows only with the SYSTEM_ALERT_WINDOW permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        notificationView = (TextView) findViewById(R.id.tv_notification);

        rootLayout.setOnClickListener(this);

        refreshText();

        // The timer receives a listener built with this dialog, and it is reset again on every tap
        // so its countdown starts over.
        timer = new TimeoutCountDownTimer(5000L, 100L, new NotificationDismissListener(this));
        timer.reset(true);
    }

    private void refreshText(){
        // Steps above 1 match neither branch, so the shown text stays as it was.
        if(step == 1){
            notificationView.setText(content);
            timeView.setText("");
        }else if(step == 0) {
            notificationView.setText("刷宝");
            timeView.setText(PosCommonUtils.getCurrentTimeHourMinute());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                // Trace: the first tap moves step from 0 to 1 and shows the content. The second
                // tap moves it from 1 to 2, leaves the text, calls onConfirm with which 0, then
                // dismisses.
                step++;
                refreshText();
                timer.reset(true);
                if(step > 1){
                    if(listener != null){
                        listener.onConfirm(v, 0, extraOne, extraTwo, extraThree);
                    }
                    dismiss();
                }
                break;
        }
    }

    protected CustomNotificationDialog(){
        super(null);
    }

    /**
     * The boolean result is not read by this class.
     */
    public interface Listener{
        boolean onConfirm(View view, int which, String one, String two, String three);
    }
}
