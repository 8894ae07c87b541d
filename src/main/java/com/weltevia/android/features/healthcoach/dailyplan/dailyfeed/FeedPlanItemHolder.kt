/*
 * Binds a FeedPlanItem into a daily-plan timeline card: Picasso loads the image, the text fields
 * are filled, up to two call-to-action buttons are set up, and the timeline connectors and check
 * mark are styled from the item's status. A CTA click passes its action to onActionClick. A
 * LOG_USER_ACTIVITY action also clears that CTA's expanded flag on the element and plays the
 * Lottie check animation. The bottom line colour follows the item's own status and the top line
 * follows previousStatus. Then goldenFeed can turn both lines gold, and the first and last flags
 * hide the top or bottom line.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.Cta
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.features.healthcoach.dailyplan.PlanItem
import com.weltevia.android.features.healthcoach.dailyplan.styleHightlight
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getVisibility
import com.airbnb.lottie.LottieAnimationView
import com.squareup.picasso.Picasso

open class FeedPlanItemHolder(
    itemView: View,
    val listener: OnWorkoutClickListener
) : BaseFeedHolder<FeedPlanItem>(itemView) {

    val title = itemView.findViewById<TextView>(R.id.title)
    val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
    val timelineLineTop = itemView.findViewById<View>(R.id.timeline_line_top)
    val timelineLineBottom = itemView.findViewById<View>(R.id.timeline_line_bottom)
    private val timelineCheck = itemView.findViewById<ImageView>(R.id.timeline_check)
    internal val timelineCheckAnimation = itemView.findViewById<LottieAnimationView>(R.id.timeline_check_animation)
    val cardImage = itemView.findViewById<ImageView>(R.id.card_image)
    val card = itemView.findViewById<CardView>(R.id.card)
    val imageOverlay = itemView.findViewById<View>(R.id.image_overlay)

    private val cta1 = itemView.findViewById<TextView>(R.id.cta_1)
    private val cta2 = itemView.findViewById<TextView>(R.id.cta_2)
    private val ctaDivider2 = itemView.findViewById<View>(R.id.cta_divider_2)

    /**
     * Resolves a colour resource against the item view's context; bind uses it for every timeline
     * line tint.
     */
    fun getColor(resId: Int) = ContextCompat.getColor(itemView.context, resId)
    /**
     * Null until the first bind; after that it holds the element most recently passed to bind.
     */
    var feedItem: FeedPlanItem? = null

    override fun bind(
        element: FeedPlanItem,
        onDetailsClick: (feed: FeedPlanItem, viewHolder: RecyclerView.ViewHolder) -> Unit,
        onActionClick: (action: HcCtaAction, parentItem: FeedElement) -> Unit
    ) {

        // fit() sizes the request to the ImageView's laid-out bounds, and centerCrop() crops the
        // image to fill them.
        Picasso.get().load(element.content.image).centerCrop().fit().into(cardImage)

        title.text = element.content.title
        subtitle.text = element.content.description
        feedItem = element

        val primaryCta: Cta? = element.content.primaryCta
        if (primaryCta != null) {
            cta1.text = primaryCta.text
            // Visibility comes from the element's cta1Expanded flag rather than from the CTA's
            // presence, so a CTA collapsed earlier stays hidden whenever this element is bound
            // again.
            cta1.visibility = getVisibility(element.cta1Expanded)
            cta1.styleHightlight(primaryCta.highlight)
            cta1.setOnClickListener {
                // A CTA with no action turns the click into a no-op.
                primaryCta.action?.let { action ->
                    onActionClick.invoke(action, element)
                    // Only activity logging starts the local check animation; any other action
                    // type is handled entirely through onActionClick.
                    if (action.type == HcCtaAction.Type.LOG_USER_ACTIVITY) {

                        timelineCheckAnimation.addAnimatorListener(object :
                            Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {}

                            override fun onAnimationEnd(animation: Animator?) {
                                // The listener removes itself so it does not fire again on later
                                // runs of the same animation view.
                                timelineCheckAnimation.removeAnimatorListener(this)
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                                timelineCheckAnimation.removeAnimatorListener(this)
                            }

                            override fun onAnimationStart(animation: Animator?) {
                                // The animation is rewound to the first frame because a CHECK bind
                                // leaves progress at 1. It is made visible because EMPTY and
                                // GOLD_STAR binds hide it.
                                timelineCheckAnimation.progress = 0F
                                timelineCheckAnimation.visibility = getVisibility(true)
                            }
                        })

                        // Only the model flag changes here; cta1 keeps its current visibility
                        // until the element is bound again.
                        element.cta1Expanded = false
                        timelineCheckAnimation.playAnimation()
                    }
                }
            }
        } else {
            cta1.visibility = getVisibility(false)
            // The empty listener replaces one left over from an earlier element, since the view
            // holder is recycled.
            cta1.setOnClickListener { }
        }

        val secondaryCta: Cta? = element.content.secondaryCta
        // Same flow as the primary CTA, but it reads and clears cta2Expanded.
        if (secondaryCta != null) {
            cta2.text = secondaryCta.text
            cta2.visibility = getVisibility(element.cta2Expanded)
            cta2.styleHightlight(secondaryCta.highlight)
            cta2.setOnClickListener {
                secondaryCta.action?.let { action ->
                    onActionClick.invoke(action, element)
                    if (action.type == HcCtaAction.Type.LOG_USER_ACTIVITY) {

                        timelineCheckAnimation.addAnimatorListener(object :
                            Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {}

                            override fun onAnimationEnd(animation: Animator?) {
                                timelineCheckAnimation.removeAnimatorListener(this)
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                                timelineCheckAnimation.removeAnimatorListener(this)
                            }

                            override fun onAnimationStart(animation: Animator?) {
                                timelineCheckAnimation.progress = 0F
                                timelineCheckAnimation.visibility = getVisibility(true)
                            }
                        })

                        element.cta2Expanded = false
                        timelineCheckAnimation.playAnimation()
                    }
                }
            }
        } else {
            cta2.visibility = getVisibility(false)
            cta2.setOnClickListener { }
        }

        // The divider appears only when both CTAs exist; with only a primary CTA it is hidden.
        ctaDivider2.visibility =
            getVisibility(element.content.secondaryCta != null && element.content.primaryCta != null)

        // Status sets the image overlay, the check icon and the bottom line colour. Any other
        // status leaves these views as the previous bind left them.
        when (element.content.status) {
            PlanItem.Status.EMPTY -> {
                imageOverlay.visibility = getVisibility(true)
                timelineCheckAnimation.visibility = getVisibility(false)

                timelineCheck.setImageResource(R.drawable.timeline_gray)
                timelineLineBottom.setBackgroundColor(getColor(R.color.gray2))
            }
            PlanItem.Status.GOLD_STAR -> {
                imageOverlay.visibility = getVisibility(false)
                timelineCheckAnimation.visibility = getVisibility(false)

                timelineCheck.setImageResource(R.mipmap.ic_star_hc)
                timelineLineBottom.setBackgroundColor(getColor(R.color.hc_color_gold))
            }
            PlanItem.Status.CHECK -> {
                imageOverlay.visibility = getVisibility(true)
                timelineCheck.setImageResource(R.drawable.circle_white)
                timelineCheckAnimation.visibility = getVisibility(true)
                // Setting progress to 1 shows the finished check frame without playing the
                // animation.
                timelineCheckAnimation.progress = 1F
                timelineLineBottom?.setBackgroundColor(getColor(R.color.colorPrimary))
            }
            else -> {
            }
        }

        // line on the top color
        element.content.previousStatus?.let {
            // A null previousStatus skips this block, so the top line keeps whatever colour it
            // already had.
            when (it) {
                PlanItem.Status.EMPTY -> timelineLineTop.setBackgroundColor(getColor(R.color.gray2))
                PlanItem.Status.GOLD_STAR -> {
                    timelineLineTop.setBackgroundColor(getColor(R.color.hc_color_gold))
                }
                PlanItem.Status.CHECK -> {
                    timelineLineTop?.setBackgroundColor(getColor(R.color.colorPrimary))
                }
                else -> {
                }
            }
        }

        cardImage.setOnClickListener {
            // The holder itself is passed along with the element, so the callback receives the
            // card's view holder.
            onDetailsClick.invoke(element, this)
        }

        // This runs after both status blocks, so a golden feed turns both lines gold whatever the
        // statuses were.
        if (element.goldenFeed) {
            timelineLineTop.setBackgroundColor(getColor(R.color.hc_color_gold))
            timelineLineBottom.setBackgroundColor(getColor(R.color.hc_color_gold))
        }

        // These run last. A single item with both first and last flags set hides both lines.
        timelineLineBottom?.visibility = getVisibility(!element.isLastItem)
        timelineLineTop?.visibility = getVisibility(!element.isFirstItem)
    }

}
