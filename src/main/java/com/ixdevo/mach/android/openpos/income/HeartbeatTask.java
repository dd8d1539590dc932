package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Ticks on the timer thread and hands each tick to the input handler on the UI thread, which
 * turns on card reading once typing has paused.
 */
class HeartbeatTask extends TimerTask {
	private final Handler inputHandler;

	HeartbeatTask(ShangHuiBaoActivity activity) {
		// Built on the UI thread, so the handler runs there.
		inputHandler = new ShangHuiBaoInputHandler(activity);
	}

	@Override
	public void run() {
		inputHandler.sendEmptyMessage(0);
	}
}
