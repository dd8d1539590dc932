/*
 * Image view that logs the width and height from each measure pass and otherwise acts as a plain
 * ImageView.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class SizeReportingImageView extends ImageView {

	private String tag = "CustomImageView";
	private int measuredHeight;
	private int measuredWidth;
	
	public SizeReportingImageView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// super.onMeasure at the end sets the measured dimension again, so the final size comes
		// from it.
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		
		// getSize drops the mode bits, leaving the pixel size for the log line.
		measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);	
		Log.d(tag, tag + " width=" + measuredWidth + "height=" + measuredHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public void setImageBitmap(Bitmap bm) {		
		super.setImageBitmap(bm);	
	}
	
}
