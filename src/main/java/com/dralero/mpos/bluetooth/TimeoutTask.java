package com.dralero.mpos.bluetooth;

/**
 * Waits for the scan time and then stops a discovery that is still running.
 */
class TimeoutTask implements Runnable{

	final MposDevice service;
	final int seconds;
	final ResultListener callback;


	TimeoutTask(MposDevice service, int seconds, ResultListener callback) {
		this.service = service;
		this.seconds = seconds;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {			 
				// Sleeps for the full duration. If stopScan runs first it clears scanning, and no
				// timeout is reported.
				Thread.sleep(seconds * 1000);
				if (service.scanning) {
                    if (service.scanCallback != null) callback.onScanTimeout();

                    service.stopScan();
				}
		} catch (InterruptedException e) {
		}
	}

}
