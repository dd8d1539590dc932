package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

/**
 * One row of the order detail: a title (app:itemTitle) on the left and its value on the right.
 * setContent's type decides whether the row shows: 1 always, 2 only with a non-empty value,
 * 3 never.
 */
public class OrderItemLayout extends LinearLayout {
	private final TextView titleView;
	private final TextView contentView;

	public OrderItemLayout(Context context) {
		this(context, null);
	}

	public OrderItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xFF999999);
		contentView = new TextView(context);
		contentView.setTextColor(0xFF333333);
		contentView.setGravity(Gravity.RIGHT);
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderItemLayout);
		titleView.setText(ta.getString(R.styleable.OrderItemLayout_itemTitle));
		ta.recycle();
	}

	public void setContent(int type, String content) {
		contentView.setText(content);
		if (type == 1 || (type == 2 && !TextUtils.isEmpty(content))) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Same as setContent(type, content), with a new title.
	 */
	public void setContent(int type, String title, String content) {
		titleView.setText(title);
		setContent(type, content);
	}
}
