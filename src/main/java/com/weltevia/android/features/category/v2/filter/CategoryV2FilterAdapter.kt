/*
 * Shows the filter rows of a CategoryFilters as a list, picking a list, inline or range row for
 * each filter type. The filters to show are chosen once, at construction, from the layout, so
 * later changes to filters.filterTypes are not seen. Binding goes through
 * BaseFilterViewHolder.bind for every holder made here.
 */
package com.weltevia.android.features.category.v2.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.category.model.CategoryFilters
import com.weltevia.android.features.category.model.FilterCont
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.model.isExposedFilter
import com.weltevia.android.features.category.v2.filter.inline.InlineFilterViewHolder
import com.weltevia.android.features.category.v2.filter.list.ListFilterViewHolder
import com.weltevia.android.features.category.v2.filter.range.RangeFilterViewHolder
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder

class CategoryV2FilterAdapter(val context: ParentActivity, filters: CategoryFilters) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * View type ids. getItemViewType returns them and onCreateViewHolder switches on them, so the
     * two must stay in step.
     */
    private var VIEW_LIST = 0
    private val VIEW_INLINE = 1
    private val VIEW_RANGE = 2

    // The exposed layout leaves out exposed filters; any other layout leaves out only the sort filter.
    private val filterOptions = when (filters.layout) {
        FilterCont.EXPERIMENT_TYPE_EXPOSED -> filters.filterTypes.filter {
            !filters.isExposedFilter(it)
        }
        else -> filters.filterTypes.filter {
            it.id != FilterCont.FILTER_ID_SORT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the three ids falls back to a list row.
        return when (viewType) {
            // List rows get a callback that calls notifyDataSetChanged, which rebinds every
            // visible row.
            VIEW_LIST -> ListFilterViewHolder(inflater.inflate(R.layout.item_filter_list, parent,
                false)) { notifyDataSetChanged() }
            VIEW_INLINE -> InlineFilterViewHolder(inflater.inflate(R.layout.item_filter_inline,
                parent, false))
            VIEW_RANGE -> RangeFilterViewHolder(inflater.inflate(R.layout.item_filter_range, parent,
                false))
            else -> ListFilterViewHolder(inflater.inflate(R.layout.item_filter_list, parent,
                false)) { notifyDataSetChanged() }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A filter whose type is none of inline, list or range gets the inline row.
        return when (filterOptions[position].type) {
            FilterCont.FILTER_TYPE_INLINE -> VIEW_INLINE
            FilterCont.FILTER_TYPE_LIST -> VIEW_LIST
            FilterCont.FILTER_TYPE_RANGE -> VIEW_RANGE
            else -> VIEW_INLINE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not extend BaseFilterViewHolder are left unbound.
        if (holder is BaseFilterViewHolder) {
            holder.bind(filterOptions[position])
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is WorkoutCardViewHolder) {
            holder.cleanUp()
        }
    }

    /**
     * The count comes from the reduced list, so indexes into filterOptions stay in range.
     */
    override fun getItemCount(): Int = filterOptions.size
}
