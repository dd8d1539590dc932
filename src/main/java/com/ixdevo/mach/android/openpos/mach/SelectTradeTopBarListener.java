/*
 * The left top bar button closes the trade selection screen; the right button has no action.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectTradeTopBarListener implements TopBarListener
{

	final SelectTradeActivity activity;
	SelectTradeTopBarListener(SelectTradeActivity activity){
		this.activity = activity;
	}
	
	public void onLeftClick() {
		activity.finish();
	}
	
	public void onRightClick() {
	}
}
