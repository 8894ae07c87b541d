/*
 * Exposes UserStatRaw.sanitize as an RxJava Function; its nullable result is returned exactly as
 * sanitize produced it.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.profile.activity.UserStat
import com.weltevia.android.features.profile.activity.UserStatRaw

import io.reactivex.functions.Function

object UserStatSanitizer : Function<UserStatRaw, UserStat?> {
    override fun apply(raw: UserStatRaw): UserStat? = raw.sanitize()
}
