/*
 * Dialog that shows one IbeaconBean's UUID and lets the user edit its nickname, with OK, return
 * and back-key handling in separate listener classes that receive this dialog. The constructor
 * only stores the bean. onCreate binds the views and then calls showIbeacon, which callers can
 * also use later to load another bean into the open dialog. show does nothing when the owning
 * activity is finishing or the context is not an Activity.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

public class IbeaconChangeNameDialog extends Dialog {

	   Handler handler;
	   Context context;
	   MyApplication app;
	   Device device;
	   IbeaconBean ibeacon;

	   private Button returnButton;
	   private Button okButton;
		
	   EditText nameEdit;
	   private TextView snText;
	   private TextView titleText;

		public IbeaconChangeNameDialog(Context context, Handler handler, MyApplication app,
				Device device, IbeaconBean ibeacon) {
			super(context, R.style.commonDialog);
			this.handler = handler;
			this.context = context;
			this.app = app;
			this.device = device;

			this.ibeacon = ibeacon;
		}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibeacon_change_name_dialog);
		
		setCanceledOnTouchOutside(false);
		
		okButton = (Button) findViewById(R.id.buttonOk);

		setOnKeyListener(new ChangeNameBackKeyListener(this));
		
		if (okButton != null) 
		{
			okButton.setOnClickListener(new ChangeNameConfirmListener(this));
		}

		returnButton = (Button) findViewById(R.id.buttonReturn);
		if (returnButton != null) 
		{
			returnButton.setOnClickListener(new ChangeNameDismissListener(this));
		}
		
		titleText = (TextView)findViewById(R.id.textTitle);
		snText = (TextView) findViewById(R.id.textSN);
		nameEdit = (EditText) findViewById(R.id.editName);
		
		// The views must be bound before this call, since showIbeacon writes into snText and
		// nameEdit.
		showIbeacon(ibeacon);
	}

	public void showIbeacon(IbeaconBean ibeacon)
	{
		// Replaces the stored bean so that later reads of the ibeacon field see the bean now
		// displayed.
		this.ibeacon = ibeacon;
		
		snText.setText("编号：" + this.ibeacon.getUUID());
		
		String nick = this.ibeacon.getNickName();
		if (!TextUtils.isEmpty(nick))
		{
			nameEdit.setText(nick);
			// Places the cursor after the last character, so typing appends to the existing
			// nickname.
			nameEdit.setSelection(nick.length());
		}
		else
		{
			// An empty or null nickname clears the field, so a previous bean's name does not
			// remain.
			nameEdit.setText("");
		}
	}
	
	public void showTitle(String title)
	{
		// A null or empty title keeps whatever title the layout already shows.
		if (!TextUtils.isEmpty(title))
			titleText.setText(title);
	}
	
	@Override
	protected void onStop() {

	}

	@Override
	public void show() {
		try {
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
