/*
 * Timer task that asks the input method service to show the soft keyboard for the dialog's input
 * field, which must be set by the time it runs.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ChooseDialogShowKeyboardTask extends TimerTask {
	final CommonChooseDialog chooseDialog;

	ChooseDialogShowKeyboardTask(CommonChooseDialog chooseDialog) {
		this.chooseDialog = chooseDialog;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) chooseDialog.inputEditText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests the keyboard with no extra show options.
		imm.showSoftInput(chooseDialog.inputEditText, 0);
	}

}
