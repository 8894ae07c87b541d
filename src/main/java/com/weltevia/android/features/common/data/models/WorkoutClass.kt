/*
 * Holds the catalogue data for one workout class as a Parcelable value that can be written to and
 * read from a Parcel, with most fields nullable and several numeric ones defaulting to -1. Six
 * lookup methods each scan a caller-supplied list of audio entries and return the URL of the first
 * entry matching a fixed pair of file type and content type. They read the list passed in, not the
 * workoutAudio property, so callers must pass the list themselves.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import com.weltevia.android.features.category.model.Category
import com.weltevia.android.util.DownloadsUtil
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code from the primary constructor properties,
 * so a new field is parceled only if it is declared in the constructor.
 */
@Parcelize
data class WorkoutClass(
    var id: String = "",
    val musicGenres: List<MusicGenre>? = null,
    val subtitle: String? = null,
    var name: String = "",
    var description: String? = null,
    var difficulty: Int? = null,
    val type: String? = null,
    var displayTypeName: String? = null,
    var calories: Double? = -1.0,
    var duration: Long? = -1,
    var streamUrl: String? = null,
    val licenseLimited: Boolean? = null,
    val recent: Boolean? = null,
    var trainer: Trainer? = null,
    var images: Images? = null,
    val hideInAssociatedCategory: Boolean? = null,
    val hidden: Boolean? = null,
    val incline: Double? = -1.0,
    val speed: Double? = -1.0,
    val distance: Double? = -1.0,
    val resistance: Double? = -1.0,
    val offline: Offline? = null,
    val userInfo: UserInfo? = null,
    var offlineUrl: String? = null,
    var clsCategory: Category? = null,
    var position: Int? = -1,
    var usedFiltered: Boolean? = null,
    var offlineSize: Long? = null,
    @DownloadsUtil.TransferStatus var transferId: Int? = null,
    var tempUrl: String? = null,
    var headerText: String? = null,
    var parentType: String? = null,
    var parentId: String? = null,
    var parentName: String? = null,
    var stageTitle: String? = null,
    var stageIndex: Int? = null,
    var programId: String? = null,
    var workoutAudio: List<AudioObject>? = null,
    var streamMusicUrl: String? = null,
    var streamVoiceUrl: String? = null,
    var offlineMusicUrl: String? = null,
    var offlineVoiceUrl: String? = null,
    var tempMusicUrl: String? = null,
    var tempVoiceUrl: String? = null,
    var moves: List<VisualGuideMove>? = null,
    var isFreemium: Boolean? = null,
    var hasMoves: Boolean? = null,
    var rating: Rating? = null,
    var attributionType: String? = null,
    var attributionId: String? = null
) : Parcelable {
    // Scans in list order and returns on the first match, so with two offline voice entries the
    // earlier one wins; for example, entries [stream/voice, offline_mp3/voice] yield the second
    // entry's fileUrl.
    fun getOfflineVoice(workoutAudio: List<AudioObject>?): String? {
        val mp3File = "offline_mp3"
        val voice = "voice"
        if (workoutAudio != null) {
            for (audio in workoutAudio) {
                if (audio.fileType.equals(mp3File) && audio.contentType.equals(voice)) {
                    return audio.fileUrl
                }
            }
        }

        // Reached for a null list, an empty list, or a list with no entry matching both values.
        return null
    }

    fun getOfflineMusic(workoutAudio: List<AudioObject>?): String? {
        val mp3File = "offline_mp3"
        // The local is named voice but holds the music content type, so the match is offline_mp3
        // plus music.
        val voice = "music"
        if (workoutAudio != null) {
            for (audio in workoutAudio) {
                if (audio.fileType.equals(mp3File) && audio.contentType.equals(voice)) {
                    return audio.fileUrl
                }
            }
        }

        return null
    }

    fun getStreamVoice(workoutAudio: List<AudioObject>?): String? {
        // Same scan with the stream file type, paired with voice content.
        val string = "stream"
        val voice = "voice"
        if (workoutAudio != null) {
            for (audio in workoutAudio) {
                if (audio.fileType.equals(string) && audio.contentType.equals(voice)) {
                    return audio.fileUrl
                }
            }
        }

        return null
    }

    // Stream file type with music content; the first matching entry's URL is returned.
    fun getStreamMusic(workoutAudio: List<AudioObject>?): String? {
        val stream = "stream"
        val music = "music"
        if (workoutAudio != null) {
            for (audio in workoutAudio) {
                if (audio.fileType.equals(stream) && audio.contentType.equals(music)) {
                    return audio.fileUrl
                }
            }
        }

        return null
    }

    // Looks for the stream entry whose content type is mix rather than separate voice or music.
    fun getStreamSingleStreamUrl(workoutAudio: List<AudioObject>?): String? {
        val stream = "stream"
        val mix = "mix"
        if (workoutAudio != null) {
            for (audio in workoutAudio) {
                if (audio.fileType.equals(stream) && audio.contentType.equals(mix)) {
                    return audio.fileUrl
                }
            }
        }

        return null
    }

    // Offline counterpart of the mix lookup: an offline_mp3 entry with mix content, or null when
    // none exists.
    fun getOfflineSingleUrl(workoutAudio: List<AudioObject>?): String? {
        val mp3File = "offline_mp3"
        val mix = "mix"
        if (workoutAudio != null) {
            for (audio in workoutAudio) {
                if (audio.fileType.equals(mp3File) && audio.contentType.equals(mix)) {
                    return audio.fileUrl
                }
            }
        }

        return null
    }
}
