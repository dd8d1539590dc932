/*
 * Touch delegate that fans each touch event out to a list of child delegates, so one parent view
 * can route touches to several children's enlarged hit areas.
 */
package com.ixdevo.mach.android.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiTouchDelegate extends TouchDelegate {
	private static final Rect emptyRect = new Rect();

	private final List<TouchDelegate> delegates = new ArrayList<TouchDelegate>();

	public MultiTouchDelegate(View view) {
		// The empty rect only satisfies the base constructor; onTouchEvent below never calls the
		// base class.
		super(emptyRect, view);
	}

	public void addDelegate(TouchDelegate delegate) {
		// Null delegates are skipped.
		if (delegate != null)
			this.delegates.add(delegate);
	}

	@Override
	public  boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		boolean ret = false;
		for (TouchDelegate del : this.delegates) {
			// A delegate may move the event into its own view's coordinates, so the original point
			// is restored before each call.
			event.setLocation(x, y);
			// The delegate call comes first, so every delegate sees the event even after one
			// returns true.
			ret = del.onTouchEvent(event) || ret;
		}

		return ret;
	}
}
