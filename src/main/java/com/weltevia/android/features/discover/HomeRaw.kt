/*
 * Holds the raw home payload and sanitizes each section into a Home, keeping absent sections null.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.RawData

class HomeRaw(
        val notificationBar: HomeNotificationBarRaw?,
        val carousel: HomeSpotlightRaw?,
        val wall: HomeWallRaw?,
        val feed: List<HomeFeedRaw>?,
        val experiments: List<HomeExperiment>?
) : RawData<Home> {
    override fun sanitize(): Home {
        // Each feed entry is sanitized, while experiments pass through as they are; a null feed
        // stays null rather than becoming empty.
        return Home(notificationBar?.sanitize(),
                carousel?.sanitize(),
                wall?.sanitize(),
                feed?.map { it.sanitize() },
                experiments)
    }
}
