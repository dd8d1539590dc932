/*
 * Dismisses first and then reads the selection through getSelectedArea(). The result goes to the
 * dialog's handler, so the caller learns the choice only through that message.
 */
package com.ixdevo.mach.android.widget.dataPicker;

import android.os.Message;
import android.view.View;

/**
 * 省市picker弹窗-确认: sends "province|city" as obj with what 0.
 */
class OkClickListener implements View.OnClickListener {
	final AreasWheel dialog;

	OkClickListener(AreasWheel dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Message message = new Message();
		message.obj = dialog.getSelectedArea();
		message.what = 0;
		dialog.handler.sendMessage(message);
	}
}
