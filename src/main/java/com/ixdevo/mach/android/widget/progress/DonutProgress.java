/*
 * Draws a full ring in the track colour, then the done share of 360 degrees over it with the same
 * stroke width. Both sit inside a square sized by the view's shorter side. setProgress stores a
 * clamped value and requests a redraw that onDraw uses.
 */
package com.ixdevo.mach.android.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring gauge: a grey ring with the done part, progress out of 100, drawn over it clockwise from
 * the top.
 */
public class DonutProgress extends View {
	private int progress = 0;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public DonutProgress(Context context) {
		this(context, null);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both paints share this width, so the progress arc lies exactly over the ring.
		float stroke = 4 * getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(0xFFE5E5E5);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setColor(0xFFFF8A00);
	}

	/**
	 * Clamped to 0..100.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the stroke width is inset so the centred stroke stays inside the view.
		float inset = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		bounds.set(inset, inset, size - inset, size - inset);
		canvas.drawOval(bounds, ringPaint);
		// -90 starts at twelve o'clock; progress 25 sweeps 25 * 360 / 100 = 90 degrees, ending at
		// three o'clock. The default butt cap ends the arc flat.
		canvas.drawArc(bounds, -90, progress * 360f / 100, false, progressPaint);
	}
}
