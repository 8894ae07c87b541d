/*
 * Converts each TaggableRaw with toTaggable() and then removes null results, so order is kept and
 * the output holds only non-null Taggable values.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.community.postcreation.tags.model.Taggable
import com.weltevia.android.features.community.postcreation.tags.model.TaggableRaw

import io.reactivex.functions.Function

object GetTaggablesMapper : Function<List<TaggableRaw>, List<Taggable>> {
    override fun apply(it: List<TaggableRaw>) = it.map { it.toTaggable() }.filterNotNull()
}
