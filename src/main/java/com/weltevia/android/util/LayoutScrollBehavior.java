/*
 * Applies the same app-bar-driven hide and show to any view. It sets GONE and disables the view
 * once the app bar's Y drops below -hide_fab pixels, and sets VISIBLE and enables it again when Y
 * rises back above that. GONE removes the view from layout, so siblings can take its space.
 */
package com.weltevia.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.weltevia.android.R;
import com.google.android.material.appbar.AppBarLayout;

public class LayoutScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private int hideShow;
    private boolean show = true;

    /**
     * This constructor signature is what lets the behavior be declared in layout XML. hideShow is
     * read once, in pixels.
     */
    public LayoutScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hideShow = context.getResources().getDimensionPixelSize(R.dimen.hide_fab);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
                                   View child,
                                   View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          View child,
                                          View dependency) {
        if (dependency instanceof AppBarLayout) {
            // The show flag makes each transition happen only once. A Y exactly equal to -hideShow
            // changes nothing.
            if (dependency.getY() < -hideShow && show) {
                show = false;
                child.setVisibility(View.GONE);
                child.setEnabled(false);
            } else if (dependency.getY() > -hideShow && !show) {
                show = true;
                child.setVisibility(View.VISIBLE);
                child.setEnabled(true);
            }
        }
        return true;
    }

}
