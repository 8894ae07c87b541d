/*
 * Holds a workout class in loose, all-nullable form and turns it into a WorkoutClass through
 * sanitize. Most fields pass straight through. Nested music genres, trainer and audio entries are
 * converted by their own sanitize calls, and list entries that sanitize to null are dropped. A
 * result is produced only when id, name, type and images are all present; otherwise sanitize
 * returns null.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.category.model.Category
import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.util.DownloadsUtil

/**
 * Every property is nullable so partial data can be held, and sanitize reads the current values of
 * the var properties. attributionType and attributionId default to null, so callers may omit them.
 */
class WorkoutClassRaw(
    var id: String?,
    val musicGenres: List<MusicGenreRaw>?,
    val subtitle: String?,
    var name: String?,
    var description: String?,
    var difficulty: Int?,
    val type: String?,
    var displayTypeName: String?,
    var calories: Double?,
    var duration: Long?,
    var streamUrl: String?,
    val licenseLimited: Boolean?,
    val recent: Boolean?,
    var trainer: TrainerRaw?,
    var images: Images?,
    val hideInAssociatedCategory: Boolean?,
    val hidden: Boolean?,
    val incline: Double?,
    val speed: Double?,
    val distance: Double?,
    val resistance: Double?,
    val offline: Offline?,
    val userInfo: UserInfo?,

    var offlineUrl: String?,
    var clsCategory: Category?,

    var position: Int?,
    var usedFiltered: Boolean?,

    var offlineSize: Long?,
    @DownloadsUtil.TransferStatus
    var transferId: Int?,
    var tempUrl: String?,

    var headerText: String?,
    var parentType: String?,
    var parentId: String?,
    var parentName: String?,
    var stageTitle: String?,
    var stageIndex: Int?,

    var programId: String?,
    var workoutAudio: List<AudioObjectRaw>?,
    var streamMusicUrl: String?,
    var streamVoiceUrl: String?,
    var offlineMusicUrl: String?,
    var offlineVoiceUrl: String?,
    var tempMusicUrl: String?,
    var tempVoiceUrl: String?,

    var moves: List<VisualGuideMove>?,
    var isFreemium: Boolean?,
    var hasMoves: Boolean?,

    var rating: Rating?,
    var attributionType: String? = null,
    var attributionId: String? = null
) : RawData<WorkoutClass> {
    // Arguments are passed by position, so their order here must match the WorkoutClass
    // constructor's parameter order.
    override fun sanitize(): WorkoutClass? {
        try {
            // The !! on id, name, type and images throws when any of them is null, so a record
            // with a null name gives null. A null musicGenres or workoutAudio list stays null,
            // while three genres of which one sanitizes to null leave two.
            return WorkoutClass(
                this.id!!,
                this.musicGenres?.mapNotNull { it.sanitize() },
                this.subtitle,
                this.name!!,
                this.description,
                this.difficulty,
                this.type!!,
                this.displayTypeName,
                this.calories,
                this.duration,
                this.streamUrl,
                this.licenseLimited,
                this.recent,
                this.trainer?.sanitize(),
                this.images!!,
                this.hideInAssociatedCategory,
                this.hidden,
                this.incline,
                this.speed,
                this.distance,
                this.resistance,
                this.offline,
                this.userInfo,
                this.offlineUrl,
                this.clsCategory,
                this.position,
                this.usedFiltered,
                this.offlineSize,
                this.transferId,
                this.tempUrl,
                this.headerText,
                this.parentType,
                this.parentId,
                this.parentName,
                this.stageTitle,
                this.stageIndex,
                this.programId,
                this.workoutAudio?.mapNotNull { it.sanitize() },
                this.streamMusicUrl,
                this.streamVoiceUrl,
                this.offlineMusicUrl,
                this.offlineVoiceUrl,
                this.tempMusicUrl,
                this.tempVoiceUrl,
                this.moves,
                this.isFreemium,
                this.hasMoves,
                this.rating,
                this.attributionType,
                this.attributionId
            )
        } catch (e: Exception) { // incomplete raw data yields no workout class
        }
        // Reached only after an exception, because a successful try block has already returned.
        return null
    }
}
