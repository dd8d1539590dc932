/*
 * Signature dialog that shows a message above a drawing view, with submit and return buttons, a
 * touchable confirm text and a key listener. Each of these is handled by a listener class bound to
 * this dialog. onCreate sizes the drawing view to the screen and clears it. setMessage later
 * updates the text, wipes the signature and shows the confirm text again for a new round. show
 * runs only while the owning activity is not finishing.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.AutographView;

public class WuHaoLingSignDialog extends Dialog
{
	private String message;
	private Button okButton;
	private Button returnButton;
	private TextView messageText;
	/**
	 * Package-visible, like the other non-private fields, so the bound listener classes can reach
	 * them.
	 */
	Handler handler;
	AutographView signView;
	Context context;
	TextView confirmText;
	Device device;
	MyApplication application;

	public WuHaoLingSignDialog(Context activity, Handler handler, MyApplication application, String message, Device device)
	{
		super(activity, R.style.commonDialog);
		this.handler = handler;
		this.context = activity;
		this.application = application;
		this.message = message;
		this.device = device;
	}

	public void setMessage(String message)
	{
		this.message = message;
		if (!TextUtils.isEmpty(this.message) && messageText != null)
		{
			messageText.setText(this.message);
		}
		// signView and confirmText are null before onCreate, so these steps take effect only once
		// the dialog is created.
		if (signView != null)
		{
			signView.clear();
		}
		if (confirmText != null)
		{
			confirmText.setVisibility(View.VISIBLE);
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.wuhaoling_sign_dialog);

		setCanceledOnTouchOutside(false);
		okButton = (Button) this.findViewById(R.id.buttonOk);
		this.setOnKeyListener(new WuHaoLingSignKeyListener(this));
		if (okButton != null)
		{
			okButton.setOnClickListener(new WuHaoLingSignSubmitClickListener(this));
		}
		returnButton = (Button) this.findViewById(R.id.buttonReturn);
		if (returnButton != null)
		{
			returnButton.setOnClickListener(new WuHaoLingSignDismissClickListener(this));
		}
		messageText = (TextView) this.findViewById(R.id.msgText);
		if (!TextUtils.isEmpty(message))
		{
			messageText.setText(message);
		}

		confirmText = (TextView) this.findViewById(R.id.tvConfirmText);
		confirmText.setVisibility(View.VISIBLE);
		confirmText.setOnTouchListener(new WuHaoLingSignTouchListener(this));

		signView = (AutographView) this.findViewById(R.id.autographView);
		signView.setTouchMsgHandler(new WuHaoLingSignHideHandler(this));
		// The full display size is read through the Activity. A non-Activity context makes this
		// cast throw.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		signView.init(dm.widthPixels, dm.heightPixels);
		// Starts each creation with an empty signature.
		signView.clear();
	}


	protected void onStop()
	{

	}

	public void show()
	{
		try
		{
			// A failed cast or show is caught and printed, and the dialog stays hidden.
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
