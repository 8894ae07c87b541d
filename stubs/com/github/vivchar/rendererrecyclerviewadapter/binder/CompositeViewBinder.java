// Stand-in for RendererRecyclerViewAdapter 2.x's binder.CompositeViewBinder (the served 3.0.1 has
// another API): a row holding a RecyclerView that lists the model's child items with the child
// ViewBinders registered here.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class CompositeViewBinder<M extends CompositeViewModel> extends ViewBinder<M> {

    private final int recyclerViewId;
    private final List<ViewBinder<?>> childBinders = new ArrayList<>();

    public CompositeViewBinder(int layoutId, int recyclerViewId, Class<M> type, Binder<M> binder) {
        super(layoutId, type, binder);
        this.recyclerViewId = recyclerViewId;
    }

    public CompositeViewBinder<M> registerRenderer(ViewBinder<?> binder) {
        childBinders.add(binder);
        return this;
    }

    @Override
    public void bind(ViewModel model, ViewFinder finder, List<Object> payloads) {
        super.bind(model, finder, payloads);
        RecyclerView recyclerView = finder.find(recyclerViewId);
        RendererRecyclerViewAdapter adapter;
        if (recyclerView.getAdapter() instanceof RendererRecyclerViewAdapter) {
            adapter = (RendererRecyclerViewAdapter) recyclerView.getAdapter();
        } else {
            adapter = new RendererRecyclerViewAdapter();
            for (ViewBinder<?> childBinder : childBinders) {
                adapter.registerRenderer(childBinder);
            }
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(((CompositeViewModel) model).getItems());
    }
}
