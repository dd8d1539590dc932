/*
 * Scanner activity subclass whose overlay is a full-screen FrameLayout holding a ScanOverlayView.
 * The overlay view receives the base scanner's guide frame, plus the default display's width and
 * height as its design size.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sensetime.idcard.IDCardActivity;

public class MyIDCardActivity extends IDCardActivity {
	private static final String idCardActivityName = IDCardActivity.class.getSimpleName();

	@Override
	protected View createOverlayView() {
		FrameLayout overlayView = new FrameLayout( this ) ;
		overlayView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
		);

		WindowManager wm = getWindowManager();
		ScanOverlayView view = new ScanOverlayView(this);
		view.cardRect = getGuideFrame();
		view.designWidth = wm.getDefaultDisplay().getWidth();
		view.designHeight = wm.getDefaultDisplay().getHeight();
		overlayView.addView(view);

		return overlayView;
	}
}
