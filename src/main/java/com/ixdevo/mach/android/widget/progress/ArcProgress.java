/*
 * Draws two arcs with the same stroke on a square sized by the view's shorter side. The first is
 * the full 270-degree track in one colour. The second, in the progress colour, covers the done
 * share of that sweep, and both have round caps. setProgress and setShowText store a value and
 * request a redraw, and onDraw reads them.
 */
package com.ixdevo.mach.android.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Open arc gauge of 270 degrees with its gap at the bottom; the done part, progress out of 100,
 * runs clockwise from the lower left. The percentage is written in the middle unless hidden.
 */
public class ArcProgress extends View {
	/**
	 * Canvas angles run clockwise from three o'clock. So 135 starts at the lower left, and 135 +
	 * 270 = 405, that is 45, ends at the lower right, leaving the gap at the bottom.
	 */
	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;

	private int progress = 0;
	private boolean showText = true;
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ArcProgress(Context context) {
		this(context, null);
	}

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(4 * density);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(0xFFE5E5E5);
		// Copies the style, width and round cap from the track paint, so only the colour differs.
		progressPaint.set(arcPaint);
		progressPaint.setColor(0xFFFF8A00);
		textPaint.setColor(0xFF333333);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * density);
	}

	/**
	 * Clamped to 0..100.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Strokes are drawn centred on the path, so insetting by half the width keeps the stroke
		// inside the view.
		float inset = arcPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		bounds.set(inset, inset, size - inset, size - inset);
		canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
		// Example: progress 50 sweeps 50 * 270 / 100 = 135 degrees, ending straight up at 270.
		canvas.drawArc(bounds, START_ANGLE, progress * SWEEP_ANGLE / 100, false, progressPaint);
		if (showText) {
			// Moving the baseline by half of ascent plus descent centres the text vertically on
			// the arc's centre.
			float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(progress + "%", bounds.centerX(), y, textPaint);
		}
	}
}
