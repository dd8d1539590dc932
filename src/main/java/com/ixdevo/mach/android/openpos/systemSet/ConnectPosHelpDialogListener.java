/*
 * Handles the button taps of the connection-help list dialog on the POS connection activity.
 * Button 1 starts a new scan. Button 2 disconnects the POS and opens the help web page. Button 3
 * disconnects and goes back.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListDialog;

class ConnectPosHelpDialogListener implements CustomListDialog.Listener
{
    final GuideUserConnectPOSActivity activity; 
        
    ConnectPosHelpDialogListener(GuideUserConnectPOSActivity activity)
    {
        this.activity = activity;
    }

    
    @Override
    public void onButtonClick(View button, int buttonIndex) 
    {
        // The dialog is dismissed before the switch, so an index other than 1 to 3 just closes it
        // and does nothing else.
        this.activity.listDialog.dismiss();
        
        switch (buttonIndex) 
        {
            case 1:
                this.activity.startScan();
                break;
            case 2:
            	this.activity.posManager.disconnectDevice();
            	// url is a static field, so it is set before the web activity starts, and the
            	// value stays set for any later launch.
            	MachInfoWebViewActivity.url = MachInfoWebViewActivity.CONNECT_POS_HELP;
            	this.activity.startActivity(MachInfoWebViewActivity.class);
                break;
            case 3:
            	this.activity.posManager.disconnectDevice();
                this.activity.onBackPressed();
                break;
        }
        
    }
    
}
