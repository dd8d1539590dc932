/*
 * A RelativeLayout that reports each size change to at most one listener, after the base class has
 * processed it.
 */
package com.ixdevo.mach.android.widget.resizelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
	private SizeChangeListener listener;
	
	public void setSizeChangeListener(SizeChangeListener listener){
		this.listener = listener;
	}
	
	
	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@ Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {		
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes go unreported.
		if (listener!=null){
			listener.onSizeChanged2(w, h, oldw, oldh);
		}
	}


	/**
	 * onSizeChanged2 receives the new and previous width and height in pixels.
	 */
	public interface SizeChangeListener{
		void onSizeChanged2(int w, int h, int oldw, int oldh);
	}
	
}
