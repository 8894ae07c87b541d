/*
 * Turns one WorkoutClass into values ready to bind on a workout detail screen: strings, resource
 * ids and View visibility constants. The constructor builds every inner class at once. It hands
 * them the Context for string lookups and the OfflineRepository for download state. Each inner
 * class reads its fields a single time, so all values are a snapshot and do not follow later
 * changes to the workout or the repository. Most metrics are shown only when their value is
 * positive or their text is non-empty.
 */
package com.weltevia.android.features.workoutDetail

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weltevia.android.R
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.features.common.data.durationFormattedMinutes
import com.weltevia.android.features.common.data.getPeakInclineFormatted
import com.weltevia.android.features.common.data.models.Images
import com.weltevia.android.features.common.data.models.VisualGuideMove
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.Utils
import com.weltevia.android.util.notEmpty
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class WorkoutDetails(workoutClass: WorkoutClass ,context: Context,offlineRepo:OfflineRepository) {
     /**
      * Only moves with a thumbUrl are kept. The result stays null when workoutClass.moves is null
      * rather than becoming empty. hasMoves comes from the flag, not this list, so it can be true
      * while the list is empty.
      */
     val moves: List<VisualGuideMove>? = workoutClass.moves?.filter {  it.thumbUrl != null }
     val id = workoutClass.id
     val hasMoves: Boolean = workoutClass.hasMoves ?: false
     val header: Header = Header(workoutClass)
     val description: Description = Description(workoutClass)
     val musicGenre: MusicGenre = MusicGenre(workoutClass)
     val subtitle: Subtitle = Subtitle(workoutClass,context)
     val speed: Speed = Speed(workoutClass)
     val calories: Calories = Calories(workoutClass)
     val incline: Incline = Incline(workoutClass)
     val resistance: Resistance = Resistance(workoutClass)
     val distance: Distance = Distance(workoutClass,context)
     val type: Type = Type(workoutClass)
     val trainer: Trainer = Trainer(workoutClass)
     val offline: Offline = Offline(workoutClass,offlineRepo)
     val schedule: ScheduleStatus = ScheduleStatus(context,workoutClass)
     val bookmark: BookMarkStatus = BookMarkStatus(context,workoutClass)


     inner class Header(workoutClass: WorkoutClass) {
          val text = workoutClass.name
          val images: Images? = workoutClass.images
     }

     inner class Description(workoutClass: WorkoutClass) {
          val text: String? = workoutClass.description
          /**
           * titleVisibility copies this value so the section title hides together with the
           * description text.
           */
          val visibility = if (text.notEmpty()) View.VISIBLE else View.GONE
          val titleVisibility = visibility
     }
    inner class MusicGenre(workoutClass: WorkoutClass) {
         val text: String? = workoutClass.musicGenres?.firstOrNull()?.name
         /**
          * Visibility checks the whole list while text takes only the first genre's name, so the
          * section can be visible with a null text.
          */
         val visibility = if(workoutClass.musicGenres.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
     inner class Subtitle( workoutClass: WorkoutClass ,context: Context) {
          /**
           * A null difficulty is passed to Utils as -1, for both the text and the icon.
           */
          val dificulty: String = context.getString(Utils.getDifficultyFrom((workoutClass.difficulty ?: -1)))
          val duration: String = durationFormattedMinutes(workoutClass)
          val dificulty_icon: Int = Utils.getDifficultyIconFrom((workoutClass.difficulty ?: -1))
          /**
           * The text joins difficulty and duration with a middle dot, e.g. "<difficulty> ·
           * <duration>".
           */
          val text = "$dificulty · $duration"
     }
     inner class Speed(workoutClass: WorkoutClass) {
          /**
           * A null speed prints as "0.0" but is then hidden. A speed of 3.5 prints as "3.5" and is
           * shown.
           */
          val speed: String = (workoutClass.speed ?: 0.0).toString()
          val visibility: Int = if ((workoutClass.speed ?: 0.0) > 0) View.VISIBLE else View.GONE
     }
    inner class Calories(workoutClass: WorkoutClass) {
          /**
           * toInt truncates, so 249.9 shows as "249". Visibility tests the raw value, so 0.5 is
           * visible yet reads "0".
           */
          val calories: String = (workoutClass.calories?.toInt() ?: 0).toString()
          val visibility: Int = if ((workoutClass.calories ?: 0.0) > 0) View.VISIBLE else View.GONE
          }
    inner class Incline(workoutClass: WorkoutClass) {
          /**
           * The text comes from the peak-incline helper, while visibility tests the incline field.
           */
          val value: String = getPeakInclineFormatted(workoutClass)
          val visibility: Int = if ((workoutClass.incline ?: 0.0) > 0) View.VISIBLE else View.GONE
         }
    inner class Resistance(workoutClass: WorkoutClass) {
          /**
           * A null resistance turns into the text "null", but visibility is then GONE.
           */
          val value: String = workoutClass.resistance.toString()
          val visibility: Int = if ((workoutClass.resistance ?: 0.0) > 0) View.VISIBLE else View.GONE
         }
    inner class Distance( workoutClass: WorkoutClass,context: Context) {
          /**
           * A null distance gives "null" before the unit text, and that case is hidden too.
           */
          val value: String = "${workoutClass.distance} ${context.resources.getString(R.string.miles)}"
          val visibility: Int = if ((workoutClass.distance ?: 0.0) > 0) View.VISIBLE else View.GONE
         }
     inner class Type( workoutClass: WorkoutClass) {
        val name: String? = workoutClass.displayTypeName
    }

     inner class Trainer(workoutClass: WorkoutClass) {
        val trainerName: String? = workoutClass.trainer?.displayName
        val headshot: String? = workoutClass.trainer?.headshot
        val headshotVisibility: Int = if (workoutClass.trainer?.headshot.notEmpty()) View.VISIBLE else View.GONE
    }

     inner class Offline( workoutClass : WorkoutClass,offlineRepo: OfflineRepository) {
         val offlineUrl: String? = offlineRepo.getOfflineUrl(workoutClass)
         val transferId: Int? = offlineRepo.getTransferId(workoutClass)
         /**
          * The toggle counts as checked while a download is running as well as after it has
          * finished.
          */
         val isChecked : Boolean = offlineRepo.isAvailableOffline(workoutClass)||offlineRepo.isDownloadingOfflineCls(workoutClass)

         @StringRes
         val downloadText : Int= when {
             // A positive transferId takes priority over a stored URL, so a workout with both
             // shows the downloading text. A transferId of zero or below counts as no transfer.
             transferId != null && transferId!! > 0 -> R.string.downloading
             offlineUrl.notEmpty() -> R.string.available_offline
             else -> R.string.download
         }


         @DrawableRes
         val downloadImage : Int=
             if (transferId != null && transferId!! > 0)
                 /**
                  * Zero stands for no drawable while a download is running.
                  */
                 0
             else if (offlineUrl.notEmpty())
                     R.mipmap.workout_download_done
                 else
                     R.mipmap.workout_download
     }


     inner class ScheduleStatus(context: Context,workoutClass : WorkoutClass) {
         val timestamp =  workoutClass.userInfo?.schedule?.timestamp
         val scheduleId =  workoutClass.userInfo?.schedule?.id
         /**
          * Output looks like "dd MMM · 07:30PM" before the AM/PM text is lowercased below.
          */
         val f = DateTimeFormat.forPattern("dd MMM · hh:mmaa")

         @DrawableRes
         val icon : Int = if(timestamp!= null) R.mipmap.ic_scheduled else R.mipmap.ic_schedule

         @StringRes
         val subtitle: String = timestamp?.let { f.print(it.withZone(DateTimeZone.getDefault())).replace("PM","pm").replace("AM","am")} ?: ""

         @StringRes
         val title: String = if(timestamp!= null) context.getString(R.string.scheduled) else context.getString(R.string.schedule)
         /**
          * The subtitle shows only when a schedule timestamp exists, in step with icon and title.
          */
         val subtitle_visibility = if(timestamp!= null) View.VISIBLE else View.GONE

     }


     inner class BookMarkStatus(context: Context, workoutClass : WorkoutClass) {

         @DrawableRes
         val icon : Int = if(!workoutClass.userInfo?.savedLists.isNullOrEmpty()) R.mipmap.ic_bookmark_fill else R.mipmap.ic_bookmark_empty

         val title: String = if(!workoutClass.userInfo?.savedLists.isNullOrEmpty()) context.getString(R.string.saved) else context.getString(R.string.save)

         val isFav = workoutClass.userInfo?.savedLists?.isNotEmpty() ?: false
     }
}
