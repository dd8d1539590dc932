/*
 * Shows the new-password field's clear button and icon while the field holds non-blank text, and
 * hides both otherwise. It reads the field straight from the activity on every change.
 */
package com.ixdevo.mach.android.openpos.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NewPassWatcher implements TextWatcher {

	final AccountModifyPassActivity activity;

	NewPassWatcher(AccountModifyPassActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The trimmed length is tested, so a field of only spaces hides the clear controls.
		if (activity.editTextNewPass.getText().toString().trim().length() > 0) {
			activity.buttonClearNewPass.setVisibility(View.VISIBLE);
			activity.imageViewClearNewPass.setVisibility(View.VISIBLE);
		} else {
			activity.buttonClearNewPass.setVisibility(View.GONE);
			activity.imageViewClearNewPass.setVisibility(View.GONE);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	@Override
	public void afterTextChanged(Editable s){}
}
