/*
 * Parcelable edit-plan feed element whose content check compares only name, and is false for any
 * other element class.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class EditPlanItem(val name: String) : FeedElement, Parcelable {
    override fun areContentsTheSame(otherItem: FeedElement): Boolean {
        var sameContent = false
        if (otherItem is EditPlanItem) {
            sameContent = otherItem.name == name
        }
        return sameContent
    }
}
