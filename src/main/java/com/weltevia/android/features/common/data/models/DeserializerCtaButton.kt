/*
 * Turns a JSON object into a CtaButton by key; both color values go through appendColorPoundSign
 * while text is copied as is. A missing key gives null before that call.
 */
package com.weltevia.android.features.common.data.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

//adds the pound sign to the color values where it is missing
class DeserializerCtaButton : JsonDeserializer<CtaButton> {
    /**
     * json must be an object, or asJsonObject throws; a value under a key that is not a primitive,
     * including JSON null, makes asString throw.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext):CtaButton {
        return CtaButton(
                textColor = json.asJsonObject["textColor"]?.asString.appendColorPoundSign(),
                backgroundColor = json.asJsonObject["backgroundColor"]?.asString.appendColorPoundSign(),
                text = json.asJsonObject["text"]?.asString)
    }
}
