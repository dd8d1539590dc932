package com.ixdevo.mach.android.openpos.systemSet;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

/**
 * Each page object is the View itself, which is what isViewFromObject compares against.
 */
class PrintPagerAdapter extends PagerAdapter {
    final SystemPrintSetActivity outer;
    final ArrayList pages;

    PrintPagerAdapter(SystemPrintSetActivity activity, ArrayList arrayList) {
        this.outer = activity;
        this.pages = arrayList;

    }

    public int getCount() {
        return this.pages.size();
    }

    public CharSequence getPageTitle(int position) {
        // Pages have no titles.
        return "";
    }

    /**
     * Uses the View-based overloads, so the container must be a ViewPager.
     */
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ((ViewPager) paramView).removeView((View) this.pages.get(paramInt));
    }

    public Object instantiateItem(View paramView, int paramInt) {
        ((ViewPager) paramView).addView((View) this.pages.get(paramInt));
        if (paramInt < getCount()) {
            ((View) this.pages.get(paramInt)).findViewById(R.id.layoutRoot).setTag("viewRoot" + paramInt);
        }
        return this.pages.get(paramInt);
    }

    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
