/*
 * Forwards page selection from a ViewPager to the device list activity's switchTab with the new
 * page index. Scroll progress and scroll state changes are ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.support.v4.view.ViewPager;

class DeviceListPageChangeListener implements ViewPager.OnPageChangeListener {
    final MachBindLeposDeviceListActivity activity;

    DeviceListPageChangeListener(MachBindLeposDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based and follows the page order of the pager adapter.
        activity.switchTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
