/*
 * Decodes a GIF raw resource into a Movie and, on each draw, shows the frame for the time elapsed
 * since the first draw, scaled to fit, then schedules the next frame.
 */
package com.rental.chargeorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from a raw resource (the charging ball) in a loop while the view is visible.
 */
public class GifView extends View {

    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException ignored) {
            // The stream has already been read; a failure on close changes nothing.
        }
        // Resetting the start makes the new movie play from its first frame at the next draw.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A movie that reports no duration loops over the one-second default, so the modulo never
        // divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
        // Example: with a 1200 ms duration, 2500 ms since the start gives time 100, early in the
        // third loop.
        movie.setTime((int) ((now - movieStart) % duration));
        // The smaller ratio makes the whole frame fit while keeping its shape; a 300x200 view and
        // a 100x100 movie give 2, and the frame is drawn from the top-left corner.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Frames are scheduled only while the view is visible, so a hidden view stops redrawing
        // itself.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
