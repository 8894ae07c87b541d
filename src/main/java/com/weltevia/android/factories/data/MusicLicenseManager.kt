package com.weltevia.android.factories.data

/**
 * Holds the music licensing terms that come with the app metadata. Nothing in the app asks it for
 * more than its presence in the graph.
 */
interface MusicLicenseManager
