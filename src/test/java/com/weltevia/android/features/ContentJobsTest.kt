package com.weltevia.android.features

import android.content.Intent
import com.weltevia.android.StartApp
import com.weltevia.android.WelteviaApplication
import com.weltevia.android.features.category.v2.CategoryV2Activity
import com.weltevia.android.features.programs.ProgramDetailsActivity
import com.weltevia.android.features.search.SearchActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Jobs 12, 13, 15 and 18 (issue 5): categories, search, program details, class detail, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough that the lists lay out every row
class ContentJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in as the seed member through the app's own SessionManager, which stores the user as after login. */
    @Before
    fun signIn() {
        StartApp.providers()
        val holder = Robolectric.buildActivity(ClassDetailActivity::class.java).get()
        (app as WelteviaApplication).appComponent.inject(holder)
        var done = false
        holder.sessionManager.login("ana@example.com", "member-pass").subscribe({ done = true }, { throw it })
        StartApp.settle(300)
        assertTrue(done)
    }

    private fun <T : android.app.Activity> open(cls: Class<T>, intent: Intent.() -> Unit): List<String> {
        val screen = Robolectric.buildActivity(cls, Intent(app, cls).apply(intent)).setup().get()
        StartApp.settle()
        return StartApp.visibleTexts(screen).also { println("${cls.simpleName}: $it") }
    }

    @Test
    fun classDetailOpensById() {
        assertTrue("Full Body Foundations" in open(ClassDetailActivity::class.java) { putExtra("class_id", "cls-101") })
    }

    @Test
    fun categoryListsItsClasses() {
        val texts = open(CategoryV2Activity::class.java) { putExtra("category_id", "c-yoga") }
        assertTrue(texts.toString(), texts.containsAll(listOf("Morning Flow", "Power Yoga")))
        assertTrue("Sprint Intervals" !in texts)
    }

    @Test
    fun searchFindsKeyword() {
        val texts = open(SearchActivity::class.java) { putExtra(SearchActivity.KEYWORDS, "kettlebell") }
        assertTrue(texts.toString(), "Kettlebell Basics" in texts)
        assertTrue("Power Yoga" !in texts)
    }

    @Test
    fun programDetailsShowsStages() {
        val texts = open(ProgramDetailsActivity::class.java) {
            putExtra(ProgramDetailsActivity.PROGRAM_ID, "p-strong"); putExtra(ProgramDetailsActivity.PROGRAM_TITLE, "Strong in 3 Weeks")
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Week 1", "Full Body Foundations", "Kettlebell Basics")))
    }

    companion object {
        @org.junit.BeforeClass @JvmStatic fun start() { org.robolectric.shadows.ShadowLog.stream = System.out; StartApp.startBackend() }
        @org.junit.AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
