package ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a guide page in and out as it slides: fully shown in the middle, transparent one page
 * width away.
 */
public class GuidePageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			page.setAlpha(0);
		} else {
			page.setAlpha(1 - Math.abs(position));
		}
	}
}
