/*
 * Parcelable feed element carrying only a name, shown by the spacer holder; its content matches
 * just another item with an equal name.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedSpaceItem(val name: String) : FeedElement, Parcelable {

    override fun areContentsTheSame(otherItem: FeedElement): Boolean {
        return if (otherItem is FeedSpaceItem) {
            otherItem.name == name
        } else {
            false
        }
    }
}
