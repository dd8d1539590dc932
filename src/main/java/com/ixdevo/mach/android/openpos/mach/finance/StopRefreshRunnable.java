/*
 * When it runs, ends the pending refresh of the list fragment reached through the given
 * ListRefreshListener.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

class StopRefreshRunnable implements Runnable{

	final ListRefreshListener listener;
	StopRefreshRunnable(ListRefreshListener l){
		listener = l;
	}
	@Override
	public void run() {
		listener.fragment.finishRefresh();
	}

}
