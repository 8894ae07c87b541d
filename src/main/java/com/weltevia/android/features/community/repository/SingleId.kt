/*
 * Parcelable holder for an item id, an id and optional string logging pairs, all nullable.
 */
package com.weltevia.android.features.community.repository

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class SingleId(var itemId: String? = null,
                    var id:String? = null,
                    var loggingContext: HashMap<String, String>? = null) : Parcelable
