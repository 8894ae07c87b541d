/*
 * Inflates the footer row with its retry click already wired to the given callback, and bind
 * chooses which part shows for the current paging state.
 */
package com.weltevia.android.features.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R

/**
 * Last row of a paged list: a spinner while the next page loads, a retry button when it failed.
 */
class ListFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    private val message: TextView = view.findViewById(R.id.message)
    private val retryButton: Button = view.findViewById(R.id.retry_button)

    fun bind(state: StatePaging?) {
        // LOADING shows only the spinner and ERROR only the retry button; null or any other state
        // hides both, and the message text is always hidden.
        progressBar.visibility = if (state == StatePaging.LOADING) View.VISIBLE else View.GONE
        message.visibility = View.GONE
        retryButton.visibility = if (state == StatePaging.ERROR) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(retry: () -> Unit, parent: ViewGroup): ListFooterViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.network_state_item, parent, false)
            // Retry is wired once at creation, so bind does not need to set it again when the
            // holder is reused.
            view.findViewById<Button>(R.id.retry_button).setOnClickListener { retry() }
            return ListFooterViewHolder(view)
        }
    }
}
