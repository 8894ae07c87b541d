// Stand-in for RendererRecyclerViewAdapter 2.x's binder.ViewBinder (the served 3.0.1 has another
// API): the layout of a row for models of one class, and the Binder that fills it in.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.List;

public class ViewBinder<M extends ViewModel> {

    public interface Binder<M> {
        void bindView(M model, ViewFinder finder, List<Object> payloads);
    }

    private final int layoutId;
    private final Class<M> type;
    private final Binder<M> binder;

    public ViewBinder(int layoutId, Class<M> type, Binder<M> binder) {
        this.layoutId = layoutId;
        this.type = type;
        this.binder = binder;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Class<M> getType() {
        return type;
    }

    public void bind(ViewModel model, ViewFinder finder, List<Object> payloads) {
        binder.bindView(type.cast(model), finder, payloads);
    }
}
