/*
 * Draws a semi-transparent mask over the whole view except a centered box, then outlines that box
 * in white. The box spans the view's width less a 5-pixel strip on each side. Its height is the
 * width times aspectRatio, so the box keeps the designWidth by designHeight proportion. Every
 * field is static, so all instances share them, and onDraw reads the current design values on each
 * pass.
 */
package com.ixdevo.mach.android.widget.clipView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomClipView extends View {
	public static double designWidth = 610;
	public static double designHeight = 296;
	/**
	 * Starts at 296/610, about 0.485, and onDraw recomputes it every pass, so a new designWidth or
	 * designHeight takes effect on the next draw.
	 */
	public static double aspectRatio = designHeight / designWidth;
	public static boolean drawEnabled = false;
	/**
	 * Set by the screens that open the clip view: true when the picture comes from the camera.
	 */
	public static boolean fromCamera = false;
	
	
	public CustomClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomClipView(Context context) {
		super(context);
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
			// Worked example: a 1220 by 1000 canvas gives a box height of 1220 * 296 / 610 = 592,
			// so the box runs from (1000 - 592) / 2 = 204 to (1000 + 592) / 2 = 796.
			aspectRatio = designHeight / designWidth;
			int canvaseW = getWidth();
			int canvaseH = getHeight();
			System.out.println("canvase width: =====" + canvaseW);
			System.out.println("canvase height: =====" + canvaseH);
			
			//画四周遮罩
			Paint paint = new Paint() ;
			// Alpha 0xaa darkens the picture under the four mask bands; the box itself is never
			// filled, so the picture shows through it unchanged.
			paint.setColor(0xaa000000);
			//画顶部遮罩
			canvas.drawRect(0, 0, canvaseW, (int)(canvaseH-canvaseW*aspectRatio)/2, paint);
			//画左边遮罩
			canvas.drawRect(0, (int)(canvaseH-canvaseW*aspectRatio)/2, 5, (int)(canvaseH+canvaseW*aspectRatio)/2, paint);
			//画右边遮罩
			canvas.drawRect(canvaseW-5, (int)(canvaseH-canvaseW*aspectRatio)/2, canvaseW, (int)(canvaseH+canvaseW*aspectRatio)/2, paint);
			//画底部遮罩
			canvas.drawRect(0, (int)(canvaseH+canvaseW*aspectRatio)/2, canvaseW, canvaseH, paint);
			
			//画裁剪框边线
			Paint cornerPaint = new Paint() ;
			cornerPaint.setColor(0xffffffff);
			//画顶部线条
			canvas.drawLine(5, (int)(canvaseH-canvaseW*aspectRatio)/2, canvaseW-5, (int)(canvaseH-canvaseW*aspectRatio)/2, cornerPaint);
			//画左边的线条
			canvas.drawLine(5, (int)(canvaseH-canvaseW*aspectRatio)/2, 5, (int)(canvaseH+canvaseW*aspectRatio)/2, cornerPaint);
			//画底部的线条
			canvas.drawLine(5, (int)(canvaseH+canvaseW*aspectRatio)/2, canvaseW-5, (int)(canvaseH+canvaseW*aspectRatio)/2, cornerPaint);
			//画右边的线条
			canvas.drawLine(canvaseW-5, (int)(canvaseH-canvaseW*aspectRatio)/2, canvaseW-5, (int)(canvaseH+canvaseW*aspectRatio)/2, cornerPaint);
		
	}

	
}
