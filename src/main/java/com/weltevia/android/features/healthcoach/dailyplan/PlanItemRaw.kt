/*
 * Raw plan item turned into a PlanItem by sanitize. It maps the type and status strings to enums
 * and sanitizes nested content and calls to action. itemType is taken from the logging context.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class PlanItemRaw(
        val type: String,
        val status: String,
        val image: String,
        val title: String,
        val description: String,
        val explanation: String?,
        val content: FeedContentRaw?,
        val primaryCta: CtaRaw?,
        val secondaryCta: CtaRaw?,
        var loggingContext: HashMap<String, String>? = null
) : RawData<PlanItem> {
    override fun sanitize(): PlanItem? {
        try {
            // previousStatus always starts as null here. itemType is empty when loggingContext or
            // its "item-type" key is missing.
            return PlanItem(PlanItem.getType(type),
                    loggingContext?.get("item-type") ?: "",
                    PlanItem.getStatus(status),
                    image,
                    title,
                    description,
                    explanation,
                    content?.sanitize(),
                    primaryCta?.sanitize(),
                    secondaryCta?.sanitize(),
                    null
            )
        } catch (e: Exception) {
            // Any exception during conversion yields null instead of propagating, so callers must
            // handle a missing item.
            e.printStackTrace()
            return null
        }
    }
}
