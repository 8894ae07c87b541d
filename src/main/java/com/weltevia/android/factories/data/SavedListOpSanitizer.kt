/*
 * Exposes SavedListOpRaw.sanitize as an RxJava Function, passing its nullable result through
 * unchanged.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.library.models.SavedListOp
import com.weltevia.android.features.library.models.SavedListOpRaw

import io.reactivex.functions.Function

object SavedListOpSanitizer : Function<SavedListOpRaw, SavedListOp?> {
    override fun apply(raw: SavedListOpRaw): SavedListOp? = raw.sanitize()
}
