/*
 * Runnable that creates the device_connecting popup over the binding activity's root view, keeps
 * it in progressDialog, and shows it unless the activity is finishing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.popup.PopupHelper;

class LeposDeviceConnectingTask implements Runnable {
	final MachBindLeposDeviceActivity activity;

	LeposDeviceConnectingTask(
			MachBindLeposDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressDialog = new PopupHelper(activity.context,
				R.layout.device_connecting, activity.rootView);

		if (!activity.isFinishing()) {
			activity.progressDialog.show();
		}
	}
}
