/*
 * Decodes a GIF resource into a Movie and draws the frame for the current uptime. It then asks for
 * the next animation frame, so it keeps redrawing while a movie is set.
 */
package com.normedor.increase.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource in a loop.
 */
public class GifMovieView extends View {
    private Movie movie;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Sizes the view to the movie's pixel size, limited by the parent's spec through
            // resolveSize.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            int duration = movie.duration();
            // The modulo loops the clip: at uptime 10500 ms with a 1000 ms GIF, the frame time is
            // 500. A zero duration stays on frame 0.
            movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
            movie.draw(canvas, 0, 0);
            postInvalidateOnAnimation();
        }
    }
}
