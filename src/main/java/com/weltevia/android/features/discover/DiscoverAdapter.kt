/*
 * Turns a list of home items into rows of several layouts. setItems stores the items, the
 * walled-garden check and the collection id; getItemViewType picks an integer type from each
 * item's class and type string; onCreateViewHolder inflates the matching layout; onBindViewHolder
 * casts the item and binds it with the item listener; onViewRecycled runs holder cleanup. setItems
 * must run before any holder is created, because isWalledGarden is lateinit. The listener and
 * analytics provider should be set before binding, or some or all rows are skipped.
 */
package com.weltevia.android.features.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.features.programs.LinkHolder
import com.weltevia.android.features.programs.WorkoutStagesRowHolder
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getWorkoutCardLayout
import com.segment.analytics.Properties
import timber.log.Timber

/**
 * The shared pool goes to the holders that host nested lists, and the default click listener only
 * writes debug logs.
 */
open class DiscoverAdapter(
    private val sharedRecyclerPool: RecyclerView.RecycledViewPool,
    private val styleManager: StyleManager,
    private val onWorkoutClickListener: OnWorkoutClickListener = EmptyWorkoutClickListener()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setItems replaces this list in place and calls no notify method, so the caller must refresh
     * the adapter afterwards.
     */
    private val items: MutableList<HomeItem> = mutableListOf()
    /**
     * When true, positions are folded back onto the list by modulo: with 3 items, position 7 shows
     * index 7 % 3 = 1.
     */
    private var isInfinite = false

    /**
     * Infinite adapter will fake items count with [Int.MAX_VALUE] and relocate view holders
     * into the real position by [List.size()] modulo
     */
    fun setInfinite(isInfinite: Boolean) {
        // No notify call here either, so the reported count only changes after the caller
        // refreshes.
        this.isInfinite = isInfinite
    }

    /**
     * Holders receive this function rather than a Boolean, so they read the current answer when
     * they call it; creating a holder before setItems throws UninitializedPropertyAccessException.
     */
    private lateinit var isWalledGarden: () -> Boolean
    /**
     * Read once when a WalledGardenListHolder is created and again at every bind of a workout
     * card, so a new id only reaches existing list holders once they are recreated.
     */
    private var walledGardenCollectionId: String? = null
    fun setItems(items: List<HomeItem>, isWalledGarden: () -> Boolean, walledGardenCollectionId: String? = null) {
        this.isWalledGarden = isWalledGarden
        this.walledGardenCollectionId = walledGardenCollectionId
        this.items.clear()
        this.items.addAll(items)
    }

    /**
     * While null, onBindViewHolder binds nothing for any holder type.
     */
    private var itemListener: OnItemClickListener<Any>? = null

    fun setListener(itemListener: OnItemClickListener<Any>) {
        this.itemListener = itemListener
    }

    /**
     * SpotlightHolder rows are bound only when this is set, and WalledGardenListHolder takes it at
     * creation, so setting it later does not reach those holders.
     */
    private var analyticsProvider: AnalyticsProvider? = null

    fun setAnalyticsProvider(analyticsProvider: AnalyticsProvider) {
        this.analyticsProvider = analyticsProvider
    }

    /**
     * Only the item listener is cleared; the analytics provider and the workout click listener
     * stay.
     */
    fun clearListeners() {
        itemListener = null
    }

    /**
     * Infinite mode reports Int.MAX_VALUE whatever the list size, so it needs a non-empty list:
     * the modulo below divides by items.size.
     */
    override fun getItemCount(): Int {
        return when {
            isInfinite -> Integer.MAX_VALUE
            else -> items.size
        }
    }

    // View type ids returned here are the ones handled in onCreateViewHolder
    override fun getItemViewType(position: Int): Int {
        // Same index mapping as onBindViewHolder, so the type and the bound item always come from
        // the same element.
        val index = when {
            isInfinite -> position % items.size
            else -> position
        }

        // HomeFeed uses 1, 10, 13 or 16, and 16 shares its holder with 1 but keeps its own type
        // id, so RecyclerView pools those holders separately.
        return when (val item = items[index]) {
            is HomeTitle -> 2
            is HomeSpotlight -> 5
            is HomeNotificationBar -> 8
            is HomeFeed -> {
                // Type strings are matched exactly and case-sensitively, and any other string
                // falls back to 1.
                if (item.type == "walledWorkoutList") 10
                else if (item.type == "imageStacked") 13
                else if (item.type == "horizontalWorkouts") 16
                else 1
            }
            is HomeView -> {
                // The spotlight checks come first, so an in-spotlight item with viewType
                // "announcement" gets 6 or 7, never 3.
                when {
                    item.inSpotlight && item.isAlone -> 7
                    item.inSpotlight -> 6
                    item.viewType == "announcement" -> 3
                    item.viewType == "textBottomLeft" -> 4
                    else -> {
                        // "walledWorkoutList" and "workout" both end up as WorkoutCardViewHolder
                        // rows (11 and 17), built with different layouts.
                        if (item.viewType == "walledWorkoutList") {
                            11
                        } else if (item.viewType == "imageStacked") 14
                        else if (item.viewType == "workoutRecommendationsCta") 15
                        else if (item.viewType == "workout") 17
                        else 0
                    }
                }
            }
            is WalledGardenHeader -> 9
            is WalledGardenShowAll -> 12
            else -> throw IllegalArgumentException("Unsupported item type : $item")
        }
    }

    /**
     * Views are inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = { layout: Int ->
            LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
        }

        return when (viewType) {
            // Types 0 and 15 share StandardViewHolder but inflate different layouts.
            0 -> StandardViewHolder(
                inflate(R.layout.home_view_standard),
                isWalledGarden
            )

            2 -> TitleHolder(inflate(R.layout.home_title))
            1, 16 -> HorizontalListHolder(
                inflate(R.layout.home_view_horizontal_list),
                sharedRecyclerPool,
                isWalledGarden,
                styleManager,
                onWorkoutClickListener
            )
            3 -> AnnoucementHolder(inflate(R.layout.home_view_announcement))
            8 -> NotificationBarHolder(inflate(R.layout.home_notification_bar))
            5 -> SpotlightHolder(
                inflate(R.layout.home_view_spotlight),
                sharedRecyclerPool,
                isWalledGarden,
                styleManager
            )
            6 -> SpotlightItemHolder(
                inflate(R.layout.home_view_spotlight_item),
                isWalledGarden
            )
            15 -> StandardViewHolder(
                inflate(R.layout.home_view_recommendations),
                isWalledGarden
            )
            7 -> SpotlightItemHolder(
                inflate(R.layout.home_view_spotlight_item_alone),
                isWalledGarden
            )
            4 -> BottomLeftViewHolder(
                inflate(R.layout.home_view_text_bottom_left),
                isWalledGarden
            )
            // The analytics provider and collection id are captured now, at creation, not at bind
            // time.
            10 -> WalledGardenListHolder(
                inflate(R.layout.home_wallgarden_items),
                sharedRecyclerPool,
                onWorkoutClickListener,
                styleManager,
                analyticsProvider,
                walledGardenCollectionId
            )
            9 -> WalledGardenHeaderHolder(
                inflate(R.layout.home_wallgarden_header)
            )
            12 -> WalledGardenShowAllHolder(
                inflate(R.layout.home_wallgarden_showall)
            )
            14 -> StackedImageViewHolder(
                inflate(R.layout.home_view_imagestack_item),
                isWalledGarden
            )
            13 -> ImageStackedGridHolder(
                inflate(R.layout.home_imagestacked_items),
                sharedRecyclerPool,
                styleManager,
                onWorkoutClickListener,
                isWalledGarden
            )
            // Type 11 passes false to getWorkoutCardLayout and leaves the holder's optional flag
            // at its default; type 17 passes true to both.
            11 -> WorkoutCardViewHolder(
                inflate(getWorkoutCardLayout(false)),
                styleManager.playButtonStyle
            )
            17 -> WorkoutCardViewHolder(
                inflate(getWorkoutCardLayout(true)),
                styleManager.playButtonStyle, true
            )
            else -> throw IllegalArgumentException("Unrecognized view type : $viewType")
        }
    }

    /**
     * Wraps the adapter's workout listener for one HomeView, adding analytics before or after
     * delegating.
     */
    class WorkoutClickListener(
        val workoutClickListener: OnWorkoutClickListener,
        val analytics: AnalyticsProvider?,
        val homeView: HomeView,
        val walledGardenCollectionId: String?
    ) : OnWorkoutClickListener {
        /**
         * A "feed" event is sent only when both the logging context and the provider exist; it
         * carries the context entries, wall=true and, when an action is present, contentType.
         * Workout info is then recorded and the click is delegated.
         */
        override fun onClassClicked(item: WorkoutClass) {
            val loggingContext = homeView.loggingContext
            if (loggingContext != null && analytics != null) {
                val properties = Properties()
                properties.putAll(loggingContext.toMutableMap())
                properties.put("wall", true)
                homeView.action?.let {
                    properties.put("contentType", it.type)
                }
                analytics.track("feed", properties)
            }
            trackWorkout(item)
            workoutClickListener.onClassClicked(item)
        }

        /**
         * Here the delegate runs first and tracking second.
         */
        override fun onStartClicked(item: WorkoutClass) {
            workoutClickListener.onStartClicked(item)
            trackWorkout(item)
        }

        /**
         * Bookmarks are delegated with no tracking.
         */
        override fun onBookmark(item: WorkoutClass) {
            workoutClickListener.onBookmark(item)
        }

        /**
         * Does nothing when analytics is null; otherwise records the workout id with the
         * collection id.
         */
        private fun trackWorkout(item: WorkoutClass) {
            analytics?.setWorkoutInfo(
                WorkoutInfo(item.id, "wall-list", walledGardenCollectionId, "wall-list"))
        }
    }

    /**
     * Default when no listener is supplied: it logs each event and does nothing else.
     */
    class EmptyWorkoutClickListener() : OnWorkoutClickListener {
        override fun onClassClicked(item: WorkoutClass) {
            Timber.d("onClassClicked: $item")
        }

        override fun onStartClicked(item: WorkoutClass) {
            Timber.d("onStartClicked: $item")
        }

        override fun onBookmark(item: WorkoutClass) {
            Timber.d("onBookmark: $item")
        }
    }

    /**
     * The holder's class decides which cast is applied, and that class comes from the view type
     * computed for the same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = if (isInfinite) position % items.size else position
        val item = items[index]

        // Every branch binds only while itemListener is set, and a holder class not listed throws.
        when (holder) {
            is TitleHolder -> itemListener?.let { holder.bind(item as HomeTitle, it) }
            is AnnoucementHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
            is BottomLeftViewHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
            is StandardViewHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
            is HorizontalListHolder -> itemListener?.let { holder.bind(item as HomeFeed, it) }
            is SpotlightHolder -> itemListener?.let {
                // Spotlight rows also need the analytics provider and are left unbound without it.
                analyticsProvider?.let { provider ->
                    holder.bind(
                        item as HomeSpotlight,
                        it,
                        provider
                    )
                }
            }
            is SpotlightItemHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
            is NotificationBarHolder -> itemListener?.let { holder.bind(item as HomeNotificationBar, it) }
            is WalledGardenListHolder -> itemListener?.let { holder.bind(item as HomeFeed, it) }
            is WalledGardenHeaderHolder -> itemListener?.let { holder.bind(item as WalledGardenHeader, it) }
            is WalledGardenShowAllHolder -> itemListener?.let { holder.bind(item as WalledGardenShowAll, it) }
            is StackedImageViewHolder -> itemListener?.let { holder.bind(item as HomeView, it) }
            is ImageStackedGridHolder -> itemListener?.let { holder.bind(item as HomeFeed, it) }
            is WorkoutCardViewHolder -> {
                // A new WorkoutClickListener is created on every bind, so it always uses the
                // current collection id.
                itemListener?.let { itemListener ->
                    val homeView = (item as HomeView)
                    // The item's background image overwrites the workout's own background on the
                    // stored model, so the change remains for later binds.
                    val background = homeView.background
                    background?.image?.let { image ->
                        homeView.workout?.images?.let { it.background = image }
                    }
                    // Rows whose HomeView has no workout stay unbound.
                    homeView.workout?.let { workout ->
                        holder.bind(workout, WorkoutClickListener(onWorkoutClickListener, analyticsProvider, homeView, walledGardenCollectionId))
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported item type : $item")
        }
    }

    /**
     * super runs first, then cleanUp for the listed holder types; any other holder gets nothing
     * extra.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is LinkHolder -> holder.cleanUp()
            is WorkoutStagesRowHolder -> holder.cleanUp()
            is WorkoutCardViewHolder -> holder.cleanUp()
            is HorizontalListHolder -> holder.cleanUp()
            is SpotlightHolder -> holder.cleanUp()
            is WalledGardenListHolder -> holder.cleanUp()
        }
    }
}
