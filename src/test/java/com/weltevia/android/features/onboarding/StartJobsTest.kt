/*
 * Drives the app under Robolectric from SplashActivity and checks where it lands: the tutorial
 * when signed out, Home after sign-up or sign-in, a deep link's target once signed in, the
 * catalogue lists, and EmptyActivity during StartApp.backendDown. One backend, started before the
 * first test and stopped after the last, serves them all, so accounts persist between tests.
 */
package com.weltevia.android.features.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.StartApp.Companion.follow
import com.weltevia.android.StartApp.Companion.settle
import com.weltevia.android.StartApp.Companion.visibleTexts
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.GraphicsMode
import java.util.UUID

/** The start, sign-up and sign-in, Home's browse feed, offline mode, all programs and collections. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartJobsTest {

    @Before
    fun providers() = StartApp.providers()

    /**
     * setup takes the splash screen through its lifecycle to visible; follow then gives the
     * activity the app ends on, which is the tutorial or Home in these tests.
     */
    private fun start() = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    /** Fills the tutorial's form (sign-up when [first] is given), submits it and follows where the app goes. */
    private fun submit(tutorial: Activity, email: String, password: String, first: String? = null): Activity {
        fill(tutorial, email, password, first)
        return follow(tutorial)
    }

    private fun fill(tutorial: Activity, email: String, password: String, first: String?) {
        // The form opens for sign-in and tutorial_switch toggles it, so it is clicked only for
        // sign-up; a caller that reuses the same tutorial afterwards must click it back, as the
        // taken-email test does.
        if (first != null) tutorial.findViewById<View>(R.id.tutorial_switch).performClick()
        first?.let {
            tutorial.findViewById<EditText>(R.id.tutorial_first_name).setText(it)
            tutorial.findViewById<EditText>(R.id.tutorial_last_name).setText("Tester")
        }
        tutorial.findViewById<EditText>(R.id.tutorial_email).setText(email)
        tutorial.findViewById<EditText>(R.id.tutorial_password).setText(password)
        tutorial.findViewById<View>(R.id.tutorial_submit).performClick()
    }

    private fun error(activity: Activity) = activity.findViewById<TextView>(R.id.tutorial_error).text.toString()

    /**
     * A fresh address on each call, since the backend keeps accounts across tests and a repeated
     * sign-up would be refused as taken.
     */
    private fun newEmail() = "u-${UUID.randomUUID()}@example.test"

    @Test
    fun signedOutStartShowsTheTutorial() {
        assertTrue(start() is TutorialActivity)
    }

    @Test
    fun signUpReachesTheBrowseFeed() {
        val home = submit(start(), newEmail(), "secret1", "Ana")
        assertTrue(home is HomeActivity)
        val feed = home.findViewById<RecyclerView>(R.id.recycler)
        // Only rows on screen have views, so each position is scrolled to and settled before its
        // texts are read; repeats in the joined list do not affect the membership checks.
        val texts = (0 until feed.adapter!!.itemCount).flatMap {
            feed.scrollToPosition(it)
            settle(300)
            visibleTexts(home)
        }
        assertTrue(texts.toString(), "Upper Body Power" in texts)
        assertTrue(texts.toString(), "Strong in 3 Weeks" in texts)
    }

    @Test
    fun takenEmailAndWrongPasswordShowTheServersError_signInAndRelaunchReachHome() {
        // This address must already have an account on the backend, with password member-pass, for
        // the first submit to be refused and the last to succeed.
        val email = "ana@example.com"
        val tutorial = start()
        // A refused submit keeps the app on the same tutorial, so follow returns it unchanged.
        assertEquals(tutorial, submit(tutorial, email, "secret1", "Ana"))
        assertEquals("An account with this email already exists.", error(tutorial))
        tutorial.findViewById<View>(R.id.tutorial_switch).performClick()
        assertEquals(tutorial, submit(tutorial, email, "wrong-one"))
        assertEquals("Incorrect email or password.", error(tutorial))
        assertTrue(submit(tutorial, email, "member-pass") is HomeActivity)
        // A new launch from the splash screen now skips the tutorial.
        assertTrue(start() is HomeActivity)
    }

    @Test
    fun linkOpenedSignedOutOpensOnceSignedInOrUp() {
        fun signedInFrom(link: String, email: String, password: String, first: String? = null): List<Intent> {
            fill(follow(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()), email, password, first)
            settle()
            // nextStartedActivity pops one recorded intent and gives null when none is left, which
            // ends the sequence; the list thus holds only the starts since the previous call.
            return generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        }
        val byClass = signedInFrom("weltevia://open?type=classDetail&classId=cls-104", newEmail(), "secret1", "Ana")
        // single fails unless exactly one ClassDetailActivity was started, and that start must
        // carry the link's classId.
        assertEquals("cls-104", byClass.single { it.component!!.className == ClassDetailActivity::class.java.name }.getStringExtra("class_id"))
        // Signs out so the second link also opens signed out, then signs in with the existing
        // account instead of signing up.
        Robolectric.buildActivity(ParentActivity::class.java).create().get().sessionManager.logout()
        val byPrograms = signedInFrom("weltevia://open?type=programs", "ana@example.com", "member-pass")
        assertEquals(EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS,
                byPrograms.single { it.component!!.className == EmptyActivity::class.java.name }.getSerializableExtra("type"))
    }

    @Test
    fun allProgramsAndAllCollectionsListTheCatalogue() {
        fun list(type: EmptyActivity.TYPE_SCREEN): List<String> {
            val intent = Intent(RuntimeEnvironment.getApplication(), EmptyActivity::class.java).putExtra("type", type)
            val screen = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().get()
            settle()
            return visibleTexts(screen)
        }
        submit(start(), newEmail(), "secret1", "Ana")
        val programs = list(EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS)
        assertTrue(programs.toString(), "Strong in 3 Weeks" in programs)
        val collections = list(EmptyActivity.TYPE_SCREEN.ALL_COLLECTIONS)
        assertTrue(collections.toString(), "Quick sweat" in collections)
    }

    @Test
    fun standInDownShowsTheOfflineScreen() {
        submit(start(), newEmail(), "secret1", "Ana")
        // Within backendDown's block, a new launch must land on EmptyActivity showing the
        // empty_no_downloads text; the new account has downloaded nothing.
        StartApp.backendDown {
            val screen = start()
            assertTrue(screen is EmptyActivity)
            assertTrue(visibleTexts(screen).contains(screen.getString(R.string.empty_no_downloads)))
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
