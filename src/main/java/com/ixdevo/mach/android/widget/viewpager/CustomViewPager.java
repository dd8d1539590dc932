/*
 * Pages change only from code. While swipeEnabled is false, which nothing in this class changes,
 * touch handling and interception both return false. Drags therefore neither move pages nor get
 * claimed by the pager.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**    
 * 描述：ViewPager whose swiping is off and which keeps its parent from intercepting touches
 */
public class CustomViewPager extends ViewPager {

	
	private boolean swipeEnabled = false;
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipeEnabled = false;
	}
	
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
        return swipeEnabled ? super.onTouchEvent(event) : false;  
    }  
	
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent event) {  
	    return swipeEnabled ? super.onInterceptTouchEvent(event) : false;  
	}  
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        // Sent on every event before the children see it, so an enclosing scroll container cannot
        // take the gesture over.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(arg0);
    }
	
}
