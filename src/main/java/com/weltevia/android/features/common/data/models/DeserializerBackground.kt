package com.weltevia.android.features.common.data.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

//adds the pound sign to the color value where it is missing
class DeserializerBackground : JsonDeserializer<Background> {
    /**
     * Expects a JSON object. Absent keys give null, but a JSON null value makes asString throw.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext):Background {
        return Background(
                json.asJsonObject["image"]?.asString,
                json.asJsonObject["color"]?.asString.appendColorPoundSign()
        )
    }
}
