package com.playgif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for the GIF view library (com.playgif), which can't be had: an ImageView that plays a
 * GIF resource, decoded by android.graphics.Movie. b() starts playing it over the image, a() stops
 * and shows the ImageView's own image again. A resource that is no GIF is shown still while playing.
 */
public class GifView extends ImageView {

	private Movie movie;
	private Drawable still;
	private boolean playing;
	private long startTime;

	public GifView(Context context) {
		super(context);
	}

	public void setGifImage(int resId) {
		InputStream in = getResources().openRawResource(resId);
		movie = Movie.decodeStream(in);
		try {
			in.close();
		} catch (java.io.IOException e) {
			// nothing to release
		}
		still = null;
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			movie = null;
			still = getResources().getDrawable(resId);
		}
		invalidate();
	}

	/** Starts playing the GIF. */
	public void b() {
		playing = true;
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	/** Stops playing the GIF. */
	public void a() {
		playing = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!playing || (movie == null && still == null)) {
			super.onDraw(canvas);
			return;
		}
		if (movie == null) {
			int left = (getWidth() - still.getIntrinsicWidth()) / 2;
			int top = (getHeight() - still.getIntrinsicHeight()) / 2;
			still.setBounds(left, top, left + still.getIntrinsicWidth(), top + still.getIntrinsicHeight());
			still.draw(canvas);
			return;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
		float scale = Math.min(1f, Math.min((float) getWidth() / movie.width(),
				(float) getHeight() / movie.height()));
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2,
				(getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		postInvalidateOnAnimation();
	}
}
