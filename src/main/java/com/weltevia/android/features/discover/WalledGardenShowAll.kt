/*
 * Marker item added after a truncated section; it stands for the hidden entries.
 */
package com.weltevia.android.features.discover

import kotlinx.android.parcel.Parcelize

@Parcelize
data class WalledGardenShowAll(var title: String = "") : HomeItem
