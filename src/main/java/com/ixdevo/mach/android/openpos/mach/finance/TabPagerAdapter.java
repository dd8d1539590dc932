/*
 * Keeps an ordered list of TabInfo entries for a ViewPager and creates each page's fragment from
 * its class and arguments on demand. The constructor attaches the adapter to the pager and links
 * the tab strip. After that, each added tab inflates a title view into the strip and is appended
 * to the list in the same order. Because getItemPosition returns POSITION_NONE, the pager treats
 * every existing page as changed on each notifyDataSetChanged.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

@SuppressLint({ "Recycle", "InflateParams" })
public class TabPagerAdapter extends FragmentPagerAdapter {

	private final Context context;
	protected PagerSlidingTabStrip tabStrip;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private final ViewPager viewPager;
	// A position to build instead of the requested one on the next getItem call; -1 means none.
	private int pendingPosition = -1;

	public TabPagerAdapter(FragmentManager manager,
			PagerSlidingTabStrip tabstrip, ViewPager pager) {
		super(manager);
		context = pager.getContext();
		tabStrip = tabstrip;
		viewPager = pager;

		viewPager.setAdapter(this);
		tabStrip.setViewPager(viewPager);
	}

	public void addTab(String title, String tag, Class<?> fragmentClass) {
		addTab(new TabInfo(title, tag, fragmentClass, null));
	}

	private void addTab(TabInfo info) {
		if (info != null) {
			View tab = LayoutInflater.from(context).inflate(
					R.layout.fragment_base_viewpage_tab_item, null, false);
			LayoutInflater.from(context).inflate(R.layout.layout_divider, null,
					false);
			TextView title = (TextView) tab.findViewById(R.id.tab_title);
			title.setText(info.title);

			// The strip receives the tab view before the TabInfo is stored and the pager is
			// notified, so strip order and page order stay the same.
			tabStrip.addTab(tab);

			tabs.add(info);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return tabs.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
	   return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info;
		// A valid pendingPosition is used once and then reset to -1. For example, with
		// pendingPosition 1 and two tabs, a request for position 0 builds tab 1's fragment.
		if (pendingPosition > -1 && pendingPosition < getCount()) {
			info = tabs.get(pendingPosition);
			pendingPosition = -1;
		} else {
			info = tabs.get(position);
		}

		// Fragment.instantiate creates the class by name through its no-argument constructor and
		// sets the arguments, which may be null.
		return Fragment.instantiate(context, info.fragmentClass.getName(),
				info.arguments);
	}
	
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

}
