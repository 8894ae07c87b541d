package com.weltevia.android.features.challenges.details

/**
 * File-private, so other files in this package can declare their own TAG without clashing.
 */
private const val TAG = "ClassDetailViewModel"
