// Stand-in for HintCase's com.joanfuentes.hintcase.HintCase (JCenter only): a plain overlay over
// the given root view that dims everything but the target, shows the hint block beside the target
// and, when asked to, closes on a touch.
package com.joanfuentes.hintcase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class HintCase {

    private final ViewGroup parent;
    private int backgroundColor;
    private View target;
    private RectangularShape shape;
    private ShapeAnimator showAnimator;
    private ShapeAnimator hideAnimator;
    private HintContentHolder hintBlock;
    private boolean closeOnTouchView;

    /** @param view the root view of the window, which the overlay is added to */
    public HintCase(View view) {
        parent = (ViewGroup) view;
    }

    public HintCase setBackgroundColorByResourceId(int colorResId) {
        backgroundColor = ContextCompat.getColor(parent.getContext(), colorResId);
        return this;
    }

    public HintCase setTarget(View target, RectangularShape shape) {
        this.target = target;
        this.shape = shape;
        return this;
    }

    public HintCase setShapeAnimators(ShapeAnimator showAnimator, ShapeAnimator hideAnimator) {
        this.showAnimator = showAnimator;
        this.hideAnimator = hideAnimator;
        return this;
    }

    public HintCase setHintBlock(HintContentHolder hintBlock) {
        this.hintBlock = hintBlock;
        return this;
    }

    public HintCase setCloseOnTouchView(boolean closeOnTouchView) {
        this.closeOnTouchView = closeOnTouchView;
        return this;
    }

    public void show() {
        final Overlay overlay = new Overlay(parent.getContext());
        shape.setBounds(target, parent);
        if (hintBlock != null) {
            View block = hintBlock.getView(overlay);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The block goes on the side of the target with more room.
            if (parent.getHeight() - shape.bounds.bottom >= shape.bounds.top) {
                params.gravity = Gravity.TOP;
                params.topMargin = shape.bounds.bottom;
            } else {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = parent.getHeight() - shape.bounds.top;
            }
            overlay.addView(block, params);
        }
        overlay.setClickable(true);
        if (closeOnTouchView) {
            overlay.setOnClickListener(v -> {
                overlay.setOnClickListener(null);
                hide(overlay);
            });
        }
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showAnimator != null) {
            showAnimator.animate(overlay, null);
        }
    }

    private void hide(View overlay) {
        Runnable remove = () -> parent.removeView(overlay);
        if (hideAnimator != null) {
            hideAnimator.animate(overlay, remove);
        } else {
            remove.run();
        }
    }

    private class Overlay extends FrameLayout {

        private final Paint paint = new Paint();

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(backgroundColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            shape.drawOutside(canvas, paint, getWidth(), getHeight());
        }
    }
}
