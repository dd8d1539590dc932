/*
 * Forwards a right-image click to onRightClick of the TopBar's current listener, the same callback
 * the right button uses.
 */
package com.ixdevo.mach.android.widget.topbar;

import android.view.View;

class RightImageClickListener implements android.view.View.OnClickListener
{

	final TopBar topBar;

	RightImageClickListener(TopBar topbar)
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
