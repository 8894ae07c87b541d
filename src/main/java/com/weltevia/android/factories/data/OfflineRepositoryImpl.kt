/*
 * Manages downloaded workouts and the local record of completed workouts by combining two data
 * sources, files in the offline folder and one API call. Read methods block on the data sources'
 * Maybe results and check that the referenced files exist on disk before reporting anything as
 * usable. Update methods load the stored row, change it inside map, and write it back in a
 * subscription that logs errors, so those writes finish asynchronously. Playback goes through
 * createTemp, which copies a stored file into the cache and decrypts it. cleanWorkouts removes
 * stored workouts whose ids are absent from a list, such as the one returned by
 * checkOfflineWorkouts.
 */
package com.weltevia.android.factories.data

import android.content.Context

import com.weltevia.android.features.common.data.models.Schedule
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource
import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkout
import com.weltevia.android.features.common.room.offlineworkout.data.ScheduleEntity
import com.weltevia.android.features.common.room.offlineworkout.data.UserInfoEntity
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.home.model.ValidateWorkouts
import com.weltevia.android.util.DownloadsUtil
import com.weltevia.android.util.Utils
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.subscribeWithErrorLog
import com.crashlytics.android.Crashlytics

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Offline rows hold file paths, sizes and transfer ids for each class; completed rows form a stack
 * whose latest entry receives later feedback and timing updates.
 */
class OfflineRepositoryImpl(private val context: Context,
                            private val apiService: ApiService,
                            private val offlineSource: OfflineWorkoutDataSource,
                            private val completeSource: OfflineCompletedWorkoutDataSource) : OfflineRepository {

    /**
     * Blocks the calling thread and returns the stored path only if that file exists; a missing
     * row or a missing file both give null.
     */
    override fun getOfflineUrl(cls: WorkoutClass): String? {
        val workoutOffline = offlineSource.getOfflineUrl(cls)
                .filter { Utils.isFileExist(context, it) }
                .blockingGet()
        return workoutOffline
    }

    /**
     * Follows the same rule as getOfflineUrl, applied to the music track path.
     */
    override fun getOfflineMusicUrl(cls: WorkoutClass): String? {
        return offlineSource.getOfflineMusicUrl(cls)
                .filter { Utils.isFileExist(context, it) }
                .blockingGet()
    }

    override fun getOfflineVoiceUrl(cls: WorkoutClass): String? {
        return offlineSource.getOfflineVoiceUrl(cls)
                .filter { Utils.isFileExist(context, it) }
                .blockingGet()
    }

    /**
     * Asks the shared download progress tracker by class id and does not read the database.
     */
    override fun isDownloadingOfflineCls(cls: WorkoutClass): Boolean {
        return DownloadsUtil.updateProgress.isDownloading(cls.id)
    }

    /**
     * True only when the video file exists, or both voice and music files exist, and no download
     * for the id is running and transferId equals -2. For example, a missing video with voice and
     * music present, transferId -2 and no running download gives true. A missing row gives false.
     */
    override fun isAvailableOffline(cls: WorkoutClass): Boolean {
        return offlineSource.getOfflineWorkout(cls)
                .map {
                    (Utils.isFileExist(context, it.offlineUrl)
                            || (Utils.isFileExist(context, it.offlineVoiceUrl) && Utils.isFileExist(context, it.offlineMusicUrl)))
                            && !DownloadsUtil.updateProgress.isDownloading(it.id) && it.transferId != null && it.transferId == -2
                }
                .blockingGet(false)
    }

    /**
     * Returns the stored transferId when the video file exists and -1 when it does not. With no
     * stored row, the empty Maybe makes blockingGet return null.
     */
    override fun getTransferId(cls: WorkoutClass): Int? {
        val workoutOffline = offlineSource.getOfflineWorkout(cls)
                .map { workoutOffline ->
                    if (Utils.isFileExist(context, workoutOffline.offlineUrl))
                        workoutOffline.transferId
                    else
                        -1
                }
                .blockingGet()
        return workoutOffline
    }

    /**
     * Converts every stored row to a WorkoutClass and returns an empty list when the source emits
     * nothing.
     */
    override fun getAllOfflineCls(): List<WorkoutClass> {
        return offlineSource.getAllOfflineWorkouts()
                .map { it.map { it.toWorkoutClass() } }
                .blockingGet(emptyList())
    }

    /**
     * Runs asynchronously. Rows with an empty offlineUrl are never considered here, so rows
     * holding only voice and music files are kept.
     */
    override fun cleanAllOfflineCls() {
        offlineSource.getAllOfflineWorkouts()
                .map { it.filter { notEmpty(it.offlineUrl) } }
                // keep only workouts whose file is missing, incomplete or not fully transferred
                .map { list ->
                    list.filter { workout ->
                        val length = File(Utils.getOfflineFolder(context) + workout.offlineUrl).length()
                        // A row is kept only when it has a positive recorded size, its file
                        // exists, transferId is -2 and the on-disk length matches the size. For
                        // example, offlineSize 1000 with 800 bytes on disk marks the row for
                        // deletion.
                        !(workout.offlineSize != null && Utils.isFileExist(context, workout.offlineUrl)
                                && workout.offlineSize!! >= 1L && workout.transferId == -2
                                && length == workout.offlineSize)
                    }
                }
                .subscribeWithErrorLog("OfflineRepositoryImpl.cleanAllOfflineCls", null, Crashlytics.getInstance(),
                        onNext = {
                            offlineSource.deleteOfflineWorkouts(*it.toTypedArray())
                            for (workoutOffline in it) {
                                // The database rows are deleted first, then each row's video,
                                // music and voice files.
                                Utils.deleteFile(context, workoutOffline.offlineUrl)
                                Utils.deleteFile(context, workoutOffline.offlineMusicUrl)
                                Utils.deleteFile(context, workoutOffline.offlineVoiceUrl)
                            }
                        }
                )
    }

    override fun addOfflineCls(cls: WorkoutClass) {
        offlineSource.addOfflineWorkout(cls)
    }

    override fun removeOfflineCls(cls: WorkoutClass) {
        // Deletes the row built from the class and then removes files using the paths on the
        // WorkoutClass, not those in the stored row, each one only when non-empty.
        offlineSource.deleteOfflineWorkouts(OfflineWorkout(cls))
        if (notEmpty(cls.offlineUrl)) {
            Utils.deleteFile(context, cls.offlineUrl)
        }
        if (notEmpty(cls.offlineMusicUrl)) {
            Utils.deleteFile(context, cls.offlineMusicUrl)
        }
        if (notEmpty(cls.offlineVoiceUrl)) {
            Utils.deleteFile(context, cls.offlineVoiceUrl)
        }
    }

    override fun removeAll() {
        // Clears both tables but deletes no downloaded files.
        offlineSource.deleteAll()
        completeSource.deleteAll()
    }

    override fun getStackDone(): List<OfflineCompletedWorkout> {
        // Gives an empty list when the source has no completed workouts.
        return completeSource.getStackDone()
                .blockingGet(emptyList())
    }

    override fun addClsTaken(cls: WorkoutClass, offline: Boolean, source: String?, campaign: String?, info: WorkoutInfo?) {
        val now = DateTime.now(DateTimeZone.UTC)
        // Stamps the record with the current UTC time in milliseconds. A blank source becomes
        // null, and a campaign that is blank or equal to "NOTDEFINED" becomes null. Parent fields
        // come from info when given and are null otherwise.
        val completedWorkout = OfflineCompletedWorkout(
                now.millis,
                0L,
                null,
                null,
                cls.id,
                offline,
                if (notEmpty(source)) source else null,
                if (notEmpty(campaign)) (if ("NOTDEFINED" == campaign) null else campaign) else null,
                info?.parentId,
                info?.parentType,
                info?.parentName,
                null,
                cls.programId,
                cls.attributionType,
                cls.attributionId
        )
        completeSource.addCompletedWorkout(completedWorkout)
    }

    override fun updateClsTakenWorkoutInfo(info: WorkoutInfo?) {
        // Touches only the latest completed row; with a null info the row is written back
        // unchanged. Nothing happens when no row exists.
        completeSource.getLatestDone()
                .map {
                    if (info != null) {
                        it.parentId = info.parentId
                        it.parentName = info.parentName
                        it.parentType = info.parentType
                    }
                    it
                }
                .subscribeWithErrorLog("OfflineRepositoryImpl.updateClsTakenWorkoutInfo", null, Crashlytics.getInstance(),
                        onNext = {
                            completeSource.updateCompletedWorkout(it)
                        }
                )
    }

    override fun updateClsTakenFeedback(feedback: String, rating: Int) {
        completeSource.getLatestDone()
                .map {
                    // Feedback is always overwritten, but the rating changes only when positive,
                    // so a rating of 0 keeps the earlier one.
                    it.feedback = feedback
                    if (rating > 0) {
                        it.rating = rating
                    }
                    it
                }
                .subscribeWithErrorLog("OfflineRepositoryImpl.updateClsTaken", null, Crashlytics.getInstance(),
                        onNext = {
                            completeSource.updateCompletedWorkout(it)
                        }
                )
    }

    override fun updateClsTakenAndGetUpdatedList(feedback: String, rating: Int, timeElapsed: Long, maxTimeElapsed: Long) : Maybe<List<OfflineCompletedWorkout>>
    {
        // Nothing runs until the caller subscribes. The update and the reload of the whole stack
        // are chained so the list reflects the new values, and the result is empty when no latest
        // row exists.
        return completeSource.getLatestDone()
                .map {
                    it.feedback = feedback
                    if (rating > 0) {
                        it.rating = rating
                    }
                    it.timeElapsed = timeElapsed
                    it.maxTimeElapsed = maxTimeElapsed
                    it
                }
                .flatMap {
                    completeSource.updateCompletedWorkoutAndGetAllStackDone(it)
                }
    }

    override fun updateTimeElapsed(timeElapsed: Long, maxTimeElapsed: Long) {
        // Skips the update unless both values are positive, so 0 or negative times never overwrite
        // stored ones.
        if(timeElapsed > 0 && maxTimeElapsed > 0) {
            completeSource.getLatestDone()
                    .map {
                        it.timeElapsed = timeElapsed
                        it.maxTimeElapsed = maxTimeElapsed
                        it
                    }.subscribeWithErrorLog("OfflineRepositoryImpl.updateTimeElapsed", null, Crashlytics.getInstance(),
                            onNext = {
                                completeSource.updateCompletedWorkout(it)
                            }
                    )
        }
    }

    override fun updateCompleted(workout: WorkoutClass, completed: Boolean) {
        // Sets the completed flag on the stored offline row. A class that is not stored offline is
        // left alone.
        offlineSource.getOfflineWorkout(workout)
                .map {
                    it.completed = completed
                    it
                }
                .subscribeWithErrorLog("OfflineRepositoryImpl.updateCompleted", null, Crashlytics.getInstance(),
                        onNext = {
                            offlineSource.updateOfflineWorkout(it)
                        }
                )
    }

    override fun updateSavedList(workout: WorkoutClass, savedLists: List<String>?) {
        offlineSource.getOfflineWorkout(workout)
                .map {
                    // Creates an empty UserInfoEntity when the row has none, so the saved list can
                    // always be set; a null savedLists is stored as null.
                    it.userInfo = it.userInfo ?: UserInfoEntity()
                    if(it.userInfo != null) {
                        it.userInfo!!.savedList = savedLists
                    }
                    it
                }
                .subscribeWithErrorLog("OfflineRepositoryImpl.updateSavedList", null, Crashlytics.getInstance(),
                        onNext = {
                            offlineSource.updateOfflineWorkout(it)
                        }
                )
    }

    override fun updateSchedule(workout: WorkoutClass, schedule: Schedule?) {
        offlineSource.getOfflineWorkout(workout)
                .map {
                    it.userInfo = it.userInfo ?: UserInfoEntity()
                    if(it.userInfo != null) {
                        // The schedule is always wrapped, even when null, so the ScheduleEntity
                        // constructor receives whatever was passed.
                        it.userInfo!!.schedule = ScheduleEntity(schedule)
                    }
                    it
                }
                .subscribeWithErrorLog("OfflineRepositoryImpl.updateSavedList", null, Crashlytics.getInstance(),
                        onNext = {
                            offlineSource.updateOfflineWorkout(it)
                        }
                )
    }

    override fun removeAllDone() {
        // Clears only completed workouts and leaves offline rows and files in place.
        completeSource.deleteAll()
    }

    override fun createTemp(key: String): Observable<String> {
        // Runs the copy and decrypt on the subscribing thread. An error is emitted when the copy
        // fails.
        return Observable.create { observer ->
            val url = task(key)
            if (url != null) {
                observer.onNext(url)
                observer.onComplete()
            } else {
                observer.onError(IOException("Could not create temp file"))
            }
        }
    }

    // Copies the stored file into a temp file in the cache dir and decrypts it
    fun task(key: String): String? {
        // The key is a path relative to the offline folder, resolved the same way as in the other
        // file checks.
        val cacheDir = context.cacheDir
        val outputFile: File
        try {
            // The temp file gets a unique name with the prefix temp_ and suffix .ard inside the
            // app cache directory.
            outputFile = File.createTempFile("temp_", ".ard", cacheDir)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        try {
            // The use blocks close both streams even when the copy throws, and they are already
            // closed before decryption starts.
            FileInputStream(File(Utils.getOfflineFolder(context) + key)).use { inFileChannel ->
                FileOutputStream(outputFile).use { outFileChannel ->
                    val inChannel = inFileChannel.channel
                    val outChannel = outFileChannel.channel
                    inChannel.transferTo(0, inChannel.size(), outChannel)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Removes the partly written temp file so a failed copy leaves nothing in the cache.
            outputFile.delete()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            outputFile.delete()
            return null
        }
        // Decrypts the copy in place, so the stored offline file itself stays as it was.
        DownloadsUtil.decrypt(outputFile)
        // The file scheme prefix turns the absolute path into a URI string for the caller.
        return "file://" + outputFile.absolutePath
    }

    override fun checkOfflineWorkouts(validateWorkouts: ValidateWorkouts): Single<List<String>> {
        // The request runs on the IO scheduler and delivers its id list on the Android main
        // thread.
        return apiService.validateOfflineWorkouts(validateWorkouts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs synchronously because getAllOfflineCls blocks. Every stored class whose id is not in
     * the list is removed along with its files, so an empty list removes every stored class.
     */
    override fun cleanWorkouts(validWorkouts: List<String>) {
        getAllOfflineCls()
                .filter { workout -> !validWorkouts.contains(workout.id) }
                .forEach { workout -> removeOfflineCls(workout) }
    }

}
