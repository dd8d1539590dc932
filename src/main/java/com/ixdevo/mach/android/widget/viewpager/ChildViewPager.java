/*
 * A pager for use inside another scrolling container. It claims every touch and reports a tap when
 * a gesture ends exactly where it began. Interception always returns true, so all events reach
 * onTouchEvent. That method asks the parent not to intercept on down and move, and passes
 * everything but taps to ViewPager. Taps go to the listener set with setOnTapListener.
 */
package com.ixdevo.mach.android.widget.viewpager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager{

	public ChildViewPager(Context context) {
		super(context);
	}
	
	public ChildViewPager(Context context, AttributeSet attrs) {  
	    super(context, attrs);  
	}  
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }  
	
	/**
	 * Compared by exact equality on ACTION_UP, so any movement, even one pixel, makes the gesture
	 * a swipe rather than a tap.
	 */
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = true;
		currentPoint.x = event.getX();
		currentPoint.y = event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
			downPoint.x = event.getX();
			downPoint.y = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A tap is reported as consumed and never reaches ViewPager's own handling.
        if(event.getAction() == MotionEvent.ACTION_UP&&downPoint.x == currentPoint.x && downPoint.y == currentPoint.y){
        	performTap();
        }else{
        	consume = super.onTouchEvent(event);
        }
       
		return consume;
	}
	
	/**
	 * Does nothing when no listener is set.
	 */
	public void performTap(){
		if(this.listener!=null){
			listener.onTap();
		}
	}
	
	OnTapListener listener;
	public void setOnTapListener(OnTapListener listener){
		this.listener = listener;
	}
	public interface OnTapListener{
		public void onTap();
	}
}
