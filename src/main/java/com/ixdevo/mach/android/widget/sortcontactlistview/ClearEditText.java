/*
 * An EditText that shows a clear icon at its right edge while it has focus and text. When a touch
 * is released over that icon, the field empties itself. It registers itself as its own text
 * watcher and focus listener. It shows or hides the icon by swapping only the right compound
 * drawable.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixdevo.mach.android.openpos.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 is the right drawable, so one set in XML wins over the default resource.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.sorlistview_emotionstore_progresscancelbtn);
		}
		// 设置Bound
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Example: with width 400, right padding 20 and a 48 px icon, a release at x
				// strictly between 332 and 380 clears the text.
				boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Setting empty text fires onTextChanged, which hides the icon.
					this.setText("");
				}
			}
		}

		// The event still reaches the base class, so focus and cursor handling work as usual.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean enable) {
		Drawable right = enable ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs with or without focus, so text set while unfocused still shows the icon.
		setClearIconVisible(s.length() > 0);
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
