package com.ixdevo.mach.android.widget.editText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's input field; it behaves as a plain EditText.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
