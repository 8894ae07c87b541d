/*
 * Puts the user DAO behind RxJava. Reads and the table stream subscribe on the io scheduler, while
 * setUser and deleteAll run synchronously on the caller's thread.
 */
package com.weltevia.android.features.common.room.user.repository

import androidx.annotation.AnyThread
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.common.room.user.data.WelteviaUserDao
import com.weltevia.android.util.Optional
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class WelteviaUserDataSource @Inject constructor(private val welteviaUserDao: WelteviaUserDao) {

    @SchedulerSupport(SchedulerSupport.IO)
    fun getUser(): Maybe<WelteviaUser> {
        return welteviaUserDao.getUser().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun observeUser(): Flowable<Optional<WelteviaUser>> {
        // An empty table maps to Optional(null), so clearing the table still emits rather than
        // producing nothing.
        return welteviaUserDao.observeUser().map { Optional(it.firstOrNull()) }.subscribeOn(Schedulers.io())
    }

    @AnyThread
    fun setUser(user: WelteviaUser) {
        // Deleting first keeps the table at one row even when the new user has a different primary
        // key, which REPLACE alone would leave in place.
        welteviaUserDao.deleteAll()
        welteviaUserDao.setUser(user)
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun deleteAll() {
        return welteviaUserDao.deleteAll()
    }
}
