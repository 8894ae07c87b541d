/*
 * Room converters that store a nullable overflow list as one JSON string column and read it back;
 * null maps to null both ways.
 */
package com.weltevia.android.features.community.repository

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListOverflowTypeConverters {

    private val gson = Gson()
    /**
     * The TypeToken keeps the generic type, so Gson rebuilds Overflow items.
     */
    private val type = object : TypeToken<ArrayList<Overflow>>() {

    }.type

    @TypeConverter
    fun overflowToString(list: ArrayList<Overflow>?): String? = if (list != null) gson.toJson(list) else null

    @TypeConverter
    fun stringToOverflow(string: String?): ArrayList<Overflow>? = if (string != null) gson.fromJson(string, type) else null

}
