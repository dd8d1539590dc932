/*
 * Two-button dialog laid out by cert_id_modify_dialog: Cancel closes it, and OK closes it and
 * posts what code 1 to the Handler passed in at construction. A key listener of its own is set in
 * onCreate.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.R;

public class CertIdModifyDialog extends Dialog implements View.OnClickListener {
	/**
	 * Null is allowed, and then OK only dismisses the dialog.
	 */
	private Handler handler;

	protected CertIdModifyDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_id_modify_dialog);
		
		setOnKeyListener(new CertIdModifyKeyListener(this));
		
		 ((Button)findViewById(R.id.btnCancel)).setOnClickListener(this);
		 ((Button)findViewById(R.id.btnOK)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnCancel:
			dismiss();
			break;
		// Only OK produces a message. Dismiss runs first, and the message is queued for the
		// handler rather than handled inside this call.
		case R.id.btnOK:
    		dismiss();
			Message message = new Message();
			message.what = 1;
			if (handler != null) {
				handler.sendMessage(message);
			}
			break;
		}
	}	
}
