/*
 * Builds an Experiments value from a JSON object whose keys are experiment names and whose values
 * hold ids, a variation name, an androidAppVersion and an attributes object. Each entry is checked
 * against the version cap, read, and matched by name to one of five experiment types, filling that
 * slot. Unknown names are ignored, and any slot with no matching entry stays null. Failures are
 * caught per entry, so a bad entry drops only itself.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.util.getBoolean
import com.weltevia.android.util.getString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import timber.log.Timber

// experiments requiring a newer app version than this are skipped
private const val filterExperimentsOn = 411

class DeserializerExperiments : JsonDeserializer<Experiments> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Experiments {
        var freemium: FreemiumExperiment? = null
        var audio: AudioExperiment? = null
        var recommendations: RecommendationExperiment? = null
        var monthly: MonthlyExperiment? = null
        var groupChallenge: GroupChallengesExperiment? = null
        json.asJsonObject.entrySet().forEach { it ->
            try {
                // An entry passes only when androidAppVersion is present and at most 411. For
                // example, 400 and 411 pass, while 412 or a missing field is skipped without
                // logging. A non-numeric value makes asInt throw, which lands in the catch.
                if(it.value.asJsonObject["androidAppVersion"]?.asInt != null && it.value.asJsonObject["androidAppVersion"]!!.asInt!! <= filterExperimentsOn) {
                    val name = it.key
                    // experimentId, variationId, variationName and attributes are all required. If
                    // one is missing, the lookup yields null and the following call throws, which
                    // drops the entry.
                    val experimentId = it.value.asJsonObject["experimentId"].asInt
                    val variationId = it.value.asJsonObject["variationId"].asInt
                    val variationName = it.value.asJsonObject["variationName"].asString
                    // Attributes become a map from key to raw JsonElement, which getBoolean and
                    // getString then read by name.
                    val props = it.value.asJsonObject["attributes"].asJsonObject.entrySet().associate {
                        it.key to it.value
                    }
                    when (name) {
                        Experiment.TEST_FREEMIUM -> {
                            freemium = FreemiumExperiment(
                                    Experiment.TEST_FREEMIUM,
                                    experimentId,
                                    variationId,
                                    variationName,
                                    getBoolean(props, "hasFreemium"))
                        }
                        AudioExperiment.TEST_AUDIO_EXPERIMENT -> {
                            audio = AudioExperiment(
                                    id = AudioExperiment.TEST_AUDIO_EXPERIMENT,
                                    experimentId = experimentId,
                                    variationId = variationId,
                                    variationName = variationName,
                                    testBatchName = getString(props, "testBatchName"))
                        }
                        // Only the ids and the variation name are used here; no attributes are
                        // read.
                        Experiment.RECOMMENDATIONS -> {
                            recommendations = RecommendationExperiment(experimentId, variationId, variationName)
                        }
                        // Property names are passed to getString as written, including the dotted,
                        // indexed subtitle paths.
                        Experiment.TEST_MONTHLY_PLANS -> {
                            monthly = MonthlyExperiment(
                                    id = Experiment.TEST_MONTHLY_PLANS,
                                    experimentId = experimentId,
                                    variationId = variationId,
                                    variationName = variationName,
                                    style = MonthlyStyle(
                                            viewType = getString(props, "viewtype"),
                                            subTitle1 = getString(props, "viewData.subtitles[0].text"),
                                            subTitle2 = getString(props, "viewData.subtitles[1].text"),
                                            subTitle3 = getString(props, "viewData.subtitles[2].text"),
                                            yearlyPlan = getString(props, "yearlyPlanAndroid"),
                                            showModal = getBoolean(props, "showPlansModal")))
                        }
                        Experiment.GROUP_CHALLENGE -> {
                            groupChallenge = GroupChallengesExperiment(
                                    experimentId = experimentId,
                                    variationId = variationId,
                                    variationName = variationName,
                                    showGroupChallenges = getBoolean(props, "showGroupChallenges")
                            )
                        }
                    }
                }
            } catch (e:Exception){
                // Logged at debug level only; the loop then continues with the next entry.
                Timber.d(e)
            }

        }
        // Arguments are positional, so this order must match the Experiments constructor. It
        // differs from the order in which the locals are declared.
        return Experiments(audio, recommendations, freemium, monthly, groupChallenge)
    }
}
