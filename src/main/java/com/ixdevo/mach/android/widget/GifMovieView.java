/*
 * Decodes the GIF once in the constructor from the resource in the android:src attribute, measures
 * itself to the movie's frame size, and on each draw picks the frame from time elapsed since the
 * first draw. It then asks to redraw itself, which keeps it looping.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays the animated GIF named by the layout's android:src, looping, centred in the view.
 */
public class GifMovieView extends View {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private Movie movie;
	private long startTime;

	public GifMovieView(Context context) {
		super(context);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int gifRes = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
		if (gifRes != 0) {
			InputStream stream = getResources().openRawResource(gifRes);
			movie = Movie.decodeStream(stream);
		}
		// Drawing goes through a software layer rather than a hardware one.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = movie == null ? 0 : movie.width();
		int height = movie == null ? 0 : movie.height();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// A startTime of 0 means nothing has been drawn yet, so the first drawn frame is the
		// movie's start.
		if (startTime == 0) {
			startTime = now;
		}
		// A GIF that reports no duration falls back to 1000 ms, which avoids a modulo by zero. For
		// example, with a duration of 800 and 2100 ms elapsed, the frame at 500 ms is shown.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - startTime) % duration));
		movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
		// The animation only keeps running while the view is visible. Once it is hidden, no
		// further redraw is requested.
		if (getVisibility() == VISIBLE) {
			invalidate();
		}
	}
}
