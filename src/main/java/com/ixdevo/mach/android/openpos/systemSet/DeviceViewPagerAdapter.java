/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Pages are added to and removed from
 * the container by position, each page view is its own key object, and every page title is empty.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

class DeviceViewPagerAdapter extends PagerAdapter {

    final ShanghuiBaoDeviceManagerActivity activity;
    /**
     * Raw list whose elements are cast to View, so any other element type makes instantiateItem
     * and destroyItem throw.
     */
    final ArrayList views;

    DeviceViewPagerAdapter(ShanghuiBaoDeviceManagerActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        if (position < getCount()) {
            ((RelativeLayout) ((View) views.get(position)).findViewById(R.id.layoutRoot)).setTag("viewRoot" + position);
        }
        return views.get(position);
    }
}
