/*
 * Text watcher on the dialog's input field that, after each change, checks the trimmed text for
 * bank-card formatting with space separators and reformats it when the check fails.
 */
package com.ixdevo.mach.android.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdevo.mach.android.util.PosCommonUtils;

class ChooseDialogTextWatcher implements TextWatcher {
	final CommonChooseDialog chooseDialog;

	ChooseDialogTextWatcher(CommonChooseDialog chooseDialog) {
		this.chooseDialog = chooseDialog;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String cardnum = chooseDialog.inputEditText.getText().toString()
				.trim();
		// Formatted text is left alone; otherwise the change's before and count lengths are passed
		// to the separator helper along with 2.
		if (!PosCommonUtils.isBankCardFormatted(cardnum, ' ')) {
			PosCommonUtils.applySeparatorTextWatch(
					chooseDialog.inputEditText, before, count, 2);
		}
	}

	public void afterTextChanged(Editable s) {
	}

}
