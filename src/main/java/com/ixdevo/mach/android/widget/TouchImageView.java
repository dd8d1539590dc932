/*
 * fitImage resets the matrix to fit and centre the image, and sets scale back to 1, whenever the
 * drawable or the view size changes. Each touch event feeds both detectors. A pinch scales the
 * matrix around the fingers' focus, and a drag translates it. After each change, applyMatrix
 * shifts the image so it covers the view or stays centred. The scale field mirrors the zoom
 * applied on top of the fitted matrix.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that fits the view and can be pinched from 1x to 4x and dragged while zoomed. A tap still
 * reaches the click listener.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private final Matrix matrix = new Matrix();
	/**
	 * 1 means the fitted size and 4 means four times the fitted size.
	 */
	private float scale = 1f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is clamped so that scale stays between 1 and MAX_SCALE. For example,
				// at scale 3.5 a gesture factor of 1.5 becomes 4 / 3.5 ≈ 1.14, giving exactly 4.
				float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				matrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true claims the whole gesture, so the move and up events keep arriving at both
		// detectors.
		return true;
	}

	/**
	 * Scales the whole image into the view and centres it.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			// This returns early before layout or with no usable drawable. onSizeChanged calls it
			// again once the size is known.
			return;
		}
		RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF target = new RectF(0, 0, getWidth(), getHeight());
		matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
		scale = 1f;
		setImageMatrix(matrix);
	}

	/**
	 * Keeps the zoomed image over the view: no gap opens at an edge while the image is larger, and
	 * a smaller side stays centred.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// After mapping, rect holds the image's current bounds in view coordinates.
			matrix.mapRect(rect);
			matrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
		}
		setImageMatrix(matrix);
	}

	/**
	 * This returns the shift for one axis. For a view of size 1000, an image spanning 100 to 700
	 * (600 wide) moves by 400 / 2 - 100 = 100, which centres it. An image spanning 50 to 1250
	 * moves by -50, which closes the left gap.
	 */
	private static float correction(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
