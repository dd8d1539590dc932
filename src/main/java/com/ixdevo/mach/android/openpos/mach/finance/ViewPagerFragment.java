/*
 * Shows a tab strip over a ViewPager and fills it with two tabs titled from the page_title array.
 * Once the view exists, initViews finds both widgets and stretches the strip to the screen width.
 * It then builds a TabPagerAdapter on the child fragment manager, selects the first page and adds
 * the tabs. Subclasses can override selectDefaultTab and addTabs. onDestroyView clears the
 * initialized flag so that a new view is wired again.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.widget.viewpager.PagerSlidingTabStrip;

@SuppressLint("InflateParams")
public class ViewPagerFragment extends Fragment{
	
    protected PagerSlidingTabStrip tabStrip;
	public ViewPager viewPager;
	public TabPagerAdapter pagerAdapter;
    protected boolean initialized = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_base_viewpage, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		initialized = false;
	}
	
	public void initViews(View view)
	{
		// This guard keeps the views and the adapter from being rebuilt if initViews runs again for
		// the same view.
		if (!initialized) {
			tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);

			AppLog.logInfo("PagerListFragment", "initializing view");

			// The strip width is set in pixels to the full display width, whatever the layout file
			// specifies.
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			
			ViewGroup.LayoutParams param = tabStrip.getLayoutParams();
			param.width = screenWidth;
			tabStrip.setLayoutParams(param);
			
			viewPager = (ViewPager)view.findViewById(R.id.pager);
			// The child fragment manager keeps the page fragments nested inside this fragment.
			pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabStrip,
					viewPager);

			// setCurrentItem(0) runs while the adapter still has no tabs.
			selectDefaultTab();

			addTabs(pagerAdapter);

			initialized = true;
		}
	}
	
    protected void selectDefaultTab()
    {
        viewPager.setCurrentItem(0);
    }

    protected void addTabs(TabPagerAdapter pagerAdapter) {

        // page_title must hold at least two entries, or the indexing below throws.
        String[] pageTitle = getResources().getStringArray(R.array.page_title);
        
        // The tag strings are stored in TabInfo but are not used by getItem, which builds pages
        // from the classes alone.
        pagerAdapter.addTab(pageTitle[0], "FinanceOngoingFragment",
                FinanceSubPageActivity.class);
        pagerAdapter.addTab(pageTitle[1], "FinanceFinishedFragment",
                FinanceInvestFragment.class);

        AppLog.logInfo("PagerListFragment", "inflating fragment");
    }
}
