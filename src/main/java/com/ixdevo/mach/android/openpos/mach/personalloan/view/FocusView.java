/*
 * Square view that draws a focus marker: a stroked square inset 2 pixels from its edges and four
 * short ticks pointing inward from the middle of each side. The side length comes from the public
 * constructor, which also configures the stroke paint. onMeasure ignores the parent's constraints
 * and measures to that side. It also derives the center and half-size that onDraw uses for the
 * square.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class FocusView extends View {
    private int centerX;
    private int centerY;
    private int halfSize;
    private Paint paint;
    private int size;

    public FocusView(Context context, int size) {
        this(context);
        this.size = size;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(-16724992);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Private, so every instance goes through the sized constructor and gets a configured paint.
     */
    private FocusView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For size 100 this gives center (50, 50) and halfSize 48, so the square spans 2 to 98 on
        // both axes, and the 3-pixel stroke centered on those edges stays inside the view.
        this.centerX = (int) (((double) this.size) / 2.0d);
        this.centerY = (int) (((double) this.size) / 2.0d);
        this.halfSize = (int) (((double) this.size) / 2.0d) - 2;
        setMeasuredDimension(this.size, this.size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect((float) (this.centerX - this.halfSize), (float) (this.centerY - this.halfSize), (float) (this.centerX + this.halfSize), (float) (this.centerY + this.halfSize), this.paint);
        // Each tick runs from 2 pixels in to size/10 from its edge, for example from 2 to 10 for
        // size 100, at half the laid-out width or height.
        canvas.drawLine(2.0f, (float) (getHeight() / 2), (float) (this.size / 10), (float) (getHeight() / 2), this.paint);
        canvas.drawLine((float) (getWidth() - 2), (float) (getHeight() / 2), (float) (getWidth() - (this.size / 10)), (float) (getHeight() / 2), this.paint);
        canvas.drawLine((float) (getWidth() / 2), 2.0f, (float) (getWidth() / 2), (float) (this.size / 10), this.paint);
        canvas.drawLine((float) (getWidth() / 2), (float) (getHeight() - 2), (float) (getWidth() / 2), (float) (getHeight() - (this.size / 10)), this.paint);
    }
}
