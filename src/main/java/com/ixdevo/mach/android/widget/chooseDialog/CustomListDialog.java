/*
 * Modal dialog with an optional title, an optional message and up to three text buttons. The
 * constructor stores the texts. onCreate hides each view whose text is empty and wires all three
 * buttons to one handler. That handler dismisses the dialog and reports the tapped button as 1, 2
 * or 3. Cancelling by back key or outside touch is disabled, so within this class only a visible
 * button closes it.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class CustomListDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView titleView;
    private TextView messageView;
    private TextView button1;
    private TextView button2;
    private TextView button3;

    private String title;
    private String message;
    private String button1Text;
    private String button2Text;
    private String button3Text;

    private Listener listener;

    public CustomListDialog(Context context, String title, String message, String button1Text, String button2Text, String button3Text) {
        super(context, R.style.NewCustomDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.button1Text = button1Text;
        this.button2Text = button2Text;
        this.button3Text = button3Text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题
        setContentView(R.layout.dialog_custom_list_confirm);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both outside touches and the back key are disabled, so if all three button texts are
        // empty, nothing shown here can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleView = (TextView) findViewById(R.id.tv_title);
        if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(R.id.tv_message);
        if(TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setText(message);
        }

        button1 = (TextView) findViewById(R.id.tv_button_1);
        // A hidden button still gets the click handler below, but a GONE view receives no taps.
        if(TextUtils.isEmpty(button1Text)) {
            button1.setVisibility(View.GONE);
        }else {
            button1.setText(button1Text);
        }
        button2 = (TextView) findViewById(R.id.tv_button_2);
        if(TextUtils.isEmpty(button2Text)) {
            button2.setVisibility(View.GONE);
        }else {
            button2.setText(button2Text);
        }
        button3 = (TextView) findViewById(R.id.tv_button_3);
        if(TextUtils.isEmpty(button3Text)) {
            button3.setVisibility(View.GONE);
        }else {
            button3.setText(button3Text);
        }

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    /**
     * Returns void, so unlike the other dialogs here it cannot be chained; the listener is read at
     * tap time.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so the dialog closes even when no listener is set.
        CustomListDialog.this.dismiss();
        switch (v.getId()) {
            case R.id.tv_button_1:
                if (listener != null) {
                    listener.onButtonClick(v, 1);
                }
                break;
            case R.id.tv_button_2:
                if (listener != null) {
                    listener.onButtonClick(v, 2);
                }
                break;
            case R.id.tv_button_3:
                if (listener != null) {
                    listener.onButtonClick(v, 3);
                }
                break;
        }
    }

    /**
     * which is 1, 2 or 3 in button order, not a zero-based index.
     */
    public interface Listener {
        void onButtonClick(View view, int which);
    }
}
