/*
 * Drives the home screen and the member information screen under Robolectric, against a backend
 * that the companion starts once for the class and stops after it. Each test calls
 * StartApp.providers() first, then signs in a fresh email through signIn and builds HomeActivity.
 * The first test follows the settings button to MemberInformationActivity and checks that the
 * saved name reaches both the local repository and the API. The second checks that dismissing the
 * rate-app dialog keeps it off a later home screen, even when the show flag is set again.
 */
package com.weltevia.android

import android.widget.EditText
import com.weltevia.android.StartApp.Companion.settle
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.dialogs.RateAppDialog
import com.weltevia.android.features.community.settings.MemberInformationActivity
import com.weltevia.android.features.home.HomeActivity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home's settings button edits the member's name; the rate-app prompt after a good summary. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    @Before
    fun providers() = StartApp.providers()

    @Test
    fun settingsButtonSavesNewName() {
        signIn("ann@example.org")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        home.findViewById<android.view.View>(R.id.button_settings).performClick()
        // Robolectric records started intents instead of launching them; this takes the next
        // recorded one, which must be the screen that the settings click opened.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MemberInformationActivity::class.java.name, next.component!!.className)
        // Building the screen from that same intent gives it whatever extras the home screen
        // attached.
        val screen = Robolectric.buildActivity(MemberInformationActivity::class.java, next).setup().get()
        val first = screen.findViewById<EditText>(R.id.member_information_first_name)
        assertEquals("Ann", first.text.toString())
        // The name is padded on both sides, so the "Anna" expectations below only hold if saving
        // trims it.
        first.setText("  Anna ")
        screen.findViewById<android.view.View>(R.id.member_information_save).performClick()
        settle()
        assertTrue(screen.isFinishing)
        // The name is checked both in the local user store and in a fresh API read, so a save that
        // updates only one of them fails.
        assertEquals("Anna", screen.userRepository.getUser()!!.firstName)
        assertEquals("Anna", screen.apiService.getUser().blockingGet().firstName)
    }

    @Test
    fun neverStopsTheRateDialog() {
        signIn("rob@example.org")
        ParentActivity.shouldShowRateAppDialog = true
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        // The dialog is looked up by its class name as the tag; if it was never shown, the cast
        // throws.
        val dialog = home.supportFragmentManager.findFragmentByTag(RateAppDialog::class.java.name) as RateAppDialog
        dialog.view!!.findViewById<android.view.View>(R.id.rate_no).performClick()
        settle()
        assertTrue(StartApp.backend.state().rateAppShown("rob@example.org"))

        // The flag is raised again, so the missing dialog below must come from the backend's
        // record of the earlier refusal.
        ParentActivity.shouldShowRateAppDialog = true
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        assertNull(again.supportFragmentManager.findFragmentByTag(RateAppDialog::class.java.name))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = StartApp.stopBackend()

        /** Signs up through the app's SessionManager, which stores the user as after a login. */
        fun signIn(email: String) {
            // A bare ParentActivity, created but not started, is enough to reach its
            // sessionManager.
            val any = Robolectric.buildActivity(ParentActivity::class.java).create().get()
            // Subscribing on io and then blocking makes sign-up complete before the test goes on;
            // a null result fails the test.
            assertNotNull(any.sessionManager.signUp("Ann", "Lee", email, "secret1")
                    .subscribeOn(Schedulers.io()).blockingGet())
        }
    }
}
