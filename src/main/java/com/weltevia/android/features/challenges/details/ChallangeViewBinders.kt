/*
 * Binds the challenge-detail section models to their row layouts for a RecyclerView adapter built
 * on the renderer library. Each function returns a new binder whose lambda finds views by id
 * through the finder and writes model fields into them. A plain ViewBinder fills a single row. A
 * CompositeViewBinder also sets up the nested RecyclerView with id recyclerList, where the library
 * renders the section's children. Images load asynchronously through the shared Picasso instance,
 * and because rows are recycled, every branch that hides or clears a view is paired with one that
 * restores it.
 */
package com.weltevia.android.features.challenges.details

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.getDpToPx
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.toColor
import com.github.vivchar.rendererrecyclerviewadapter.binder.CompositeViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.squareup.picasso.Picasso

/**
 * Fills the social-proof row with the title text and color, up to four avatars, and the row
 * background color.
 */
fun getSocialProofSectionViewBinder(): ViewBinder<SocialProofSection> {
    return ViewBinder(R.layout.item_challenge_socialproof, SocialProofSection::class.java,
            ViewBinder.Binder { model, finder, _ ->
                val textView: TextView = finder.find<TextView>(R.id.title)
                textView.text = model.text
                textView.setTextColor(model.textColor.toColor())

                // Built once per bind and shared by all four avatar loads; its arguments are 2dp
                // converted to pixels and black.
                val transform = CircleTransform(getDpToPx(2).toFloat(), Color.BLACK)

                // Each slot loads only when the list reaches that index, so at most four avatars
                // show and any beyond index 3 are ignored. With fewer avatars, the higher slots
                // are cleared.
                if(model.avatars.size > 3) {
                    // Each load is fitted to the target view and falls back to the default profile
                    // icon if it fails. For example, with two avatars, avatar1 and avatar2 load
                    // while avatar3 and avatar4 are cleared.
                    Picasso.get().load(model.avatars[3].imageUrl)
                            .fit().transform(transform)
                            .error(R.mipmap.ic_profile_default)
                            .centerInside()
                            .into(finder.find<ImageView>(R.id.avatar4))
                } else {
                    // A recycled row may still hold the previous model's avatar or a pending load
                    // for this slot, so the slot is cleared explicitly.
                    clearAvatar(finder.find<ImageView>(R.id.avatar4))
                }

                if(model.avatars.size > 2) {
                    Picasso.get().load(model.avatars[2].imageUrl)
                            .fit().transform(transform)
                            .error(R.mipmap.ic_profile_default)
                            .centerInside()
                            .into(finder.find<ImageView>(R.id.avatar3))
                } else {
                    clearAvatar(finder.find<ImageView>(R.id.avatar3))
                }

                if(model.avatars.size > 1) {
                    Picasso.get().load(model.avatars[1].imageUrl)
                            .fit().transform(transform)
                            .error(R.mipmap.ic_profile_default)
                            .centerInside()
                            .into(finder.find<ImageView>(R.id.avatar2))
                } else {
                    clearAvatar(finder.find<ImageView>(R.id.avatar2))
                }

                if(model.avatars.isNotEmpty()) {
                    Picasso.get().load(model.avatars[0].imageUrl)
                            .fit().transform(transform)
                            .error(R.mipmap.ic_profile_default)
                            .centerInside()
                            .into(finder.find<ImageView>(R.id.avatar1))
                } else {
                    clearAvatar(finder.find<ImageView>(R.id.avatar1))
                }

                finder.find<ViewGroup>(R.id.root_container).setBackgroundColor(model.backgroundColor.toColor())

                finder.setOnClickListener(View.OnClickListener { })
            }

    )

}

/**
 * Cancelling first keeps a slow earlier request from filling the slot after it has been blanked.
 */
private fun clearAvatar(view: ImageView) {
    Picasso.get().cancelRequest(view)
    view.setImageDrawable(null)
}

/**
 * Fills the confirmation row: an icon, then a title and subtitle that share the model's text
 * color, on the model's background color.
 */
fun getConfirmationSectionViewBinder(): ViewBinder<ConfirmationSection> {
    return ViewBinder(R.layout.item_challenge_confirmation, ConfirmationSection::class.java,
            ViewBinder.Binder { model, finder, _ ->

                Picasso.get().load(model.iconUrl)
                        .fit()
                        .centerInside()
                        .into(finder.find<ImageView>(R.id.icon))

                finder.find<ViewGroup>(R.id.root_container).setBackgroundColor(model.backgroundColor.toColor())

                finder.setText(R.id.title, model.title)
                finder.setText(R.id.subtitle, model.subtitle)

                (finder.find<TextView>(R.id.title)).setTextColor(model.textColor.toColor())
                (finder.find<TextView>(R.id.subtitle)).setTextColor(model.textColor.toColor())

            }

    )

}

/**
 * Fills the icon-list section: an optional header and a vertical nested list for its children.
 */
fun getIconListSectionViewBinder(): CompositeViewBinder<IconListSection> {
    return CompositeViewBinder(R.layout.item_challenge_icon_list, R.id.recyclerList, IconListSection::class.java,
            ViewBinder.Binder { model, finder, _ ->
                val title = finder.find<TextView>(R.id.title)

                // The title is trimmed before the notEmpty check, so a whitespace-only title is
                // hidden like a null one. GONE frees the header's space.
                if(model.title != null && model.title.trim().notEmpty()) {
                    title.text = model.title
                    title.visibility = View.VISIBLE
                }
                else {
                    title.visibility = View.GONE
                }

                val recyclerList = finder.find<RecyclerView>(R.id.recyclerList)
                // The inner list's size does not change with adapter updates, and it does not take
                // part in the outer list's nested scrolling.
                recyclerList.setHasFixedSize(true)
                recyclerList.isNestedScrollingEnabled = false
                // A new layout manager is assigned on every bind and replaces the previous one.
                recyclerList.layoutManager = LinearLayoutManager(recyclerList.context)
            })

}

/**
 * Fills one child row. The title, subtext and text each follow the same rule as the section
 * header: they show only when non-null and non-blank after trimming.
 */
fun getChildItemViewBinder(): ViewBinder<Item> {
    return ViewBinder(R.layout.item_challenge_icon_list_item, Item::class.java,
            ViewBinder.Binder { model, finder, _ ->

                val title = finder.find<TextView>(R.id.title)
                val subtext = finder.find<TextView>(R.id.subtitle)
                val text = finder.find<TextView>(R.id.titleText)
                val icon = finder.find<ImageView>(R.id.icon)

                if(model.title != null && model.title.trim().notEmpty()) {
                    title.text = model.title
                    title.visibility = View.VISIBLE
                }
                else {
                    title.visibility = View.GONE
                }

                if(model.subtext != null && model.subtext.trim().notEmpty()) {
                    subtext.text = model.subtext
                    subtext.visibility = View.VISIBLE
                }
                else {
                    subtext.visibility = View.GONE
                }

                if(model.text != null && model.text.trim().notEmpty()) {
                    text.text = model.text
                    text.visibility = View.VISIBLE
                }
                else {
                    text.visibility = View.GONE
                }

                // The icon loads only when it has a non-blank URL.
                if(model.iconUrl != null && model.iconUrl.trim().notEmpty()) {
                    icon.visibility = View.VISIBLE
                    Picasso.get().load(model.iconUrl)
                            .fit()
                            .centerInside()
                            .into(icon)
                }
                else {
                    // INVISIBLE, unlike GONE, keeps the icon's space, so the surrounding texts
                    // keep their positions in rows without an icon.
                    icon.visibility = View.INVISIBLE
                }

            })
}

/**
 * showSpacer is called on every bind, so the spacer follows the caller's state at bind time rather
 * than a value fixed when the binder was created.
 */
fun getChallengeOverviewSectionViewBinder(showSpacer: () -> Boolean): CompositeViewBinder<ChallengeOverviewSection> {
    return CompositeViewBinder(R.layout.item_challenge_details_weeks, R.id.recyclerList, ChallengeOverviewSection::class.java,
            ViewBinder.Binder { model, finder, _ ->
                finder.setText(R.id.title, model.title)

                val recyclerList = finder.find<RecyclerView>(R.id.recyclerList)
                // A RecyclerView holds only one OnFlingListener, and LinearSnapHelper throws
                // IllegalStateException if one is already set. When a recycled view is bound
                // again, the existing helper is kept and no new one is attached.
                if (recyclerList.onFlingListener == null) {
                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(recyclerList)
                }

                // A grid with one span in horizontal orientation lays the children out in a single
                // scrolling row. With the snap helper, a fling settles on the item nearest the
                // center.
                recyclerList.layoutManager = GridLayoutManager(recyclerList.context, 1, GridLayoutManager.HORIZONTAL, false)
                recyclerList.isNestedScrollingEnabled = false

                val spacer = finder.find<View>(R.id.spacer)
                spacer.visibility = getVisibility(showSpacer())
            })

}

/**
 * Fills a stage card with its title, its subtitle and a vertical nested list for the stage's
 * children.
 */
fun getStageViewBinder(): CompositeViewBinder<Stage> {
    return CompositeViewBinder(R.layout.item_challenge_details_week, R.id.recyclerList, Stage::class.java,
            ViewBinder.Binder { model, finder, _ ->
                finder.setText(R.id.title, model.title)
                finder.setText(R.id.subtitle, model.subtitle)

                val recyclerList = finder.find<RecyclerView>(R.id.recyclerList)
                recyclerList.setHasFixedSize(true)
                recyclerList.isNestedScrollingEnabled = false
                recyclerList.layoutManager = LinearLayoutManager(recyclerList.context)
            })
}

/**
 * Fills a workout row by writing the type, duration and number into the title, subtitle and number
 * views.
 */
fun getWorkoutViewBinder(): ViewBinder<Workout> {
    return ViewBinder(R.layout.item_challenge_details_day, Workout::class.java,
            ViewBinder.Binder { model, finder, _ ->
                finder.setText(R.id.title, model.type)
                finder.setText(R.id.subtitle, model.duration)
                finder.setText(R.id.number, model.number)
            })
}
