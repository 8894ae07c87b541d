/*
 * Holds a UserInfo in flat form; Room's @Embedded places the schedule's timestamp and id among
 * these fields. Conversion wraps or unwraps the schedule through ScheduleEntity.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import androidx.room.Embedded
import com.weltevia.android.features.common.data.models.UserInfo
import org.joda.time.DateTime

data class UserInfoEntity(
    var savedList: List<String>?,
    var favorite: Boolean?,
    var lastTaken: DateTime?,
    var playable: Boolean?,
    var timesTaken: Int?,
    var completed: Boolean?,
    @Embedded
    var schedule: ScheduleEntity?
) {
    constructor(userInfo: UserInfo) : this(
        userInfo.savedLists,
        userInfo.favorite,
        userInfo.lastTaken,
        userInfo.playable,
        userInfo.timesTaken,
        userInfo.completed,
        userInfo.schedule?.let { ScheduleEntity(it) }
    )

    constructor() : this(null, null, null, null, null, null, null)

    fun toUserInfo(): UserInfo =
        UserInfo(ArrayList(savedList!!), favorite, lastTaken, playable, timesTaken, completed, schedule?.toSchedule())
}
