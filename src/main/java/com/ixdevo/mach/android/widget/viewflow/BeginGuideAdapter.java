/*
 * Supplies five fixed guide pages, inflating a different layout for each position and keeping four
 * image views per page in fields. getView builds a page only when no recycled view is passed in,
 * and stores that page's icons as it does so. animatePage later reads those same fields to replay
 * the entrance animations on the page now shown, so a page must have been built by getView before
 * its icons can move. The fourth page also sends its start button's clicks to the activity given
 * at construction. When pageListener is set, it is told of each page change before the animations
 * start.
 */
package com.ixdevo.mach.android.widget.viewflow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;

/**
 * 描述：Begin Guide Adapter
 */
public class BeginGuideAdapter extends BaseAdapter {
	
	/**
	 * The activity is the click listener for the start button, so it must implement
	 * View.OnClickListener.
	 */
	private MyActivity activity;
	
	/**
	 * Set from the parent's context the first time getView inflates a page; animatePage loads its
	 * animations through this inflater's context, so it is null until at least one page exists.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Icons of the page at position 0; each later group of four fields belongs to the next
	 * position, filled by getView and animated by animatePage.
	 */
	private ImageView guide1Icon1;
	private ImageView guide1Icon2;
	private ImageView guide1Icon3;
	private ImageView guide1Icon4;
	
	private ImageView guide2Icon1;
	private ImageView guide2Icon2;
	private ImageView guide2Icon3;
	private ImageView guide2Icon4;
	
	private ImageView guide3Icon1;
	private ImageView guide3Icon2;
	private ImageView guide3Icon3;
	private ImageView guide3Icon4;
	
	private ImageView guide4Icon1;
	private ImageView guide4Icon2;
	private ImageView guide4Icon3;
	private ImageView guide4Icon4;
	
	private ImageView guide5Icon1;
	private ImageView guide5Icon2;
	private ImageView guide5Icon3;
	private ImageView guide5Icon4;
	
	/**
	 * Called with the screen index at the start of animatePage, before any icon animates.
	 */
	private PageAnimationListener pageListener;
	
	public BeginGuideAdapter(MyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returning the position makes every page its own view type, so a recycled view handed back is
	 * always one inflated for the same page; this holds only while getViewTypeCount is larger than
	 * the largest position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay in step with getCount: view types run 0 to 4 for five positions.
		return 5;
	}
	
	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A non-null convertView already shows this position's page, because types are per
		// position, so it is returned unchanged and its icons are not looked up again.
		if(convertView == null){
			inflater = LayoutInflater.from(parent.getContext());
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.begin_guide_view1, null);
				
				guide1Icon1 = (ImageView)convertView.findViewById(R.id.guide1Icon1);
				guide1Icon2 = (ImageView)convertView.findViewById(R.id.guide1Icon2);
				guide1Icon3 = (ImageView)convertView.findViewById(R.id.guide1Icon3);
				guide1Icon4 = (ImageView)convertView.findViewById(R.id.guide1Icon4);

				break;
			case 1:
				convertView = inflater.inflate(R.layout.begin_guide_view2, null);
				
				guide2Icon1 = (ImageView)convertView.findViewById(R.id.guide2Icon1);
				guide2Icon2 = (ImageView)convertView.findViewById(R.id.guide2Icon2);
				guide2Icon3 = (ImageView)convertView.findViewById(R.id.guide2Icon3);
				guide2Icon4 = (ImageView)convertView.findViewById(R.id.guide2Icon4);

				break;
			case 2:
				convertView = inflater.inflate(R.layout.begin_guide_view3, null);
				
				guide3Icon1 = (ImageView)convertView.findViewById(R.id.guide3Icon1);
				guide3Icon2 = (ImageView)convertView.findViewById(R.id.guide3Icon2);
				guide3Icon3 = (ImageView)convertView.findViewById(R.id.guide3Icon3);
				guide3Icon4 = (ImageView)convertView.findViewById(R.id.guide3Icon4);
				
				break;
			// Only this page looks up the start button, and its clicks go to the activity.
			case 3:
				convertView = inflater.inflate(R.layout.begin_guide_view4, null);
				
				guide4Icon1 = (ImageView)convertView.findViewById(R.id.guide4Icon1);
				guide4Icon2 = (ImageView)convertView.findViewById(R.id.guide4Icon2);
				guide4Icon3 = (ImageView)convertView.findViewById(R.id.guide4Icon3);
				guide4Icon4 = (ImageView)convertView.findViewById(R.id.guide4Icon4);
				
				((Button)convertView.findViewById(R.id.buttonStartUse)).setOnClickListener(activity);
				
				break;
			case 4:
				convertView = inflater.inflate(R.layout.begin_guide_view5, null);
				
				guide5Icon1 = (ImageView)convertView.findViewById(R.id.guide5Icon1);
				guide5Icon2 = (ImageView)convertView.findViewById(R.id.guide5Icon2);
				guide5Icon3 = (ImageView)convertView.findViewById(R.id.guide5Icon3);
				guide5Icon4 = (ImageView)convertView.findViewById(R.id.guide5Icon4);
				
				break;
			default:
				break;
			}
		}
		
		return convertView;
	}
	
	/**
	 * screen is a page position from 0 to 4; any other value only notifies the listener.
	 */
	public void animatePage(int screen){
		if(pageListener != null){
			// The listener is told first, so it hears of the change even when the animations below
			// fail.
			pageListener.onPageChanged(screen);
		}
		
		try{
			// Each call loads fresh animations; the single alpha instance is shared by the third
			// and fourth icons, so those two fade together.
			Animation	left2right = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.left_in);
			Animation	right2left = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.right_in);
			Animation	alpha = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.alpha);
			
			
			switch (screen) {
			case 0:
				// Clearing first restarts the icon even if its previous animation is still
				// running.
				guide1Icon1.clearAnimation();
				guide1Icon1.startAnimation(left2right);
				
				guide1Icon2.clearAnimation();
				guide1Icon2.startAnimation(right2left);
				
				guide1Icon3.clearAnimation();
				guide1Icon3.startAnimation(alpha);
				
				guide1Icon4.clearAnimation();
				guide1Icon4.startAnimation(alpha);
				
				
				break;
			case 1:
				
				guide2Icon1.clearAnimation();
				guide2Icon1.startAnimation(left2right);
				
				guide2Icon2.clearAnimation();
				guide2Icon2.startAnimation(right2left);
				
				guide2Icon3.clearAnimation();
				guide2Icon3.startAnimation(alpha);
				
				guide2Icon4.clearAnimation();
				guide2Icon4.startAnimation(alpha);
				
				break;
			case 2:
				
				guide3Icon1.clearAnimation();
				guide3Icon1.startAnimation(left2right);
				
				guide3Icon2.clearAnimation();
				guide3Icon2.startAnimation(right2left);
				
				guide3Icon3.clearAnimation();
				guide3Icon3.startAnimation(alpha);
				
				guide3Icon4.clearAnimation();
				guide3Icon4.startAnimation(alpha);
				
				break;
			case 3:
				
				guide4Icon1.clearAnimation();
				guide4Icon1.startAnimation(left2right);
				
				guide4Icon2.clearAnimation();
				guide4Icon2.startAnimation(right2left);
				
				guide4Icon3.clearAnimation();
				guide4Icon3.startAnimation(alpha);
				
				guide4Icon4.clearAnimation();
				guide4Icon4.startAnimation(alpha);
				
				break;
			case 4:
				
				guide5Icon1.clearAnimation();
				guide5Icon1.startAnimation(left2right);
				
				guide5Icon2.clearAnimation();
				guide5Icon2.startAnimation(right2left);
				
				guide5Icon3.clearAnimation();
				guide5Icon3.startAnimation(alpha);
				
				guide5Icon4.clearAnimation();
				guide5Icon4.startAnimation(alpha);
				
				break;
			default:
				break;
			}
		
		}catch (Exception e) {
			// Any failure here, such as an icon field that was never filled or a null inflater, is
			// printed and dropped, so the caller is not interrupted by the animation step.
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the same screen index that animatePage received.
	 */
	public interface PageAnimationListener{
		public void onPageChanged(int screen);
	}
}
