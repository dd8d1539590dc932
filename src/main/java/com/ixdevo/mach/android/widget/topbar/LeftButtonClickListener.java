/*
 * Forwards a left-button click to onLeftClick of the listener the TopBar holds at click time; it
 * is ignored while none is set.
 */
package com.ixdevo.mach.android.widget.topbar;

import android.view.View;

class LeftButtonClickListener implements android.view.View.OnClickListener
{

	final TopBar topBar;

	LeftButtonClickListener(TopBar topbar)
	{
		topBar = topbar;
	}

	public void onClick(View v)
	{
		if (topBar.listener != null)
		{
			topBar.listener.onLeftClick();
		}
	}
}
