/*
 * Parcelable stored copy of a music genre, converted one-to-one to and from MusicGenre;
 * OfflineWorkout keeps a list of these.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import android.os.Parcelable

import com.weltevia.android.features.common.data.models.MusicGenre

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MusicGenreEntity(
        var id: String,
        var name: String?
): Parcelable {
    constructor(): this("", null)

    constructor(genre: MusicGenre): this(genre.id, genre.name)

    fun toMusicGenre(): MusicGenre {
        return MusicGenre(id, name)
    }
}
