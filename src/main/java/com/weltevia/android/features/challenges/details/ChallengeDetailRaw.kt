/*
 * Raw challenge detail as parsed from JSON with Gson, which sanitize turns into ChallengeDetail.
 * Only the two section lists are transformed. Every other field is passed through unchanged, and
 * loggingContext is passed as the same map.
 */
package com.weltevia.android.features.challenges.details

import com.weltevia.android.features.common.data.RawData
import java.util.HashMap

class ChallengeDetailRaw(
    val bodySections: List<BodySectionRaw>?,
    /**
     * Bottom action bar
     */
    val footer: ChallengeFooter?,
    val feed: ChallengeFeed?,
    /**
     * Header with general information
     */
    val header: ChallengeHeader,
    /**
     * Information sheets
     */
    val informationSheetSections: List<BodySectionRaw>?,
    var loggingContext: HashMap<String, String>? = null
) : RawData<ChallengeDetail> {
    override fun sanitize(): ChallengeDetail {
        return ChallengeDetail(
            bodySections = bodySections?.map { it.sanitize() }?.filterNotNull(),
            footer = footer,
            feed = feed,
            header = header,
            informationSheetSections = informationSheetSections?.map { it.sanitize() }?.filterNotNull(),
            loggingContext = loggingContext
        )
    }
}
