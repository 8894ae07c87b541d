/*
 * Drives the RecyclerView of a program's detail screen from one mixed list of model objects.
 * getItemViewType maps each item's runtime class to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts the item back and binds it, passing a click listener
 * where the holder takes one. The same list also backs the sticky header handler through
 * getAdapterData. Callers set items and listeners before binding, because holders that need a
 * listener are left unbound while it is null.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getWorkoutCardLayout
import com.weltevia.android.views.stickyheaders.exposed.StickyHeaderHandler

/**
 * getItemViewType and onCreateViewHolder both key on these values, so they must stay distinct; the
 * two public ones are never returned by this adapter's getItemViewType.
 */
private const val VIEW_TYPE_HEADER = 0
private const val VIEW_TYPE_DESCRIPTION = 1
private const val VIEW_TYPE_TAGS = 2
const val VIEW_TYPE_TAG_ITEM = 3
private const val VIEW_TYPE_LINK = 4
private const val VIEW_TYPE_WORKOUTS_TITLE = 5
private const val VIEW_TYPE_WORKOUT_STAGES_ROW = 6
const val VIEW_TYPE_STAGE_ITEM = 7
private const val VIEW_TYPE_WORKOUT_CARD = 8

/**
 * Tags and stages rows hold nested lists that draw from sharedRecyclerPool, so their child views
 * are recycled across rows.
 */
class ProgramDetailsAdapter(
    private val sharedRecyclerPool: RecyclerView.RecycledViewPool,
    private val styleManager: StyleManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderHandler {

    private val items: MutableList<Any> = mutableListOf()
    private var workoutListener: OnWorkoutClickListener? = null
    private var itemListener: OnItemClickListener<Any>? = null
    @Suppress("unused")
    private var workoutCardsStartIndex: Int? = null

    /**
     * Holds the last state reported by any stages row; all such rows share this one value, so each
     * bind hands over whatever the most recently reporting row saved.
     */
    private var sharedStagesRowState: Parcelable? = null

    /**
     * Replaces the contents rather than the list reference, so the list returned by getAdapterData
     * stays the same object. Example: [ProgramHeader, Description, WorkoutsTitle, WorkoutClass,
     * WorkoutClass] gives view types 0, 1, 5, 8, 8, and the first WorkoutClass sits at index 3.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)

        // Index of the first workout card, or -1 when there is none
        workoutCardsStartIndex = this.items.indexOfFirst {
            it is WorkoutClass
        }
    }

    fun setListeners(workoutListener: OnWorkoutClickListener, itemListener: OnItemClickListener<Any>) {
        this.workoutListener = workoutListener
        this.itemListener = itemListener
    }

    /**
     * After this call, rows that need a listener are skipped in onBindViewHolder.
     */
    fun clearListeners() {
        this.workoutListener = null
        this.itemListener = null
    }

    /*
     * Sticky headers
     */
    override fun getAdapterData() = items

    /*
     * Adapter implementation
     */
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Any object not matched here, including one passed in through setItems, throws as soon as
        // RecyclerView asks for its type.
        return when (items[position]) {
            is ProgramHeader -> VIEW_TYPE_HEADER
            is Description -> VIEW_TYPE_DESCRIPTION
            is Tags -> VIEW_TYPE_TAGS
            is Link -> VIEW_TYPE_LINK
            is WorkoutsTitle -> VIEW_TYPE_WORKOUTS_TITLE
            is WorkoutStagesRowItem -> VIEW_TYPE_WORKOUT_STAGES_ROW
            is WorkoutClass -> VIEW_TYPE_WORKOUT_CARD
            else -> throw IllegalArgumentException("Unsupported item type : ${items[position]}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still gives the view layout params from it.
        val layoutCreator: (Int) -> View = { layoutId ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                HeaderHolder(layoutCreator(R.layout.program_detail_header))
            }
            VIEW_TYPE_DESCRIPTION -> {
                DescriptionHolder(layoutCreator(R.layout.program_detail_description))
            }
            VIEW_TYPE_TAGS -> {
                TagsHolder(layoutCreator(R.layout.program_detail_tags), sharedRecyclerPool)
            }
            VIEW_TYPE_LINK -> {
                LinkHolder(layoutCreator(R.layout.program_detail_link))
            }
            VIEW_TYPE_WORKOUTS_TITLE -> {
                WorkoutsTitleHolder(layoutCreator(R.layout.program_detail_title))
            }
            VIEW_TYPE_WORKOUT_STAGES_ROW -> {
                // The lambda stores each state the holder reports in sharedStagesRowState, where
                // later binds pick it up.
                WorkoutStagesRowHolder(
                    layoutCreator(R.layout.program_detail_stages), sharedRecyclerPool) { pos ->
                    sharedStagesRowState = pos
                }
            }
            VIEW_TYPE_WORKOUT_CARD -> {
                WorkoutCardViewHolder(layoutCreator(getWorkoutCardLayout(false)), styleManager.playButtonStyle)
            }
            else -> {
                throw IllegalArgumentException("Unrecognized view type : $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold only while each holder type stays paired with its item class in
        // getItemViewType and onCreateViewHolder.
        val item = items[position]
        when (holder) {
            is HeaderHolder -> {
                // With no itemListener the holder is not bound at all and keeps whatever it showed
                // before.
                itemListener?.let {
                    holder.bind(item as ProgramHeader, it)
                }
            }
            is DescriptionHolder -> {
                holder.bind(item as Description)
            }
            is TagsHolder -> {
                holder.bind(item as Tags)
            }
            is LinkHolder -> {
                itemListener?.let {
                    holder.bind(item as Link, it)
                }
            }
            is WorkoutsTitleHolder -> {
                holder.bind(item as WorkoutsTitle)
            }
            is WorkoutStagesRowHolder -> {
                itemListener?.let {
                    holder.bind(item as WorkoutStagesRowItem, it, sharedStagesRowState)
                }
            }
            is WorkoutCardViewHolder -> {
                workoutListener?.let {
                    holder.bind(item as WorkoutClass, it)
                }
            }
            else -> {
                throw IllegalArgumentException("Unsupported item type : $item")
            }
        }
    }

    /**
     * Only link, stages row and workout card holders get cleanUp when they are handed back for
     * reuse.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is LinkHolder -> {
                holder.cleanUp()
            }
            is WorkoutStagesRowHolder -> {
                holder.cleanUp()
            }
            is WorkoutCardViewHolder -> {
                holder.cleanUp()
            }
        }
    }
}
