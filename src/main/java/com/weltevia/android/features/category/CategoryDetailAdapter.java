/*
 * RecyclerView adapter for a category screen: row 0 is a single header built from a
 * CategoryHeader, and every later row is a workout card for one WorkoutClass. Adapter positions
 * are therefore one ahead of list indices, and getItemCount adds the header row. The item list
 * passed to the constructor is held and refilled in place by updateItems, so the caller's list
 * changes with it. Header links and the back button act through the ParentActivity passed in,
 * opening a URL or finishing the activity.
 */
package com.weltevia.android.features.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltevia.android.R;
import com.weltevia.android.base.ParentActivity;
import com.weltevia.android.features.category.model.CategoryHeader;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder;
import com.weltevia.android.listener.OnWorkoutClickListener;
import com.weltevia.android.util.KotlinUtilsKt;
import com.weltevia.android.util.Strings;
import com.weltevia.android.util.Utils;
import com.weltevia.android.views.ButtonStyle;

import java.util.List;

public class CategoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ParentActivity context;
    /**
     * Fixed for the adapter's lifetime; updateItems changes only the workout rows, never the
     * header.
     */
    private final CategoryHeader header;
    private List<WorkoutClass> items;
    private OnWorkoutClickListener itemClickListener;
    private ButtonStyle buttonStyle;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CLASS = 1;

    public CategoryDetailAdapter(ParentActivity context, List<WorkoutClass> items, OnWorkoutClickListener itemClickListener, CategoryHeader header, ButtonStyle buttonStyle) {
        this.context = context;
        this.header = header;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.buttonStyle = buttonStyle;
    }

    /**
     * Empties and refills the list object held since construction rather than replacing it, then
     * redraws every row.
     */
    public void updateItems(List<WorkoutClass> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.category_header, parent, false);
            return new ViewHolderHeader(view);
        } else if (viewType == TYPE_CLASS) {
            // The card layout comes from a shared helper, so header-less lists elsewhere that use
            // the same helper and holder show matching cards.
            int layOut = KotlinUtilsKt.getWorkoutCardLayout(false);
            View view = inflater.inflate(layOut, parent, false);
            return new WorkoutCardViewHolder(view, buttonStyle, false);
        } else {
            // Not reached: getItemViewType only ever returns TYPE_HEADER or TYPE_CLASS.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Card holders read index position - 1 because the header takes slot 0; for example,
        // position 3 binds items.get(2).
        if (holder instanceof ViewHolderHeader){
            bindHeader((ViewHolderHeader) holder);
        } else if (holder instanceof WorkoutCardViewHolder) {
            ((WorkoutCardViewHolder) holder).bind(items.get(position - 1), itemClickListener);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the card release whatever it set up in bind before the holder is reused for another
        // row.
        if (holder instanceof WorkoutCardViewHolder) {
            ((WorkoutCardViewHolder) holder).cleanUp();
        }
    }

    private void bindHeader(ViewHolderHeader holder){
        Utils.loadImage(context, holder.img, header.imageSet, false);
        // The subtitle is only made visible here and never hidden, so with an empty value it keeps
        // the visibility set in the layout.
        if(Strings.notEmpty(header.headerSubtitle)){
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(header.headerSubtitle);
        }

        if(Strings.notEmpty(header.name)){
            holder.title.setText(header.name);
        }
        holder.type.setText(header.type);
        // The link appears only when both its label and URL are non-empty; otherwise the view
        // keeps its layout visibility and no click handler.
        if(Strings.notEmpty(header.linkText) && Strings.notEmpty(header.link)){
            holder.link.setVisibility(View.VISIBLE);
            holder.link.setText(header.linkText);
            holder.link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.openUrl(header.link);
                }
            });
        }
        // The back arrow closes the whole activity rather than moving within the list.
        holder.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty item list still shows the header (count 1).
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CLASS;
    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.header_subtitle)
        public TextView subtitle;
        @BindView(R.id.header_link)
        public TextView link;
        @BindView(R.id.header_image)
        public ImageView img;
        @BindView(R.id.header_title)
        public TextView title;
        @BindView(R.id.header_type)
        public TextView type;
        @BindView(R.id.header_back)
        public ImageView back;

        public ViewHolderHeader(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
