package com.ixdevo.mach.android.openpos.income;

import android.view.View;

import java.util.List;

/**
 * The LED page's title banners, paged like the main tabs.
 */
class TitleCarouselAdapter extends CarouselPagerAdapter {

	TitleCarouselAdapter(ShangHuiBaoActivity activity, List<View> views) {
		super(activity, views);
	}
}
