/*
 * Shows one of three layouts chosen by type and reports the OK choice to a handler along with the
 * read-checkbox state. Type 1 uses the share layout, hides its checkbox, and shows a share-rule
 * button with its own listener. Types 2 and 3 use other layouts and bind neither. Close, OK and
 * key events go to listener classes bound to this dialog, and sendResult dismisses the dialog and
 * posts the result.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.ixdevo.mach.android.openpos.R;

public class TuiTuiShareDialog extends Dialog
{

	private Handler handler;
	private Button okButton;
	private CheckBox readCheckBox;
	private Button shareRuleButton;
	Context context;
	private String buttonText;
	/**
	 * 1, 2 or 3 selects the layout in onCreate and decides whether the checkbox and share-rule
	 * button are bound.
	 */
	private int type = 1;

	public TuiTuiShareDialog(Context context, String buttonText, Handler handler,int type)
	{
		super(context, R.style.commonDialog);
		this.handler = handler;
		this.context = context;
		this.buttonText = buttonText;
		this.type = type;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (this.type == 1)
		{
			this.setContentView(R.layout.tuitui_share_recommend_dialog);
			View rootView = this.findViewById(R.id.layoutRoot);
			rootView.setBackgroundResource(R.drawable.tuitui_share_dialog);
			this.readCheckBox = (CheckBox) this.findViewById(R.id.checkBoxRead);
			readCheckBox.setVisibility(View.GONE);
			this.shareRuleButton = (Button) this.findViewById(R.id.ShareRule_bt);
			// Hidden here and made visible again, with a listener, once the OK button is bound
			// below.
			this.shareRuleButton.setVisibility(View.INVISIBLE);
		} else if (this.type == 2)
		{
			this.setContentView(R.layout.quicken_loans_show_dialog);
		} else if (this.type == 3)
		{
			this.setContentView(R.layout.alipay_limit_dialog);
		}

		View closeText = this.findViewById(R.id.layoutClose);
		closeText.setOnClickListener(new TuiTuiShareClickListener(this));

		this.okButton = (Button) this.findViewById(R.id.btnOk);
		if (this.type == 1)
		{
			this.okButton.setBackgroundResource(R.drawable.tuitui_share_button_incomeinput_selector);
			this.shareRuleButton.setVisibility(View.VISIBLE);
			this.shareRuleButton.setOnClickListener(new TuiTuiShareRuleClickListener(this));
		}

		if (!TextUtils.isEmpty(buttonText))
		{
			okButton.setText(buttonText);
		}
		okButton.setOnClickListener(new TuiTuiShareOptionClickListener(this));
		this.setOnKeyListener(new TuiTuiShareKeyListener(this));
	}

	final void sendResult(int type)
	{
		// Dismisses even when no handler was given.
		dismiss();
		if (handler != null)
		{
			Message message = new Message();
			message.what = type;
			// readCheckBox is bound only for type 1, so types 2 and 3 always give arg1 0. Type 1
			// gives 1 only when the box is checked.
			if (readCheckBox != null && readCheckBox.isChecked())
			{
				message.arg1 = 1;
			} else
			{
				message.arg1 = 0;
			}
			handler.sendMessage(message);
		}
	}
}
