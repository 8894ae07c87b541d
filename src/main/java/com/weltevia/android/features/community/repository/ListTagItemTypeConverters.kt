/*
 * Room converters that store a nullable TagItem list as one JSON string column and read it back;
 * null maps to null both ways.
 */
package com.weltevia.android.features.community.repository

import androidx.room.TypeConverter
import com.weltevia.android.features.programs.TagItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListTagItemTypeConverters {

    private val gson = Gson()
    /**
     * Built once per converter; without the TypeToken, Gson would not know the list holds TagItem
     * objects.
     */
    private val type = object : TypeToken<ArrayList<TagItem>>() {

    }.type

    @TypeConverter
    fun tagsToString(list: ArrayList<TagItem>?): String? = if (list != null) gson.toJson(list) else null

    @TypeConverter
    fun stringToTags(string: String?): ArrayList<TagItem>? = if (string != null) gson.fromJson(string, type) else null

}
