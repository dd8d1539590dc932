/*
 * Shows the share-rule layout, with its OK button handled by a dismiss listener bound to this
 * dialog.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.R;

public class ShareRuleDialog extends Dialog
{
	private Handler handler;
	private Button okButton;
	private Context context;
	private int mode = 1;

	public ShareRuleDialog(Context context)
	{
		super(context, R.style.commonDialog);
		this.handler = handler;
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.tuitui_share_rule_dialog);

		this.okButton = (Button) this.findViewById(R.id.btnOk);
		// btnOk must exist in this layout, or setting the listener throws.
		this.okButton.setOnClickListener(new ShareRuleDismissListener(this));
	}
}
