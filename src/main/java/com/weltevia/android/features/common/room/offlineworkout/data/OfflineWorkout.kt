/*
 * Room entity for the offlineWorkouts table, keyed by workout id, that stores a downloaded workout
 * as flat columns. Nested trainer, image, offline and user-info objects are embedded under column
 * prefixes, and the moves list is kept as one JSON string. One constructor builds a row from a
 * WorkoutClass, and toWorkoutClass builds a WorkoutClass back from the row. In that round trip,
 * fields with no column return as null, and the rating is split into average and count columns,
 * then rejoined into a new Rating.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import com.weltevia.android.features.common.data.models.VisualGuideMove
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.weltevia.android.features.common.data.models.Rating
import com.weltevia.android.util.DownloadsUtil

/**
 * Numeric metrics default to -1 rather than null, but the WorkoutClass constructor overwrites them
 * with whatever the source holds, including null.
 */
@Entity(tableName = "offlineWorkouts")
data class OfflineWorkout(
  @PrimaryKey
  var id: String,
  var musicGenres: List<MusicGenreEntity>? = null,
  var subtitle: String? = null,
  var name: String = "",
  var description: String? = null,
  var difficulty: Int? = null,
  var type: String? = null,
  var displayTypeName: String? = null,
  var calories: Double? = -1.0,
  var duration: Long? = -1,
  var streamUrl: String? = null,
  var licenseLimited: Boolean? = null,
  var recent: Boolean? = null,
  @Embedded(prefix = "trainer_")
  var trainer: TrainerEntity? = null,
  @Embedded(prefix = "images_")
  var images: ImagesEntity? = null,
  var hideInAssociatedCategory: Boolean? = null,
  var hidden: Boolean? = null,
  var incline: Double? = -1.0,
  var speed: Double? = -1.0,
  var distance: Double? = -1.0,
  var resistance: Double? = -1.0,
  @Embedded(prefix = "offline_")
  var offline: OfflineEntity? = null,
  @Embedded(prefix = "userinfo_")
  var userInfo: UserInfoEntity? = null,
  var offlineUrl: String? = null,
  var position: Int? = -1,
  var usedFiltered: Boolean? = null,
  var offlineSize: Long? = null,
  @DownloadsUtil.TransferStatus
  var transferId: Int? = null,
  var tempUrl: String? = null,
  var headerText: String? = null,
  var parentType: String? = null,
  var parentId: String? = null,
  var parentName: String? = null,
  var stageTitle: String? = null,
  var stageIndex: Int? = null,
  var programId: String? = null,
  var playable: Boolean?,
  var completed: Boolean?,
  var offlineMusicUrl: String? = null,
  var offlineVoiceUrl: String? = null,
  var isFreemium: Boolean? = null,
  var moves: String? = null,
  var hasMoves: Boolean? = null,
  var rating: Double? = null,
  var ratingCount: Int? = null,
  var attributionType: String? = null,
  var attributionId: String? = null
) {

  // Builds a row with id "" and every other field at its declared default; playable and completed
  // have no defaults, so both are set to false here.
  constructor() : this(
      "",
      playable = false,
      completed = false
  )

  // Copies a WorkoutClass into a row marked playable and not completed, and always sets headerText
  // to null. A null musicGenres list is stored as an empty list, so it reads back empty rather
  // than null. Moves are serialized to JSON, and the rating object is flattened into its average
  // and count.
  constructor(workout: WorkoutClass) : this(
      id = workout.id,
      name = workout.name,
      description = workout.description,
      subtitle = workout.subtitle,
      streamUrl = workout.streamUrl,
      difficulty = workout.difficulty,
      trainer = workout.trainer?.let { TrainerEntity(it) },
      images = workout.images?.let { ImagesEntity(it) },
      musicGenres = workout.musicGenres?.map { MusicGenreEntity(it) } ?: emptyList(),
      type = workout.type,
      displayTypeName = workout.displayTypeName,
      calories = workout.calories,
      duration = workout.duration,
      licenseLimited = workout.licenseLimited,
      recent = workout.recent,
      hideInAssociatedCategory = workout.hideInAssociatedCategory,
      hidden = workout.hidden,
      incline = workout.incline,
      speed = workout.speed,
      distance = workout.distance,
      resistance = workout.resistance,
      offline = workout.offline?.let { OfflineEntity(it) },
      userInfo = workout.userInfo?.let { UserInfoEntity(it) },
      offlineUrl = workout.offlineUrl,
      position = workout.position,
      usedFiltered = workout.usedFiltered,
      offlineSize = workout.offlineSize,
      transferId = workout.transferId,
      tempUrl = workout.tempUrl,
      headerText = null,
      parentType = workout.parentType,
      parentId = workout.parentId,
      parentName = workout.parentName,
      stageTitle = workout.stageTitle,
      stageIndex = workout.stageIndex,
      programId = workout.programId,
      playable = true,
      completed = false,
      offlineMusicUrl = workout.offlineMusicUrl,
      offlineVoiceUrl = workout.offlineVoiceUrl,
      isFreemium = workout.isFreemium,
      moves = serializeMoves(workout),
      hasMoves = workout.hasMoves,
      rating = workout.rating?.average,
      ratingCount = workout.rating?.count,
      attributionType = workout.attributionType,
      attributionId = workout.attributionId
  )

  // Arguments are positional, so their order must follow WorkoutClass's constructor exactly; each
  // literal null fills a parameter this entity has no column for. A Rating is always created, even
  // when both stored rating columns are null.
  fun toWorkoutClass(): WorkoutClass {
    return WorkoutClass(
          id,
          musicGenres?.map { it.toMusicGenre() },
          subtitle,
          name,
          description,
          difficulty,
          type,
          displayTypeName,
          calories,
          duration,
          streamUrl,
          licenseLimited,
          recent,
          trainer?.toTrainer(),
          images?.toImages(),
          hideInAssociatedCategory,
          hidden,
          incline,
          speed,
          distance,
          resistance,
          offline?.toOffline(),
          userInfo?.toUserInfo(),
          offlineUrl,
          null,
          position,
          usedFiltered,
          offlineSize,
          transferId,
          tempUrl,
          null,
          parentType,
          parentId,
          parentName,
          stageTitle,
          stageIndex,
          programId,
          null,
          null,
          null,
          offlineMusicUrl,
          offlineVoiceUrl,
          null,
          null,
          deserializeMoves(this),
          isFreemium,
          hasMoves,
          Rating(rating, ratingCount),
          attributionType,
          attributionId
      )
  }
}

// Moves are stored as a JSON string in the offline workout table.
fun serializeMoves(cls: WorkoutClass): String? {
    // Gson writes a null moves list as the text null, so the column holds that string rather than
    // SQL NULL.
    return Gson().toJson(cls.moves)
}

fun deserializeMoves(offlineCls: OfflineWorkout): List<VisualGuideMove>? {
    val gson = Gson()
    // The anonymous TypeToken keeps the generic element type at runtime, so Gson builds
    // VisualGuideMove objects instead of untyped maps.
    val type = object : TypeToken<List<VisualGuideMove>>() {}.type
    // Gson returns null both for a null column and for the stored text null.
    return gson.fromJson<List<VisualGuideMove>>(offlineCls.moves, type)
}
