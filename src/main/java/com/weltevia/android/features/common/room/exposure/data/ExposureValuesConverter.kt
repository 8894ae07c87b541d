/*
 * Room type converters that store exposure attribute maps as JSON text through Gson.
 */
package com.weltevia.android.features.common.room.exposure.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ExposureValuesConverter {

    val gson: Gson = Gson()
    val dataType = object : TypeToken<Map<String, Any>>() {}.type

    @TypeConverter
    fun toValues(value: Map<String, Any>?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun fromValues(values: String): Map<String, Any>? {
        return gson.fromJson(values, dataType)
    }
}
