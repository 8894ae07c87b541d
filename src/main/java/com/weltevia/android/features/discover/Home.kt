/*
 * Parcelable home screen model; every section defaults to null, so any may be absent.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Both the feed list and its entries are nullable.
 */
@Parcelize
data class Home(
    val notificationBar: HomeNotificationBar? = null,
    val carousel: HomeSpotlight? = null,
    val wall: HomeWall? = null,
    val feed: List<HomeFeed?>? = null,
    val experiments: List<HomeExperiment>? = null
) : Parcelable
