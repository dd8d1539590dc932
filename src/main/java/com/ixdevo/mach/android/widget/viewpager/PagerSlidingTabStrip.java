/*
 * A horizontally scrolling row of tab views linked to a ViewPager. Tabs live in one child
 * container, which getTabContainer takes from the first child or creates. onLayout tags each tab
 * with its index and sends its clicks to onClick, which informs the tab listener and moves the
 * pager. setViewPager installs a TabPageChangeListener that writes currentPosition and
 * positionOffset back into this strip, scrolls it and redraws it. onDraw uses those two values to
 * place the indicator between two tabs. With tabExpand, onMeasure widens narrow tabs to fill the
 * row.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.openpos.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PagerSlidingTabStrip extends HorizontalScrollView implements
		View.OnClickListener {

	public interface OnTabClickListener {
		public void onTabClick(View tab, int position);
	}

	private OnTabClickListener tabClickListener;

	public interface OnPageSelectedListener {
		public void onPageSelected(int position);
	}

	/**
	 * Package-private so TabPageChangeListener can call it on each selection.
	 */
	OnPageSelectedListener pageSelectedListener;

	/**
	 * currentPosition is the page index and positionOffset is the 0 to 1 fraction toward the next
	 * page; TabPageChangeListener writes both, and onLayout also writes the position.
	 */
	int currentPosition;

	float positionOffset;

	private Drawable indicator;

	/**
	 * When set, TabPageChangeListener forwards every pager callback to it.
	 */
	ViewPager.OnPageChangeListener pageChangeListener;
	private ViewGroup tabContainer;
	private List<View> tabViews;
	private int lastScrollX = 0;
	/**
	 * Used by stepTowards, which moves currentStep one unit toward a tab width on each call.
	 */
	private int currentStep;
	private boolean scrollStarted;
	private boolean expand;
	/**
	 * When true, setViewPager ignores the pager, and onLayout and onDraw skip selection and the
	 * indicator.
	 */
	private boolean indicatorHidden;
	private ViewPager viewPager;
	private View selectedTab;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setHorizontalScrollBarEnabled(true);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(
					attrs,
					R.styleable.PagerSlidingTabStrip);
			if (typedArray != null){
				expand = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_tabExpand, false);
				indicator = typedArray.getDrawable(R.styleable.PagerSlidingTabStrip_tabIndicator);
				indicatorHidden = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_tabIndicatorHidden, false);
				typedArray.recycle();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Expansion runs only when the tabs together are narrower than the strip. The strip
		// measures once, measureTabs widens tabs to fill the width inside the container's padding,
		// and the strip measures again so the container takes up the new widths.
		if(this.expand){
			ViewGroup tabContainer = this.getTabContainer();
			if(tabContainer != null){
				if(tabContainer.getMeasuredWidth() < this.getMeasuredWidth() && tabContainer.getChildCount() > 0){
					if(this.tabViews == null){
						this.tabViews = new ArrayList<View>();
					}else{
						this.tabViews.clear();
					}
					// The children are copied into a separate list because measureTabs removes
					// entries while it works.
					for(int i = 0; i < tabContainer.getChildCount(); ++i){
						this.tabViews.add(tabContainer.getChildAt(i));
					}
					this.measureTabs(this.tabViews, this.getMeasuredWidth() - tabContainer.getPaddingLeft() - tabContainer.getPaddingRight(), widthMeasureSpec, heightMeasureSpec);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}

	private void measureTabs(List<View> tabViews, int width, int widthMeasureSpec,
			int heightMeasureSpec) {
		// Subtracts every tab's horizontal margins from the space left to share.
		Iterator<View> tabIterator = tabViews.iterator();
		while (tabIterator.hasNext()) {
			View tab = tabIterator.next();
			if ((tab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab
						.getLayoutParams();
				width -= layoutParams.leftMargin
						+ layoutParams.rightMargin;
			}
		}
		// The share starts equal. Tabs wider than the share keep their width and leave the pool,
		// and the share is recomputed until no remaining tab is wider. Example with width 300 and
		// tabs of 40, 50 and 200: the share is 100, the 200 tab leaves, and the share becomes 100
		// / 2 = 50.
		int i = width / tabViews.size();
		int j = tabViews.size();
		boolean flag;
		do {
			flag = true;
			for (Iterator<View> iterator = tabViews.iterator(); iterator
					.hasNext();) {
				View tab = iterator.next();
				if (tab.getMeasuredWidth() > i) {
					width -= tab.getMeasuredWidth();
					j--;
					iterator.remove();
				}

			}
			i = width / j;
			tabIterator = tabViews.iterator();
			while (tabIterator.hasNext()) {
				View tab = tabIterator.next();
				if (tab.getMeasuredWidth() > i) {
					flag = false;
				}

			}
		} while (!flag);
		// Tabs narrower than the final share get exactly that width and are measured again at
		// once; in the example, the 40 tab becomes 50 and the 50 tab is left alone.
		tabIterator = tabViews.iterator();
		while (tabIterator.hasNext()) {
			View tab = tabIterator.next();
			if (tab.getMeasuredWidth() >= i) {
				continue;
			}
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab
					.getLayoutParams();
			layoutParams.width = i;
			tab.setLayoutParams(layoutParams);
			if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
				this.measureChildWithMargins(tab, widthMeasureSpec, 0, heightMeasureSpec,
						0);
				continue;
			}

			this.measureChild(tab, widthMeasureSpec, heightMeasureSpec);

		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		ViewGroup tabContainer = this.getTabContainer();
		if (tabContainer != null) {
			// Each layout reads the pager's current item again, so the strip catches up after
			// addTab or setViewPager, since both request a layout.
			this.currentPosition = (this.viewPager == null ? 0 : this.viewPager
					.getCurrentItem());
			if (!this.indicatorHidden) {

				this.scrollToTab(this.currentPosition, 0);
				this.selectTab(this.currentPosition);
			}
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				View tab = tabContainer.getChildAt(i);
				// The tag is the index onClick reads back; tags are set again on every layout, so
				// inserting a tab shifts the indexes after it.
				tab.setTag(Integer.valueOf(i));
				tab.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Relies on the Integer tag set in onLayout.
		int i = ((Integer) view.getTag()).intValue();
		if (this.tabClickListener != null) {
			this.tabClickListener.onTabClick(view, i);
		}
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(i, true);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!this.indicatorHidden) {
			ViewGroup tabContainer = getTabContainer();
			Log.d("drawable", "drawable=" + (this.indicator == null));
			if ((tabContainer != null)
					&& (tabContainer.getChildCount() > 0)
					&& (this.indicator != null)) {
				// Every tab's background is reset to white before the current tab receives the
				// indicator drawable.
				resetTabColors(tabContainer);
				View currentTab = tabContainer.getChildAt(this.currentPosition);
				if (currentTab != null) {

					float left = currentTab.getLeft();
					float right = currentTab.getRight();
					if ((this.positionOffset > 0.0F)
							&& (this.currentPosition < -1 + tabContainer
									.getChildCount())) {
						View nextTab = tabContainer.getChildAt(1 + this.currentPosition);
						if (nextTab != null) {
							float nextLeft = nextTab.getLeft();
							float nextRight = nextTab.getRight();

							// Example: the current tab spans 0 to 100, the next spans 100 to 180,
							// and the offset is 0.25. Then left = 0.25 * 100 + 0 * 0.75 = 25 and
							// right = 0.25 * 180 + 100 * 0.75 = 120.
							left = this.positionOffset * nextLeft + left
									* (1.0F - this.positionOffset);
							right = this.positionOffset * nextRight + right
									* (1.0F - this.positionOffset);
						}
					}

					this.indicator.setBounds((int) left, 0, (int) right,
							getHeight());
					this.indicator.draw(canvas);
					currentTab.setBackgroundDrawable(this.indicator);

					Log.d("drawable", "drawn");
				}
			}
		}
	}

	private void resetTabColors(ViewGroup tabContainer) {
		if (tabContainer.getChildCount() > 0) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				View tab = tabContainer.getChildAt(i);
				tab.setBackgroundColor(getResources().getColor(
						android.R.color.white));
			}
		}
	}

	/**
	 * Caches the first child as the container; if the strip has no child yet, it adds a
	 * wrap_content LinearLayout, so the method always returns a container.
	 */
	final ViewGroup getTabContainer() {
		if (this.tabContainer == null) {
			if (getChildCount() > 0) {
				this.tabContainer = ((ViewGroup) getChildAt(0));
			} else {
				removeAllViews();
				this.tabContainer = new LinearLayout(getContext());
				addView(this.tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		return this.tabContainer;
	}

	/**
	 * Example: a tab at left 300 with offset 0 and a step value of 100 gives 300 - (240 - 50) =
	 * 110. The first tab at rest scrolls to its own left edge. Repeating the last target calls
	 * scrollTo no more.
	 */
	void scrollToTab(int position, int offset) {
		ViewGroup tabContainer = getTabContainer();
		if ((tabContainer != null) && (tabContainer.getChildCount() > 0)
				&& (position < tabContainer.getChildCount())) {
			View tab = tabContainer.getChildAt(position);
			if (tab != null) {
				int i = tab.getLeft() + offset;
				if ((position > 0) || (offset > 0)) {
					i -= (240 - stepTowards(tab.getWidth()) / 2);
				}
				if (i != this.lastScrollX) {
					this.lastScrollX = i;
					scrollTo(i, 0);
				}
			}
		}
	}

	/**
	 * Moves currentStep by one toward target and returns the new value, or returns target once
	 * they match. For example, from 0 toward a 100-pixel tab, successive calls return 1, 2 and 3.
	 */
	private int stepTowards(int target) {
		int i;
		if (this.currentStep < target) {
			if (this.scrollStarted) {
				i = 1 + this.currentStep;
				this.currentStep = i;
			} else {
				this.scrollStarted = true;
				i = 1 + this.currentStep;
				this.currentStep = i;
			}
		}else{
			if (this.currentStep > target) {
				if (this.scrollStarted) {
					i = this.currentStep - 1;
					this.currentStep = i;
				} else {
					this.scrollStarted = true;
					i = this.currentStep - 1;
					this.currentStep = i;
				}
			} else {
				this.scrollStarted = true;
				this.currentStep = target;
				i = this.currentStep;
			}
		}
		
		return i;
	}

	/**
	 * Positions outside the container are ignored; otherwise only the newly chosen tab remains
	 * selected.
	 */
	final void selectTab(int position) {
		ViewGroup tabContainer = getTabContainer();
		if ((position > -1) && (tabContainer != null)
				&& (position < tabContainer.getChildCount())) {
			if (this.selectedTab != null) {
				this.selectedTab.setSelected(false);
			}
			this.selectedTab = tabContainer.getChildAt(position);
			if (this.selectedTab != null) {
				this.selectedTab.setSelected(true);
			}
		}
	}

	/**
	 * An index of -1 appends; the layout request makes onLayout tag the new tab and attach its
	 * click listener.
	 */
	public void addTab(View tab, int index) {
		if (tab != null) {
			getTabContainer().addView(tab, index);
			requestLayout();
		}
	}

	public void addTab(View tab) {
		addTab(tab, -1);
	}

	/**
	 * When indicatorHidden is true, the pager is not stored, so tab clicks do not change pages and
	 * layout treats the position as 0.
	 */
	public void setViewPager(ViewPager viewPager) {
		if (!this.indicatorHidden) {
			this.viewPager = viewPager;
			// Installs the relay that keeps the strip in step with the pager's paging.
			this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
			requestLayout();
		}
	}
}
