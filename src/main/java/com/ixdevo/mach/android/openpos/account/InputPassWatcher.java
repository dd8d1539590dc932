/*
 * Shows the current-password field's clear button and icon while the field holds non-blank text,
 * and hides both otherwise. It reads the field straight from the activity on every change.
 */
package com.ixdevo.mach.android.openpos.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputPassWatcher implements TextWatcher {
	
		final AccountModifyPassActivity activity;
		
	    InputPassWatcher(AccountModifyPassActivity activity){
	    	this.activity = activity;
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	// The trimmed length is tested, so a field of only spaces hides the clear controls,
	    	// and the button can't be used to clear it.
	    	if (activity.editTextOperatorPass.getText().toString().trim().length() > 0) {
	    		activity.buttonClearInputPass.setVisibility(View.VISIBLE);
	    		activity.imageViewClearInputPass.setVisibility(View.VISIBLE);
			} else {
				activity.buttonClearInputPass.setVisibility(View.GONE);
				activity.imageViewClearInputPass.setVisibility(View.GONE);
			}
		}
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	    @Override
	    public void afterTextChanged(Editable s){}
}
