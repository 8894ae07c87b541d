/*
 * Layout kinds of a stat card, each bound to its JSON string for Gson.
 */
package com.weltevia.android.features.profile.activity

import com.google.gson.annotations.SerializedName

enum class ViewType {
    @SerializedName("calendar")
    CALENDAR,
    @SerializedName("snapshot")
    SNAPSHOT,
    @SerializedName("saved")
    SAVED
}
