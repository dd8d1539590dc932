/*
 * Shows a confirm dialog with one or two buttons and an optional icon, built on PriorityDialog;
 * Back cannot cancel it. Constructor values and the id from setIconResId are applied in onCreate,
 * so setIconResId must be called before the first show. Type 1 hides the right button and sends
 * the left tap to onConfirmClick; otherwise taps go to onLeftClick or onRightClick. Every tap
 * dismisses the dialog before the listener is called.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class CustomConfirmIconDialog extends PriorityDialog implements View.OnClickListener {

    public final static CustomConfirmIconDialogListener NO_LISTENER = null;
    private CustomConfirmIconDialogListener listener;
    private Context context;

    private String title;
    private String message;
    private String leftText;
    private String rightText;

    /**
     * -1 means no icon. Only positive ids are shown, so 0 or any negative value hides the icon
     * view.
     */
    private int iconResId = -1;

    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private ImageView iconView;
    private RelativeLayout rightLayout;

    private int type = 2;

    public CustomConfirmIconDialog(Context context, int type, String title, String message, String leftText, String rightText) {
        super(context, R.style.commonDialog);
        this.context = context;
        this.type = type;
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_icon_custom_confirm);
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        rightButton = (TextView) findViewById(R.id.tv_right);
        leftButton = (TextView) findViewById(R.id.tv_left);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        // The icon view is null-checked for layouts without it. Visibility is set in both
        // branches, so the layout default does not matter.
        if (iconView != null) {
            if (iconResId > 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconResId);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);

        // Removes the whole right button container, leaving only the left button.
        if (type == 1) {
            rightLayout.setVisibility(View.GONE);
        }

        if (titleView != null) {
            // A null or empty title becomes 提示; the title view itself is optional.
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
        // If either label is longer than five characters, both shrink to 16sp to keep the buttons
        // matching.
        if (leftText.length() > 5 || rightText.length() > 5) {
            leftButton.setTextSize(16);
            rightButton.setTextSize(16);
        }

        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    public void setListener(CustomConfirmIconDialogListener listener) {
        this.listener = listener;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, whether or not a listener is set.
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

    /**
     * Declares no methods, so a concrete subclass must implement all three callbacks.
     */
    public static abstract class CustomConfirmIconDialogAdapter implements CustomConfirmIconDialogListener {
    }

    public interface CustomConfirmIconDialogListener {

        void onLeftClick(View v);

        void onRightClick(View v);

        void onConfirmClick(View v);
    }
}
