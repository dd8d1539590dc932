/*
 * Forwards taps on the left area to onLeftClick of the TopBar's current listener; nothing happens
 * while no listener is set.
 */
package com.ixdevo.mach.android.widget.topbar;

import android.view.View;

class LeftLayoutClickListener implements View.OnClickListener
{

	final TopBar topBar;

	LeftLayoutClickListener(TopBar topBar)
	{
		this.topBar = topBar;
	}

	public void onClick(View v)
	{
		if (topBar.listener != null)
		{
			topBar.listener.onLeftClick();
		}
	}
}
