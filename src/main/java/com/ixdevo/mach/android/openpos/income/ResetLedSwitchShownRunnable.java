package com.ixdevo.mach.android.openpos.income;

/**
 * Runnable that clears ShangHuiBaoActivity's ledSwitchShown flag when it is run.
 */
class ResetLedSwitchShownRunnable implements Runnable {
	final ShangHuiBaoActivity activity;

	ResetLedSwitchShownRunnable(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ledSwitchShown = false;
	}
}
