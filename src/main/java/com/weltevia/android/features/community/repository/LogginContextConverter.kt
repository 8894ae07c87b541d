/*
 * Room converters between a string-to-string map and its JSON text, creating a new Gson for each
 * call.
 */
package com.weltevia.android.features.community.repository

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LogginContextConverter {

    @TypeConverter
    fun toObject(data: String?): HashMap<String, String>  {
        // The TypeToken keeps the String key and value types for Gson.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return Gson().fromJson(data, type)
    }

    @TypeConverter
    fun toString(data: HashMap<String, String>): String {
        return Gson().toJson(data)
    }

}
