/*
 * Holds the cleaned challenge detail that ChallengeDetailRaw.sanitize builds and
 * ChallengeDetailViewModel splits into its LiveData. Body and information-sheet sections arrive as
 * ready-to-render list items.
 */
package com.weltevia.android.features.challenges.details

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ChallengeDetail(
    val bodySections: List<ViewModel>?,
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
    val informationSheetSections: List<ViewModel>?,
    var loggingContext: HashMap<String, String>? = null
)
