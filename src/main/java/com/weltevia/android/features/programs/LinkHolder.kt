/*
 * Binds a link section row. It shows the call-to-action text and reports the Link to the listener
 * when the row is tapped.
 */
package com.weltevia.android.features.programs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener

class LinkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val linkTxt: TextView = itemView.findViewById(R.id.program_detail_link_text)

    fun bind(link: Link, listener: OnItemClickListener<Any>) {
        linkTxt.text = link.cta
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onItemClicked(link)
            }
        })
    }

    /**
     * Removing the click listener means the recycled view no longer refers to the previous Link or
     * listener.
     */
    fun cleanUp() {
        itemView.setOnClickListener(null)
    }
}
