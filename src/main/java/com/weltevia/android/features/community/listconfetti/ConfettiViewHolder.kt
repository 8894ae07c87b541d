/*
 * Binds one Comment to a list row: it sets the author name, loads the avatar as a circle, shows or
 * hides a verified badge, and sends row taps to the listener. The adapter calls create to inflate
 * a row and then calls bind for each position the row is reused at.
 */
package com.weltevia.android.features.community.listconfetti

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.notEmpty
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_confetti.view.*

class ConfettiViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(confetti: Comment?, listener: OnItemClickListener<Comment>) {
        // When the comment is null, nothing is bound, so the row keeps whatever its views last
        // showed.
        confetti?.let {

            // A null username leaves the name text unchanged.
            confetti.username?.let {
                itemView.confetti_user_name.text = it
            }

            // A null or empty image URL falls back to the bundled spark icon, cropped to a circle like user
            // photos.
            confetti.image?.takeIf { it.notEmpty() }?.let {
                Picasso.get().load(it)
                        .transform(CircleTransform())
                        .into(itemView.confetti_user_img)
            } ?: run {
                Picasso.get().load(R.mipmap.spark)
                        .transform(CircleTransform())
                        .into(itemView.confetti_user_img)
            }

            // The badge is shown only for a non-empty URL; a null or empty URL hides it with GONE,
            // so it takes no layout space. fit() scales the image to the badge view's size.
            confetti.verifiedIconUrl?.let {
                if (it.notEmpty()) {
                    Picasso.get()
                            .load(it)
                            .fit()
                            .into(itemView.confetti_user_verified)
                    itemView.confetti_user_verified.visibility = View.VISIBLE
                } else {
                    itemView.confetti_user_verified.visibility = View.GONE
                }
            } ?: run {
                itemView.confetti_user_verified.visibility = View.GONE
            }

            // Each bind replaces the click listener, so a tap always reports the comment most
            // recently bound to this row.
            itemView.setOnClickListener {
                listener.onItemClicked(confetti)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): ConfettiViewHolder {
            // attachToParent is false because RecyclerView adds the row to the list itself.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_confetti, parent, false)
            return ConfettiViewHolder(view)
        }
    }
}
