/*
 * The left button finishes the device list screen through _this, and the right button does
 * nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

/**
 * 顶部工具栏点击事件
 */
class DeviceListTopBarListener implements TopBarListener {
	final MachBindLeposDeviceListActivity activity;

	DeviceListTopBarListener(MachBindLeposDeviceListActivity activity) {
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
