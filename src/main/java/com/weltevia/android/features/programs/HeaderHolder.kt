/*
 * Binds the header row of a program screen. It shows the background image through Picasso, or a
 * solid colour when only a colour is given, or nothing at all. Taps on the back image are passed
 * to the listener together with the header.
 */
package com.weltevia.android.features.programs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val headerImg: ImageView = itemView.findViewById(R.id.program_detail_header_img)
    private val backImg: ImageView = itemView.findViewById(R.id.program_detail_header_back)

    fun bind(header: ProgramHeader, listener: OnItemClickListener<Any>) {
        // Cancelling first stops an earlier load for a recycled row from arriving after this bind.
        Picasso.get().cancelRequest(headerImg)
        header.background?.let {
            if (it.image != null) {
                Picasso.get().load(it.image).fit().centerCrop().into(headerImg)
            } else {
                // If there is neither an image nor a colour, the view is cleared.
                headerImg.setImageDrawable(
                    it.color?.let { ColorDrawable(Color.parseColor(it)) }
                )
            }
        } ?: headerImg.setImageDrawable(null)

        backImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onItemClicked(header)
            }
        })
    }
}
