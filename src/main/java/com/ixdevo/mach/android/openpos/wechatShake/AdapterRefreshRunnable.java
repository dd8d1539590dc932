/*
 * Runnable that tells the device manager screen's list adapter its data changed, so the list
 * redraws from its current contents.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

class AdapterRefreshRunnable implements Runnable {

    final WechatShakeDeviceManagerActivity activity;

    AdapterRefreshRunnable(WechatShakeDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
