/*
 * Keeps the activity's tab selection in step with swipes in the device manager pager: each page
 * selection calls selectTab with the new position, and scroll events are ignored.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.support.v4.view.ViewPager;

class DeviceManagerPageListener implements ViewPager.OnPageChangeListener {

    final ShanghuiBaoDeviceManagerActivity activity;

    DeviceManagerPageListener(ShanghuiBaoDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}
