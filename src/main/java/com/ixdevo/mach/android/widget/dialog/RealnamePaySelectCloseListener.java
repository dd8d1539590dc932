/*
 * Top bar listener for the card-type dialog: the left button dismisses the dialog and the right
 * button does nothing.
 */
package com.ixdevo.mach.android.widget.dialog;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class RealnamePaySelectCloseListener implements TopBarListener {
	final RealnamePaySelectBindingCardTypeDialog dialog;
	
	RealnamePaySelectCloseListener(RealnamePaySelectBindingCardTypeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onLeftClick() {
		dialog.dismiss();
	}

	@Override
	public void onRightClick() {
	}
}
