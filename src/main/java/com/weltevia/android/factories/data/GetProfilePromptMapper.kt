/*
 * Converts a ProfilePromptRaw into a ProfilePrompt through sanitize(), exposed as a stateless
 * RxJava Function whose declared output is non-null.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.community.profile.ProfilePrompt
import com.weltevia.android.features.community.profile.ProfilePromptRaw

import io.reactivex.functions.Function

object GetProfilePromptMapper : Function<ProfilePromptRaw, ProfilePrompt> {
    override fun apply(it: ProfilePromptRaw) = it.sanitize()
}
