/*
 * Passes each newly selected page index of the detail ViewPager to the activity's switchPage.
 * Scroll progress and scroll-state callbacks are ignored, so only page selections reach the
 * activity.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener
{

    final HongBaoDetailActivity activity;

    DetailPageChangeListener(HongBaoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0)
    {
        activity.switchPage(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

}
