/*
 * create inflates the row and wires its retry button to the callback once, and bindTo is then
 * called with each new state to show or hide the spinner, message and button.
 */
package com.weltevia.android.features.community.repository.paging.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.community.repository.util.NetworkState
import com.weltevia.android.features.community.repository.util.Status

/**
 * Row after a paged list that shows its [NetworkState]: a spinner while loading, the error
 * message and a retry button when a load failed.
 */
class NetworkStateItemViewHolder(view: View, private val retryCallback: () -> Unit) : RecyclerView.ViewHolder(view) {

    private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    private val errorMsg: TextView = view.findViewById(R.id.message)
    private val retry: Button = view.findViewById(R.id.retry_button)

    init {
        // Set once here, so rebinding the holder to another state never stacks listeners.
        retry.setOnClickListener { retryCallback() }
    }

    /**
     * Each view is judged on its own: with null every view is hidden, and an error with a null
     * message shows the retry button but no text.
     */
    fun bindTo(networkState: NetworkState?) {
        progressBar.visibility = if (networkState?.status == Status.RUNNING) View.VISIBLE else View.GONE
        retry.visibility = if (networkState?.status == Status.FAILED) View.VISIBLE else View.GONE
        errorMsg.visibility = if (networkState?.msg != null) View.VISIBLE else View.GONE
        errorMsg.text = networkState?.msg
    }

    companion object {
        fun create(parent: ViewGroup, retryCallback: () -> Unit): NetworkStateItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.network_state_item, parent, false)
            return NetworkStateItemViewHolder(view, retryCallback)
        }
    }
}
