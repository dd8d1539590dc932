/*
 * Bottom bar handler for the ShangHuiBao screen. The transaction tab opens
 * MachPublishInfoActivity, and the application and merchant-info tabs open
 * ApplicationCenterActivity and MachInfoActivity through startActivityFromStack.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.openpos.mach.MachPublishInfoActivity;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

class ShangHuiBaoBottomBarListener implements BottomBarListener {
	final ShangHuiBaoActivity activity;

	ShangHuiBaoBottomBarListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransactionClick() {
		activity.startActivityFromStack(MachPublishInfoActivity.class);
	}

	/**
	 * A read-card tab tap triggers no navigation from this screen.
	 */
	@Override
	public void onReadCardClick() {
	}

	@Override
	public void onApplicationClick() {
		activity.startActivityFromStack(ApplicationCenterActivity.class);
	}

	@Override
	public void onMerchantInfoClick() {
		activity.startActivityFromStack(MachInfoActivity.class);
	}
}
