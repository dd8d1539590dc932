/*
 * Builds a shade dialog with an optional OK button and hint text. Its size and text are set
 * through setters before creation. onCreate picks the layout, applies any stored width and height
 * to the root view, installs a back-key listener that reports to the handler, and wires the OK
 * button to a dismiss listener. show displays the dialog only while the owning activity is not
 * finishing.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class ShadeDialog extends Dialog
{

	/**
	 * Package-visible so the key listener can post back-key messages to it. It may be null.
	 */
	Handler handler;
	private Button okButton;
	private String buttonText;
	private String hintMessage;
	private TextView hintText;
	private Context context;
	private ShadeDialog dialog;
	/**
	 * A nonzero value selects a different layout in onCreate; zero keeps the default shade layout.
	 */
	private int layoutId = 0;
	
	private RelativeLayout rootLayout;
	/**
	 * Stored by setWidth and setHeight and applied in onCreate. Zero means the layout keeps its
	 * own size.
	 */
	private int width;
	private int height;
	
	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public ShadeDialog(Context activity, Handler handler)
	{
		super(activity, R.style.commonDialog);
		this.handler = handler;
		this.context = activity;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dialog = this;
		if (layoutId != 0)
		{
			this.setContentView(layoutId);
		} else
		{
			this.setContentView(R.layout.sharde_dialog);
		}
		setCanceledOnTouchOutside(false);
		
		// setLayoutWidth and setLayoutHeight dereference rootLayout, so they work only after this
		// assignment.
		rootLayout = (RelativeLayout) findViewById(R.id.layoutRoot);
		if (width != 0)
		{
			setLayoutWidth(width);
		}
		if (height != 0)
		{
			setLayoutHeight(height);
		}
		
		this.getWindow().setWindowAnimations(R.style.shade_window_animstyle);

		this.setOnKeyListener(new ShadeKeyListener(this));

		okButton = (Button) this.findViewById(R.id.button1);
		if (okButton != null)
		{
			if (!TextUtils.isEmpty(buttonText))
			{
				okButton.setText(buttonText);
			}
			okButton.setOnClickListener(new ShadeDialogDismissListener(this));
		}

		hintText = (TextView) this.findViewById(R.id.textHint);
		if (hintText != null && !TextUtils.isEmpty(hintMessage))
		{
			hintText.setText(hintMessage);
		}
	}

	public void setHint(String message)
	{
		this.hintMessage = message;
	}

	/**
	 * 设置窗口宽度
	 * 
	 * @param width
	 */
	public void setLayoutWidth(int width)
	{
		// rootLayout is assigned in onCreate, so call this only after creation. Before that, use
		// setWidth.
		ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
		layoutParams.width = width;
		rootLayout.setLayoutParams(layoutParams);
	}

	/**
	 * 设置窗口高度
	 * 
	 * @param height
	 */
	public void setLayoutHeight(int height)
	{
		ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
		layoutParams.height = height;
		rootLayout.setLayoutParams(layoutParams);
	}
	
	protected void onStop()
	{
	}

	public void show()
	{
		try
		{
			// The cast requires an Activity context. A ClassCastException or a failing show is
			// caught and printed, and the dialog stays hidden.
			if (this.context != null && !((Activity) this.context).isFinishing())
			{
				super.show();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}	
	}
}
