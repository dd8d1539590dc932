package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.openpos.mach.MachBindLeposDeviceListActivity;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ConnectTypeTopBarListener implements TopBarListener
{
    final ChooseConnectTypeActivity activity;
    
    ConnectTypeTopBarListener(ChooseConnectTypeActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public void onRightClick() 
	{
		
	}
	
	/**
	 * Back action: both branches set result 0 and call manageBlutoothConnection(3, null) unless in
	 * talmeria mode or the saved type is TALMERIA_POS. For connectType 2 it then opens the bind list
	 * instead of finishing.
	 */
	@Override
	public void onLeftClick() 
	{
		if(ChooseConnectTypeActivity.connectType==2)
		{
			 activity.setResult(0);
			 if (!ChooseConnectTypeActivity.talmeriaMode && PosSettingsStore.getInstance().getSavedDevType() != PosDevType.TALMERIA_POS) 
			 {
				 activity.manageBlutoothConnection(3, null);
			 }
			 activity.startActivity(MachBindLeposDeviceListActivity.class);
		}
		else
		{
			 activity.setResult(0);
			 if (!ChooseConnectTypeActivity.talmeriaMode && PosSettingsStore.getInstance().getSavedDevType() != PosDevType.TALMERIA_POS) 
			 {
				 activity.manageBlutoothConnection(3, null);
			 }
			activity._this.finish();
		}

	}
}
