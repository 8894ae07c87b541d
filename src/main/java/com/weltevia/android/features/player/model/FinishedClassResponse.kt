package com.weltevia.android.features.player.model

/**
 * Answer of the batch upload of finished classes; only its success matters to the app.
 */
data class FinishedClassResponse(val success: Boolean? = null)
