// Stand-in for RendererRecyclerViewAdapter 2.x's binder.ViewFinder (the served 3.0.1 has another
// API): finds and fills in the views of one row.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewFinder {

    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V find(int id) {
        return (V) root.findViewById(id);
    }

    public ViewFinder setText(int id, CharSequence text) {
        this.<TextView>find(id).setText(text);
        return this;
    }

    public ViewFinder setImageResource(int id, int resId) {
        this.<ImageView>find(id).setImageResource(resId);
        return this;
    }

    /** Sets the listener on the row itself. */
    public ViewFinder setOnClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
        return this;
    }
}
