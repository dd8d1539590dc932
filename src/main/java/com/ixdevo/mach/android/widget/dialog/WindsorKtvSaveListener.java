/*
 * Saves the entered info. The trimmed name and detail are stored on the dialog, and a non-empty
 * name is written into the transaction data before the dialog is dismissed and what 1 is sent.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class WindsorKtvSaveListener implements View.OnClickListener {

	final InputWindsorKtvInfoDialog dialog;

	WindsorKtvSaveListener(InputWindsorKtvInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		
		dialog.name = dialog.nameEdit.getText().toString().trim();
		dialog.detail = dialog.detailEdit.getText().toString().trim();
		// An empty name after trimming shows a prompt for the room number and leaves the dialog
		// open with nothing sent.
		if (dialog.name.length() == 0)
		{
			PosCommonUtils.showTitledDialog(dialog.context, "请输入房间号");
		}
		else
		{
			dialog.app.getTransactionData().setSerialNo(dialog.name);
			dialog.app.getTransactionData().setVerifyMode(dialog.detail);
			// selectedIndex is set by the spinner listener and indexes the types array.
			dialog.app.getTransactionData().setOrgCode(dialog.types[dialog.selectedIndex]);
			dialog.dismiss();
			
			if (dialog.handler != null)
			{
				Message message = new Message();
				message.what = 1;
				dialog.handler.sendMessage(message);
			}
		}
	}
}
