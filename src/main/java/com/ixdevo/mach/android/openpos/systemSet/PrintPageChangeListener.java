/*
 * Keeps the print settings activity's shown page in step with its ViewPager. The listener holds
 * the activity given at construction and reacts only when a page becomes selected, ignoring
 * scrolling.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.support.v4.view.ViewPager;

class PrintPageChangeListener implements ViewPager.OnPageChangeListener {
    final SystemPrintSetActivity outer;

    PrintPageChangeListener(SystemPrintSetActivity activity) {
        this.outer = activity;
        
    }

    /**
     * onPageSelected passes the new position to showPage. onPageScrolled and
     * onPageScrollStateChanged do nothing.
     */
    public void onPageSelected(int position) {
        this.outer.showPage(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
