/*
 * Full-screen dialog with an action text and a close area. It tells an OnActionListener which one
 * was tapped and then dismisses itself. The listener comes from the protected constructor and is
 * cleared when the dialog detaches from its window, so no callback arrives after that.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class VersatileDialog extends Dialog implements View.OnClickListener
{

	OnActionListener listener;

	TextView actionText;

	/**
	 * actionType passed when the close area is tapped.
	 */
	public static int ACTION_CLOSE = 0;

	/**
	 * actionType passed when the action text is tapped.
	 */
	public static int ACTION_CONFIRM = 1;

	RelativeLayout closeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android requires window features to be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_versatile_layout);

		actionText = (TextView) findViewById(R.id.tv_action);
		closeLayout = (RelativeLayout) findViewById(R.id.rl_Close);
		actionText.setOnClickListener(this);
		closeLayout.setOnClickListener(this);

		getWindow().setBackgroundDrawableResource(R.drawable.transparent);
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		this.getWindow().setWindowAnimations(R.style.Anim_TopLeft);

	}

	public interface OnActionListener
	{
		void onAction(View view, int actionType);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_action:
			if (listener != null)
			{
				listener.onAction(v, ACTION_CONFIRM);
			}
			// The listener runs first, and the dialog dismisses whether or not a listener is set.
			dismiss();
			break;
		case R.id.rl_Close:
			if (listener != null)
			{
				listener.onAction(v, ACTION_CLOSE);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Dropping the listener here stops callbacks once the window is gone.
		listener = null;
	}

	protected VersatileDialog(Context context, OnActionListener listener)
	{
		super(context);
		this.listener = listener;
	}

}
