/*
 * Top bar listener for province selection: the left button calls cancelSelection and the right
 * button does nothing.
 */
package com.ixdevo.mach.android.openpos;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectProvinceTopBarListener implements TopBarListener {
	final SelectProvinceActivity activity;

	SelectProvinceTopBarListener(SelectProvinceActivity activity) {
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
