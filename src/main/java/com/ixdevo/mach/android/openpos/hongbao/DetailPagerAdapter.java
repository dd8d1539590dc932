/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at a
 * position to the pager and returns that same view as the page key, and destroyItem removes it
 * again.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

class DetailPagerAdapter extends PagerAdapter
{

    final HongBaoDetailActivity activity;
    final ArrayList pageViews;

    DetailPagerAdapter(HongBaoDetailActivity activity, ArrayList pageViews)
    {
        this.activity = activity;
        this.pageViews = pageViews;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // Identity comparison works because instantiateItem returns the view itself as its key
        // object.
        return arg0 == arg1;
    }

    @Override
    public int getCount()
    {
        return pageViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) pageViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return "";
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView((View) pageViews.get(position));

        // The tag is "viewRoot" plus the index, for example "viewRoot2" for the third page, which
        // findViewWithTag can match. Every page view needs an R.id.layoutRoot child, or
        // findViewById returns null here.
        if (position < getCount()) {
            // tag each page's root view with its index
            ((View) pageViews.get(position)).findViewById(R.id.layoutRoot).setTag("viewRoot" + position);
        }

        return pageViews.get(position);
    }

}
