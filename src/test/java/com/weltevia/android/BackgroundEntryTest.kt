package com.weltevia.android

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.weltevia.android.AccountScreensTest.Companion.signIn
import com.weltevia.android.StartApp.Companion.settle
import com.weltevia.android.analytics.ManyInstallTrackersReceiver
import com.weltevia.android.fcm.WelteviaGCMReceiver
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import io.branch.referral.InstallListener
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 59, 60 and 61: the app opened from a push, an install referrer and a deep link. */
@RunWith(RobolectricTestRunner::class)
class BackgroundEntryTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Launches the splash with [intent] and returns the activities it starts. */
    private fun launch(intent: Intent): List<Intent> {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        settle()
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    /** Delivers a GCM push to the receiver and returns the content intent of the notification it posts. */
    private fun push(vararg extras: Pair<String, String>): Intent {
        val gcm = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("mp_message", "New class")
        extras.forEach { gcm.putExtra(it.first, it.second) }
        WelteviaGCMReceiver().onReceive(app, gcm)
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = nm.allNotifications.last()
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun pushNamingAClassOpensIt() {
        signIn("push@example.org")
        val tap = push("type" to "classDetail", "classId" to "cls-101")
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        val started = launch(tap)
        assertEquals(setOf(HomeActivity::class.java.name, ClassDetailActivity::class.java.name), started.map { it.component!!.className }.toSet())
        assertEquals("cls-101", started.single { it.component!!.className == ClassDetailActivity::class.java.name }.getStringExtra("class_id"))
    }

    @Test
    fun pushOfUnknownTypeOpensHome() {
        signIn("push2@example.org")
        val started = launch(push("type" to "noSuchScreen", "classId" to "cls-101"))
        assertEquals(listOf(HomeActivity::class.java.name), started.map { it.component!!.className })
    }

    @Test
    fun classDeepLinkOpensTheClass() {
        signIn("link@example.org")
        val started = launch(Intent(Intent.ACTION_VIEW, Uri.parse("weltevia://open?type=classDetail&classId=cls-101")))
        val detail = started.single { it.component!!.className == ClassDetailActivity::class.java.name }
        assertEquals("cls-101", detail.getStringExtra("class_id"))
        assertTrue(detail.getBooleanExtra("deeplink", false))
    }

    @Test
    fun installReferrerReachesBranch() {
        ManyInstallTrackersReceiver().onReceive(app, Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "link_click_id=1234567890&utm_source=test"))
        assertEquals("1234567890", InstallListener.getInstallationID())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
