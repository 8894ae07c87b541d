/*
 * Base type for experiments, turning the shared identifiers into maps for tracking. The companion
 * constants are the experiment keys matched in DeserializerExperiments, plus the keys used for
 * exposure data.
 */
package com.weltevia.android.features.common.data.models

abstract class Experiment {
    abstract val name: String
    abstract val id: String
    abstract val experimentId:Int
    abstract val variationId:Int
    abstract val variationName:String

    /**
     * Produces exactly four entries; every value comes from the abstract properties, so subclasses
     * decide their content.
     */
    fun toParam(): Map<String, Any> {
        return mapOf(
                "id" to id,
                "experimentId" to experimentId,
                "variationId" to variationId,
                "variationName" to variationName)
    }

    /**
     * By default the map holds only viewType; it is mutable so that overrides can add further
     * attributes.
     */
    open fun getExposureAttributes(viewType: String):Map<String,Any>{
        val builder = mutableMapOf<String, Any>()
        builder[VIEWTYPE] = viewType
        return builder
    }

    companion object {
        const val EXPOSURE_TIMESTAMP = "timestamp"
        const val EXPOSURE_ATTRIBUTES = "exposureAttributes"
        const val VIEW = "view"
        const val VIEWTYPE = "viewType"
        const val TEST_FREEMIUM = "android_freemium_v1"
        const val TEST_MONTHLY_PLANS = "mobile_push_to_monthly_v1"
        const val GROUP_CHALLENGE = "group_challenges_v1"
        const val RECOMMENDATIONS = "weekly_workout_recommendations_v1"
    }
}
