/*
 * Schedules, fires and cancels a daily or one-shot reminder notification through AlarmManager.
 * setAlarm works out the next time for the given hour and minute, registers a broadcast back to
 * this receiver, can toast how long until it fires, and enables WelteviaBootReceiver; cancelAlarm
 * cancels the alarm and disables that receiver. When the broadcast arrives, onReceive reads the
 * stored reminder switch and a Sunday-first day mask from Utils, then calls showNotification. The
 * AlarmManager and PendingIntent fields are shared state: cancelAlarm can cancel an alarm only if
 * setAlarm ran on the same instance.
 */
package com.weltevia.android.features.reminder

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.weltevia.android.R
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils

import java.util.Calendar
import java.util.Random

class WelteviaAlarmReceiver : BroadcastReceiver() {

    /**
     * Set only by setAlarm, so both stay null on an instance where setAlarm was never called.
     */
    private var alarmMgr: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null

    override fun onReceive(context: Context, intent: Intent) {

        if (Utils.getReminderOn(context)) {
            // day of the week from the system calendar
            val day_of_the_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

            // With no day selected, the reminder is one-shot. It shows once, turns reminders off
            // and disables WelteviaBootReceiver.
            if (!Utils.getReminderDays(context)!!.contains("1")) {
                // One-shot path. The reminder switch is cleared before cancelAlarm runs, so
                // cancelAlarm's "cancelled" toast is not shown here.
                showNotification(context)
                Utils.setReminderOn(context, false)
                cancelAlarm(context)
            } else if (Utils.getReminderDays(context)!!.contains("1") && "1" == Strings.toString(Utils.getReminderDays(context)!![day_of_the_week - 1])) {
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on Monday (2) index 1
                // of the mask is checked. The alarm repeats daily, and this check skips days that
                // are not selected.
                showNotification(context)
            }
        }
    }

    private fun showNotification(context: Context) {
        val intentReminder = Intent(context, SplashActivity::class.java)
        intentReminder.putExtra("reminder", true)
        // A distinct action makes each Intent differ under Intent.filterEquals, so getActivity
        // with request code 0 creates a new PendingIntent instead of matching an earlier one.
        intentReminder.action = System.currentTimeMillis().toString()

        val pIntent = PendingIntent.getActivity(context, 0, intentReminder, PendingIntent.FLAG_IMMUTABLE)
        val icon = BitmapFactory.decodeResource(context.resources, R.mipmap.spark)
        val array = context.resources.getStringArray(R.array.reminders)
        val random = Random()
        // nextInt(2) returns 0 or 1, so only the first two entries of R.array.reminders are used.
        var reminder = array[random.nextInt(2)]

        // Channels exist from API 26. Creating a channel whose ID already exists does not add a
        // second one, so the single TAG channel takes the latest reminder text as its description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val channel = NotificationChannel(TAG, name, NotificationManager.IMPORTANCE_HIGH)
            channel.description = reminder
            val mngr = context.getSystemService(NotificationManager::class.java)
            mngr!!.createNotificationChannel(channel)
        }

        val notif = NotificationCompat.Builder(context, TAG)
                .setContentTitle(context.getString(R.string.reminder))
                .setContentText(reminder).setAutoCancel(true)
                .setChannelId(TAG)
                .setContentIntent(pIntent)
                .setSmallIcon(R.drawable.notif_logo)
                .setLargeIcon(icon)
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setLocalOnly(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(reminder))
                .build()

        val notificationManager = NotificationManagerCompat.from(context)
        // A random ID per notification means each reminder normally adds a new notification
        // instead of replacing the previous one.
        notificationManager.notify(random.nextInt(), notif)
    }

    fun setAlarm(context: Context, hour: Int, min: Int, days: String, showMessage: Boolean) {
        alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WelteviaAlarmReceiver::class.java)
        // The same request code and Intent give the same PendingIntent on every call, so
        // AlarmManager replaces any alarm already set with it.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        // Only the hour and minute are set; seconds and milliseconds keep their current values.
        // Example: at 18:30, a request for 8:00 gives today at 08:00, which is in the past, so it
        // becomes tomorrow at 08:00.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)

        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        // With any day selected, the alarm repeats daily and onReceive filters the days. Otherwise
        // it fires once.
        if (days.contains("1")) {
            alarmMgr!!.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, alarmIntent!!)
        } else {
            alarmMgr!!.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent!!)
        }

        if (showMessage) showNextAlarm(context, calendar, days)

        val receiver = ComponentName(context, WelteviaBootReceiver::class.java)
        val pm = context.packageManager

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP)
    }

    /**
     * Only works out the toast text. The alarm is already registered, but calendar is still
     * changed in place.
     */
    private fun showNextAlarm(context: Context, calendar: Calendar, daysToAlarm: String) {
        var currentAlarmTime: Int
        var currentTime: Int

        if (daysToAlarm.contains("1")) {
            // Times become HHMM integers, so 8:05 is 805 and 18:30 is 1830, and < compares times
            // of day.
            currentAlarmTime = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)
            currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 100 + Calendar.getInstance().get(Calendar.MINUTE)

            // setAlarm moved a passed time to tomorrow. This moves it back to today so the loop
            // counts days from today.
            if (currentAlarmTime < currentTime) calendar.add(Calendar.DAY_OF_YEAR, -1)

            val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1

            // Walks seven days from today, adding a day for each unselected day or for today when
            // its time has passed, and reports at the first selected day. Example: only today is
            // selected and its time has passed, so seven days are added, giving the same weekday
            // next week.
            for (i in currentDay until currentDay + 7) {
                if ("0" == daysToAlarm[i % 7].toString()) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                } else if (currentAlarmTime < currentTime && i == currentDay && "1" == daysToAlarm[i % 7].toString()) {
                    // today's alarm time has already passed
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    continue
                } else {
                    if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DAY_OF_YEAR, 1)

                    Toast.makeText(context, context.getString(R.string.next_reminder) + Utils.getElapsedTime(calendar.timeInMillis, System.currentTimeMillis()), Toast.LENGTH_SHORT).show()

                    return
                }
            }

            // Reached when the loop finds no selected day to report, as in the only-today example.
            if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DAY_OF_YEAR, 7)

            Toast.makeText(context, context.getString(R.string.next_reminder) + Utils.getElapsedTime(calendar.timeInMillis, System.currentTimeMillis()), Toast.LENGTH_SHORT).show()
        } else {
            // A one-shot alarm: calendar already holds its only firing time.
            Toast.makeText(context, context.getString(R.string.next_reminder) + Utils.getElapsedTime(calendar.timeInMillis, System.currentTimeMillis()), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The toast appears only while the stored reminder switch is still on.
     */
    fun cancelAlarm(context: Context) {
        if (alarmMgr != null) {
            alarmMgr!!.cancel(alarmIntent)
            if (Utils.getReminderOn(context)) {
                Toast.makeText(context, context.getString(R.string.reminder_cancelled), Toast.LENGTH_SHORT).show()
            }
        }

        val receiver = ComponentName(context, WelteviaBootReceiver::class.java)
        val pm = context.packageManager

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP)
    }

    companion object {

        /**
         * Used both as the notification channel ID and as the builder's channel.
         */
        val TAG = "reminder_weltevia"
    }
}
