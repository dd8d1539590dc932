/*
 * Dialog for entering a device serial number and a name, with OK, return and back-key handling
 * supplied by separate listener classes that receive this dialog. onCreate inflates the layout and
 * binds the views, so clearInputs works only after the dialog has been created. show refuses to
 * display once the owning activity is finishing.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;

public class IbeaconBindAddDialog extends Dialog {

	Handler handler;
	Context context;

	MyApplication app;
	Device device;

	private Button returnButton;
	private Button okButton;
	
	EditText snEdit;
	EditText nameEdit;

	public IbeaconBindAddDialog(Context context, Handler handler, MyApplication app, Device device) {
		super(context, R.style.commonDialog);
		this.handler = handler;
		this.context = context;
		this.app = app;
		this.device = device;
	}
	
	public void clearInputs()
	{
		// Empties both fields and puts focus back on the serial field, ready for the next entry.
		snEdit.setText("");
		nameEdit.setText("");
		
		snEdit.requestFocus();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibeacon_bind_add_dialog);
		
		// Touches outside the dialog do not close it; only the listeners below do.
		setCanceledOnTouchOutside(false);

		okButton = (Button) findViewById(R.id.buttonOk);
		
		setOnKeyListener(new DismissOnBackKeyListener(this));
		
		if (okButton != null) {
			okButton.setOnClickListener(new BindConfirmClickListener(this));
		}

		returnButton = (Button) findViewById(R.id.buttonReturn);
		if (returnButton != null) {
			returnButton.setOnClickListener(new BindDialogDismissListener(this));
		}
		
		snEdit = (EditText) findViewById(R.id.editSN);
		nameEdit = (EditText) findViewById(R.id.editName);

	}

	@Override
	protected void onStop() {

	}

	@Override
	public void show() {
		try {
			// A context that is not an Activity throws ClassCastException here; it is caught and
			// printed, and the dialog is not shown.
			Activity a = (Activity) context;
			if (a != null) {
				if (!a.isFinishing())
					super.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
