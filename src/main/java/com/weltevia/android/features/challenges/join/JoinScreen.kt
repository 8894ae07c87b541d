/*
 * Steps of the join flow, each carrying a short string tag.
 */
package com.weltevia.android.features.challenges.join

enum class JoinScreen(val type: String) {
    DetailsScreen("details"),
    NameScreen("name"),
    PhotoScreen("photo"),
    WeekDaysScreen("days")
}
