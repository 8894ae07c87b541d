/*
 * Base for challenge card models, each of which declares a card Type. getType turns a string key
 * into that Type and falls back to UNKNOWN for any key it does not recognize.
 */
package com.weltevia.android.features.challenges.details

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

abstract class ChallengeBaseCardView : ViewModel {
    abstract val cardType: Type

    enum class Type(val value: String) {
        UNKNOWN("unknown"),
        CONFIRMATION("confirmation"),
        SOCIAL_PROOF("socialProof"),
        ICON_LIST("iconList"),
        CHALLENGE_OVERVIEW("challengeOverview"),
        SCORE("score"),
        SIMPLEACTION("simpleAction")
    }

    companion object {
        /**
         * The keys are the exact value strings, so lookup is case-sensitive: "iconList" gives
         * ICON_LIST, but "IconList" gives UNKNOWN.
         */
        private val typeMap = Type.values().associateBy(Type::value)
        fun getType(type: String) = typeMap[type] ?: Type.UNKNOWN
    }
}
