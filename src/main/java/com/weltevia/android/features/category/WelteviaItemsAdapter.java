/*
 * Each row's view type is chosen from its item's isClass flag, so categories and workout classes
 * can be mixed in one list in any order. Before a row is bound, the holder's adapter position is
 * written back into the category or class model it shows, so the model carries its current
 * position. updateItems refills the caller's list in place. isNested reports whether the list
 * begins with a category tile.
 */
package com.weltevia.android.features.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltevia.android.R;
import com.weltevia.android.features.category.model.WelteviaItem;
import com.weltevia.android.features.category.model.Category;
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder;
import com.weltevia.android.listener.OnCategoryClickListener;
import com.weltevia.android.listener.OnWorkoutClickListener;
import com.weltevia.android.util.KotlinUtilsKt;
import com.weltevia.android.util.Utils;
import com.weltevia.android.views.ButtonStyle;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * This adapter has been built to support two different layouts, a category carousel and a class, give
 * the ability to use it in Nested (Multiple recyclers) or in full view.
 */
public class WelteviaItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WelteviaItem> items;
    private OnWorkoutClickListener itemClickListener;
    /**
     * May be null; the tile click handler checks before calling it.
     */
    private final OnCategoryClickListener categoryClickListener;
    private final boolean showClassType;
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_CLASS = 1;
    private ButtonStyle buttonStyle;

    public WelteviaItemsAdapter(Context context, List<WelteviaItem> items, boolean showClassType, OnWorkoutClickListener itemClickListener,
                              OnCategoryClickListener categoryClickListener, ButtonStyle buttonStyle) {
        this.context = context;
        this.items = items;
        this.showClassType = showClassType;
        this.itemClickListener = itemClickListener;
        this.categoryClickListener = categoryClickListener;
        this.buttonStyle = buttonStyle;
    }

    /**
     * Empties and refills the list held since construction rather than replacing it, then redraws
     * every row.
     */
    public void updateItems(List<WelteviaItem> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CATEGORY) {
            // Category tiles use the standard home tile layout; class rows use the shared workout
            // card layout from KotlinUtilsKt.
            View view = inflater.inflate(R.layout.home_view_standard, parent, false);
            return new ViewHolderCategory(view);
        } else if (viewType == TYPE_CLASS) {
            int layout = KotlinUtilsKt.getWorkoutCardLayout(false);
            View view = inflater.inflate(layout, parent, false);
            return new WorkoutCardViewHolder(view, buttonStyle, false);
        } else {
            // Not reached: getItemViewType only returns TYPE_CATEGORY or TYPE_CLASS.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderCategory) {
            // Records the row's position on the category model before binding, so the model passed
            // to the click listener carries where it sits in the list.
            items.get(position).getCategory().position = holder.getAdapterPosition();
            bindCategory((ViewHolderCategory) holder, items.get(position).getCategory());
        } else {
            items.get(position).getCls().setPosition(holder.getAdapterPosition());
            ((WorkoutCardViewHolder) holder).bind(items.get(position).getCls(), itemClickListener);
        }
    }

    /**
     * A null category skips all binding, so a recycled holder keeps the image, text and click
     * handler from its previous row.
     */
    private void bindCategory(ViewHolderCategory holder, Category category1) {
        if (category1 != null) {
            Utils.loadImage(context, holder.background, category1.images, true);
            // With no icon URL, any pending load into this recycled ImageView is cancelled and the
            // image cleared, so an earlier row's icon cannot arrive late and show here.
            if(category1.iconUrl() != null){
                Picasso.get().load(category1.iconUrl()).fit().into(holder.icon);
            } else {
                Picasso.get().cancelRequest(holder.icon);
                holder.icon.setImageDrawable(null);
            }
            // The subtitle is always hidden for tiles in this adapter.
            holder.categorySubtitle.setVisibility(View.GONE);
            holder.categoryName.setText(category1.name);
            // A fresh listener is set on each bind, so the click reports the category this holder
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(categoryClickListener != null)
                        categoryClickListener.onCategoryClicked(category1);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type is decided per item, so categories and classes can appear in any order.
        if (items.get(position).isClass()) {
            return TYPE_CLASS;
        }
        return TYPE_CATEGORY;
    }

    public boolean isNested(){
        // False for a null or empty list; otherwise only the first item is checked, so [category,
        // class] counts as nested and [class, category] does not.
        return items != null && items.size() > 0 && !items.get(0).isClass();
    }

    @Override
    public int getItemCount() {
        // No extra rows: unlike CategoryDetailAdapter there is no header, so positions match list
        // indices.
        return items.size();
    }

    static class ViewHolderCategory extends RecyclerView.ViewHolder {
        @BindView(R.id.home_view_image)
        public ImageView background;
        @BindView(R.id.home_view_icon)
        public ImageView icon;
        @BindView(R.id.home_view_title)
        public TextView categoryName;
        @BindView(R.id.home_view_subtitle)
        public TextView categorySubtitle;


        public ViewHolderCategory(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderClass extends RecyclerView.ViewHolder{

        public ViewHolderClass(View itemView) {
            super(itemView);


        }
    }
}
