/*
 * Stores UserTagItem lists in Room as Gson JSON text and reads them back; null maps to null both
 * ways.
 */
package com.weltevia.android.features.community.repository

import androidx.room.TypeConverter
import com.weltevia.android.features.programs.UserTagItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserTagItemTypeConverters {
    private val gson = Gson()
    /**
     * TypeToken keeps the element type that erasure would drop, so parsing yields UserTagItem
     * objects.
     */
    private val type = object : TypeToken<ArrayList<UserTagItem>>() {}.type

    @TypeConverter
    fun tagsToString(list: ArrayList<UserTagItem>?): String? =
        list?.let {gson.toJson(list) }

    @TypeConverter
    fun stringToTags(string: String?): ArrayList<UserTagItem>? =
        string?.let { gson.fromJson(string, type) }
}
