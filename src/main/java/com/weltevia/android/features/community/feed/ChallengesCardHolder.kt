/*
 * Fills one reused challenge card view from a ChallengeCard. It sets the card width, loads a
 * rounded image with Picasso, adds an optional translucent gradient overlay, sets the title and
 * subtitle, attaches the click handler, and shows or hides a tag chip. Each optional part has a
 * fallback branch that resets the view, because the holder's views are reused and would otherwise
 * keep the previous card's overlay, colours or tag.
 */
package com.weltevia.android.features.community.feed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.repository.ChallengeCard
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.getWidthScreen
import com.weltevia.android.util.toColor
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class ChallengesCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        challenge: ChallengeCard,
        multiItems: Boolean,
        listener: OnItemClickListener<ChallengeCard>
    ) {
        // Worked example on a 1080 px screen. With several cards the width is (1080 *
        // 0.80).toInt() = 864. With one card and a margin_start_end of 16 px, the width is 1080 -
        // 32 = 1048.
        itemView.layoutParams.width = if (multiItems) {
            (itemView.context.getWidthScreen() * .80f).toInt()
        } else {
            itemView.context.getWidthScreen() - itemView.context.resources
                .getDimensionPixelSize(R.dimen.margin_start_end) * 2
        }

        // The image uses the same card_radius corners as the overlay drawable, so both layers
        // share one outline. fit() sizes the request to the ImageView's measured bounds.
        Picasso.get()
            .load(challenge.image)
            .fit()
            .centerCrop()
            .transform(RoundedCornersTransformation(itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius), 0))
            .into(itemView.findViewById<ImageView>(R.id.challenge_card_image))

        // Overlay gradient
        challenge.backgroundOverlayGradient?.apply {
            // Builds a top-to-bottom gradient between the overlay's two colours, shown at 40%
            // opacity over the image.
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    topColor.toColor(), bottomColor.toColor()
                )
            ).apply {
                cornerRadius = itemView.context.resources.getDimensionPixelSize(R.dimen.card_radius).toFloat()
                itemView.findViewById<View>(R.id.challenge_card_background).background = this
                itemView.findViewById<View>(R.id.challenge_card_background).alpha = 0.4f
            }


        } ?: run {
            // Clears any overlay left over from a previously bound card.
            itemView.findViewById<View>(R.id.challenge_card_background).background = null
        }

        itemView.findViewById<AppCompatTextView>(R.id.challenge_card_title).text = challenge.title
        itemView.findViewById<AppCompatTextView>(R.id.challenge_card_subtitle).text = challenge.subtitle

        itemView.setOnClickListener {
            // The position is read when the card is clicked, not when it is bound. It is written
            // onto the ChallengeCard object itself before the listener receives it. It can be
            // RecyclerView.NO_POSITION if the item is gone but the layout has not updated yet.
            challenge.position = adapterPosition
            listener.onItemClicked(challenge)
        }


        challenge.tag?.apply {
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).visibility = true.getVisibility()
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).text = text
            // A non-empty backgroundColor is converted with toColor. Otherwise the chip falls back
            // to blue_100. Both branches build a new drawable with 2 dp corners.
            if (Strings.notEmpty(backgroundColor)) {
                GradientDrawable().apply {
                    cornerRadius = Utils.dp2px(itemView.context.resources, 2f)
                    setColor(backgroundColor!!.toColor())

                    itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).background = this
                }

            } else {
                GradientDrawable().apply {
                    cornerRadius = Utils.dp2px(itemView.context.resources, 2f)
                    setColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.blue_100
                        )
                    )

                    itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).background = this
                }

            }
            // A missing or empty textColor falls back to white. Setting the colour in both
            // branches stops a reused view from keeping the last card's colour.
            if (Strings.notEmpty(textColor)) {
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).setTextColor(
                    textColor!!.toColor()
                )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).setTextColor(
                    Color.WHITE
                )
            }
        } ?: run {
            // With no tag the chip is hidden, so a reused view never shows a stale tag.
            itemView.findViewById<AppCompatTextView>(R.id.challenge_card_tag).visibility =
                false.getVisibility()
        }
    }

}
