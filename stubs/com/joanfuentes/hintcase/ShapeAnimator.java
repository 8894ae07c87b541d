// Stand-in for HintCase's com.joanfuentes.hintcase.ShapeAnimator (JCenter only): fades the
// overlay between two alphas.
package com.joanfuentes.hintcase;

import android.view.View;
import android.view.ViewPropertyAnimator;

public abstract class ShapeAnimator {

    private static final long DURATION_MS = 300;

    private final float fromAlpha;
    private final float toAlpha;

    protected ShapeAnimator(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    /**
     * Only the overlay's alpha is animated here, while HintCase's reveal and unreveal animators
     * grow or shrink the cleared shape around the target.
     */
    void animate(View overlay, Runnable endAction) {
        overlay.setAlpha(fromAlpha);
        ViewPropertyAnimator animator = overlay.animate().alpha(toAlpha).setDuration(DURATION_MS);
        if (endAction != null) {
            animator.withEndAction(endAction);
        }
    }
}
