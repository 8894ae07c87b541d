/*
 * Stores a list of strings in one Room text column as a JSON array through Gson: ["a","b"] becomes
 * that same text, and null stays null.
 */
package com.weltevia.android.features.common.room.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListStringTypeConverters {

    private val gson = Gson()
    private val type = object : TypeToken<List<String>>() {}.type

    @TypeConverter
    fun listToString(list: List<String>?): String? =
            list?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToList(string: String?): List<String>? =
            string?.let { gson.fromJson<List<String>>(it, type) }

}
