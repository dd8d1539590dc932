/*
 * Pager adapter serving a fixed list of prebuilt page views. instantiateItem adds the view at the
 * position to the ViewPager and returns that view itself as the page key, which is why
 * isViewFromObject compares by identity. Each page's layoutRoot is tagged "viewRoot" plus its
 * position; for example, position 2 gets "viewRoot2".
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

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
        return "";
    }

    /**
     * Removes the same view object that instantiateItem added, so it can be added again later.
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.pages.get(position));
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.pages.get(position));
        if (position < getCount()) {
            ((View) this.pages.get(position)).findViewById(R.id.layoutRoot).setTag("viewRoot" + position);
        }
        return this.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
