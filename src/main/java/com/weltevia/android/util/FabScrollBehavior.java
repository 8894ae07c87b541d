/*
 * Hides a floating action button and disables it while the app bar has moved more than the
 * hide_fab dimension above zero, and shows and enables it again once the app bar comes back.
 * CoordinatorLayout calls onDependentViewChanged whenever the AppBarLayout moves. The show flag
 * keeps hide and show from repeating on every move.
 */
package com.weltevia.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.weltevia.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabScrollBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private int hideShow;
    private boolean show = true;

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is named in layout
     * XML. hideShow is read once here, in pixels.
     */
    public FabScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hideShow = context.getResources().getDimensionPixelSize(R.dimen.hide_fab);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
                                   FloatingActionButton child,
                                   View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          FloatingActionButton child,
                                          View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Example with hideShow 56: a Y of -60 hides, a Y of -40 shows, and exactly -56
            // matches neither branch and leaves the state as it is.
            if (dependency.getY() < -hideShow && show) {
                show = false;
                child.hide();
                child.setEnabled(false);
            } else if (dependency.getY() > -hideShow && !show) {
                show = true;
                child.show();
                child.setEnabled(true);
            }
        }
        // Returns true on every call, even when nothing changed.
        return true;
    }

}
