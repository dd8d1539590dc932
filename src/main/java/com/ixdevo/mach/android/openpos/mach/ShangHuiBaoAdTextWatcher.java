/*
 * Holds the trimmed ad text to 24 characters and mirrors the accepted text into the counter and
 * preview views.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.text.Editable;
import android.text.TextWatcher;

/**
* 商户宝文本输入过程监听
*/
class ShangHuiBaoAdTextWatcher implements TextWatcher{
	private final AddOrChangeShangHuiBaoAdActivity activity;

	ShangHuiBaoAdTextWatcher(AddOrChangeShangHuiBaoAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	// Cuts the ad text to 24 characters, otherwise updates the counter and the preview.
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Length is taken after trimming, so leading and trailing spaces are not counted, and they
		// are dropped from the field when the text is cut.
		String adText = activity.adContentEdit.getText().toString().trim();
		int adTextLength = adText.length();

		// setText inside onTextChanged fires this watcher again. The second pass sees 24
		// characters and takes the else branch, so the counter and preview still update. For
		// example, 25 characters are cut to 24 and then shown as 24/24.
		if (adTextLength > 24) {
			adText = adText.substring(0, 24);
			activity.adContentEdit.setText(adText);
			// The cursor is moved to the end because setText otherwise leaves it at the start.
			activity.adContentEdit.setSelection(adText.length());
		} else {
			activity.remainCountView.setText(adTextLength + "/24");
			activity.previewView.setText(adText);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
