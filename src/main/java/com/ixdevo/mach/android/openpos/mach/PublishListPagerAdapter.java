/*
 * Supplies the publish list's pager with a fixed list of prebuilt page views. instantiateItem
 * attaches the view at a position and tags its root layout, and destroyItem detaches it. The
 * object standing for each page is the view itself.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

class PublishListPagerAdapter extends PagerAdapter
{

	final ShangHuiBaoPublishListActivity activity;
	final ArrayList list;
	
	PublishListPagerAdapter(ShangHuiBaoPublishListActivity activity, ArrayList list){
		super();
		this.activity = activity;
		this.list = list;
	}
	
	public boolean isViewFromObject(View view, Object obj)
	{
		// Each page is keyed by its own view, so identity comparison matches a view to its page.
		return view == obj;
	}

	public int getCount()
	{
		// The page count follows the list passed in, for example two prebuilt views give two
		// pages.
		return list.size();
	}

	/**
	 * Detaches the page view at position; list itself keeps every entry.
	 */
	public void destroyItem(View view, int position, Object obj)
	{
		((ViewPager)view).removeView((View)list.get(position));
	}

	public CharSequence getPageTitle(int position)
	{
		// Every page has an empty title.
		return "";
	}

	public Object instantiateItem(View view, int position)
	{
		((ViewPager)view).addView((View)list.get(position));
		if (position < getCount())
		{
			RelativeLayout rootLayout = (RelativeLayout)((View)list.get(position)).findViewById(R.id.layoutRoot);
			// The tag is viewRoot followed by the position; for example, page 1 gets viewRoot1.
			rootLayout.setTag((new StringBuilder()).append("viewRoot").append(position).toString());
		}
		return list.get(position);
	}
}
