/*
 * Holds one row of the community feed: the header shows the poster's name, how long ago the post
 * was made, an avatar and a verification badge, and clicks go to a FeedItemListener. The post body
 * is drawn by a PostDetailViewHolder that wraps the same itemView. The overflow button opens a
 * popup of actions; "reportPost" leads to a second menu of reasons, and its last choice opens a
 * free-text dialog. bind must store a listener before any click or updateCounts call, because the
 * listener field is lateinit.
 */
package com.weltevia.android.features.community.feed

import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.community.postdetails.PostDetailViewHolder
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.OverflowAction
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.Utils
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.squareup.picasso.Picasso

class FeedItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var feedItem: FeedItem? = null
    /**
     * This is assigned only when bind gets a non-null listener. A null argument keeps the earlier
     * one. Reading it before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: FeedItemListener

    companion object {
        fun create(parent: ViewGroup): FeedItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // passed only so the layout params resolve.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feed, parent, false)
            return FeedItemViewHolder(view)
        }
    }

    fun bind(item: FeedItem?, l: FeedItemListener?, position: Int) {
        l?.let {
            listener = it
        }
        feedItem = item

        // Both dividers get their visibility from the same test, position == 0, so the first row
        // differs from all others.
        itemView.findViewById<View>(R.id.divider).visibility = getVisibility(position == 0)
        itemView.findViewById<View>(R.id.divider_top).visibility = getVisibility(position == 0)
        feedItem?.let { fItem ->
            fItem.header?.let { header ->
                // Display user name and timestamp
                header.title?.let { itemView.findViewById<TextView>(R.id.details_user_name).text = it }
                header.timestamp?.let { timestamp ->
                    itemView.findViewById<TextView>(R.id.details_timestamp).text = Utils.getPeriodAgo(itemView.context, timestamp)
                }

                // Check and load user avatar image
                header.image?.takeIf { it.notEmpty() }?.let { image ->
                    Picasso.get().load(image)
                            .fit()
                            .stableKey(image.substringBefore("?"))
                            .transform(CircleTransform())
                            .into(itemView.findViewById<ImageView>(R.id.details_user_img))
                } ?: run {
                    // A missing or empty avatar URL falls back to the bundled spark icon, so the
                    // recycled row does not keep its previous avatar.
                    Picasso.get().load(R.mipmap.spark)
                            .fit()
                            .transform(CircleTransform())
                            .into(itemView.findViewById<ImageView>(R.id.details_user_img))
                }

                // Check and load user verification status image
                header.verifiedIconUrl?.let { image ->
                    if (image.notEmpty()) {
                        // The badge is shown only for a non-empty URL. A null or empty URL hides
                        // it with GONE, so a recycled row does not keep the last row's badge.
                        Picasso.get().load(image)
                                .fit()
                                .into(itemView.findViewById<ImageView>(R.id.details_user_verified))
                        itemView.findViewById<ImageView>(R.id.details_user_verified).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<ImageView>(R.id.details_user_verified).visibility = View.GONE
                    }
                } ?: run {
                    itemView.findViewById<ImageView>(R.id.details_user_verified).visibility = View.GONE
                }
            }
            // These lambdas capture fItem but read the listener field only when clicked, so they
            // call whichever listener was stored most recently.
            itemView.findViewById<View>(R.id.details_user_profile).setOnClickListener {
                listener.onUser(fItem)
            }
            itemView.findViewById<ImageView>(R.id.item_feed_details_more).setOnClickListener {
                showActions(it, fItem, listener)
            }
            itemView.setOnClickListener {
                listener.onDetail(fItem)
            }


            // A new wrapper is built on every bind, and it renders the body into this same
            // itemView.
            val detailViewHolder = PostDetailViewHolder(itemView)
            detailViewHolder.bind(feedItem, listener, null, false, position)
        }
    }

    /**
     * If the header or its overflow list is null, no menu is shown.
     */
    private fun showActions(view: View, item: FeedItem, l: FeedItemListener) {
        item.header?.overflow?.let { overflow ->
            popupMenu {
                dropdownGravity = Gravity.END
                section {
                    (0 until overflow.size).forEach { i ->
                        if (overflow[i].action != null && FeedItem.COMMUNITY_ACTION.contains(overflow[i].action!!.type)) {
                            item {
                                label = overflow[i].text
                                callback = {
                                    when (overflow[i].action!!.type) {
                                        "reportPost" -> showReportChoice(view, item,
                                                overflow[i].action!!, l)
                                        else -> l.onOverflow(item, overflow[i].action!!, null)
                                    }
                                }
                            }
                        }
                    }
                }
            }.show(view.context, view)
        }
    }

    /**
     * Offensive and spam send their localized label text as the reason. Other defers to a dialog
     * instead.
     */
    private fun showReportChoice(view: View, feedItem: FeedItem, action: OverflowAction,
                                 l: FeedItemListener) {
        popupMenu {
            dropdownGravity = Gravity.END
            section {
                item {
                    label = itemView.context.getString(R.string.report_offensive)
                    callback = {
                        l.onOverflow(feedItem, action, itemView.context.getString(R.string.report_offensive))
                    }
                }
                item {
                    label = itemView.context.getString(R.string.report_spam)
                    callback = {
                        l.onOverflow(feedItem, action, itemView.context.getString(R.string.report_spam))
                    }
                }
                item {
                    label = itemView.context.getString(R.string.report_other)
                    callback = {
                        showOtherDialog(feedItem, action, l)
                    }
                }
            }
        }.show(itemView.context, view)
    }

    // Show report dialog asking for a custom reason
    private fun showOtherDialog(item: FeedItem, action: OverflowAction, l: FeedItemListener) {
        val builder = AlertDialog.Builder(itemView.context, android.R.style.Theme_DeviceDefault_Light_Dialog)
        builder.setTitle(itemView.context.getString(R.string.report_dialog_title))
        builder.setMessage(itemView.context.getString(R.string.report_dialog_subtitle))

        // Set up the input
        val input = EditText(itemView.context)
        // The EditText is wrapped in a FrameLayout so its side margins take effect inside the
        // dialog view.
        val container = FrameLayout(itemView.context)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The same pixel margin goes on the left and right, with zero top and bottom.
        val margin = itemView.resources.getDimensionPixelSize(R.dimen.carousel_space)
        params.setMargins(margin, 0, margin, 0)
        input.layoutParams = params
        input.inputType = InputType.TYPE_CLASS_TEXT
        container.addView(input)
        builder.setView(container)

        // Set up the buttons
        builder.setPositiveButton(itemView.context.getString(R.string.submit)) { dialog, _ ->
            dialog.cancel()
            // The typed text is sent even when the field is blank, so the reason can be an empty
            // string.
            l.onOverflow(item, action, input.text.toString())
        }
        builder.setNegativeButton(itemView.context.getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }

        builder.show()
    }

    /**
     * This refreshes only the stored item, the click handlers and the body buttons. The header is
     * left untouched, and a null item changes nothing. It needs a listener stored by an earlier
     * bind.
     */
    fun updateCounts(item: FeedItem?, position: Int) {
        item?.let { fItem ->
            feedItem = fItem
            itemView.findViewById<ImageView>(R.id.item_feed_details_more).setOnClickListener {
                showActions(it, fItem, listener)
            }
            itemView.setOnClickListener {
                listener.onDetail(fItem)
            }


            // As in bind, a fresh wrapper on this row's view redraws just the buttons for the new
            // counts.
            val detailViewHolder = PostDetailViewHolder(itemView)
            detailViewHolder.updateButtons(item, listener, position)
        }
    }
}
