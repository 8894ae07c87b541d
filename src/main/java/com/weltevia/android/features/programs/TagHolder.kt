/*
 * Binds a tag row: text plus an optional remote icon described by the item's StyledIcon. Without a
 * StyledIcon, or with an empty URL, the icon image is cleared and hidden. Otherwise the size
 * string picks a 40dp or 20dp square, and the style string picks a circular or plain path. Each
 * path sets or clears the background, loads the URL with Picasso and applies the tint only once
 * loading succeeds.
 */
package com.weltevia.android.features.programs

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils
import com.weltevia.android.util.tintIt
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class TagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.program_detail_tag_text)

    private val iconView: ImageView = itemView.findViewById(R.id.program_detail_tag_image)

    fun bind(item: TagItem) {
        textView.text = item.text

        // The elvis branch runs when styledIcon is null, hiding the icon the same way as an empty
        // URL.
        item.styledIcon?.run {
            when {
                !Strings.notEmpty(url) -> {
                    iconView.run {
                        // Resource 0 clears any image left from a recycled binding.
                        setImageResource(0)
                        visibility = View.GONE
                    }
                }
                else -> {
                    // Only the exact string "large" gives 40dp; any other size, including null,
                    // falls to 20dp.
                    val isLarge = null != item?.styledIcon?.size
                            && item?.styledIcon?.size == StyledIcon.ICON_LARGE
                    // Only "circular" takes the circle-cropped path; null or any other style takes
                    // the plain path.
                    val isCircular = null != item?.styledIcon?.style
                            && item?.styledIcon?.style == StyledIcon.ICON_CIRCULAR

                    iconView.visibility = View.VISIBLE
                    if (isLarge) {
                        // The layout params are edited in place, so the new width and height apply
                        // on the view's next layout pass.
                        iconView.layoutParams.width = Utils.dp2px(iconView.context.resources, 40.0f).toInt()
                        iconView.layoutParams.height = Utils.dp2px(iconView.context.resources, 40.0f).toInt()
                    } else {
                        iconView.layoutParams.width = Utils.dp2px(iconView.context.resources, 20.0f).toInt()
                        iconView.layoutParams.height = Utils.dp2px(iconView.context.resources, 20.0f).toInt()
                    }

                    when {
                        isCircular -> {
                            if (Strings.notEmpty(item?.styledIcon?.backgroundColor)) {
                                // The circular background comes from a drawable tinted with
                                // backgroundColor, which must be a string Color.parseColor
                                // accepts, such as #RRGGBB.
                                val back: Drawable = itemView.context.resources.getDrawable(R.drawable.round_circle_back_white)
                                back.tintIt(Color.parseColor(item.styledIcon?.backgroundColor!!))
                                iconView.background = back
                            } else {
                                // Clearing the background keeps a recycled view from showing the
                                // previous tag's color.
                                iconView.background = null
                            }

                            // CircleTransform runs before fit and centerCrop, and together they
                            // fill the sized view with a circular image.
                            Picasso.get()
                                    .load(item?.styledIcon?.url)
                                    .transform(CircleTransform())
                                    .fit()
                                    .centerCrop()
                                    .into(iconView, object : Callback {
                                        // The tint is applied only after Picasso has placed the
                                        // image; on error the view keeps whatever it had.
                                        override fun onSuccess() {
                                            if (Strings.notEmpty(item?.styledIcon?.tintColor)) {
                                                iconView.tintIt(Color.parseColor(item?.styledIcon?.tintColor!!))
                                            }
                                        }

                                        override fun onError(e: Exception?) {

                                        }
                                    })
                        }
                        // A plain icon gets a flat color background instead of the tinted circle
                        // drawable.
                        !isCircular -> {
                            if (Strings.notEmpty(item?.styledIcon?.backgroundColor)) {
                                iconView.setBackgroundColor(Color.parseColor(item.styledIcon?.backgroundColor))
                            } else {
                                iconView.background = null
                            }

                            // No crop is requested here, so fit scales the image to the view's
                            // bounds.
                            Picasso.get()
                                    .load(item?.styledIcon?.url)
                                    .fit()
                                    .into(iconView, object : Callback {
                                        override fun onSuccess() {
                                            if (Strings.notEmpty(item?.styledIcon?.tintColor)) {
                                                iconView.tintIt(Color.parseColor(item?.styledIcon?.tintColor!!))
                                            }
                                        }

                                        override fun onError(e: Exception?) {

                                        }
                                    })
                        }
                    }
                }
            }
        } ?: run {
            iconView.run {
                setImageResource(0)
                visibility = View.GONE
            }
        }
    }

}
