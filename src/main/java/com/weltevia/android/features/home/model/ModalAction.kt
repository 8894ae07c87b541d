/*
 * Parcelable action of a modal: a type string with optional challenge and bucket ids.
 */
package com.weltevia.android.features.home.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ModalAction(
    var type: String,
    var challengeId: String? = null,
    var bucketId: String? = null
) : Parcelable
