/*
 * Routes top bar clicks for DeviceManagerActivity: the left button does nothing and the right
 * button opens the activity's logout dialog.
 */
package com.ixdevo.mach.android.openpos.posorled;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class DeviceManagerTopBarListener implements TopBarListener {

	final DeviceManagerActivity activity;

	DeviceManagerTopBarListener(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
		activity.showLogoutDialog();
	}
}
