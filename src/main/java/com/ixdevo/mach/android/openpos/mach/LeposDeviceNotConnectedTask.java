/*
 * Runnable that creates the device_not_connected popup over the binding activity's root view,
 * stores it in progressDialog, and shows it only while the activity is not finishing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.popup.PopupHelper;

class LeposDeviceNotConnectedTask implements Runnable {
	final MachBindLeposDeviceActivity activity;

	LeposDeviceNotConnectedTask(
			MachBindLeposDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressDialog = new PopupHelper(activity.context,
				R.layout.device_not_connected, activity.rootView);

		if (!activity.isFinishing()) {
			activity.progressDialog.show();
		}
	}
}
