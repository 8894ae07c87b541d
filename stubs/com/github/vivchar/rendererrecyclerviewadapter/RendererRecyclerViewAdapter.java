// Stand-in for RendererRecyclerViewAdapter 2.x's RendererRecyclerViewAdapter (the served 3.0.1 has
// another API): a RecyclerView adapter whose rows are made by the first registered ViewBinder
// whose model class the item belongs to.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RendererRecyclerViewAdapter extends RecyclerView.Adapter<RendererRecyclerViewAdapter.ViewHolder> {

    private final List<ViewBinder<?>> binders = new ArrayList<>();
    private List<ViewModel> items = new ArrayList<>();
    private boolean diffUtilEnabled;

    public void registerRenderer(ViewBinder<?> binder) {
        binders.add(binder);
    }

    /** setItems then animates the rows that changed instead of redrawing the whole list. */
    public void enableDiffUtil() {
        diffUtilEnabled = true;
    }

    public void setItems(List<? extends ViewModel> newItems) {
        final List<ViewModel> oldItems = items;
        items = new ArrayList<>(newItems);
        if (!diffUtilEnabled) {
            notifyDataSetChanged();
            return;
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            // Models are compared by equals, so an equal model is the same row with the same content.
            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).equals(items.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return true;
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewModel item = items.get(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).getType().isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No ViewBinder registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(binders.get(viewType).getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        binders.get(holder.getItemViewType()).bind(items.get(position), holder.finder, payloads);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ViewFinder finder;

        ViewHolder(View itemView) {
            super(itemView);
            finder = new ViewFinder(itemView);
        }
    }
}
