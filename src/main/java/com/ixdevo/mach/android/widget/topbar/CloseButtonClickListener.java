/*
 * Forwards a close-text click to the TopBar's CloseListener as it is at click time; it does
 * nothing while none is set.
 */
package com.ixdevo.mach.android.widget.topbar;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {

	final TopBar topBar;

	CloseButtonClickListener(TopBar topbar) {
		topBar = topbar;
	}

	@Override
	public void onClick(View v) {
		if (topBar.closeListener != null) {
			topBar.closeListener.onClose();
		}
	}

}
