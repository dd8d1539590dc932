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

/**
 * Scrollable tab row. Its first child holds the tabs, and it draws an indicator that follows the
 * pager's scroll offset.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements
		View.OnClickListener {

	public interface OnTabClickListener {
		public void onTabClick(View paramView, int paramInt);
	}

	private OnTabClickListener tabClickListener;

	public interface OnPageSelectedListener {
		public void onPageSelected(int paramInt);
	}

	OnPageSelectedListener pageSelectedListener;

	int currentPosition;

	float positionOffset;

	private Drawable indicator;

	ViewPager.OnPageChangeListener pageChangeListener;
	private ViewGroup tabContainer;
	private List<View> tabViews;
	private int lastScrollX = 0;
	private int currentStep;
	private boolean scrollStarted;
	private boolean expand;
	private boolean indicatorHidden;
	private ViewPager viewPager;
	private View selectedTab;

	public PagerSlidingTabStrip(Context paramContext) {
		this(paramContext, null);
	}

	public PagerSlidingTabStrip(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.setHorizontalScrollBarEnabled(true);
		if (paramAttributeSet != null) {
			TypedArray localTypedArray = paramContext.obtainStyledAttributes(
					paramAttributeSet,
					R.styleable.PagerSlidingTabStrip);
			if (localTypedArray != null){
				// Styleable indices: 0 is the indicator drawable, 1 is expand, 2 hides the
				// indicator.
				expand = localTypedArray.getBoolean(1, false);
				indicator = localTypedArray.getDrawable(0);
				indicatorHidden = localTypedArray.getBoolean(2, false);
				localTypedArray.recycle();
			}
		}
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		// With expand set, a tab row narrower than the strip is widened to fill it, then measured
		// again so the scroll view sees the new widths.
		if(this.expand){
			ViewGroup tabContainer = this.getTabContainer();
			if(tabContainer != null){
				if(tabContainer.getMeasuredWidth() < this.getMeasuredWidth() && tabContainer.getChildCount() > 0){
					if(this.tabViews == null){
						this.tabViews = new ArrayList<View>();
					}else{
						this.tabViews.clear();
					}
					for(int i = 0; i < tabContainer.getChildCount(); ++i){
						this.tabViews.add(tabContainer.getChildAt(i));
					}
					this.measureTabs(this.tabViews, this.getMeasuredWidth() - tabContainer.getPaddingLeft() - tabContainer.getPaddingRight(), paramInt1, paramInt2);
					super.onMeasure(paramInt1, paramInt2);
				}
			}
		}
	}

	/**
	 * Tabs wider than the even share are dropped from the list, mutating it, and keep their own
	 * width. The share is recomputed until every remaining tab fits, and narrower tabs are then
	 * set to the share. E.g. 300 px with tabs 40, 40, 200: share 100, so 200 is dropped; 100 / 2 =
	 * 50, and both 40s become 50.
	 */
	private void measureTabs(List<View> tabViews, int width, int paramInt1,
			int paramInt2) {
		Iterator<View> localIterator = tabViews.iterator();
		while (localIterator.hasNext()) {
			View localView = (View) localIterator.next();
			if ((localView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
				// The margin cast assumes the tab container is a LinearLayout.
				LinearLayout.LayoutParams localLayoutParams4 = (LinearLayout.LayoutParams) localView
						.getLayoutParams();
				width -= localLayoutParams4.leftMargin
						+ localLayoutParams4.rightMargin;
			}
		}
		// Integer division, so any remainder pixels stay unused.
		int i = width / tabViews.size();
		int j = tabViews.size();
		boolean flag;
		do {
			flag = true;
			for (Iterator<View> iterator = tabViews.iterator(); iterator
					.hasNext();) {
				View localView = (View) iterator.next();
				if (localView.getMeasuredWidth() > i) {
					width -= localView.getMeasuredWidth();
					j--;
					iterator.remove();
				}

			}
			i = width / j;
			localIterator = tabViews.iterator();
			while (localIterator.hasNext()) {
				View localView = (View) localIterator.next();
				if (localView.getMeasuredWidth() > i) {
					flag = false;
				}

			}
		} while (!flag);
		localIterator = tabViews.iterator();
		while (localIterator.hasNext()) {
			View localView = (View) localIterator.next();
			if (localView.getMeasuredWidth() >= i) {
				continue;
			}
			LinearLayout.LayoutParams localLayoutParams5 = (LinearLayout.LayoutParams) localView
					.getLayoutParams();
			localLayoutParams5.width = i;
			localView.setLayoutParams(localLayoutParams5);
			if ((localLayoutParams5 instanceof ViewGroup.MarginLayoutParams)) {
				this.measureChildWithMargins(localView, paramInt1, 0, paramInt2,
						0);
				continue;
			}

			this.measureChild(localView, paramInt1, paramInt2);

		}
	}

	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		ViewGroup localViewGroup = this.getTabContainer();
		if (localViewGroup != null) {
			// Without a pager, the position is always 0.
			this.currentPosition = (this.viewPager == null ? 0 : this.viewPager
					.getCurrentItem());
			if (!this.indicatorHidden) {

				this.scrollToTab(this.currentPosition, 0);
				this.selectTab(this.currentPosition);
			}
			for (int i = 0; i < localViewGroup.getChildCount(); i++) {
				View localView = localViewGroup.getChildAt(i);
				// The tag carries the index read back in onClick; re-tagging on every layout
				// covers tabs added later.
				localView.setTag(Integer.valueOf(i));
				localView.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View paramView) {
		int i = ((Integer) paramView.getTag()).intValue();
		if (this.tabClickListener != null) {
			this.tabClickListener.onTabClick(paramView, i);
		}
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(i, true);
		}

	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		if (!this.indicatorHidden) {
			ViewGroup localViewGroup = getTabContainer();
			Log.d("drawable", "drawable=" + (this.indicator == null));
			if ((localViewGroup != null)
					&& (localViewGroup.getChildCount() > 0)
					&& (this.indicator != null)) {
				// All tabs are whitened first, so only the current tab keeps the indicator as its
				// background.
				resetTabColors(localViewGroup);
				View localView1 = localViewGroup.getChildAt(this.currentPosition);
				if (localView1 != null) {

					float f1 = localView1.getLeft();
					float f2 = localView1.getRight();
					// Interpolates between the current and next tab, e.g. offset 0.25 between
					// lefts 0 and 100 gives 25.
					if ((this.positionOffset > 0.0F)
							&& (this.currentPosition < -1 + localViewGroup
									.getChildCount())) {
						View localView2 = localViewGroup.getChildAt(1 + this.currentPosition);
						if (localView2 != null) {
							float f3 = localView2.getLeft();
							float f4 = localView2.getRight();

							f1 = this.positionOffset * f3 + f1
									* (1.0F - this.positionOffset);
							f2 = this.positionOffset * f4 + f2
									* (1.0F - this.positionOffset);
						}
					}

					this.indicator.setBounds((int) f1, 0, (int) f2,
							getHeight());
					this.indicator.draw(paramCanvas);
					localView1.setBackgroundDrawable(this.indicator);

					Log.d("drawable", "drawn");
				}
			}
		}
	}

	private void resetTabColors(ViewGroup tabContainer) {
		if (tabContainer.getChildCount() > 0) {
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				View localView = tabContainer.getChildAt(i);
				localView.setBackgroundColor(getResources().getColor(
						android.R.color.white));
			}
		}
	}

	/**
	 * Lazily uses the first child; if there is none, adds a wrap_content LinearLayout.
	 */
	final ViewGroup getTabContainer() {
		if (this.tabContainer == null) {
			if (getChildCount() > 0) {
				this.tabContainer = ((ViewGroup) getChildAt(0));
			} else {
				removeAllViews();
				LinearLayout localLinearLayout = new LinearLayout(getContext());
				this.tabContainer = localLinearLayout;
				addView(this.tabContainer, new ViewGroup.LayoutParams(-2, -2));
			}
		}
		return this.tabContainer;
	}

	void scrollToTab(int paramInt1, int paramInt2) {
		ViewGroup localViewGroup = getTabContainer();
		if ((localViewGroup != null) && (localViewGroup.getChildCount() > 0)
				&& (paramInt1 < localViewGroup.getChildCount())) {
			View localView = localViewGroup.getChildAt(paramInt1);
			if (localView != null) {
				int i = localView.getLeft() + paramInt2;
				// Tab 0 at offset 0 scrolls to its left edge. Otherwise the position is left +
				// offset - 240 + step / 2, e.g. 500 + 0 - 240 + 50 = 310 for a step of 100.
				if ((paramInt1 > 0) || (paramInt2 > 0)) {
					i -= (240 - stepTowards(localView.getWidth()) / 2);
				}
				// scrollTo is skipped when the target has not changed.
				if (i != this.lastScrollX) {
					this.lastScrollX = i;
					scrollTo(i, 0);
				}
			}
		}
	}

	/**
	 * Moves currentStep one unit toward the target on each call and returns it; once reached, it
	 * equals the target.
	 */
	private int stepTowards(int paramInt) {
		int i;
		if (this.currentStep < paramInt) {
			if (this.scrollStarted) {
				i = 1 + this.currentStep;
				this.currentStep = i;
			} else {
				this.scrollStarted = true;
				i = 1 + this.currentStep;
				this.currentStep = i;
			}
		}else{
			if (this.currentStep > paramInt) {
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
				this.currentStep = paramInt;
				i = this.currentStep;
			}
		}
		
		return i;
	}

	final void selectTab(int paramInt) {
		ViewGroup localViewGroup = getTabContainer();
		// Out-of-range indices are ignored, and at most one tab is selected at a time.
		if ((paramInt > -1) && (localViewGroup != null)
				&& (paramInt < localViewGroup.getChildCount())) {
			if (this.selectedTab != null) {
				this.selectedTab.setSelected(false);
			}
			this.selectedTab = localViewGroup.getChildAt(paramInt);
			if (this.selectedTab != null) {
				this.selectedTab.setSelected(true);
			}
		}
	}

	public void addTab(View paramView, int paramInt) {
		if (paramView != null) {
			getTabContainer().addView(paramView, paramInt);
			requestLayout();
		}
	}

	public void addTab(View paramView) {
		// An index of -1 appends the tab at the end.
		addTab(paramView, -1);
	}

	public void setViewPager(ViewPager paramViewPager) {
		// When the indicator is hidden, the pager is never stored, so clicks do not reach it and
		// layout keeps position 0.
		if (!this.indicatorHidden) {
			this.viewPager = paramViewPager;
			this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
			requestLayout();
		}
	}
}
