/*
 * Draws four rotated, rounded, differently coloured bars whose vertical scales are driven by four
 * repeating animators, each writing its bar's scale into scaleYFloats and requesting a redraw.
 */
package com.weltevia.android.views.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class WelteviaIndicator extends Indicator {

    public final float SCALE = 1.0f;
    /**
     * Per-bar vertical scale factors, written by the animator listeners and read in draw.
     */
    float[] scaleYFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};
    String[] colors = new String[]{"#3DF28B", "#3DD6A1", "#41BBB9", "#46A0CF"};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // For a 160x160 area, bars step 20 wide with a 5 inset and the origin drops by 80.
        float translateXWidth = getWidth() / 8.0F;
        float translateYHeight = getHeight() * 0.5F;
        float translate2YHeight = getHeight() * 0.25F;
        float length = translateXWidth / 4;
        float h = getHeight() / 2.0F;

        // Draw four rounded bars
        canvas.save();
        // Rotating 21 degrees about the canvas origin before translating tilts the whole bar
        // group.
        canvas.rotate(21);
        canvas.translate(getWidth() / 2.5F, -translate2YHeight);
        for (int i = 0; i < 4; i++) {
            canvas.save();
            canvas.translate(0, h);
            canvas.scale(SCALE, scaleYFloats[i]);
            // Bars 0 and 1 span from minus a quarter to plus half the height; bars 2 and 3 shift
            // down by three insets, staggering the profile.
            RectF rectF = new RectF(length + translateXWidth * i, i / 2 == 0 ? -translate2YHeight : -translateYHeight + length * 3, translateXWidth * (i + 1), i / 2 == 0 ? translateYHeight : translate2YHeight + length * 3);
            paint.setColor(Color.parseColor(colors[i]));
            canvas.drawRoundRect(rectF, translateXWidth, translateXWidth, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        final long[] delays = new long[]{100, 200, 300, 400};
        for (int i = 0; i < 4; i++) {
            final int index = i;
            // Each bar shrinks to 0.2 and back over 800 ms, repeating endlessly; the 100 ms delay
            // steps make bars pulse in sequence.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(SCALE, 0.2f, SCALE);
            scaleAnim.setDuration(800);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // postInvalidate makes draw pick up the new scale.
                    scaleYFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
