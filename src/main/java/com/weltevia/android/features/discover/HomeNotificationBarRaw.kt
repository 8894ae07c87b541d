/*
 * Converts a raw notification bar, whose fields are all optional, into a HomeNotificationBar,
 * passing title, subtitle and icon URL through unchanged.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.CtaActionRaw
import com.weltevia.android.features.profile.workoutHistory.HighlightRaw

data class HomeNotificationBarRaw(
        var title: String? = null,
        var subtitle: String? = null,
        var iconUrl: String? = null,
        var action: CtaActionRaw? = null,
        var highlight: HighlightRaw? = null) : RawData<HomeNotificationBar> {

    /**
     * The nested action and highlight are sanitized only when present, so a missing one stays null
     * instead of failing.
     */
    override fun sanitize(): HomeNotificationBar =
            HomeNotificationBar(title,
                    subtitle,
                    iconUrl,
                    action?.sanitize(),
                    highlight?.sanitize())
}
