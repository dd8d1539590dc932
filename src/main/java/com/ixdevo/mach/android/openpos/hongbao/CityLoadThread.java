/*
 * Reads the city.xml asset into the buy activity's cityMap away from the UI thread.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import com.ixdevo.android.lepos.AssetFileLoader;

class CityLoadThread extends Thread {
    final LeshuaXiaoiBuyActivity activity;

    CityLoadThread(LeshuaXiaoiBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.cityMap = AssetFileLoader.readAsset(activity._this, "city.xml");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sending message 9 in finally means BuyHandler dismisses the progress dialog even
            // when the read throws and cityMap is left unassigned.
            activity.handler.sendEmptyMessage(9);
        }
    }
}
