/*
 * The left button finishes the binding screen through _this, and the right button is ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * 绑定刷卡器页面顶部响应事件监听
 */

class LeposDeviceTopBarListener implements TopBarListener {
	final MachBindLeposDeviceActivity activity;

	LeposDeviceTopBarListener(
			MachBindLeposDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity._this.finish();
	}

	@Override
	public void onRightClick() {
	}
}
