/*
 * Shows a dialog with a read checkbox and an OK button, whose click and key events go to listener
 * classes bound to this dialog. sendResult dismisses the dialog and reports the checkbox state to
 * the handler.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;

import com.ixdevo.mach.android.openpos.R;

public class ShangHuiBaoMoreDialog extends Dialog
{
	private Handler handler;
	private CheckBox checkBox;

	public ShangHuiBaoMoreDialog(Context activity, Handler handler)
	{
		super(activity, R.style.commonDialog);
		this.handler = handler;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.shang_hui_bao_more_dialog);

		checkBox = (CheckBox) this.findViewById(R.id.checkBoxRead);
		Button button = (Button) this.findViewById(R.id.buttonOk);
		this.setOnKeyListener(new ShangHuiBaoMoreKeyListener(this));
		button.setOnClickListener(new ShangHuiBaoMoreClickListener(this));	
	}
	
	final void sendResult()
	{
		// Dismisses first, so the dialog closes even when no handler was given.
		dismiss();
		// what is 0 only when the box was found and is ticked. An unticked or missing box gives
		// -1, and a null handler sends nothing.
		if (handler != null && checkBox != null && checkBox.isChecked())
		{
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}else if (handler != null){
			Message message = new Message();
			message.what = -1;
			handler.sendMessage(message);
		}
	}
}
