package com.ixdevo.mach.android.util.slipButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a track with a round thumb. A tap, or a slide past the middle, flips it
 * and tells the listener; setChecked only changes the state shown.
 */
public class SlipButton extends View {

	/**
	 * Receives the new state after the user flips the switch.
	 */
	public interface OnChangedListener {
		public void onChanged(boolean checked);
	}

	private boolean checked = false;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private float downX;
	private float thumbX = -1;

	public SlipButton(Context context) {
		super(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float radius = h / 2f;
		track.set(0, 0, w, h);
		paint.setColor(checked ? 0xFF4CD964 : 0xFFD0D0D0);
		canvas.drawRoundRect(track, radius, radius, paint);
		// While the finger is down the thumb follows it; otherwise it rests at the state's end.
		float x = thumbX >= 0 ? thumbX : (checked ? w - radius : radius);
		x = Math.max(radius, Math.min(w - radius, x));
		paint.setColor(Color.WHITE);
		canvas.drawCircle(x, radius, radius - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			boolean slid = Math.abs(event.getX() - downX) > getHeight() / 2f;
			// A slide lands on the side the finger was released; a tap flips the state.
			boolean newState = slid ? event.getX() > getWidth() / 2f : !checked;
			thumbX = -1;
			if (newState != checked) {
				checked = newState;
				if (listener != null) {
					listener.onChanged(checked);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			thumbX = -1;
			invalidate();
			break;
		}
		return true;
	}
}
