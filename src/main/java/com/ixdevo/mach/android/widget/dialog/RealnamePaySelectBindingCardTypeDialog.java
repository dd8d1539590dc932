/*
 * Shows a full-screen choice between two card-binding buttons under a top bar; the bar's action
 * and each button are wired to their own listener object, which receives this dialog.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.button.RealnamePaySelectBindingCardButton;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class RealnamePaySelectBindingCardTypeDialog extends Dialog {
	
	private TopBar topBar;
	private RealnamePaySelectBindingCardButton creditCardButton;
	private RealnamePaySelectBindingCardButton checkedCardButton;
	
	Handler handler;
	
	protected RealnamePaySelectBindingCardTypeDialog() {
		super(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realname_pay_select_binding_card_type);
		
		// Set after setContentView so the window fills the screen in both directions instead of
		// the dialog's default size.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		this.setCanceledOnTouchOutside(true);
		
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setStyledTitle(R.string.real_name_bind_card,4);
		topBar.setActionListener(new RealnamePaySelectCloseListener(this));
		
		creditCardButton = (RealnamePaySelectBindingCardButton)findViewById(R.id.buttonBindingCreditCard);
		checkedCardButton = (RealnamePaySelectBindingCardButton)findViewById(R.id.buttonBindingCheckedCard);
		
		creditCardButton.setListener(new RealnamePaySelectCreditListener(this));
		checkedCardButton.setListener(new RealnamePaySelectCheckListener(this));
		
	}
	
	final void reset() {
    }
}
