package com.weltevia.android.features.debug

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.lf.api.WorkoutManager
import com.weltevia.android.base.ParentActivity

/**
 * Started by LFConnectActivity once the equipment library has accepted its licence. It ties the
 * equipment link to the app's task: when the user removes the task, a live link is closed, the
 * library's observers are released and the service stops.
 */
class EquipmentConnectivityService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (ParentActivity.isLFConnect) {
            WorkoutManager.getInstance().stop()
            WorkoutManager.getInstance().logout()
            ParentActivity.isLFConnect = false
        }
        stopSelf()
    }
}
