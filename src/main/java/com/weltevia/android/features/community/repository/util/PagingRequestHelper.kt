package com.weltevia.android.features.community.repository.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs at most one request of each [RequestType] at a time for a paged list's boundary callback,
 * keeps the failed ones so [retryAllFailed] can run them again on [retryService], and reports
 * every change of status to its listeners.
 */
class PagingRequestHelper(private val retryService: Executor) {

    enum class RequestType { INITIAL, BEFORE, AFTER }

    enum class Status { RUNNING, SUCCESS, FAILED }

    /**
     * A request gets a [Callback] and must call exactly one of its methods when it ends.
     */
    fun interface Request {
        fun run(callback: Callback)

        class Callback internal constructor(
                private val type: RequestType,
                private val request: Request,
                private val helper: PagingRequestHelper) {
            private val called = AtomicBoolean()

            fun recordSuccess() = record(null)

            fun recordFailure(throwable: Throwable) = record(throwable)

            private fun record(throwable: Throwable?) {
                check(called.compareAndSet(false, true)) { "already called recordSuccess or recordFailure" }
                helper.recordResult(type, request, throwable)
            }
        }
    }

    /**
     * Status of each request type (null while a type has never run) and the errors of the failed
     * ones.
     */
    class StatusReport(
            val initial: Status?,
            val before: Status?,
            val after: Status?,
            private val errors: Map<RequestType, Throwable>) {

        fun hasRunning() = initial == Status.RUNNING || before == Status.RUNNING || after == Status.RUNNING

        fun hasError() = initial == Status.FAILED || before == Status.FAILED || after == Status.FAILED

        fun getErrorFor(type: RequestType): Throwable? = errors[type]
    }

    private class RequestQueue {
        var running: Request? = null
        var failed: Request? = null
        var status: Status? = null
        var error: Throwable? = null
    }

    private val lock = Any()
    private val queues = RequestType.values().associateWith { RequestQueue() }
    private val listeners = CopyOnWriteArrayList<(StatusReport) -> Unit>()

    fun addListener(listener: (StatusReport) -> Unit) = listeners.add(listener)

    fun removeListener(listener: (StatusReport) -> Unit) = listeners.remove(listener)

    /**
     * Runs [request] unless one of the same type is running; returns whether it ran.
     */
    fun runIfNotRunning(type: RequestType, request: Request): Boolean {
        val report = synchronized(lock) {
            val queue = queues.getValue(type)
            if (queue.running != null) return false
            queue.running = request
            queue.failed = null
            queue.error = null
            queue.status = Status.RUNNING
            statusReport()
        }
        dispatch(report)
        request.run(Request.Callback(type, request, this))
        return true
    }

    /**
     * Runs every failed request again; returns whether there was any.
     */
    fun retryAllFailed(): Boolean {
        val toRetry = synchronized(lock) {
            queues.mapNotNull { (type, queue) ->
                queue.failed?.let { request -> queue.failed = null; type to request }
            }
        }
        toRetry.forEach { (type, request) -> retryService.execute { runIfNotRunning(type, request) } }
        return toRetry.isNotEmpty()
    }

    private fun recordResult(type: RequestType, request: Request, throwable: Throwable?) {
        val report = synchronized(lock) {
            val queue = queues.getValue(type)
            queue.running = null
            queue.error = throwable
            queue.failed = if (throwable != null) request else null
            queue.status = if (throwable != null) Status.FAILED else Status.SUCCESS
            statusReport()
        }
        dispatch(report)
    }

    private fun statusReport() = StatusReport(
            queues.getValue(RequestType.INITIAL).status,
            queues.getValue(RequestType.BEFORE).status,
            queues.getValue(RequestType.AFTER).status,
            queues.mapNotNull { (type, queue) -> queue.error?.let { type to it } }.toMap())

    private fun dispatch(report: StatusReport) = listeners.forEach { it(report) }
}

/**
 * The helper's status as a [NetworkState]: LOADING while a request runs, an error with the first
 * failure's message when one failed, LOADED otherwise.
 */
fun PagingRequestHelper.createStatusLiveData(): LiveData<NetworkState> {
    val liveData = MutableLiveData<NetworkState>()
    addListener { report ->
        when {
            report.hasRunning() -> liveData.postValue(NetworkState.LOADING)
            report.hasError() -> liveData.postValue(NetworkState.error(
                    PagingRequestHelper.RequestType.values().mapNotNull { report.getErrorFor(it)?.message }.firstOrNull()))
            else -> liveData.postValue(NetworkState.LOADED)
        }
    }
    return liveData
}
