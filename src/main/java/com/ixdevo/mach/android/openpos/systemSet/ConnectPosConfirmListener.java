package com.ixdevo.mach.android.openpos.systemSet;

import android.app.Activity;

import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.widget.chooseDialog.NewCustomProgressDialog;

class ConnectPosConfirmListener implements NewCustomProgressDialog.CloseCheck
{
    final GuideUserConnectPOSActivity activity;
    
    ConnectPosConfirmListener(GuideUserConnectPOSActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Device info is stored only for a non-empty address, but the bound state and result
     * RESULT_OK are set either way. Returns false after finishing the activity.
     */
    @Override
	public boolean canClose() 
    {
        final String devicePrefix = activity.selectedDevice.getAddress();
        String deviceName = activity.selectedDevice.getName();
        
        if (devicePrefix != null && !devicePrefix.equals("")) {
            PosSettingsStore.getInstance().saveDeviceInfo(devicePrefix, deviceName);
        }
        
        activity.saveBoundState(true);
        activity.setResult(Activity.RESULT_OK);

        activity.finish();
        return false;
    }
    
}
