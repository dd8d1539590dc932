/*
 * Shows a layout with fixed ids for a title, three message lines and one button, and fills those
 * views in onCreate from the strings the constructor stored.
 */
package com.ixdevo.mach.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class CommonDialog extends Dialog
{
	private Button okButton;
	private TextView titleView;
	private TextView line1View;
	private TextView line2View;
	private TextView line3View;
	
	private int layoutId;
	private String title;
	private String line1;
	private String line2;
	private String line3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A null string or a missing view leaves that view's text and visibility as the layout
		// defines them; nothing is hidden here.
		setContentView(layoutId);
		setCanceledOnTouchOutside(true);
		
		okButton = (Button)findViewById(R.id.buttonOk);
		if (null != okButton)
		{
			okButton.setOnClickListener(new CommonDialogDismissListener(this));
		}
		
		titleView = (TextView)findViewById(R.id.common_dialog_title);
		if(title != null && null != titleView)
		{
			titleView.setText(title);
		}

		line1View = (TextView)findViewById(R.id.common_dialog_msg_line1);
		if(line1 != null && null != line1View)
		{
			line1View.setText(line1);
		}
		
		line2View = (TextView)findViewById(R.id.common_dialog_msg_line2);
		if(line2 != null && null != line2View)
		{
			line2View.setText(line2);
		}
		
		line3View = (TextView)findViewById(R.id.common_dialog_msg_line3);
		if(line3 != null && null != line3View)
		{
			line3View.setText(line3);
		}
	}
	
	/**
	 * Empty body, so nothing extra runs when the dialog stops.
	 */
	@Override
	protected void onStop()
	{
	}
	
	/**
	 * Only stores values; the views are looked up and filled when onCreate runs on the first show.
	 */
	public CommonDialog(Context context, int layoutId, String title, String line1, String line2, String line3)
	{
		super(context, R.style.commonDialog);
		this.layoutId = layoutId;
		this.title = title;
		this.line1 = line1;
		this.line2 = line2;
		this.line3 = line3;
	}
}
