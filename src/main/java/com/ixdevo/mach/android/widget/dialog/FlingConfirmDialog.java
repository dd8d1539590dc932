/*
 * Shows a confirmation dialog that can be accepted by a rightward swipe, and reports the result to
 * a Handler supplied by the caller. onCreate picks the layout, applies the width and button
 * labels, and looks up the read check box. onTouchEvent feeds the touches the dialog receives to a
 * GestureDetector. Its onFling callback checks each swipe against the configured distance and
 * velocity and sends message 0 when the box is checked, or 2 otherwise. The OK button and key
 * events go to listener objects that receive this dialog.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;

public class FlingConfirmDialog extends Dialog implements GestureDetector.OnGestureListener {

	private Button okButton;
	private Button returnButton;
	private RelativeLayout rootLayout;
	CheckBox readCheckBox;
	Handler handler;
	
	private int width;
	private int layoutResId;
	
	private GestureDetector gestureDetector;
	private int flingMinDistance; // X轴滑动的最小值
	/**
	 * Minimum absolute horizontal speed, in pixels per second as GestureDetector reports it, that
	 * a swipe must exceed.
	 */
	private int flingMinVelocity;
	
    private String titleText;
    private String contentHtml;
    private String okText;
    private String returnText;
	private TextView titleView;

	protected FlingConfirmDialog(Context context, Handler handler, int width, int layoutResId,
			int flingMinDistance, int flingMinVelocity, String titleText, String contentHtml,
			String okText, String returnText) {
		super(context);
		this.handler = handler;
		this.width = width;
		this.layoutResId = layoutResId;
		this.flingMinDistance = flingMinDistance;
		this.flingMinVelocity = flingMinVelocity;
		this.titleText = titleText;
		this.contentHtml = contentHtml;
		this.okText = okText;
		this.returnText = returnText;
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		gestureDetector = new GestureDetector(this);
		
		// A zero resource id selects the default layout; any other value is used as given.
		if (layoutResId == 0)
		{
		  setContentView(R.layout.device_power_confirm_dialog);
		}
		else
		{
		  setContentView(layoutResId);	
		}
		
		
		rootLayout = (RelativeLayout)this.findViewById(R.id.absoluteLayoutRoot);
		// A width of 0 keeps the root layout's own width.
		if (width != 0)
		{
			setRootWidth(width);
		}
		
		
		okButton = (Button)this.findViewById(R.id.buttonOk);
		
		this.setOnKeyListener(new FlingConfirmKeyListener(this));
		
		if(okButton != null)
		  {
			if(okText!=null&&!okText.equals(""))
			    okButton.setText(okText);
		    okButton.setOnClickListener(new FlingConfirmClickListener(this));
		  }
		
		returnButton = (Button)this.findViewById(R.id.buttonReturn);
		if(returnButton != null)
		  {
			if(returnText!=null&&!returnText.equals(""))
			    returnButton.setText(returnText);
		  }
		
		readCheckBox = (CheckBox)this.findViewById(R.id.checkBoxRead);
		
		
		titleView = (TextView)this.findViewById(R.id.common_dialog_title);
		if(titleView != null && titleText!= null )
		{
		    titleView.setText(Html.fromHtml(contentHtml));
		}
	}
	
	/**
	 * Has no effect until onCreate has found rootLayout; after that it overrides the root's width
	 * in pixels.
	 */
	public void setRootWidth(int width)
	{
		if (rootLayout != null)
		{
		  ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
          params.width=width;
          rootLayout.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onStop() {
		
	}
	
	 @Override
	    public void show() {
		 try
		 	{
			 super.show();
		 	}
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	    }

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// Both tests are strict: with flingMinDistance 100 and flingMinVelocity 200, a swipe from
		// x=50 to x=200 at 300 px/s is a right fling (150 > 100), but one ending at x=150 (exactly
		// 100) matches neither branch. Leftward swipes are only logged.
		if (e1.getX() - e2.getX() > flingMinDistance && Math.abs(velocityX) > flingMinVelocity) {
			// 向左手势
			Log.d("LEPOS","向左手势");
		} else if (e2.getX() - e1.getX() > flingMinDistance && Math.abs(velocityX) > flingMinVelocity) {
			// 向右手势
			 Log.d("LEPOS","向右手势");
			 // A checked read box sends what=0; an unchecked or missing box sends what=2; without
			 // a handler nothing is sent.
			 if(handler!=null && readCheckBox!=null && readCheckBox.isChecked())
			   {
				   Message msg = new Message();
				   msg.what = 0;
				   handler.sendMessage(msg);
			   }	
			   else if (handler != null)
			   {
				   Message msg = new Message();
				   msg.what = 2;
				   handler.sendMessage(msg);
			   }
		}
		
		return false;
	}
	

	@Override
	public void onLongPress(MotionEvent e) {
	
		
	}

	

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
	
	/**
	 * Touches that the dialog's views don't consume arrive here and drive the detector, which
	 * calls back the OnGestureListener methods above.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
