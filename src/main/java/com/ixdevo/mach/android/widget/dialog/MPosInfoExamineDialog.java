/*
 * Shows a two-button prompt: cancel just closes it, while OK closes it and then sends message 1 to
 * the handler if one is set.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.R;

public class MPosInfoExamineDialog extends Dialog implements View.OnClickListener {

    private Handler handler;

    protected MPosInfoExamineDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpos_info_examine_dialog);
        setOnKeyListener(new MPosInfoExamineKeyListener(this));
        Button btnCancel = (Button) this.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        Button btnOK = (Button) this.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreate call this; any other view id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnOK:
                dismiss();
                Message msg = new Message();
                msg.what = 1;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
        }
    }
}
