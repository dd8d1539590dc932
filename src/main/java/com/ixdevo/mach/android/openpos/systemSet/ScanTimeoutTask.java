/*
 * Ends a device scan for the connection activity's ScanThread. If a scan is running, it marks the
 * search as cancelled and stops it. If no scan is running, it first starts a search that reports
 * to mainHandler, waits 500 ms, and then cancels and stops it.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;

    class ScanTimeoutTask implements Runnable 
    {
        final GuideUserConnectPOSActivity.ScanThread owner;
        
        ScanTimeoutTask(GuideUserConnectPOSActivity.ScanThread scanThread) 
        {
            this.owner = scanThread;
        }
        
        @Override
        public void run() 
        {
            // Logs the current scanning state before choosing a branch.
            AppLog.logDebug(PosManager.TAG, "\u626b\u63cf\u4e94\u79d2\u5230\u671f,\u53d1\u9001\u505c\u6b62\u626b\u63cf\u547d\u4ee4 \u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014>>" + BluetoothPrinter.isScanning());
            if (BluetoothPrinter.isScanning()) 
            {
                this.owner.activity.searchCancelled = true;
                BluetoothPrinter.stopScan();
            } 
            else 
            {
                BluetoothPrinter.searchDevices(this.owner.activity, true, this.owner.activity.mainHandler);
                try 
                {
                    // Blocks the calling thread for half a second. If interrupted, it prints the
                    // trace and still goes on to cancel and stop the scan.
                    Thread.sleep(500);
                } catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
                this.owner.activity.searchCancelled = true;
                BluetoothPrinter.stopScan();
            }
        }

    }
