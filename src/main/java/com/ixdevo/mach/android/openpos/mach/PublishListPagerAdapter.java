package com.ixdevo.mach.android.openpos.mach;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;

/**
 * Each page is a view from list and acts as its own key object.
 */
class PublishListPagerAdapter extends PagerAdapter
{

	final ShangHuiBaoPublishListActivity activity;
	final ArrayList list;
	
	PublishListPagerAdapter(ShangHuiBaoPublishListActivity shanghuibaopublishListactivity, ArrayList arraylist){
		super();
		activity = shanghuibaopublishListactivity;
		list = arraylist;
	}
	
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	public int getCount()
	{
		return list.size();
	}

	/**
	 * Detaches the page view at index i; list itself keeps every entry.
	 */
	public void destroyItem(View view, int i, Object obj)
	{
		((ViewPager)view).removeView((View)list.get(i));
	}

	public CharSequence getPageTitle(int i)
	{
		// Pages have empty titles.
		return "";
	}

	public Object instantiateItem(View view, int i)
	{
		((ViewPager)view).addView((View)list.get(i));
		if (i < getCount())
		{
			RelativeLayout relativelayout1 = (RelativeLayout)((View)list.get(i)).findViewById(R.id.layoutRoot);
			// Tags each page's layoutRoot with viewRoot plus its index, e.g. viewRoot0, so it can
			// be looked up by tag; every page needs that id.
			relativelayout1.setTag((new StringBuilder()).append("viewRoot").append(i).toString());
		}
		return list.get(i);
	}
}
