/*
 * Converts Joda DateTime values to and from JSON for Gson. The companion factory supplies this
 * adapter only when the requested raw type is DateTime. Writing stores the value's toString text
 * or a JSON null. Reading accepts a JSON number of epoch millis, a string of digits or a parseable
 * date string.
 */
package com.weltevia.android.factories.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime

class JodaTimeTypeAdapter : TypeAdapter<DateTime>() {

    companion object {
        @JvmStatic
        val FACTORY: TypeAdapterFactory = object : TypeAdapterFactory {
            override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>?  =
                if (type?.rawType == DateTime::class.java) JodaTimeTypeAdapter() as TypeAdapter<T> else null
        }
    }

    override fun write(writer: JsonWriter, value: DateTime?) {
        if (value != null) {
            writer.value(value.toString())
        } else {
            writer.nullValue()
        }
    }

    // Strings may hold epoch millis or an ISO date; unparseable values read as null.
    override fun read(reader: JsonReader): DateTime? = when (reader.peek()) {
        JsonToken.STRING -> {
            val s = reader.nextString()
            try {
                val millis = s.toLong()
                DateTime(millis)
            } catch (e: NumberFormatException) {
                // Text such as one holding a dash or colon fails toLong and only then reaches
                // DateTime.parse.
                try {
                    DateTime.parse(s)
                } catch (e: Exception) {
                    null
                }

            }
        }
        JsonToken.NUMBER -> {
            val millis = reader.nextLong()
            DateTime(millis)
        }
        JsonToken.NULL -> {
            // The null token must still be consumed so the reader moves past it.
            reader.nextNull()
            null
        }
        else -> null
    }
}
