/*
 * Top bar listener for city selection: the left button calls cancelSelection and the right button
 * does nothing.
 */
package com.ixdevo.mach.android.openpos;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectCityTopBarListener implements TopBarListener{
	final SelectCityActivity activity;
	
	SelectCityTopBarListener(SelectCityActivity activity){
		this.activity = activity;
	}

	
	@Override
	public void onLeftClick() {
		activity.cancelSelection();
	}

	@Override
	public void onRightClick() {
	}

}
