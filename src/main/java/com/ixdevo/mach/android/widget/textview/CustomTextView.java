/*
 * TextView that reads an integer font id from its XML attributes and applies the Typeface that
 * FontUtil.getTypeface returns for it. Both attribute-taking constructors run applyCustomFont
 * after TextView is built. The no-attribute constructor skips it, so views created from code keep
 * the default typeface.
 */
package com.ixdevo.mach.android.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.FontUtil;

public class CustomTextView extends TextView {

	private String Tag = "CustomTextView";

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context, attrs);
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

			// 获取字体对应的int值，默认是100
			int fontID = a.getInteger(0, 100);
			setTypeface(FontUtil.getTypeface(context, fontID));
			// Returns the TypedArray to the framework pool; it must not be read after this.
			a.recycle();
		}
	}

}
