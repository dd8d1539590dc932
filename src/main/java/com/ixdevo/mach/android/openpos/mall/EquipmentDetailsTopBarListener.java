/*
 * Top-bar handler for EquipmentDetailsActivity. The left button finishes it. The right button
 * opens page selection only when the device's wx status is neither "0", which shows a "not
 * activated, activate first" dialog, nor "3", which shows a "not configured, configure first"
 * dialog.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class EquipmentDetailsTopBarListener implements TopBarListener {

	final EquipmentDetailsActivity activity;

	EquipmentDetailsTopBarListener(EquipmentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}

	@Override
	public void onRightClick() {
		// getWxStatus is compared with equals on its result, so it must not be null here.
		if (activity.ibeacon.getWxStatus().equals("0")) {
			PosCommonUtils.showTitledDialog(activity._this, "设备未激活，请先激活设备");
		} else if (activity.ibeacon.getWxStatus().equals("3")) {
			PosCommonUtils.showTitledDialog(activity._this, "设备未配置，请先配置设备");
		} else {
			activity.choosePages();
		}
	}

}
