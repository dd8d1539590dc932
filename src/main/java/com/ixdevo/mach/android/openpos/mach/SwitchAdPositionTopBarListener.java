/*
 * The left top bar button closes the switch ad position screen through _this; the right button
 * does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SwitchAdPositionTopBarListener implements TopBarListener
{

	final ShangHuiBaoSwitchAdPostionActivity activity;
	SwitchAdPositionTopBarListener(ShangHuiBaoSwitchAdPostionActivity activity){
		this.activity = activity;
	}
	
	public void onLeftClick()
	{
		activity._this.finish();
	}
	
	public void onRightClick()
	{
	}
}
