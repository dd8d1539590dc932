/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page object is the view itself,
 * added to the pager when instantiated and removed when destroyed, so isViewFromObject is a plain
 * identity check.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

class DeviceListPagerAdapter extends PagerAdapter {
    final MachBindLeposDeviceListActivity activity;
    /**
     * Raw list of View objects indexed by page position, whose size is the page count.
     */
    final ArrayList pageViews;

    DeviceListPagerAdapter(MachBindLeposDeviceListActivity activity, ArrayList pageViews) {
        this.activity = activity;
        this.pageViews = pageViews;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) pageViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page title is empty, so a tab strip reading these titles shows no text.
        return "";
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) pageViews.get(position));
        // Each page's layoutRoot is tagged "viewRoot" plus its index, for example viewRoot1 for
        // the second page. Each page view must therefore contain a layoutRoot view.
        if (position < getCount()) {
            ((View) pageViews.get(position)).findViewById(R.id.layoutRoot).setTag("viewRoot" + position);
        }
        return pageViews.get(position);
    }
}
