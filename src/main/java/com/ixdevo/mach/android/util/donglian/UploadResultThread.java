/*
 * Background thread that reports an online card result to the server through the device API,
 * sending the PIN, device model and session key held in PosSettings, and repeats the call while
 * the returned code is not 0.
 */
package com.ixdevo.mach.android.util.donglian;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;

class UploadResultThread extends Thread {
	final String resultData;
	final DonglianManager owner;
	
	UploadResultThread(DonglianManager o, String resultData) {
		owner = o;
		this.resultData = resultData;
	}
	@Override
	public void run() {
		// An exception from any call ends the thread; it is printed and not passed on.
		try {
			ApiResult ret = MyApplication.getInstance()
					.getDevice()
					.upLoadDownCardResult(
							MyApplication.getInstance().getPosSettings()
									.getPin(),
							MyApplication.getInstance().getPosSettings()
									.getDeviceModel(),
							MyApplication.getInstance().getPosSettings()
									.getSessionKey(), resultData);
			AppLog.logInfo(
					DonglianManager.TAG,
					"二次上报结果 =  "
							+ ret.getCode());
			// i counts repeats; with code 0 the loop stops, otherwise at most three more calls
			// follow, four in all.
			int i = 0;
			// retry the upload up to three more times
			while ((ret.getCode() != 0) && i < 3) {			
				ret = MyApplication.getInstance().getDevice()
						.upLoadDownCardResult(
								MyApplication.getInstance().getPosSettings()
										.getPin(),
								MyApplication.getInstance().getPosSettings()
										.getDeviceModel(),
								MyApplication.getInstance().getPosSettings()
										.getSessionKey(), resultData);
				
				i++;
				AppLog.logInfo(
						DonglianManager.TAG,
						"二次上报结果 =  "
								+ ret.getCode());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
