/*
 * Turns a stream of lists into pairs of each new list and its DiffUtil result against the previous
 * list, for updating a RecyclerView adapter.
 */
package com.weltevia.android.util

import androidx.recyclerview.widget.DiffUtil
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.BiFunction

private fun <T> Flowable<List<T>>.adapterDiff(
  initialList: List<T>? = null,
  differFactory: (List<T>, List<T>) -> DiffUtil.Callback
): Flowable<Pair<List<T>, DiffUtil.DiffResult?>> =
  compose(calculateAdapterActions(initialList, differFactory))


fun <T> calculateAdapterActions(
    initialList: List<T>? = null,
    differFactory: (List<T>, List<T>) -> DiffUtil.Callback
  ) = FlowableTransformer<List<T>, Pair<List<T>, DiffUtil.DiffResult?>> {
        // scan is seeded with initialList, or an empty list if it is null, and skip(1) drops that
        // seed. For emissions [a] then [a,b], the output is ([a], diff from []) and then ([a,b],
        // diff from [a]).
        it.scan<Pair<List<T>, DiffUtil.DiffResult?>>(Pair(initialList ?: emptyList(), null),
          object : BiFunction<Pair<List<T>, DiffUtil.DiffResult?>, List<T>, Pair<List<T>, DiffUtil.DiffResult?>> {

            override fun apply(t1: Pair<List<T>, DiffUtil.DiffResult?>, t2: List<T>): Pair<List<T>, DiffUtil.DiffResult?> {
              // Move detection is turned off, and the diff is computed on whichever thread
              // delivers the upstream list.
              val result = DiffUtil.calculateDiff(differFactory.invoke(t1.first, t2), false)
              return Pair(t2, result)
            }
          }
        ).skip(1)
      }
