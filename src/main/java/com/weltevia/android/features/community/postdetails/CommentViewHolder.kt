/*
 * Fills one comment row and turns taps on it into FeedItemListener calls. bind writes the text,
 * relative time, avatar and verified badge into the inflated views, and wires the user views and
 * the more button. The more button opens a PopupMenu built from the comment's overflow entries. A
 * report entry opens a second popup of reasons, and its "other" choice opens a dialog with a
 * free-text field. Each path ends in onOverflowComment with the comment, its action, and a reason
 * or null. Menu item ids are indices into the overflow list, so that list must not change while
 * the menu is open.
 */
package com.weltevia.android.features.community.postdetails

import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.OverflowAction
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Utils
import com.weltevia.android.util.notEmpty
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_comment.view.*

/**
 * Holder for a single comment in post details
 */
class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): CommentViewHolder {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
            return CommentViewHolder(view)
        }
    }

    // With a null comment nothing is touched, so a recycled row keeps the views and click handlers
    // set by its previous bind.
    fun bind(comment: Comment?, listener: FeedItemListener?) {
        if (comment != null) {
            itemView.comment_content.text = comment.body
            itemView.comment_user_name.text = comment.username ?: ""
            // A null timestamp leaves the timestamp text as the last bind set it.
            comment.timestamp?.let {
                itemView.comment_timestamp.text = Utils.getPeriodAgo(itemView.context, it)
            }
            // A null image falls back to the default spark image; an empty string shows no image.
            if (comment.image != null) {
                if (comment.image.notEmpty())
                    Picasso.get()
                            .load(comment.image)
                            .transform(CircleTransform())
                            .into(itemView.comment_user_img)
                else {
                    // Cancelling first keeps an earlier load still in flight from landing in the
                    // view after it has been cleared.
                    Picasso.get().cancelRequest(itemView.comment_user_img)
                    itemView.comment_user_img.setImageDrawable(null)
                }
            } else {
                Picasso.get()
                        .load(R.mipmap.spark)
                        .transform(CircleTransform())
                        .into(itemView.comment_user_img)
            }

            // The badge is visible only for a non-null, non-empty URL. fit() scales the image to
            // the view's measured size.
            if (comment.verifiedIconUrl != null) {
                if (comment.verifiedIconUrl.notEmpty()) {
                    Picasso.get()
                            .load(comment.verifiedIconUrl)
                            .fit()
                            .into(itemView.comment_user_verified)
                    itemView.comment_user_verified.visibility = View.VISIBLE
                } else {
                    itemView.comment_user_verified.visibility = View.GONE
                }
            } else {
                itemView.comment_user_verified.visibility = View.GONE
            }

            // The avatar, the badge and the name all report the same user tap. Without a listener
            // no handlers are set.
            if (listener != null) {
                itemView.comment_more.setOnClickListener {
                    // handle more actions press
                    showActions(comment, listener)
                }
                itemView.comment_user_img.setOnClickListener {
                    // handle user image press
                    listener.onCommentUser(comment)
                }
                itemView.comment_user_verified.setOnClickListener {
                    // handle verified icon press
                    listener.onCommentUser(comment)
                }
                itemView.comment_user_name.setOnClickListener {
                    // handle user name press
                    listener.onCommentUser(comment)
                }
            }
        }
    }

    /**
     * Display actions menu
     *
     * @param item      selected comment
     * @param listener  click listener
     */
    private fun showActions(item: Comment, listener: FeedItemListener) {
        // With a null overflow list, tapping the more button does nothing.
        if (item.overflow != null) {
            val wrapper = ContextThemeWrapper(itemView.context, R.style.PopupMenuStyle)
            val popupMenu = PopupMenu(wrapper, itemView.comment_more)
            // Each item's id and order are its index in overflow. Entries without an action, or
            // whose type is not in COMMUNITY_ACTION, are skipped, so ids can have gaps. For
            // example, with three entries and entry 1 skipped, the ids are 0 and 2.
            for (i in item.overflow.indices) {
                if (item.overflow[i].action != null && FeedItem.COMMUNITY_ACTION.contains(item.overflow[i].action!!.type)) {
                    popupMenu.menu.add(0, i, i, item.overflow[i].text)
                }
            }
            popupMenu.setOnMenuItemClickListener { menuItem ->
                item.overflow[menuItem.itemId].action?.let {
                    // Only "reportComment" asks for a reason. Every other action is forwarded at
                    // once with a null reason.
                    when (it.type) {
                        "reportComment" -> {
                            showReportChoice(item, it, listener)
                        }
                        else -> listener.onOverflowComment(item, it, null)
                    }
                }
                // Returning false reports the click as not consumed by this handler.
                false
            }
            popupMenu.show()
        }
    }

    /**
     * Show choice popup for reporting comment
     *
     * @param item      selected comment
     * @param action    selected comment action
     * @param listener  click listener
     */
    internal fun showReportChoice(item: Comment, action: OverflowAction, listener: FeedItemListener) {
        // The reason chooser is a material popup menu with its dropdown aligned to the end of the
        // anchor.
        val popupMenu = popupMenu {
            dropdownGravity = Gravity.END
            section {
                item {
                    label = itemView.context.getString(R.string.report_offensive)
                    // The reason sent to the listener is the same localized string shown as the
                    // label.
                    callback = {
                        listener.onOverflowComment(item, action, itemView.context.getString(R.string.report_offensive))
                    }
                }
                item {
                    label = itemView.context.getString(R.string.report_spam)
                    callback = {
                        listener.onOverflowComment(item, action, itemView.context.getString(R.string.report_spam))
                    }
                }
                item {
                    label = itemView.context.getString(R.string.report_other)
                    callback = {
                        showOtherDialog(item, action, listener)
                    }
                }
            }
        }
        // The chooser is anchored to the same more button as the first menu.
        popupMenu.show(itemView.context, itemView.comment_more)
    }

    /**
     * Show dialog asking for a custom report reason
     *
     * @param item      selected comment
     * @param action    selected comment action
     * @param listener  click listener
     */
    internal fun showOtherDialog(item: Comment, action: OverflowAction, listener: FeedItemListener) {
        val builder = AlertDialog.Builder(itemView.context, android.R.style.Theme_DeviceDefault_Light_Dialog)
        builder.setTitle(itemView.context.getString(R.string.report_dialog_title))
        builder.setMessage(itemView.context.getString(R.string.report_dialog_subtitle))

        // The EditText sits inside a FrameLayout so that its side margins, carousel_space on the
        // left and right, take effect in the dialog's view area.
        val input = EditText(itemView.context)
        val container = FrameLayout(itemView.context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(
                itemView.resources.getDimensionPixelSize(R.dimen.carousel_space),
                0,
                itemView.resources.getDimensionPixelSize(R.dimen.carousel_space),
                0)
        input.layoutParams = params
        // TYPE_CLASS_TEXT gives a plain text field.
        input.inputType = InputType.TYPE_CLASS_TEXT
        container.addView(input)
        builder.setView(container)

        // Submit closes the dialog, then passes the typed text as the reason, which may be an
        // empty string.
        builder.setPositiveButton(itemView.context.getString(R.string.submit),
                { dialog, _ ->
                    dialog.cancel()
                    listener.onOverflowComment(item, action, input.text.toString())
                })
        // Cancel only closes the dialog, so the listener is never called.
        builder.setNegativeButton(itemView.context.getString(R.string.cancel),
                { dialog, _ -> dialog.cancel() })
        builder.show()
    }

}
