/*
 * Fills the post-detail row of a community feed with one FeedItem. The row shows the body text
 * with tappable user mentions and a collapsible "read more", tag chips in a flexbox list, and a
 * header image whose height follows its aspect ratio. It also shows the confetti and comment
 * counters and, on the detail screen, a single comment. bind drives everything: it fills the body,
 * calls updateButtons for the counters and the confetti toggle, then fills the photo section and
 * wires the click handlers. Each handler forwards to the FeedItemListener. Many else and run
 * branches hide or blank views, because a recycled holder still shows what the previous item left
 * behind.
 */
package com.weltevia.android.features.community.postdetails

import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.programs.TagsAdapter
import com.weltevia.android.features.programs.UserTagItem
import com.weltevia.android.util.Strings
import com.weltevia.android.util.getWidthScreen
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_feed_details.view.*

class PostDetailViewHolder(
        view: View) : RecyclerView.ViewHolder(view) {

    var view = view

    companion object {

        /**
         * Bounds for the image height, taken from the screen width once, when the companion object
         * is first used. With a 1080 px wide screen they are 1620 px and 864 px.
         */
        val maxHeight = getWidthScreen() * 1.5f
        val minHeight = getWidthScreen() * 0.8f

        fun create(parent: ViewGroup): PostDetailViewHolder {
            // attachToRoot is false because the RecyclerView adds the holder's view to the parent
            // itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feed_details, parent, false)
            return PostDetailViewHolder(view)
        }
    }


    // Does nothing when feedItem is null. The comment area is touched only when inDetail is true,
    // and position is only handed on to updateButtons.
    fun bind(feedItem: FeedItem?, listener: FeedItemListener, comment: Comment?, inDetail: Boolean, position: Int) {
        if (feedItem != null) {
            // Starts at 7 lines without an image and 4 with one, from getLineCount. When the body
            // has a description, the limit is set to 3 further down.
            itemView.details_content.setMaxLines(getLineCount(feedItem))
            // The confetti animation may still be visible from a tap on the item this holder
            // showed before, so it is hidden again on every bind.
            itemView.findViewById<View>(R.id.details_confetti_icon_animation).visibility = View.GONE

            feedItem.body?.let {
                it.description?.let {
                    itemView.details_content.visibility = View.VISIBLE
                    val userTag = feedItem.body?.userTags
                    // With user tags the text becomes a spannable carrying ClickableSpans. Those
                    // spans only receive taps once LinkMovementMethod is installed on the view.
                    if (userTag != null) {
                        itemView.details_content.setText(renderUserTags(it, userTag, listener))
                        itemView.details_content.setMovementMethod(LinkMovementMethod.getInstance())
                    } else {
                        itemView.details_content.setText(it)
                    }
                    itemView.details_content.setMaxLines(3)
                    // The bold "read more" label is built as a span over its whole length and
                    // passed to setEllipsizeText on details_content.
                    val ellipsizeText = itemView.context.getString(R.string.read_more)
                    val ellipsizeSpan = SpannableString(ellipsizeText)
                    ellipsizeSpan.setSpan(StyleSpan(Typeface.BOLD), 0, ellipsizeSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    itemView.details_content.setEllipsizeText(ellipsizeSpan, 0)
                    itemView.details_content.setMaxLines(3)
                    itemView.details_content.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Toggles the limit: from 100 back to 3, and from any other value to
                            // 100. A collapsed body starting at 3 lines therefore expands on the
                            // first tap.
                            itemView.details_content.setMaxLines(if (itemView.details_content.maxLines == 100) 3 else 100)
                        }
                    })
                } ?: run { itemView.details_content.visibility = View.GONE }

                it.title?.let {
                    itemView.details_title.setText(it)
                }


                it.tags?.let {
                    if (it.isNotEmpty()) {
                        itemView.details_tags.visibility = View.VISIBLE
                        val layoutManager = FlexboxLayoutManager(itemView.context)
                        layoutManager.flexDirection = FlexDirection.ROW
                        itemView.details_tags.layoutManager = layoutManager
                        val adapter = TagsAdapter()
                        itemView.details_tags.adapter = adapter
                        adapter.setItems(it)
                    } else {
                        itemView.details_tags.visibility = View.GONE
                    }
                } ?: run { itemView.details_tags.visibility = View.GONE }

                // Cleared first, so a recycled row whose new item has no nudge action cannot fire
                // the previous item's action.
                itemView.details_go_button.setOnClickListener(null)
                it.nudge?.let {
                    it.action?.let { action ->
                        itemView.details_go_button.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                listener.onAction(feedItem, action)
                            }
                        })
                    }
                }

                // The group is hidden only when title and tags are both null. An empty tags list
                // still counts as present, which keeps the group visible while the chips are
                // hidden.
                if (it.title == null && it.tags == null) {
                    itemView.details_workout_group.visibility = View.GONE
                } else {
                    itemView.details_workout_group.visibility = View.VISIBLE
                }
            } ?: run {
                itemView.details_workout_group.visibility = View.GONE
                itemView.details_content.visibility = View.GONE
            }

            updateButtons(feedItem, listener, position)

            feedItem.photo?.let {
                it.background?.let { background ->

                    itemView.details_images.visibility = View.VISIBLE

                    background.color?.let {
                        // Colors containing "FFFFFF" are skipped and the view keeps its current
                        // background. Color.parseColor throws IllegalArgumentException for a
                        // string it cannot parse.
                        if (!it.contains("FFFFFF")) {
                            itemView.details_image.setBackgroundColor(android.graphics.Color.parseColor(it))
                        }
                    }

                    background.image?.let {
                        // The "default" type loads into details_image_default with fit only. Every
                        // other type gets the sized, center-cropped details_image and a tap that
                        // opens the photo detail.
                        if (feedItem.photo?.type == "default") {

                            itemView.details_image_default.visibility = View.VISIBLE
                            itemView.details_image.visibility = View.GONE

                            Picasso.get()
                                    .load(it)
                                    .fit()
                                    .into(itemView.details_image_default)

                        } else {
                            itemView.details_image.visibility = View.VISIBLE
                            itemView.details_image_default.visibility = View.GONE

                            val height = background.imageHeight
                            val width = background.imageWidth

                            // The height is clamped by the height/width ratio. For example,
                            // 1500x1000 gives 1.5, hence maxHeight, and 600x1000 gives 0.6, hence
                            // minHeight. 1000x1000 gives 1.0 and so one screen width. If either
                            // size is null, the layout params keep whatever height the view had
                            // before.
                            if (height != null && width != null) {
                                val ratioHw = (height.toFloat() / width.toFloat())
                                val layoutParams = ConstraintLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                layoutParams.height = when {
                                    ratioHw >= 1.5f -> maxHeight.toInt()
                                    ratioHw <= 0.8f -> minHeight.toInt()
                                    else -> ratioHw.times(getWidthScreen()).toInt()
                                }
                                itemView.details_image.layoutParams = layoutParams
                                itemView.details_image.requestLayout()
                            }

                            // Posting to the view queues the Picasso load after the layout request
                            // above. Picasso's fit then measures the view at its new height.
                            itemView.details_image.post(object : Runnable {
                                override fun run() {
                                    Picasso.get()
                                            .load(it)
                                            .fit()
                                            .centerCrop()
                                            .into(itemView.details_image)
                                }
                            })

                            itemView.details_image.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Passes the background image value itself, not the FeedItem,
                                    // to onPhotoDetail.
                                    listener.onPhotoDetail(it)
                                }
                            })

                        }
                    }
                }

                // Here "it" is the photo, not the body. A null title blanks details_type, so the
                // previous row's text does not remain.
                it.title?.let {
                    itemView.details_type.setText(it)
                    itemView.details_type.visibility = View.VISIBLE
                } ?: run {
                    itemView.details_type.text = ""
                    itemView.details_type.visibility = View.VISIBLE
                }

                it.subtitle?.let {
                    itemView.details_trainer.setText(it)
                } ?: run { itemView.details_trainer.text = "" }

                // Overrides the visibility set just above: the whole overlay disappears when the
                // photo has neither title nor subtitle.
                if (Strings.isEmpty(it.title) && Strings.isEmpty(it.subtitle)) {
                    itemView.details_bg.visibility = View.GONE
                    itemView.details_trainer.visibility = View.GONE
                    itemView.details_type.visibility = View.GONE
                } else {
                    itemView.details_bg.visibility = View.VISIBLE
                    itemView.details_trainer.visibility = View.VISIBLE
                    itemView.details_type.visibility = View.VISIBLE
                }

            } ?: run {
                itemView.details_bg.visibility = View.GONE
                itemView.details_trainer.visibility = View.GONE
                itemView.details_type.visibility = View.GONE
                itemView.details_images.visibility = View.GONE
            }

            itemView.details_comment_btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onComment(feedItem)
                }
            })

            itemView.details_nb_confetti.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onConfettiList(feedItem)
                }
            })

            // Outside the detail screen the comment views are left as they are.
            if (inDetail) {
                itemView.bottom_comment.visibility = View.GONE
                comment?.let {
                    // A CommentViewHolder is built over this same itemView, so it binds the
                    // comment into the comment views inside this row's layout.
                    val vh = CommentViewHolder(itemView)
                    vh.bind(it, listener)
                    itemView.comment_placehoder.visibility = View.GONE
                    itemView.comment_layout.visibility = View.VISIBLE
                } ?: run {
                    itemView.comment_layout.visibility = View.GONE
                    itemView.comment_placehoder.visibility = View.VISIBLE
                }
            }
        }
    }

    // Sets the counter texts and the confetti icon state from feedItem.buttons, then installs the
    // confetti toggle. If buttons or one of its parts is null, those views keep their previous
    // content.
    fun updateButtons(feedItem: FeedItem, listener: FeedItemListener, position: Int) {
        //Update interactive buttons
        feedItem.buttons?.let {
            it.confetti?.let {
                // A positive count shows the formatted count. Zero or less shows the invitation to
                // give confetti.
                if (it.count > 0) {
                    itemView.details_nb_confetti.setText(itemView.context.getString(R.string.nb_confetti, it.count))
                } else {
                    itemView.details_nb_confetti.setText(itemView.context.getString(R.string.give_some_confetti))
                }

                // A non-null existingReactionId means the user has already reacted, so the filled
                // icon and blue text are shown.
                it.existingReactionId?.let {
                    itemView.details_confetti_icon.setImageResource(R.mipmap.ic_confetti_fill_color)
                    itemView.details_confetti_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_100))
                }
                        ?: run {
                            itemView.details_confetti_icon.setImageResource(R.mipmap.ic_confetti_empty)
                            itemView.details_confetti_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_060))
                        }
            }

            it.comment?.let {
                if (it.count > 0) {
                    // The count selects the plural form and is also the format argument, so 1 and
                    // 5 can read differently.
                    itemView.details_nb_comments.setText(itemView.context.resources.getQuantityString(R.plurals.nb_comment, it.count, it.count))
                    itemView.details_nb_comments.visibility = View.VISIBLE
                    itemView.details_nb_comments_icon.visibility = View.VISIBLE
                } else {
                    itemView.details_nb_comments.visibility = View.GONE
                    itemView.details_nb_comments_icon.visibility = View.GONE
                }
            }
        }

        itemView.details_confetti_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button is disabled at once to block repeated taps. It is enabled again only
                // by the next bind, at the end of this method.
                itemView.details_confetti_btn.isEnabled = false
                if (feedItem.buttons?.confetti?.existingReactionId != null) {
                    itemView.details_confetti_icon.setImageResource(R.mipmap.ic_confetti_empty)
                    itemView.details_confetti_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_100))
                    // An existing reaction is shown as removed right away, and its id is sent to
                    // the listener.
                    listener.onConfetti(feedItem, feedItem.buttons?.confetti?.existingReactionId)
                } else {
                    itemView.details_confetti_icon.setImageResource(R.mipmap.ic_confetti_fill_color)
                    itemView.details_confetti_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_100))
                    itemView.findViewById<View>(R.id.details_confetti_icon_animation).visibility = View.VISIBLE
                    itemView.details_confetti_icon_animation.playAnimation()
                    // A new reaction fills the icon and plays the animation. The listener is
                    // called with a null id 700 ms later, on the looper of the thread handling the
                    // click.
                    Handler().postDelayed({
                        listener.onConfetti(feedItem, null)
                    }, 700)
                }
            }
        })
        itemView.details_confetti_btn.isEnabled = true
    }

    // Works in two passes. First, each complete tag's placeholder, cut from the original body by
    // start and length, is replaced with "@tagName". Then a ClickableSpan is laid over each
    // mention in the rewritten text. The indexes always refer to body, not to textCleaned, so
    // lengths changed by earlier replacements do not shift them. For example, body "hi {u1}!" with
    // start 3 and length 4 gives placeholder "{u1}" and the text "hi @Ann!".
    private fun renderUserTags(body: String, userTags: List<UserTagItem>, listener: FeedItemListener): SpannableString {
        var textCleaned = body
        //body text is the common source of truth so we always base our indexes on it
        userTags.forEach { userTag ->
            val startIndex = userTag.start
            val len = userTag.length
            if (startIndex != null && len != null && userTag.tagName != null && userTag.userId != null) {
                // A tag whose range does not fit inside body is skipped. Its placeholder then
                // stays in the text as written.
                if (startIndex >= 0 && startIndex < body.length && startIndex + len <= body.length) {
                    val placeHolder = body.substring(startIndex, startIndex + len)
                    // Replaces every case-sensitive occurrence of the placeholder, not only the
                    // one at startIndex.
                    textCleaned = textCleaned.replace(placeHolder, "@${userTag.tagName}", false)
                }
            }
        }

        val spannable = SpannableString(textCleaned)
        userTags.forEach { userTag ->
            val userTagText = "@${userTag.tagName}"
            // indexOf finds the first match only. Two tags with the same name therefore both span
            // the first "@name".
            var startIndex: Int = textCleaned.indexOf(userTagText)
            var endIndex = startIndex + userTagText.length
            // special case where there is no tagName but start and length are still defined
            if (userTag.tagName == null) {
                val startIndexError = userTag.start
                val len = userTag.length
                // Falls back to the raw start and length, checked against the rewritten text's
                // length. A negative start leaves startIndex below zero, and no span is set.
                if (startIndexError != null && len != null && startIndexError + len <= textCleaned.length) {
                    startIndex = startIndexError
                    endIndex = startIndexError + len
                }
            }

            if (startIndex >= 0) {
                val clickableSpan = object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        userTag.userId?.let {
                            // Only the user id is known here, so the listener gets a FeedItem with
                            // an empty id and that userId.
                            listener.onUser(FeedItem(id = "", userId = it))
                        }
                    }
                }
                spannable.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        return spannable
    }

    // Gives 7 lines for text-only posts and 4 when a background image is present.
    fun getLineCount(feedItem: FeedItem): Int {
        if (feedItem.photo?.background?.image == null) {
            return 7
        } else {
            return 4
        }
    }

}
