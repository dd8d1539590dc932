package com.ixdevo.mach.android.widget.dataPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the current item sits in the middle band with visibleItems rows in view.
 * It scrolls by drag and fling (WheelGestureListener, WheelScrollHandler) and settles on the
 * nearest item. Text sizes are in pixels.
 */
public class WheelView extends View {
	/** Duration of the settling scroll, in ms. */
	private static final int SETTLE_DURATION = 300;

	WheelAdapter adapter;
	int currentItem = 0;
	boolean cyclic = false;
	private int visibleItems = 5;
	private int textSize = 45;
	private String label;

	/** True from the first scroll step until the wheel has settled. */
	boolean isScrolling;
	Scroller scroller;
	/** Last Y read from the scroller. */
	int scrollOffset;
	/** Pixels the rows are shifted from their rest position; positive moves them down. */
	int paddingOffset;
	final Handler scrollHandler = new WheelScrollHandler(this);
	private final GestureDetector gestureDetector;
	private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		itemPaint.setColor(0xFF999999);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setColor(0xFF333333);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFDDDDDD);
		applyTextSize();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter list keeps the selection on its last item, e.g. day 31 becomes 30.
		int count = itemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		paddingOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setTextSize(int size) {
		textSize = size;
		applyTextSize();
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * The text of the current item, or "" when the wheel is empty.
	 */
	public String getCurrentItemValue() {
		return itemsCount() == 0 ? "" : adapter.getItem(currentItem);
	}

	/**
	 * Selects index (wrapped on a cyclic wheel, otherwise kept in range) and tells the listeners
	 * when it differs from the current item.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		paddingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	int getItemHeight() {
		return Math.max(1, textSize * 8 / 5);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void applyTextSize() {
		itemPaint.setTextSize(textSize * 0.85f);
		selectedPaint.setTextSize(textSize);
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	/**
	 * Moves the rows by delta pixels, switching the current item each time a whole row has passed.
	 * A non-cyclic wheel stops at its first and last items.
	 */
	void doScroll(int delta) {
		isScrolling = true;
		int count = itemsCount();
		if (count == 0) {
			paddingOffset = 0;
			return;
		}
		int itemHeight = getItemHeight();
		int offset = paddingOffset + delta;
		int rows = offset / itemHeight;
		int position = currentItem - rows;
		offset -= rows * itemHeight;
		if (cyclic) {
			position = ((position % count) + count) % count;
		} else if (position <= 0) {
			if (position < 0 || offset > 0) {
				offset = 0;
			}
			position = 0;
		} else if (position >= count - 1) {
			if (position > count - 1 || offset < 0) {
				offset = 0;
			}
			position = count - 1;
		}
		paddingOffset = offset;
		changeCurrentItem(position);
		invalidate();
	}

	void startScrollerTask(int what) {
		cancelScrollingTask();
		scrollHandler.sendEmptyMessage(what);
	}

	void cancelScrollingTask() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	void stopScrolling() {
		cancelScrollingTask();
	}

	/**
	 * Settles the wheel: scrolls the rest of a part-passed row either back or on to the nearest
	 * item, then finishes with message 1.
	 */
	void notifySelectionChanged() {
		scrollOffset = 0;
		int itemHeight = getItemHeight();
		int offset = paddingOffset;
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset > 0 ? -itemHeight : itemHeight;
		}
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, SETTLE_DURATION);
			startScrollerTask(1);
		} else {
			onScrollFinished();
		}
	}

	void onScrollFinished() {
		isScrolling = false;
		paddingOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// A fling is handled by the gesture listener; a drag or tap settles when the finger lifts.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			notifySelectionChanged();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) selectedPaint.measureText("0000") + getItemHeight();
		int height = visibleItems * getItemHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int centerY = getHeight() / 2;
		int itemHeight = getItemHeight();
		canvas.drawLine(0, centerY - itemHeight / 2, width, centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, width, centerY + itemHeight / 2, linePaint);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			Paint paint = i == 0 ? selectedPaint : itemPaint;
			float y = centerY + i * itemHeight + paddingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItem(index), width / 2f, y, paint);
		}
		if (label != null) {
			// The label follows the centre item, e.g. "2024" then "年".
			float x = width / 2f + selectedPaint.measureText(adapter.getItem(currentItem)) / 2 + textSize / 4f;
			float y = centerY - (itemPaint.descent() + itemPaint.ascent()) / 2;
			itemPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, x, y, itemPaint);
			itemPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
