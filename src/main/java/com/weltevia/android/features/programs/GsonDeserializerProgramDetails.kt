/*
 * Builds ProgramDetails from a JSON object. It reads the title and celebration level directly and
 * deserializes the optional header through the Gson context. Each "sections" element becomes the
 * class that dataTypeMap assigns to its "type" string. A header or section that fails to parse is
 * dropped, but a missing title or level still throws.
 */
package com.weltevia.android.features.programs

import com.weltevia.android.util.optJsonArray
import com.weltevia.android.util.optJsonObject
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class GsonDeserializerProgramDetails : JsonDeserializer<ProgramDetails> {
    // Maps a section's "type" value to the class it is deserialized into
    private val dataTypeMap: Map<String, Type> =
        mapOf(
            "description" to Description::class.java,
            "link" to Link::class.java,
            "tags" to Tags::class.java,
            "workouts" to Workouts::class.java,
            "restart" to Restart::class.java
        )

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ProgramDetails {
        // The !! on the first two arguments makes a missing or null "viewControllerTitle" or
        // "celebrationLevel" throw, which aborts deserialization of the whole object.
        val programDetails: ProgramDetails = ProgramDetails(
            json.optJsonObject()?.get("viewControllerTitle")?.asString!!,
            json.optJsonObject()?.get("celebrationLevel")?.asInt!!,
            json.optJsonObject()?.get("header")?.let {
                // If the header cannot be parsed, it becomes null instead of failing the whole
                // object.
                try {
                    context.deserialize<ProgramHeader>(it, ProgramHeader::class.java)
                } catch (e: Exception) {
                    null
                }
            },
            json.optJsonObject()?.get("sections")?.optJsonArray()?.let { jsonArray ->
                arrayListOf<ProgramSection>().also { sections ->
                    jsonArray.forEach {
                        val typeKey: String? = it.asJsonObject?.get("type")?.asString
                        if (typeKey != null) {
                            // Entries whose "type" is absent or not in dataTypeMap are skipped, so
                            // [{"type":"link",...},{"type":"video"}] keeps only one Link.
                            val type: Type? = dataTypeMap[typeKey]
                            if (type != null) {
                                // A section that throws while being parsed is left out, and the
                                // remaining sections keep their order.
                                try {
                                    context.deserialize<ProgramSection>(it, type)
                                } catch (e: Exception) {
                                    null
                                }?.also { section ->
                                    sections.add(section)
                                }
                            }
                        }
                    }
                }
            }
        )
        return programDetails
    }
}
