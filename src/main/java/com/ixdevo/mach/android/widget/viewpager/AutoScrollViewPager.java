/*
 * A pager that moves to the next page on a timer and can pause while it is touched. A
 * weak-referenced Handler posts message 0. Each time it is delivered, the handler scales the
 * swapped-in scroller by speedFactor, moves one page in direction, switches the scale to
 * delayFactor and schedules itself again. At construction, reflection puts that scroller into
 * ViewPager's private field. Touch dispatch stops and restarts the timer and, by interceptMode,
 * decides whether the parent may take the drag at the first or last page.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

	/**
	 * Milliseconds added to the scroller's duration to give the wait before each automatic step.
	 */
	private long interval = 1500;

	// 0:left; 1:right
	private int direction = 1;

	/**
	 * Applies to the wrap-around jumps and the border jumps of interceptMode 1; ordinary steps in
	 * scrollToNext always animate.
	 */
	private boolean smoothScroll = true;

	/**
	 * When false, the pager stays on the end page instead of wrapping, although the timer keeps
	 * running.
	 */
	private boolean cycle = true;

	/**
	 * When true, a touch down pauses auto scrolling and the matching up resumes it.
	 */
	private boolean stopOnTouch = true;

	// 0: none; 1: jump to the other end at the border; 2: let the parent take the touch at the border
	private int interceptMode = 0;

	// duration scale while auto scrolling
	private double speedFactor = 1;

	// duration scale for other scrolling
	private double delayFactor = 1;

	// if is AutoScrolling
	private boolean autoScrolling = false;

	/**
	 * Set only when a touch stopped an active auto scroll, so lifting the finger restarts
	 * scrolling only in that case.
	 */
	private boolean resumeAfterTouch = false;

	/**
	 * Together with downX, compared in dispatchTouchEvent: downX <= currentX means a drag toward
	 * the start, downX >= currentX a drag toward the end.
	 */
	private float currentX = 0;

	private float downX = 0;

	private Handler handler;

	/**
	 * Stays null if reflection fails before the replacement is created.
	 */
	private ScaledScroller scroller = null;

	public AutoScrollViewPager(Context context) {
		super(context);

		this.initViewPager();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.initViewPager();
	}

	/**
	 * Runs from both constructors so that every instance gets its handler and scaled scroller
	 * before any scroll starts.
	 */
	private void initViewPager() {
		this.handler = new ScrollHandler(this);

		this.replaceScroller();
	}

	public void startAutoScroll() {
		this.autoScrolling = true;
		// First delay, for example with interval 1500, a scroller duration of 250 and both factors
		// 1: 1500 + 250 / 1 * 1 = 1750 ms.
		this.scheduleNext((long) (interval + scroller.getDuration() / speedFactor * delayFactor));
	}

	public void stopAutoScroll() {
		this.autoScrolling = false;
		// Removing message 0 drops any pending tick, so nothing moves after this call until auto
		// scrolling starts again.
		this.handler.removeMessages(0);
	}

	private void scheduleNext(long delay) {
		// Clearing before sending keeps at most one tick pending, however often scheduling is
		// called.
		this.handler.removeMessages(0);
		this.handler.sendEmptyMessageDelayed(0, delay);
	}

	private void replaceScroller() {
		try {
			// Reads ViewPager's private scroller field and its static interpolator, so the
			// replacement keeps the pager's own easing.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);

			this.scroller = new ScaledScroller(this.getContext(),
					(Interpolator) interpolator.get(null));
			scroller.set(this, this.scroller);
		} catch (Exception e) {
			// On failure the stock scroller stays in use and the error is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * With more than one page the pager scrolls itself; with one or none it stays still.
	 */
	public void setPageCount(int count) {
		if (count > 1) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}
	}

	/**
	 * Example with count 3, direction 1 and cycle true: from item 2, newItem is 3, which equals
	 * count, so the pager jumps to 0; with cycle false it stays on 2.
	 */
	public void scrollToNext() {
		PagerAdapter adapter = this.getAdapter();
		int currentItem = this.getCurrentItem();
		if (adapter != null) {
			int count = adapter.getCount();
			if (count > 1) {
				int newItem = 0;
				if (this.direction == 0) {
					newItem = currentItem - 1;
				} else {
					newItem = currentItem + 1;
				}

				if (newItem < 0) {
					if (this.cycle) {
						this.setCurrentItem(count - 1, this.smoothScroll);
					}
				} else if (newItem == count) {
					if (this.cycle) {
						this.setCurrentItem(0, this.smoothScroll);
					}
				} else {
					this.setCurrentItem(newItem, true);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		if (this.stopOnTouch) {
			// Pausing marks the scroll for resume; the later ACTION_UP restarts it with the full
			// first delay from startAutoScroll.
			if (action == MotionEvent.ACTION_DOWN && this.autoScrolling) {
				this.resumeAfterTouch = true;
				this.stopAutoScroll();
			} else if (event.getAction() == MotionEvent.ACTION_UP
					&& this.resumeAfterTouch) {
				this.resumeAfterTouch = false;
				this.startAutoScroll();
			}
		}

		// Example in mode 1 with count 4, on item 0 and dragging toward the start: the pager jumps
		// to 4 - 0 - 1 = 3; in mode 2 it instead lets the parent intercept.
		if (this.interceptMode == 2 || this.interceptMode == 1) {
			this.currentX = event.getX();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.downX = this.currentX;
			}
			int currentItem = this.getCurrentItem();
			PagerAdapter adapter = this.getAdapter();
			// With no adapter the count is 0, so only the first-page test can match.
			int count = adapter == null ? 0 : adapter.getCount();
			if ((currentItem == 0 && this.downX <= this.currentX)
					|| (currentItem == count - 1 && this.downX >= this.currentX)) {
				if (this.interceptMode == 2) {
					this.getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					if (count > 1) {
						this.setCurrentItem(count - currentItem - 1, this.smoothScroll);
					}
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}

				return super.dispatchTouchEvent(event);
			}
		}

		// Away from the borders, or in mode 0, the parent is always asked not to intercept, so the
		// pager keeps the drag.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Static and holding only a weak reference, so a queued tick does not keep a discarded pager
	 * alive; if the pager is gone, the tick is dropped and nothing is rescheduled.
	 */
	private static class ScrollHandler extends Handler {
		private final WeakReference<AutoScrollViewPager> pagerRef;

		public ScrollHandler(AutoScrollViewPager activity) {
			pagerRef = new WeakReference<AutoScrollViewPager>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				AutoScrollViewPager pager = pagerRef.get();
				if (pager != null) {
					// speedFactor applies only to the scroll that scrollToNext starts; resetting
					// to delayFactor right after makes it the scale for later scrolls, such as
					// swipes.
					pager.scroller
							.setDurationScale(pager.speedFactor);
					pager.scrollToNext();
					pager.scroller
							.setDurationScale(pager.delayFactor);
					// The next wait is interval plus the scroller's last duration as held by the
					// scroller, with no factor applied here.
					pager.scheduleNext(pager.interval
							+ pager.scroller.getDuration());
				}

				break;
			}
		}
	}
}
