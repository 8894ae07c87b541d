/*
 * Parcelable record of a feed profile: name, photo URL and creation string are required, while
 * verified icon and attribution stay optional.
 */
package com.weltevia.android.features.community.repository

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class UserFeedProfile (var name: String,
                            var photoUrl: String,
                            var created: String,
                            var verifiedIconUrl: String? = null,
                            var attributionText: String? = null) : Parcelable
