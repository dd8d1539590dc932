/*
 * Serves a fixed list of prebuilt views to a ViewPager, adding each to the container when it is
 * instantiated and removing it when it is destroyed; the view itself serves as the page key.
 */
package com.ixdevo.mach.android.openpos.income;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages made of ready views. Each page is tagged "viewRoot" plus its index, which
 * refreshTabView looks up.
 */
class CarouselPagerAdapter extends PagerAdapter {
	final ShangHuiBaoActivity activity;
	private final List<View> views;

	CarouselPagerAdapter(ShangHuiBaoActivity activity, List<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The tag is set again on each instantiation, so position 2 always carries "viewRoot2"
		// while attached.
		view.setTag("viewRoot" + position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
