/*
 * Reads a previously submitted answer that may be either a JSON array of strings or a single
 * value. Exactly one of answer or options is set, and the other stays null.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.onboarding.questionnaireV2.PreviouslySubmittedAnswer
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DeserializerPreviouslySubmittedAnswer: JsonDeserializer<PreviouslySubmittedAnswer> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PreviouslySubmittedAnswer {

        var answer: String? = null
        var options: List<String>? = null

        // ["a","b"] gives options [a, b] with answer null. "yes" gives answer "yes" with options
        // null.
        if (json is JsonArray){
            val type = object : TypeToken<List<String>>() {}.type
            // A fresh Gson is used instead of context, so adapters registered on the calling Gson
            // do not apply to the list.
            val gson = Gson()
            options = gson.fromJson(json.toString(), type)
        } else {
            answer = json.asString
        }

        return PreviouslySubmittedAnswer(answer, options)
    }
}
