package com.weltevia.android.features.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.weltevia.android.util.Utils

/**
 * Alarms do not survive a reboot, so after boot the workout reminder is set again from the stored
 * reminder settings. WelteviaAlarmReceiver enables this receiver while a reminder is set.
 */
class WelteviaBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED || !Utils.getReminderOn(context)) return
        WelteviaAlarmReceiver().setAlarm(context, Utils.getReminderTimeHour(context), Utils.getReminderTimeMin(context),
                Utils.getReminderDays(context) ?: "", false)
    }
}
