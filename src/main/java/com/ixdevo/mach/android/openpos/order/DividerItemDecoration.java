/*
 * Draws a line after each visible child of a RecyclerView and reserves matching space for it,
 * either below each child (vertical) or to its right (horizontal). getItemOffsets opens a gap of
 * dividerSize pixels, and onDraw fills that gap with the theme's listDivider drawable, a
 * solid-colour Paint, or both. The orientation chosen at construction selects the branch in both
 * methods, so the reserved edge and the painted edge always match.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels of both the reserved gap and the drawn line. It stays 1 unless the
     * four-argument constructor sets it, even if the theme drawable has a different intrinsic
     * size.
     */
    private int dividerSize = 1;
    public final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    private Paint paint;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
        // The custom constructor also keeps this theme drawable, so when both are present the
        // coloured rectangle is painted over it in the same bounds. If the theme defines no
        // divider this is null, and only the Paint draws.
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        this.paint = new Paint();
        paint.setColor(dividerColor);
    }

    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants throws, so a bad orientation
        // fails in the constructor rather than at draw time.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("方向参数错误！");
        }
        this.orientation = orientation;
    }

    // 绘制分隔线
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Each divider spans the parent's padded width and starts just past the child's bottom
        // margin. Example: width 1080 with 16 padding on each side gives left 16 and right 1064; a
        // child with bottom 200 and bottomMargin 8 gets a line from 208 to 209 when dividerSize is
        // 1. Only attached children are visited, and the last one gets a line too.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    // 为每个子项预留分隔线的空间
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The gap has the same size and edge that drawHorizontal and drawVertical paint, so
            // each line fills exactly its reserved space.
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

}
