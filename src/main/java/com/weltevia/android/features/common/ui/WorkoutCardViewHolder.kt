/*
 * Binds one WorkoutClass to a RecyclerView card, choosing between two card layouts by whether the
 * inflated view holds R.id.new_image. Each bind reads icon dimensions, builds a new
 * WorkoutCardViewModel from the class, copies its header, action, text, trainer, lock and rating
 * values into views, and routes view clicks into that view model. The view model's card-click,
 * start-click and bookmark streams are then subscribed into a CompositeDisposable and forwarded to
 * the OnWorkoutClickListener, and attach is called last. The disposable set and the view model are
 * per-holder state replaced on each bind. cleanUp disposes the subscriptions and detaches the view
 * model, so a bind must come before it.
 */
package com.weltevia.android.features.common.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Utils
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.getWidthScreen
import com.weltevia.android.util.subscribeWithErrorLog
import com.weltevia.android.views.ButtonStyle
import com.weltevia.android.views.OnSingleClickListener
import com.weltevia.android.views.StyleableButtonView
import com.crashlytics.android.Crashlytics
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlinx.android.extensions.LayoutContainer
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * buttonStyle is applied only to the old layout's start button, and isInHorizontalList only
 * affects the new layout, where it sets the card width to 80% of the screen width.
 */
class WorkoutCardViewHolder(override val containerView: View,
                            val buttonStyle: ButtonStyle,
                            val isInHorizontalList: Boolean = false)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * These pixel sizes are loaded from dimension resources at the start of every bind; iconStep
     * and iconTop feed the action icon margins below.
     */
    private var iconStep: Int = 0
    private var iconWH: Int = 0
    private var iconTop: Int = 0
    /**
     * Holds the three listener subscriptions of the current bind. It is replaced with a new
     * instance when a previous bind left subscriptions in it or cleanUp disposed it, because a
     * disposed CompositeDisposable at once disposes anything added to it.
     */
    private var disposables = CompositeDisposable()
    /**
     * Set by every bind; because it is lateinit, calling cleanUp on a holder that was never bound
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: WorkoutCardViewModel

    /**
     *  Cards whose layout contains the new card image use the new binding, the others the old one.
     */
    fun bind(cls: WorkoutClass, listener: OnWorkoutClickListener) {
        // findViewById returns null when the id is absent from the inflated layout, which selects
        // bindOld; the check runs on every bind, so one holder class serves both layouts.
        if (itemView.findViewById<View?>(R.id.new_image) != null)
            bindNew(cls, listener)
        else bindOld(cls, listener)
    }

    /**
     * Binds the new layout. The bookmark, schedule, offline and completed icons are bound in that
     * order because each later icon's right margin is computed from the visibility already set on
     * the earlier ones, so reordering those blocks changes the icon positions.
     */
    private fun bindNew(workoutClass: WorkoutClass, listener: OnWorkoutClickListener) {
        // Dimensions are re-read on every bind. iconStep is the horizontal step per action icon and
        // iconTop is the top and bottom margin.
        iconStep = containerView.context.resources.getDimensionPixelSize(R.dimen.t_workout)
        iconWH = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout)
        iconTop = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout_top)

        // A new view model per bind drops any state of the previously shown class. The click
        // lambdas below read the holder's viewModel property when clicked, so they always reach
        // the view model of the latest bind.
        viewModel = WorkoutCardViewModel(itemView.context, workoutClass)

        // On the first bind the set is empty and not disposed, so it is kept. A set still holding
        // subscriptions from a previous bind is disposed so the old view model's streams stop
        // reaching the listener, and a set disposed by cleanUp must be replaced before anything is
        // added.
        if (disposables.isDisposed || disposables.size() > 0) {
            disposables.dispose()
            disposables = CompositeDisposable()
        }

        // When there is no background URL, no load is started, and a recycled holder's pending load
        // and old image are cleared. Only the top corners are rounded, by card_radius.
        workoutClass.images?.background?.let { backgroundImg ->
            Picasso.get().load(backgroundImg)
                    .fit()
                    .centerCrop()
                    .transform(RoundedCornersTransformation(itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius),
                            0,
                            RoundedCornersTransformation.CornerType.TOP))
                    .into(containerView.findViewById<ImageView>(R.id.new_image))
        } ?: with(containerView.findViewById<ImageView>(R.id.new_image)) {
            Picasso.get().cancelRequest(this)
            setImageResource(0)
        }

        // A tap anywhere on the card calls onClassClicked; the result reaches
        // listener.onClassClicked through the observeCardClick subscription made further down.
        containerView.findViewById<ConstraintLayout>(R.id.new_container).setOnClickListener {
            viewModel.onClassClicked()
        }

        // Both the position header text and its visibility come from the view model, so a recycled
        // card does not keep the previous header.
        with(containerView.findViewById<TextView>(R.id.new_text_position)) {
            text = viewModel.header.text
            visibility = viewModel.header.visibility
        }

        // The more, bookmark, schedule and offline icons in this layout each call
        // viewModel.onBookmark, and that call reaches listener.onBookmark through observeBookmark.
        with(containerView.findViewById<AppCompatImageView>(R.id.new_action_more)) {
            visibility = viewModel.moreAction.visibility
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })
        }

        with(containerView.findViewById<ImageView>(R.id.new_action_bookmark)) {
            visibility = viewModel.bookmarkAction.visibility
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })
        }

        with(containerView.findViewById<ImageView>(R.id.new_action_schedule)) {
            visibility = viewModel.scheduleAction.visibility
            // The right margin is iconStep when the bookmark icon is visible and 0 otherwise; with
            // iconStep = 40px and a visible bookmark that is 40px. The visibility is read from the
            // view, so the bookmark block above must run first.
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            val isBookmarkVisible = containerView.findViewById<ImageView>(R.id.new_action_bookmark).visibility == View.VISIBLE
            layoutParams.setMargins(0, iconTop, if (isBookmarkVisible) iconStep else 0, iconTop)
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })
        }

        with(containerView.findViewById<ImageView>(R.id.new_action_offline)) {
            visibility = viewModel.offlineAction.visibility
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            val isBookmarkVisible = containerView.findViewById<ImageView>(R.id.new_action_bookmark).visibility == View.VISIBLE
            val isScheduleVisible = containerView.findViewById<ImageView>(R.id.new_action_schedule).visibility == View.VISIBLE
            // Shifts offline left past each visible bookmark and schedule icon. With both visible
            // and iconStep = 40px, the right margin is 80px. Reads their visibility, so the bookmark and
            // schedule blocks must run first.
            layoutParams.setMargins(0, iconTop,
                    ((if (isBookmarkVisible) 1 else 0) + (if (isScheduleVisible) 1 else 0)) * iconStep,
                    iconTop)
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })
        }

        with(containerView.findViewById<ImageView>(R.id.new_action_completed)) {
            // completed is nullable, and null hides the icon the same way false does, through the
            // let/?: branches.
            viewModel.isCompleted.completed?.let { isCompleted ->
                visibility = getVisibility(isCompleted)
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                val isBookmarkVisible = containerView.findViewById<ImageView>(R.id.new_action_bookmark).visibility == View.VISIBLE
                val isScheduleVisible = containerView.findViewById<ImageView>(R.id.new_action_schedule).visibility == View.VISIBLE
                val isOfflineVisible = containerView.findViewById<ImageView>(R.id.new_action_offline).visibility == View.VISIBLE
                val calendarItemsVisible = (if (isBookmarkVisible) 1 else 0) +
                        (if (isScheduleVisible) 1 else 0) +
                        (if (isOfflineVisible) 1 else 0)
                // One step of iconStep per visible icon to the right, 0 to 3 steps. With bookmark and
                // offline visible and iconStep = 40px, the right margin is 80px.
                layoutParams.setMargins(0, iconTop,
                        calendarItemsVisible * iconStep,
                        iconTop)
                // Assigning layoutParams back to the view makes it request a new layout with the
                // margins just set.
                this.layoutParams = layoutParams
            } ?: let {
                visibility = getVisibility(false)
            }
        }

        containerView.findViewById<TextView>(R.id.new_text_type).text = viewModel.type.text

        containerView.findViewById<AppCompatTextView>(R.id.new_text_name).text = viewModel.name.text

        with(containerView.findViewById<AppCompatTextView>(R.id.new_text_subtitle)) {
            text = viewModel.subtitle.subtitleString
        }

        with(containerView.findViewById<TextView>(R.id.new_text_level_duration)) {
            // Difficulty and duration share one view, joined by a bullet: difficulty "X" and
            // duration "Y" give "X • Y".
            text = "${viewModel.subtitle.difficulty} \u2022 ${viewModel.subtitle.duration}"
        }

        // The bullet and genre are appended only when the genre text is neither null nor blank.
        // Trainer "A" with a blank genre gives "A", and with genre "B" gives "A • B".
        containerView.findViewById<AppCompatTextView>(R.id.new_text_trainer_name_genre).text = "${viewModel.trainerName.text}${if (!viewModel.genre.text.isNullOrBlank()) " \u2022 ${viewModel.genre.text}" else ""}"

        // isNew.new is nullable, and a null value hides the badge the same as false.
        viewModel.isNew.new?.let {
            containerView.findViewById<TextView>(R.id.new_is_new_badge).visibility = getVisibility(it)
        } ?: let {
            containerView.findViewById<TextView>(R.id.new_is_new_badge).visibility = getVisibility(false)
        }

        // Both the start button and the lock overlay below call onStartClicked, so
        // listener.onStartClicked fires through observeStartClick whichever one is tapped.
        with(containerView.findViewById<ImageView>(R.id.new_button_start)) {
            setOnClickListener {
                viewModel.onStartClicked()
            }
        }

        with(containerView.findViewById<AppCompatImageView>(R.id.new_image_trainer)) {
            visibility = viewModel.trainerImage.visibility

            // Without a headshot, a load still pending from an earlier bind of this recycled view
            // is cancelled and the image is cleared, so the previous trainer's photo cannot show
            // up on this card.
            if (viewModel.trainerImage.hasImage) {
                Picasso.get().load(viewModel.trainerImage.headshotUrl)
                        .fit()
                        .transform(CircleTransform())
                        .into(containerView.findViewById<AppCompatImageView>(R.id.new_image_trainer))
            } else {
                Picasso.get().cancelRequest(this)
                containerView.findViewById<AppCompatImageView>(R.id.new_image_trainer).setImageResource(0)
            }
        }

        with(containerView.findViewById<FrameLayout>(R.id.new_lock)) {
            // The lock overlay's visibility comes from the freemium value, and tapping it starts
            // the same start-click flow as the start button.
            visibility = viewModel.freemium.visibility
            setOnClickListener {
                viewModel.onStartClicked()
            }
        }

        with(containerView.findViewById<TextView>(R.id.new_text_rating)) {
            // A null average rating shows as an empty string rather than as 0.
            text = viewModel.rating.average?.toString() ?: ""
        }

        // Each stream is subscribed with error logging under the given tag and added to
        // disposables through autoDispose, so the next bind or cleanUp ends it.
        autoDispose(subscribeWithErrorLog(viewModel.observeCardClick(),
                "WorkoutCardViewModel.observeCardClick", null, Crashlytics.getInstance(),
                onNextAction = { listener.onClassClicked(it) }), disposables)

        autoDispose(subscribeWithErrorLog(viewModel.observeStartClick(),
                "WorkoutCardViewModel.observeStartClick", null, Crashlytics.getInstance(),
                onNextAction = { listener.onStartClicked(it) }), disposables)

        autoDispose(subscribeWithErrorLog(viewModel.observeBookmark(),
                "WorkoutCardViewModel.observeBookmark", null, Crashlytics.getInstance(),
                onNextAction = { listener.onBookmark(it) }), disposables)

        // attach is called only after all three streams are subscribed.
        viewModel.attach()

        if (isInHorizontalList) {
            // The card takes 80% of the screen width; for example, a 1080px screen gives 864px.
            // The width is set again on every bind of a horizontal-list holder.
            itemView.layoutParams.width = (itemView.context.getWidthScreen() * .8F).toInt()
        }
    }

    /**
     * Binds the old layout. Here the action icon margins are computed in the order bookmark,
     * offline, schedule, each one from visibilities set in the blocks above it. It uses separate
     * views for the type badge, level, duration, trainer and genre, plus a rating bar, applies
     * buttonStyle and never changes the card width.
     */
    private fun bindOld(workoutClass: WorkoutClass, listener: OnWorkoutClickListener) {
        iconStep = containerView.context.resources.getDimensionPixelSize(R.dimen.t_workout)
        iconWH = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout)
        iconTop = containerView.context.resources.getDimensionPixelSize(R.dimen.icon_workout_top)

        viewModel = WorkoutCardViewModel(itemView.context, workoutClass)

        // This uses the same rule as in bindNew: keep an empty live set, and otherwise dispose and
        // replace it.
        if (disposables.isDisposed || disposables.size() > 0) {
            disposables.dispose()
            disposables = CompositeDisposable()
        }

        containerView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            viewModel.onClassClicked()
        }

        with(containerView.findViewById<AppCompatTextView>(R.id.text_position)) {
            text = viewModel.header.text
            visibility = viewModel.header.visibility
        }

        with(containerView.findViewById<AppCompatImageView>(R.id.action_more)) {
            visibility = viewModel.moreAction.visibility
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })
        }

        with(containerView.findViewById<AppCompatImageView>(R.id.action_bookmark)) {
            // The right margin is 0 when the more action shows, otherwise iconStep.
            visibility = viewModel.bookmarkAction.visibility
            (layoutParams as ConstraintLayout.LayoutParams).setMargins(0, iconTop, if (containerView.findViewById<AppCompatImageView>(R.id.action_more).visibility == View.VISIBLE) 0 else iconStep, iconTop)
            // Assigning the same params object back makes the view lay out again with the margin
            // just set.
            this.layoutParams = layoutParams
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })
        }

        with(containerView.findViewById<AppCompatImageView>(R.id.action_offline)) {
            // Steps one slot of iconStep left when the bookmark icon is visible.
            visibility = viewModel.offlineAction.visibility
            (layoutParams as ConstraintLayout.LayoutParams).setMargins(0, iconTop, if (containerView.findViewById<AppCompatImageView>(R.id.action_bookmark).visibility == View.VISIBLE) iconStep else 0, iconTop)
            // The right margin depends on the bookmark visibility set in the block above; with
            // iconStep = 40px and a visible bookmark that is 40px.
            this.layoutParams = layoutParams
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })
        }

        with(containerView.findViewById<AppCompatImageView>(R.id.action_schedule)) {
            visibility = viewModel.scheduleAction.visibility
            (layoutParams as ConstraintLayout.LayoutParams).setMargins(0, iconTop,
                    when {
                        // Only GONE counts as absent here, so an INVISIBLE bookmark or offline
                        // icon still reserves its slot. Both gone gives 0, one gone gives iconStep,
                        // neither gives 2 * iconStep.
                        containerView.findViewById<AppCompatImageView>(R.id.action_bookmark).visibility == View.GONE && containerView.findViewById<AppCompatImageView>(R.id.action_offline).visibility == View.GONE -> 0
                        containerView.findViewById<AppCompatImageView>(R.id.action_bookmark).visibility == View.GONE || containerView.findViewById<AppCompatImageView>(R.id.action_offline).visibility == View.GONE -> iconStep
                        else -> 2 * iconStep
                    }, iconTop)
            this.layoutParams = layoutParams
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.onBookmark()
                }
            })

        }

        with(containerView.findViewById<AppCompatTextView>(R.id.text_type)) {
            text = viewModel.type.text

            // When the badge is not visible, all compound drawables are cleared so a recycled view
            // drops the previous badge; otherwise the badge icon is placed at the start of the
            // type text.
            if (viewModel.badge.visibility != View.VISIBLE) {
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                val typeBadge = AppCompatResources.getDrawable(this.context, viewModel.badge.iconResId) as Drawable
                typeBadge.setBounds(0, 0, Utils.dp2px(resources, viewModel.badge.drawableBoundRight).toInt(), Utils.dp2px(resources, 5F).toInt())
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(typeBadge, null, null, null)
            }
        }

        with(containerView.findViewById<AppCompatTextView>(R.id.text_name)) {
            text = viewModel.name.text
        }

        with(containerView.findViewById<AppCompatTextView>(R.id.text_subtitle)) {
            text = viewModel.subtitle.subtitleString
        }

        with(containerView.findViewById<AppCompatTextView>(R.id.subtitle_level)) {
            text = viewModel.subtitle.difficulty
        }

        with(containerView.findViewById<AppCompatImageView>(R.id.subtitle_level_icon)) {
            // The difficulty icon resource is set on every bind, so the icon always matches the
            // current class.
            setImageResource(viewModel.subtitle.difficultyIcon)
        }

        with(containerView.findViewById<AppCompatTextView>(R.id.subtitle_duration)) {
            text = viewModel.subtitle.duration
        }

        with(containerView.findViewById<StyleableButtonView>(R.id.button_start)) {
            setOnClickListener {
                viewModel.onStartClicked()
            }
            // Only this layout's start button takes the holder's buttonStyle.
            setStyle(buttonStyle)
        }

        with(containerView.findViewById<AppCompatImageView>(R.id.image_trainer)) {
            visibility = viewModel.trainerImage.visibility

            if (viewModel.trainerImage.hasImage) {
                Picasso.get().load(viewModel.trainerImage.headshotUrl)
                        .fit()
                        .transform(CircleTransform())
                        .into(containerView.findViewById<AppCompatImageView>(R.id.image_trainer))
            } else {
                Picasso.get().cancelRequest(this)
                containerView.findViewById<AppCompatImageView>(R.id.image_trainer).setImageResource(0)
            }
        }

        with(containerView.findViewById<AppCompatTextView>(R.id.text_trainer_name)) {
            text = viewModel.trainerName.text
            visibility = viewModel.trainerName.visibility
        }

        with(containerView.findViewById<AppCompatTextView>(R.id.text_genre)) {
            text = viewModel.genre.text
            visibility = viewModel.genre.visibility
        }

        with(containerView.findViewById<FrameLayout>(R.id.lock)) {
            visibility = viewModel.freemium.visibility
            setOnClickListener {
                viewModel.onStartClicked()
            }
        }

        // A null average gives a rating bar at 0 and an empty rating text.
        containerView.findViewById<MaterialRatingBar>(R.id.rating).rating = viewModel.rating.average?.toFloat() ?: 0F
        containerView.findViewById<TextView>(R.id.rating_text).text = "${viewModel.rating.average?.toString() ?: ""}"
        // When the count is non-null it is formatted by Utils.format as a Long and placed into
        // R.string.ratings; a null count shows R.string.not_enough_ratings instead.
        containerView.findViewById<TextView>(R.id.rating_nb).text = viewModel.rating.count?.let {
            containerView.findViewById<TextView>(R.id.rating_nb).context.getString(R.string.ratings, Utils.format(it.toLong()))
                    ?: containerView.findViewById<TextView>(R.id.rating_nb).context.getString(R.string.not_enough_ratings)
        } ?: containerView.findViewById<TextView>(R.id.rating_nb).context.getString(R.string.not_enough_ratings)

        autoDispose(subscribeWithErrorLog(viewModel.observeCardClick(),
                "WorkoutCardViewModel.observeCardClick", null, Crashlytics.getInstance(),
                onNextAction = { listener.onClassClicked(it) }), disposables)

        autoDispose(subscribeWithErrorLog(viewModel.observeStartClick(),
                "WorkoutCardViewModel.observeStartClick", null, Crashlytics.getInstance(),
                onNextAction = { listener.onStartClicked(it) }), disposables)

        autoDispose(subscribeWithErrorLog(viewModel.observeBookmark(),
                "WorkoutCardViewModel.observeBookmark", null, Crashlytics.getInstance(),
                onNextAction = { listener.onBookmark(it) }), disposables)

        // As in bindNew, attach runs only after the three subscriptions exist.
        viewModel.attach()
    }

    /**
     * Ends this holder's subscriptions and detaches the current view model, so a bind must have
     * run first. The next bind replaces the disposed set through its disposed check. Only
     * itemView's own click listener is cleared here; the listeners on child views stay until the
     * next bind sets them again.
     */
    fun cleanUp() {
        disposables.dispose()
        viewModel.detach()
        itemView.setOnClickListener(null)
    }
}
