/*
 * Shows a confirm dialog with a title, a message and one or two buttons; Back cannot cancel it.
 * Type 1 hides the right button and routes the left button to onConfirmClick. Any other type, 2 by
 * default, keeps both buttons and routes them to onLeftClick and onRightClick. Texts are stored by
 * a constructor and applied in onCreate. Every button tap dismisses the dialog before the optional
 * listener runs, and the abstract adapter logs each callback so subclasses override only what they
 * use.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

public class CustomConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * A named null for callers that want no callbacks; with it, a tap only dismisses the dialog.
     */
    public final static CustomConfirmDialogListener NO_LISTENER = null;
    private CustomConfirmDialogListener listener;
    private Context context;

    private String title;
    private String message;
    private String leftText;
    private String rightText;

    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private RelativeLayout rightLayout;

    /**
     * 1 selects single-button mode; the four-argument constructor leaves the default of 2.
     */
    private int type = 2;

    public CustomConfirmDialog(Context context, int type, String title, String message, String leftText, String rightText) {
        super(context, R.style.commonDialog);
        this.context = context;
        this.type = type;
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    /**
     * Builds the two-button form with a null title, which onCreate replaces with 提示.
     */
    public CustomConfirmDialog(Context context, String message, String leftText, String rightText) {
        super(context, R.style.commonDialog);
        this.context = context;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_custom_confirm);
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        rightButton = (TextView) findViewById(R.id.tv_right);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);

        if (type == 1) {
            rightLayout.setVisibility(View.GONE);
        }

        // The title view is null-checked, so a layout without it still works; a null or empty
        // title becomes 提示.
        if (titleView != null) {
            title = TextUtils.isEmpty(title) ? "提示" : title;
            titleView.setText(title);
        }
        messageView.setText(message);
        // Null labels become empty strings so the length check below can run.
        if (leftText == null) {
            leftText = "";
        }
        if (rightText == null) {
            rightText = "";
        }
        leftButton.setText(leftText);
        rightButton.setText(rightText);

        // If either label is longer than five characters, both shrink to 16sp so the buttons stay
        // alike; a six-character left label also shrinks the right one.
        if (leftText.length() > 5 || rightText.length() > 5) {
            leftButton.setTextSize(16);
            rightButton.setTextSize(16);
        }

        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    public void setListener(CustomConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even without a listener, and before any callback
        // runs.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_left:
                if (listener != null) {
                    if (type == 1) {
                        listener.onConfirmClick(v);
                    } else {
                        listener.onLeftClick(v);
                    }
                }
                break;
            case R.id.tv_right:
                if (listener != null) {
                    listener.onRightClick(v);
                }
                break;
        }
    }

    public static abstract class CustomConfirmDialogAdapter implements CustomConfirmDialogListener {
        @Override
        public void onLeftClick(View v) {
            AppLog.logDebug("CustomConfirmDialog", "onLeftClick");
        }

        @Override
        public void onRightClick(View v) {
            AppLog.logDebug("CustomConfirmDialog", "onRightClick");
        }

        @Override
        public void onConfirmClick(View v) {
            AppLog.logDebug("CustomConfirmDialog", "onConfirmClick");
        }
    }

    public interface CustomConfirmDialogListener {

        void onLeftClick(View v);

        void onRightClick(View v);

        void onConfirmClick(View v);
    }
}
