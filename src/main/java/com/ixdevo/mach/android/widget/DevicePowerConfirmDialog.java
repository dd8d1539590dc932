/*
 * A confirmation dialog with OK and return buttons, a checkbox and an HTML title, built in
 * onCreate from values the constructor stored; key presses and both buttons go to listener classes
 * that receive this dialog.
 */
package com.ixdevo.mach.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class DevicePowerConfirmDialog extends Dialog
{
	private Button okButton;
	private Button returnButton;	
	private TextView titleView;
	CheckBox readCheckBox;
	
	Handler handler;
	private int layoutId;
	private int dialogWidth;
	private String title;
	private String titleHtml;
	private String okText;
	private String returnText;	
	
	private RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if (layoutId == 0)
		{
			setContentView(R.layout.device_power_confirm_dialog);
		}
		else
		{
			setContentView(layoutId);
		}
				
		rootLayout = (RelativeLayout)findViewById(R.id.absoluteLayoutRoot);
		
		// rootLayout is looked up first, so a call to setDialogWidth before onCreate does nothing
		// because rootLayout is still null. A width of 0 keeps the layout's own width.
		if (dialogWidth != 0)
		{
			setDialogWidth(dialogWidth);
		}
				
		okButton = (Button)findViewById(R.id.buttonOk);
		
		this.setOnKeyListener(new DevicePowerKeyListener(this));
		
		if (null != okButton)
		{
			// A null or empty okText keeps the button's label from the layout, and returnText
			// works the same way.
			if (okText != null)
			{
				if (!okText.equals("")) 
					okButton.setText(okText);
			}

			okButton.setOnClickListener(new DevicePowerOnListener(this));
		}
		
		returnButton = (Button)findViewById(R.id.buttonReturn);
		if (null != returnButton)
		{
			if (returnText != null)
			{
				if (!returnText.equals("")) 
					returnButton.setText(returnText);
			}
			
			returnButton.setOnClickListener(new DevicePowerOffListener(this));
		}
		
		readCheckBox = (CheckBox)findViewById(R.id.checkBoxRead);
		
		titleView = (TextView)findViewById(R.id.common_dialog_title);
		// title only decides whether any text is set; the text shown is titleHtml parsed by
		// Html.fromHtml.
		if(titleView != null && title != null)
		{
			titleView.setText(Html.fromHtml(this.titleHtml));
		}
	}
	
	public void setDialogWidth(int width)
	{
		if(rootLayout != null)
		{
			ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
			params.width = width;
			rootLayout.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onStop()
	{
	}
	
	@Override
	public void show() 
	{
		try
		{
			 // An exception while showing is printed and the dialog stays hidden.
			 super.show();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Only stores values, and a layoutId of 0 makes onCreate use device_power_confirm_dialog.
	 */
	public DevicePowerConfirmDialog(Context context, int layoutId, int dialogWidth, Handler handler, String title, String titleHtml, String okText, String returnText)
	{
		super(context, R.style.commonDialog);
		this.layoutId = layoutId;
		this.dialogWidth = dialogWidth;
		this.handler = handler;
		this.title = title;
		this.titleHtml = titleHtml;
		this.okText = okText;
		this.returnText = returnText;
	}
}
