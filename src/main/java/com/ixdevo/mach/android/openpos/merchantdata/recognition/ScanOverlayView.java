/*
 * Custom view that draws the ID-card scanning frame. It lays a dark veil over a fixed 1080x1920
 * area with a hole at cardRect, draws a white rounded border around that hole and places a scaled
 * card-front image inside it. cardRect must be set before the first draw, because its fields are
 * read directly.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;

public class ScanOverlayView extends View {

    public Rect cardRect;
    private Paint paint;
    private Path path;
    public int designWidth;
    public int designHeight;

    public ScanOverlayView(Context context) {
        super(context);
        this.designWidth = 1080;
        this.designHeight = 1920;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rectOverlay = cardRect;
        Rect rectPreview = new Rect(0, 0, this.designWidth, this.designHeight);
        // Darken everything outside the card frame
        path = new Path();
        RectF rectF1 = new RectF(rectPreview);
        path.addRect(rectF1, Path.Direction.CW);

        RectF rectF2 = new RectF(rectOverlay);
        // The inner rectangle winds counter-clockwise against the clockwise outer one, so under
        // the default winding fill rule it stays unfilled and becomes the hole.
        path.addRect(rectF2, Path.Direction.CCW);

        paint = new Paint(1);
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Alpha 0xC8 is 200 of 255, which makes the black about 78 percent opaque.
        paint.setAlpha(0xC8);
        canvas.drawPath(path, this.paint);

        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(5);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border rect is 2 pixels larger on each side, so most of the 5-pixel stroke centred
        // on it falls outside the card area.
        RectF rect = new RectF(cardRect.left - 2, cardRect.top - 2,
                cardRect.right + 2, cardRect.bottom + 2);
        canvas.drawRoundRect(rect, 15, 15, borderPaint);

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.idcard_front);
        bitmap = scaleToCardRect(bitmap);
        // For example, cardRect (60, 400, 1020, 1000) puts the image's top-left corner at x = 60 +
        // 960*3/5 = 636 and y = 400 + 600/8 = 475.
        canvas.drawBitmap(bitmap, cardRect.left + (cardRect.right - cardRect.left) * 3 / 5, cardRect.top + (cardRect.bottom - cardRect.top) / 8, borderPaint);
    }

    private Bitmap scaleToCardRect(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The scale is card width over designHeight; for example, 960 / 1920 = 0.5 halves the
        // bitmap on both axes.
        float scale = (float) (cardRect.right - cardRect.left) / designHeight;
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return bitmap;
    }
}
