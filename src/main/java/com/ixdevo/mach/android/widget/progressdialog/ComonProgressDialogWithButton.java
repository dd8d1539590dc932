/*
 * Shows a message line and an optional button in a dialog styled by
 * commonDialogWithOutBlackGround. onCreate first sets the shared layout and then swaps in layoutId
 * when it is nonzero. Only after that does it look up the button and message views, so a custom
 * layout must carry the same ids. show and cancel discard any exception thrown by the base dialog.
 */
package com.ixdevo.mach.android.widget.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class ComonProgressDialogWithButton extends Dialog{

    private String message;
    public TextView messageLine;

    private Button okButton;
    private String buttonText;
    private View.OnClickListener buttonListener;

    private int layoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_progress_dialog);

        if(layoutId != 0) {
            // A custom layout must contain R.id.buttonOk, or okButton is null and the next line
            // throws.
            setContentView(layoutId);
        }

        okButton = (Button) findViewById(R.id.buttonOk);
        // Without a listener the button stays hidden, whatever buttonText holds.
        okButton.setVisibility(View.GONE);
        if(buttonListener != null) {
            // Null or empty text keeps the layout's own label.
            if(buttonText != null && !buttonText.equals("")) {
                okButton.setText(buttonText);
            }
            okButton.setVisibility(View.VISIBLE);
            okButton.setOnClickListener(this.buttonListener);
        }

        messageLine = findViewById(R.id.common_dialog_msg_line);
        // messageLine is null when the layout lacks that id, and then the message is not shown.
        if (message != null && messageLine != null) {
            messageLine.setText(message);
        }
    }

    @Override
    public void cancel() {
        try{
            super.cancel();
        }catch (Exception ex){

        }
    }

    @Override
    public void show() {
        try{
            super.show();
        }catch (Exception ex){

        }
    }

    protected ComonProgressDialogWithButton(Context context, String message, String buttonText,
            View.OnClickListener buttonListener, int layoutId) {
        super(context, R.style.commonDialogWithOutBlackGround);
        this.message = message;
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
        this.layoutId = layoutId;
    }
}
