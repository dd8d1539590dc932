package com.ixdevo.mach.android.widget.clipView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Square crop frame: a white square 5 px in from each side, centred vertically, with the area
 * around it dimmed. CommonClipViewActivity crops the same square out of a screen capture.
 */
public class ClipView extends View {
	private static final int SIDE_MARGIN = 5;
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();

	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0xaa000000);
		framePaint.setColor(0xffffffff);
		framePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int top = (height - width) / 2;
		int bottom = (height + width) / 2;
		canvas.drawRect(0, 0, width, top, maskPaint);
		canvas.drawRect(0, top, SIDE_MARGIN, bottom, maskPaint);
		canvas.drawRect(width - SIDE_MARGIN, top, width, bottom, maskPaint);
		canvas.drawRect(0, bottom, width, height, maskPaint);
		canvas.drawRect(SIDE_MARGIN, top, width - SIDE_MARGIN, bottom, framePaint);
	}
}
