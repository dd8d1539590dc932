/*
 * Waits one second, then calls LocationHelper.stopLocation, printing any exception.
 */
package com.ixdevo.mach.android.util;

final class DelayedStartThread extends Thread{
        DelayedStartThread() {
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                LocationHelper.stopLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
