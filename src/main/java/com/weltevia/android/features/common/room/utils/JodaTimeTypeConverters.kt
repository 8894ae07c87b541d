/*
 * Converts Joda DateTime values to and from the strings Room stores. It writes the ISO form from
 * toString and reads back either that form or epoch milliseconds.
 */
package com.weltevia.android.features.common.room.utils

import androidx.room.TypeConverter
import org.joda.time.DateTime

class JodaTimeTypeConverters {
    // Accepts epoch millis or a parseable date string; anything else yields null.
    @TypeConverter
    fun stringToDate(string: String?): DateTime? =
        try {
            try {
                // A numeric string such as "0" becomes the epoch instant. Non-numeric text throws
                // NumberFormatException and falls through to the ISO parse.
                string?.toLong()?.run { DateTime(this) }
            } catch (nfe: NumberFormatException) {
                string?.run { DateTime.parse(this) }
            }
        } catch (e: Exception) {
            null
        }

    @TypeConverter
    fun dateToString(dateTime: DateTime?): String? {
        return dateTime?.toString()
    }

}
