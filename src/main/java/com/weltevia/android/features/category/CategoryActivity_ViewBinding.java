/*
 * Connects the views of a CategoryActivity layout to the activity's fields, and routes clicks on
 * the filter view to goFilters through a debounced listener; unbind undoes all of it. The
 * one-argument constructor searches the window's decor view, so it can only run once the
 * activity's content view exists. Each binding object can be unbound once: the first unbind clears
 * the target, and a second call throws.
 */
package com.weltevia.android.features.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View view7f0a022e;

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        View view;
        // Optional lookup: if the layout has no loading_progress view the field is set to null
        // instead of throwing.
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.loading_progress, "field 'progressBar'", LottieAnimationView.class);
        // Required lookups throw when the id is absent from the layout or the view is not of the
        // requested type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.empty_filters = Utils.findRequiredViewAsType(source, R.id.empty_filters, "field 'empty_filters'", TextView.class);
        // Found as a plain View first so the same reference serves both the typed field and the
        // click listener below.
        view = Utils.findRequiredView(source, R.id.filter_workouts, "field 'filter_workouts'");
        target.filter_workouts = Utils.castView(view, R.id.filter_workouts, "field 'filter_workouts'", TextView.class);
        view7f0a022e = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not call goFilters
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFilters();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryActivity target = this.target;
        // A null target means unbind has already run on this object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.recyclerView = null;
        target.appbar = null;
        target.toolbar = null;
        target.empty_filters = null;
        target.filter_workouts = null;

        // The anonymous listener captures the activity, so removing it stops the view from keeping
        // a reference to the activity.
        view7f0a022e.setOnClickListener(null);
        view7f0a022e = null;
    }
}
