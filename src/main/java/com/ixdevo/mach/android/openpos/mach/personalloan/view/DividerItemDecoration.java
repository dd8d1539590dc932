/*
 * Draws separator strips between RecyclerView children and reserves room for them. The
 * two-argument constructor reads a default divider drawable from the theme. The four-argument one
 * also adds a solid-color Paint and a chosen thickness; when both exist, each strip is drawn with
 * the drawable and then filled with the paint. onDraw picks the strip direction from the
 * orientation, which must be 0 or 1. With 1, strips sit right of each child and span the parent's
 * padded height; otherwise they sit below each child and span its padded width.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single theme attribute looked up in the constructor; its first slot yields the default
     * divider drawable.
     */
    private static final int[] ATTRS = new int[]{16843284};
    /**
     * Strip thickness in pixels, used both for the item offset and for the drawn strip; defaults
     * to 1.
     */
    private int dividerSize;
    private Drawable mDivider;
    /**
     * Stays null unless the four-argument constructor is used, so plain instances draw only the
     * drawable.
     */
    private Paint mPaint;
    private int orientation;

    /**
     * Rejects any orientation other than 0 or 1 with IllegalArgumentException before the theme is
     * read.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.dividerSize = 1;
        if (orientation == 1 || orientation == 0) {
            this.orientation = orientation;
            TypedArray array = context.obtainStyledAttributes(ATTRS);
            this.mDivider = array.getDrawable(0);
            // The TypedArray is recycled right after the drawable is read, so the framework can
            // reuse the pooled array.
            array.recycle();
            return;
        }
        throw new IllegalArgumentException("请输入正确的参数！");
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int color) {
        // Delegates first so the orientation is validated and mDivider loaded, then overrides the
        // default thickness set there.
        this(context, orientation);
        this.dividerSize = dividerSize;
        this.mPaint = new Paint(1);
        this.mPaint.setColor(color);
        this.mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets dividerSize of space below it, whatever the orientation, and no other
        // offset; for example, size 2 adds a 2-pixel gap under each row.
        outRect.set(0, 0, 0, this.dividerSize);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (this.orientation == 1) {
            drawHorizontal(canvas, parent);
        } else {
            drawVertical(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts the strip past the child's bottom margin; for example, bottom 200, margin 8
            // and size 2 give a strip from y 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.dividerSize;
            if (this.mDivider != null) {
                this.mDivider.setBounds(left, top, right, bottom);
                this.mDivider.draw(canvas);
            }
            if (this.mPaint != null) {
                canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.mPaint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same placement on the other axis: a right edge of 300 plus margin 4 with size 1 puts
            // the strip from x 304 to 305.
            int left = child.getRight() + params.rightMargin;
            int right = left + this.dividerSize;
            if (this.mDivider != null) {
                this.mDivider.setBounds(left, top, right, bottom);
                this.mDivider.draw(canvas);
            }
            if (this.mPaint != null) {
                canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.mPaint);
            }
        }
    }
}
