/*
 * Raw profile prompt whose sanitize converts each present question with its own sanitize and
 * leaves a missing one null.
 */
package com.weltevia.android.features.community.profile

import com.weltevia.android.features.common.data.RawData

data class ProfilePromptRaw(
    var namePrompt: QuestionPromptRaw? = null,
    var photoPrompt: QuestionPromptRaw? = null
) : RawData<ProfilePrompt> {
    override fun sanitize(): ProfilePrompt {
        return ProfilePrompt(
            namePrompt?.sanitize(),
            photoPrompt?.sanitize()
        )
    }
}
