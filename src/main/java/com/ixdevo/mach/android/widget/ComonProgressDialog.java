/*
 * A progress dialog whose message and optional button are stored by setters and applied in
 * onCreate; setOkButton also updates the button directly once it exists.
 */
package com.ixdevo.mach.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class ComonProgressDialog extends Dialog
{
	public TextView messageText;
	private Button okButton;

	private String shownMessage;
	private String message;
	private String buttonText;
	
	private String title = "";
	private View.OnClickListener buttonListener = null;
	
	private int layoutRes = 0;
	
	public ComonProgressDialog(Context context)
	{
		super(context, R.style.commonDialogWithOutBlackGround);

	    layoutRes = R.layout.common_progress_dialog;
	}
	
	public ComonProgressDialog(Context context, int layoutRes)
	{
		super(context, R.style.commonDialogWithOutBlackGround);
		
		this.layoutRes = layoutRes;
	}
	
	public void setDialogTitle(String title)
	{
		this.title = title;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
		
		// Only stored; after onCreate, the text on screen changes only through the public
		// messageText field.
		this.shownMessage = message;
	}
	
	public void setOkButton(String text, View.OnClickListener listener)
	{
		this.buttonText = text;
		this.buttonListener = listener;
		
		// Before onCreate, the values are only stored and applied there. After it, they take
		// effect at once, and a null listener hides the button.
		if (null == okButton)
			return;
		
		this.okButton.setText(buttonText);
		this.okButton.setOnClickListener(buttonListener);
		this.okButton.setVisibility(null != buttonListener ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The default layout is set first and then replaced when layoutRes is non-zero.
		setContentView(R.layout.common_progress_dialog);

		if (0 != layoutRes)
		{
			setContentView(layoutRes);
		}
		
		okButton = (Button)findViewById(R.id.buttonOk);
		if (null != okButton)
		{
			okButton.setVisibility(View.GONE);			
		}
		
		// The button stays GONE unless a listener was set, and a null or empty text keeps the
		// layout's label.
		if (null != buttonListener)
		{
			if (null !=this.buttonText)
			{
				if (!this.buttonText.equals(""))
					okButton.setText(this.buttonText);				
			}
			
			okButton.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(this.buttonListener);
		}
				
		messageText = (TextView)findViewById(R.id.common_dialog_msg_line);
		if(shownMessage != null && null != messageText)
		{
			messageText.setText(shownMessage);
		}
	}
	
	@Override
	public void cancel() 
	{
		// Any Throwable from cancel is swallowed with nothing logged, and show below does the
		// same.
		try
		{
			super.cancel();
		}
		catch(Throwable ex)
		{
			
		}
		
	}

	@Override
	public void show() 
	{
		try
		{
			super.show();
		}
		catch(Throwable ex)
		{
			
		}
		
	}
}
