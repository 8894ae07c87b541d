/*
 * Turns a stream of item lists into pairs of each new list and the DiffUtil result comparing it
 * with the list before it, ready for an adapter.
 */
package com.weltevia.android.features.programs

import androidx.recyclerview.widget.DiffUtil
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

class AdapterDiffTransformer(
    private val initialList: List<Any>? = null
) : FlowableTransformer<List<Any>, Pair<List<Any>, DiffUtil.DiffResult?>> {

    /**
     * Scan is seeded with initialList (or an empty list) and a null diff, and skip(1) drops that
     * seed, so the first emitted diff is computed against the seed list.
     */
    override fun apply(upstream: Flowable<List<Any>>): Flowable<Pair<List<Any>, DiffUtil.DiffResult?>> =
        upstream
            .scan(
                Pair<List<Any>, DiffUtil.DiffResult?>(
                    initialList ?: listOf(),
                    null
                ),
                { (oldList), currentList ->
                    val callback = DetailsDiffCallback(oldList, currentList)
                    // Move detection is off, so a reordered item shows as a removal plus an
                    // insertion.
                    currentList to DiffUtil.calculateDiff(callback, false)
                }
            )
            .skip(1)
}
