/*
 * The top bar's left button closes the child trade screen; the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectTradeChildTopBarListener implements TopBarListener
{

	final SelectTradeChildActivity activity;
	SelectTradeChildTopBarListener(SelectTradeChildActivity activity)
	{
		this.activity = activity;
	}
	
	public void onLeftClick()
	{
		activity.finish();
	}

	public void onRightClick()
	{
	
	}
}
