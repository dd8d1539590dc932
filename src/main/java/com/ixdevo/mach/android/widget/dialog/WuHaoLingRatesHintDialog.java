/*
 * Hint dialog that shows a message with an OK button. Outside touches do not cancel it, and its
 * key and click events go to listener classes bound to it. show displays it only while the owning
 * activity is not finishing.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class WuHaoLingRatesHintDialog extends Dialog
{

	private String message;
	private Button okButton;
	private TextView messageText;
	private Context context;

	public WuHaoLingRatesHintDialog(Context activity, String message)
	{
		super(activity, R.style.commonDialog);

		this.context = activity;
		this.message = message;
	}

	public void setMessage(String message)
	{
		this.message = message;
		// Before onCreate, messageText is null, so the text is only stored and applied there. An
		// empty message never clears text already shown.
		if (!TextUtils.isEmpty(this.message) && messageText != null)
		{
			messageText.setText(this.message);
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.wuhaoling_rates_hint_dialog);

		setCanceledOnTouchOutside(false);
		okButton = (Button) this.findViewById(R.id.buttonOk);
		this.setOnKeyListener(new WuHaoLingRatesHintKeyListener(this));
		if (okButton != null)
		{
			okButton.setOnClickListener(new WuHaoLingRatesHintClickListener(this));
		}
		messageText = (TextView) this.findViewById(R.id.msgText);
		if (!TextUtils.isEmpty(message))
		{
			messageText.setText(message);
		}
	}


	/**
	 * Empty body with no super call.
	 */
	protected void onStop()
	{

	}

	public void show()
	{
		try
		{
			// Needs an Activity context. A failed cast or show is caught and printed, and the
			// dialog stays hidden.
			if (this.context != null && !((Activity) this.context).isFinishing())
			{
				super.show();
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
