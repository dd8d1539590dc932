/*
 * Dialog laid out by bank_card_info_dialog with three buttons: cancel just closes it, while save
 * and modify-name close it and then post what codes 1 and 2 to the Handler given at construction.
 * A separate key listener is installed in onCreate, and the caller's handler decides what each
 * code does.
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

public class BankCardInfoDialog extends Dialog implements View.OnClickListener {
	/**
	 * May be null; both sends below check it, so a null handler means the buttons only close the
	 * dialog.
	 */
	private Handler handler;

	/**
	 * Protected, so only this package or subclasses can create the dialog.
	 */
	protected BankCardInfoDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_card_info_dialog);
		
		setOnKeyListener(new BankCardInfoKeyListener(this));
		
		((Button)findViewById(R.id.btnCancel)).setOnClickListener(this);
		((Button)findViewById(R.id.btnSave)).setOnClickListener(this);
		((Button)findViewById(R.id.btnModifyName)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than the three buttons fall through with no effect.
		switch(v.getId()){
		case R.id.btnCancel:
			dismiss();
			break;
		case R.id.btnSave:
    		// The dialog is dismissed before the message is queued, and the handler processes the
    		// message after this click returns.
    		dismiss();
			Message message3 = new Message();
			message3.what = 1;
			if (handler != null) {
				handler.sendMessage(message3);
			}
			break;
		case R.id.btnModifyName:
    		dismiss();
			Message message = new Message();
			message.what = 2;
			if (handler != null) {
				handler.sendMessage(message);
			}
			break;
		}
	}
	
	
}
