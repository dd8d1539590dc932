package com.ixdevo.mach.android.openpos.income;

/**
 * Runnable that clears ShangHuiBaoActivity's ledModeInited flag when it is run.
 */
class ResetLedModeInitedRunnable implements Runnable {
	final ShangHuiBaoActivity activity;

	ResetLedModeInitedRunnable(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ledModeInited = false;
	}
}
