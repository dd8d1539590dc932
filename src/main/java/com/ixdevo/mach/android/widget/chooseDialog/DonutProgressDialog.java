/*
 * Shows a full-width progress dialog that cannot be cancelled, with a DonutProgress ring, a
 * numeric label and a fixed message. The caller builds it with the message, shows it, then calls
 * updateProgress as work advances. updateProgress needs onCreate to have run first, because the
 * views are looked up there.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.progress.DonutProgress;

public class DonutProgressDialog extends Dialog {
    private Context context;
    private String message;
    private DonutProgress progressView;
    private TextView progressTextView;
    private TextView descriptionView;
    /**
     * Multiplier applied to every progress value before it reaches the ring; at 1, progress 40
     * sets the ring to 40.
     */
    private static int scale = 1;
    public DonutProgressDialog(Context context, String message) {
        super(context, R.style.NewCustomProgressDialog);
        this.context = context;
        this.message = message;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_donut_progress);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Neither the back key nor an outside touch can close it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressView = (DonutProgress) findViewById(R.id.progress);
        progressTextView = (TextView) findViewById(R.id.tv_progress);
        descriptionView = (TextView) findViewById(R.id.tv_descripe);
        descriptionView.setText(message);
    }
    public void updateProgress(int progress, int displayValue){
        progressView.setProgress(scale*progress);
        // The label is set separately from the ring, so they can differ, for example ring 40 with
        // label 7.
        progressTextView.setText(displayValue+"");
    }
}
