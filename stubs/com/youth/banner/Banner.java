/*
 * start() rebuilds the pages and dots from whatever setImages and setImageLoader have set, so
 * those calls must come first. The advance runnable then reposts itself only while started is
 * true, and onDetachedFromWindow clears that flag and removes the pending post.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the youth Banner library 1.4 (com.youth.banner), which no registry serves:
 * a small real view. A pager of the pictures that the image loader fills, turned every two seconds,
 * with a row of dots; a tap on a page calls the OnBannerListener with its position.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
	private static final int LEFT = 5;
	private static final int CENTER = 6;
	private static final int RIGHT = 7;

	private final ViewPager pager;
	private final LinearLayout indicator;
	private final List<Object> images = new ArrayList<Object>();
	private final List<View> pages = new ArrayList<View>();
	private ImageLoaderInterface imageLoader;
	private OnBannerListener listener;
	private int delayTime = 2000;
	private boolean started;

	private final Runnable advance = new Runnable() {
		@Override
		public void run() {
			if (started && pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
				postDelayed(this, delayTime);
			}
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	/**
	 * Only FrameLayout reads attrs. None of the library's own XML attributes, such as delay_time
	 * or the indicator sizes, take effect here, so the delay stays 2000 ms and each dot stays 6 dp
	 * across.
	 */
	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setId(View.generateViewId());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = dp(8);
		addView(indicator, params);
		pager.addOnPageChangeListener(this);
	}

	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public Banner setImageLoader(ImageLoaderInterface imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setImages(List<?> imageUrls) {
		images.clear();
		images.addAll(imageUrls);
		return this;
	}

	/** 5 left, 6 centre, 7 right. */
	public Banner setIndicatorGravity(int type) {
		LayoutParams params = (LayoutParams) indicator.getLayoutParams();
		int horizontal = type == LEFT ? Gravity.LEFT : type == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		params.gravity = Gravity.BOTTOM | horizontal;
		indicator.setLayoutParams(params);
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		this.listener = listener;
		return this;
	}

	/** Builds one page per image and starts turning them. */
	@SuppressWarnings("unchecked")
	public Banner start() {
		pages.clear();
		indicator.removeAllViews();
		for (int i = 0; i < images.size(); i++) {
			View page = imageLoader == null ? new View(getContext()) : imageLoader.createImageView(getContext());
			if (imageLoader != null) {
				imageLoader.displayImage(getContext(), images.get(i), page);
			}
			final int position = i;
			page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnBannerClick(position);
					}
				}
			});
			pages.add(page);
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
			dotParams.leftMargin = dotParams.rightMargin = dp(3);
			indicator.addView(dot, dotParams);
		}
		indicator.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
		pager.setAdapter(new PagesAdapter());
		onPageSelected(0);
		started = true;
		removeCallbacks(advance);
		postDelayed(advance, delayTime);
		return this;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : 0x88ffffff);
			indicator.getChildAt(i).setBackground(dot);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDetachedFromWindow() {
		started = false;
		removeCallbacks(advance);
		super.onDetachedFromWindow();
	}

	private class PagesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
