/*
 * Declares access to visitor and visit identifiers: nullable current values, Flowable streams of
 * them, and calls to fetch, store or clear them.
 */
package com.weltevia.android.factories.data

import io.reactivex.Flowable

interface VisitRepository {
    fun visitorId(): String?
    fun visitId(): String?
    fun observeVisitId(): Flowable<String>
    fun observeVisitorId(): Flowable<String>
    fun fetchVisitor()
    fun fetchVisitIds()
    fun getStoredVisitorId(): String?
    fun cleanVisitorId()
    fun storeVisitorId(visitorId: String)
    fun prefetch()
}
