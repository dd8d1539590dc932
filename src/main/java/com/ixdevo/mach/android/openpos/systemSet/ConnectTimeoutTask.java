/*
 * Runs after a connection attempt and reports a timeout, but only if binding has not succeeded, a
 * device is selected, and the POS manager does not report that device's name as connected. On a
 * timeout it marks the activity as timed out, closes its progress dialog, logs, and passes a
 * connection-failed message to the activity's failure handler.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

    class ConnectTimeoutTask implements Runnable 
    {
        final GuideUserConnectPOSActivity activity;
        
        ConnectTimeoutTask(GuideUserConnectPOSActivity activity)
        {
            this.activity = activity;
        }
        
        @Override
        public void run() 
        {
            if (!activity.bindSucceeded && activity.selectedDevice != null && !activity.posManager.isDeviceConnected(activity.selectedDevice.getName())) 
            {
                // The flag is set before the dialog closes and the failure is reported, so it is
                // already true when handleConnectFailure runs.
                activity.connectTimedOut = true;
                activity.progressDialog.dismiss();
            	AppLog.logDebug(PosManager.TAG, "============= 连接超时");
            	activity.handleConnectFailure(activity.getString(R.string.conn_pos_fail), null, false);
            }
        }
        
    }
