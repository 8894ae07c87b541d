package com.weltevia.android.features.community.repository.util

/**
 * State of a paged list's network requests.
 */
enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}

/**
 * LOADED and LOADING are shared instances; error carries the message to show.
 */
data class NetworkState private constructor(
        val status: Status,
        val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
