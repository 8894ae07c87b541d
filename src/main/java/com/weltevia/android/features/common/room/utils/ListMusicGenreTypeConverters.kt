/*
 * Lets Room store a list of MusicGenreEntity in one text column as JSON through Gson, with null
 * mapped to null in both directions.
 */
package com.weltevia.android.features.common.room.utils

import androidx.room.TypeConverter
import com.weltevia.android.features.common.room.offlineworkout.data.MusicGenreEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListMusicGenreTypeConverters {

    private val gson = Gson()
    /**
     * The TypeToken keeps the element type at runtime, so Gson builds MusicGenreEntity objects
     * instead of generic maps.
     */
    private val type = object : TypeToken<List<MusicGenreEntity>>() {}.type

    @TypeConverter
    fun genresToString(list: List<MusicGenreEntity>?): String? =
            list?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToGenres(string: String?): List<MusicGenreEntity>? =
            string?.let { gson.fromJson<List<MusicGenreEntity>>(it, type) }
}
