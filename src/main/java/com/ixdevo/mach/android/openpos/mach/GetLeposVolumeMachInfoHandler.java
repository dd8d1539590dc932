/*
 * Handler that opens MachInfoActivity through the activity's startActivity helper on any message,
 * whatever its what or obj.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

class GetLeposVolumeMachInfoHandler extends Handler {
    final GetLeposDeviceVolumeActivity activity;

    GetLeposVolumeMachInfoHandler(GetLeposDeviceVolumeActivity activity) {
        this.activity = activity;
    }


	/**
	 * 方法:handleMessage  说明:跳转到机器信息界面
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.startActivity(MachInfoActivity.class);
	}
}
