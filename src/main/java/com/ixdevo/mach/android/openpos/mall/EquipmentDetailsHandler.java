/*
 * Handler for EquipmentDetailsActivity: a message with what 1 carries an IbeaconH5Page in obj,
 * which it removes from the activity. All other codes are ignored.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.IbeaconH5Page;

class EquipmentDetailsHandler extends Handler {

	final EquipmentDetailsActivity activity;

	EquipmentDetailsHandler(EquipmentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			IbeaconH5Page page = (IbeaconH5Page) msg.obj;
			activity.removePage(page);

			break;
		default:
			break;
		}
	}

}
