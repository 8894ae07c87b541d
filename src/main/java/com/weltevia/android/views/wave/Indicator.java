/*
 * Base for animated drawables, built on one anti-aliased paint that a subclass draws with and on
 * animators it supplies. start builds that animator list once and runs it, stop ends it, and
 * isRunning checks it. setAlpha and setColorFilter change that same paint, so they affect every
 * frame the subclass draws with it.
 */
package com.weltevia.android.views.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A drawable loading animation: a subclass draws one frame with {@link #draw(Canvas, Paint)} in its
 * bounds and makes the animators that change what it draws; the animators run between
 * {@link #start()} and {@link #stop()}.
 */
public abstract class Indicator extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until the first start; from then on, every start, stop and isRunning works on this same
     * list.
     */
    private ArrayList<ValueAnimator> animators;

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        // Hands the shared paint to the subclass, so alpha and colour filter changes reach what it
        // draws.
        draw(canvas, paint);
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    /**
     * Invalidates at once on the calling thread; nothing is posted.
     */
    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    public void start() {
        // Built on the first start only, so a subclass's onCreateAnimators runs once per instance.
        if (animators == null) {
            animators = onCreateAnimators();
        }
        // If any animator is still started, nothing is restarted.
        if (isRunning()) return;
        for (ValueAnimator animator : animators) {
            animator.start();
        }
        // Asks for a redraw so the first frame appears at once.
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Before the first start there is nothing to stop.
        if (animators == null) return;
        for (ValueAnimator animator : animators) {
            // end() rather than cancel(): each animator jumps to its final value and its end
            // listeners run.
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        // isStarted is also true during a start delay, so an animator still waiting counts as
        // running.
        if (animators == null) return false;
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported translucent, whatever alpha the paint has.
        return PixelFormat.TRANSLUCENT;
    }
}
