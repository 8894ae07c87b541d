package com.weltevia.android

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weltevia.android.AccountScreensTest.Companion.signIn
import com.weltevia.android.StartApp.Companion.settle
import com.weltevia.android.analytics.ManyInstallTrackersReceiver
import com.weltevia.android.dialogs.ReminderDialog
import com.weltevia.android.fcm.WelteviaGCMReceiver
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.reminder.WelteviaAlarmReceiver
import com.weltevia.android.features.reminder.WelteviaBootReceiver
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.weltevia.android.util.Utils
import io.branch.referral.InstallListener
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.DateFormatSymbols
import java.util.Calendar

/** The app opened from a reminder, a push, an install referrer and a deep link. */
@RunWith(RobolectricTestRunner::class)
class BackgroundEntryTest {

    /**
     * This is a getter, so each use asks Robolectric for the current test's application instead of
     * keeping one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun providers() = StartApp.providers()

    /** Launches the splash with [intent] and returns the activities it starts. */
    private fun launch(intent: Intent): List<Intent> {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        settle()
        // generateSequence stops at the first null, so this drains every intent recorded so far;
        // for example, a class push yields HomeActivity and ClassDetailActivity.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    /** Delivers a GCM push to the receiver and returns the content intent of the notification it posts. */
    private fun push(vararg extras: Pair<String, String>): Intent {
        val gcm = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("mp_message", "New class")
        extras.forEach { gcm.putExtra(it.first, it.second) }
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The snapshot lets the set difference isolate what this push posted; single() throws if
        // the receiver posted none or more than one.
        val before = nm.allNotifications.toSet()
        WelteviaGCMReceiver().onReceive(app, gcm)
        val notification = (nm.allNotifications - before).single()
        // The content PendingIntent is unwrapped through its shadow to the Intent that a tap would
        // send.
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun pushNamingAClassOpensIt() {
        signIn("push@example.org")
        val tap = push("type" to "classDetail", "classId" to "cls-101")
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val started = launch(tap)
        // The comparison uses sets, so the order in which the splash starts the two screens
        // doesn't matter.
        assertEquals(setOf(HomeActivity::class.java.name, ClassDetailActivity::class.java.name), started.map { it.component!!.className }.toSet())
        assertEquals("cls-101", started.single { it.component!!.className == ClassDetailActivity::class.java.name }.getStringExtra("class_id"))
        // A second push opens its own class, not the first one's.
        assertTrue(push("type" to "classDetail", "classId" to "cls-104").getStringExtra("push_data")!!.contains("cls-104"))
    }

    @Test
    fun pushOfUnknownTypeOpensHome() {
        signIn("push2@example.org")
        // The unknown type still carries a classId, so the assertion shows that the id alone does
        // not open ClassDetailActivity.
        val started = launch(push("type" to "noSuchScreen", "classId" to "cls-101"))
        assertEquals(listOf(HomeActivity::class.java.name), started.map { it.component!!.className })
    }

    @Test
    fun classDeepLinkOpensTheClass() {
        signIn("link@example.org")
        // The query parameters use the same type and classId keys as the push extras.
        val started = launch(Intent(Intent.ACTION_VIEW, Uri.parse("weltevia://open?type=classDetail&classId=cls-101")))
        val detail = started.single { it.component!!.className == ClassDetailActivity::class.java.name }
        assertEquals("cls-101", detail.getStringExtra("class_id"))
        assertTrue(detail.getBooleanExtra("deeplink", false))
    }

    @Test
    fun installReferrerReachesBranch() {
        ManyInstallTrackersReceiver().onReceive(app, Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "link_click_id=1234567890&utm_source=test"))
        // The link_click_id value taken from the referrer string is what Branch's InstallListener
        // must report.
        assertEquals("1234567890", InstallListener.getInstallationID())
    }

    @Test
    fun reminderForTodayArmsAlarmThatOpensTheApp() {
        signIn("remind@example.org")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ReminderDialog.newInstance().show(home.supportFragmentManager, "reminder")
        settle()
        (home.supportFragmentManager.findFragmentByTag("reminder") as ReminderDialog).view!!.findViewById<View>(R.id.connect_yes).performClick()
        // Tapping yes in the reminder dialog starts an intent flagged with reminder; that intent
        // rebuilds HomeActivity, where the reminder rows are searched for.
        val next = shadowOf(app).nextStartedActivity
        assertTrue(next.getBooleanExtra("reminder", false))
        val profile = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        settle()
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same indices as
        // DateFormatSymbols.weekdays, whose slot 0 is empty.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Rows are matched by their label plus a colon, for example "Monday:" in an English
        // locale.
        fun row(label: String) = findRow(profile.window.decorView, "$label:")!!
        row(DateFormatSymbols().weekdays[today]).performClick()
        row(app.getString(R.string.reminder_title)).performClick()
        settle()
        assertTrue(Utils.getReminderOn(app))
        // The day flags start at Sunday, so today's flag sits at index today - 1; on Wednesday
        // (DAY_OF_WEEK 4), index 3 must hold the first '1', with no earlier day set.
        assertEquals(today - 1, Utils.getReminderDays(app)!!.indexOf('1'))

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.single()
        // The alarm is fired by hand with the intent it would deliver; the newest notification's
        // tap must route through the splash screen with the reminder flag set.
        WelteviaAlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val tap = shadowOf(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("reminder", false))

        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm.operation)
        // After cancellation, the boot receiver on its own must bring the scheduled alarms back to
        // exactly one.
        WelteviaBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun remindersTurnedOffLeaveNoAlarm() {
        signIn("remind-off@example.org")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        fun switch(): View {
            // Each call builds a fresh HomeActivity opened on the profile page, so the second
            // toggle happens on a new screen.
            val profile = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
                    .putExtra(HomeActivity.PAGE, HomeActivity.PAGE_PROFILE)).setup().get()
            settle()
            return findRow(profile.window.decorView, app.getString(R.string.reminder_title) + ":")!!
        }
        switch().performClick()
        // The first click turns reminders on and schedules exactly one alarm.
        assertEquals(1, alarms.scheduledAlarms.size)
        switch().performClick() // turned off on a later visit to the profile page
        settle()
        assertTrue(!Utils.getReminderOn(app) && alarms.scheduledAlarms.isEmpty())
    }

    private fun findRow(v: View, prefix: String): View? = when {
        // isShown needs the view and every ancestor to be visible, so labels on hidden pages are
        // skipped; the search is depth-first and returns the first match in child order.
        v is TextView && v.isShown && v.text.startsWith(prefix) -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findRow(v.getChildAt(it), prefix) }.firstOrNull()
        else -> null
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
