/*
 * Forwards a right-button click to onRightClick of the listener the TopBar holds at click time; it
 * is ignored while none is set.
 */
package com.ixdevo.mach.android.widget.topbar;

import android.view.View;

class RightButtonClickListener implements android.view.View.OnClickListener
{

	final TopBar topBar;

	RightButtonClickListener(TopBar topbar)
	{
		topBar = topbar;
	}

	public void onClick(View v)
	{
		if (topBar.listener != null)
		{
			topBar.listener.onRightClick();
		}
	}
}
