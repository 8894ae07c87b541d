/*
 * Walks the content screens by building activities with Robolectric, tapping shown labels and
 * reading the texts that result. screen() builds an activity from an Intent and resolves its class
 * from the component, tap() clicks the nearest clickable ancestor of a shown label, and started()
 * drains every Intent launched since its last call, so a test reads only what its latest step
 * started. Results between screens are delivered by hand with receiveResult. Web links are
 * followed by requesting the backend's redirect and handing its Location to SplashActivity as a
 * browser would.
 */
package com.weltevia.android.features

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.category.CategoryActivity
import com.weltevia.android.features.category.model.Category
import com.weltevia.android.features.common.data.models.ActionType
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.category.v2.CategoryV2Activity
import com.weltevia.android.features.category.v2.filter.CategoryV2FiltersActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.programs.ProgramDetailsActivity
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.recommendations.RecommendationsActivity
import com.weltevia.android.features.search.SearchActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Categories and filters, search, quick find, programs, trainers, recommendations, class detail, moves and share, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough that the lists lay out every row
class ContentJobsTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in as the seed member through the app's own SessionManager, which stores the user as after login. */
    @Before
    fun signIn() {
        // Runs before every test, so each starts signed in with the default account even when an
        // earlier test signed in as someone else.
        StartApp.signIn()
    }

    /**
     * The lambda adds extras to an Intent already aimed at the class.
     */
    private fun <T : Activity> screen(cls: Class<T>, intent: Intent.() -> Unit = {}): T =
        screen(Intent(app, cls).apply(intent))

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> screen(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get().also { StartApp.settle() }

    private fun texts(screen: Activity) = StartApp.visibleTexts(screen).also { println("${screen.javaClass.simpleName}: $it") }

    /**
     * For tests that only read the screen and do not touch it again.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent.() -> Unit = {}): List<String> = texts(screen(cls, intent))

    /** Taps the shown text [label] as a user would: the click goes to the nearest clickable view holding it. */
    private fun tap(screen: Activity, label: String) {
        // Depth-first over shown views only, comparing trimmed text exactly, so a hidden copy of a
        // label is never chosen.
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString().trim() == label -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var v: View = find(screen.window.decorView) ?: throw AssertionError("No \"$label\" in ${texts(screen)}")
        // Climbs until it reaches a clickable view or the top View, so a title inside a card
        // clicks the card.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        click(v)
    }

    /** A click a moment after the last one (the app's single-click guard ignores taps within 500 ms). */
    private fun click(v: View) {
        // Advancing one second moves past the guard's 500 ms window, even for clicks made back to
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // performClick returns false when no click listener ran, and the test then fails here.
        assertTrue(v.performClick())
        StartApp.settle()
    }

    /**
     * generateSequence stops at the first null, so this empties the queue and a second call
     * returns only later launches.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** Opens [url] as a browser would and returns where the stand-in's redirect leads. */
    private fun redirect(url: String): Uri {
        val c = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header can be checked directly.
        c.instanceFollowRedirects = false
        assertEquals(302, c.responseCode)
        return Uri.parse(c.getHeaderField("Location"))
    }

    /** The app opened by [link]: the activities the splash starts. */
    private fun openLink(link: Uri): List<Intent> {
        // The link arrives at the splash as an ACTION_VIEW Intent carrying the Uri.
        screen<SplashActivity>(Intent(Intent.ACTION_VIEW, link, app, SplashActivity::class.java))
        return started()
    }

    @Test
    fun classDetailOpensById() {
        assertTrue("Full Body Foundations" in open(ClassDetailActivity::class.java) { putExtra("class_id", "cls-101") })
    }

    @Test
    fun categoryListsItsClasses() {
        ParentActivity.FLAG_FILTER_AND_SORTING = true // as the start sets it from the stand-in's feature flags
        // goNext is called directly on the search screen with a nested-category action. It must
        // start CategoryV2Activity, which is then built from the queue.
        screen(SearchActivity::class.java).goNext(CtaAction(ActionType.NESTED_CATEGORY, subCategoryId = "c-yoga"))
        val texts = texts(screen<CategoryV2Activity>(shadowOf(app).nextStartedActivity))
        assertTrue(texts.toString(), texts.containsAll(listOf("Morning Flow", "Power Yoga")))
        // A cardio class must not appear in the yoga category.
        assertTrue("Sprint Intervals" !in texts)
    }

    @Test
    fun searchFindsKeyword() {
        // The KEYWORDS extra makes the screen search as it opens.
        val search = screen(SearchActivity::class.java) { putExtra(SearchActivity.KEYWORDS, "kettlebell") }
        val texts = texts(search)
        assertTrue(texts.toString(), "Kettlebell Basics" in texts)
        assertTrue("Power Yoga" !in texts)
        // Types the keyword and fires the keyboard's search action on the field, then settles.
        fun find(keyword: String) = search.findViewById<EditText>(R.id.edittext_search).run {
            setText(keyword)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            StartApp.settle()
        }
        // A search that fails leaves the next one working.
        StartApp.backendDown { find("yoga") }
        // The same query, now with the backend up, must show results.
        find("yoga")
        assertTrue("Power Yoga" in texts(search))
    }

    @Test
    fun homeRowCardsOpenTheirClassAndStartTheGate() {
        // Signs in as a second member and records cls-105 as taken through the API. blockingGet
        // waits for the call, so the home screen is built after the class counts as taken.
        StartApp.signIn("chloe@example.com").apiService.classTakenBatch(mapOf("classId" to "cls-105")).blockingGet()
        val home = screen(HomeActivity::class.java)
        for ((name, id) in listOf("Steady State Ride" to "cls-105", "Upper Body Power" to "cls-102")) { // "Take it again", "New classes"
            tap(home, name)
            // Each tap must start exactly one Intent that carries a WorkoutClass with the row's
            // id. single fails on none or several.
            assertEquals(id, started().single { it.hasExtra("workout_class") }.getParcelableExtra<WorkoutClass>("workout_class")!!.id)
        }
        // Climbs from the card's title to the first ancestor that contains the start button, so
        // this card's button is clicked and not another card's.
        var card = home.window.decorView.findViewWithText("Upper Body Power")
        while (card.findViewById<View>(R.id.new_button_start) == null) card = card.parent as View
        click(card.findViewById(R.id.new_button_start))
        // Which gate opens is not fixed here. Any of the four activity names matched by the
        // pattern passes, and single requires exactly one launch.
        val gate = started().single().component!!.className
        assertTrue(gate, gate.matches(Regex(".*(Subscribe|TimerScreen|Carousel|WebMarket)Activity")))
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. first
     * throws when none of them is shown.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.isShown }
    }

    @Test
    fun searchFilterKeepsTheChosenLevel() {
        val search = screen(SearchActivity::class.java) { putExtra(SearchActivity.KEYWORDS, "strength") }
        // Opens the filter screen, toggles the given ids, applies, and hands the result back to
        // search. The filter screen keeps its toggles between calls.
        fun filter(vararg toggles: Int): List<String> {
            click(search.findViewById(R.id.filter_workouts))
            val asked = shadowOf(app).nextStartedActivity
            val filters = screen<Activity>(asked)
            toggles.forEach { filters.findViewById<View>(it).performClick() }
            click(filters.findViewById(R.id.apply_button))
            // The result code and data are taken from the filter screen after apply has finished
            // it.
            shadowOf(search).receiveResult(asked, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
            StartApp.settle()
            return texts(search)
        }
        val beginner = filter(R.id.toggle_beginner)
        assertTrue(beginner.toString(), beginner.containsAll(listOf("Full Body Foundations", "Kettlebell Basics")))
        assertTrue(listOf("Upper Body Power", "Core Express", "Lower Body Burn").none { it in beginner })
        val advanced = filter(R.id.toggle_beginner, R.id.toggle_advanced) // the screen keeps Beginner on: off, Advanced on
        assertTrue(advanced.toString(), "Upper Body Power" in advanced)
        assertTrue(listOf("Full Body Foundations", "Kettlebell Basics", "Core Express", "Lower Body Burn").none { it in advanced })
    }

    @Test
    fun programPageLinkLeadsToAllPrograms() {
        val program = screen(ProgramDetailsActivity::class.java) {
            putExtra(ProgramDetailsActivity.PROGRAM_ID, "p-strong"); putExtra(ProgramDetailsActivity.PROGRAM_TITLE, "Strong in 3 Weeks")
        }
        tap(program, "See all programs")
        // The program link opens outside the app as an ACTION_VIEW Intent.
        val web = started().single { it.action == Intent.ACTION_VIEW }
        // Following that link's redirect into the splash must start EmptyActivity.
        val all = openLink(redirect(web.dataString!!)).single { it.component?.className == EmptyActivity::class.java.name }
        // The type extra selects which screen EmptyActivity shows.
        assertEquals(EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS, all.getSerializableExtra("type"))
    }

    @Test
    fun programDetailsShowsStages() {
        val texts = open(ProgramDetailsActivity::class.java) {
            putExtra(ProgramDetailsActivity.PROGRAM_ID, "p-strong"); putExtra(ProgramDetailsActivity.PROGRAM_TITLE, "Strong in 3 Weeks")
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Week 1", "Full Body Foundations", "Kettlebell Basics")))
    }

    @Test
    fun filterNarrowsCategoryClasses() {
        val category = screen(CategoryV2Activity::class.java) { putExtra("category_id", "c-strength") }
        val strength = listOf("Full Body Foundations", "Upper Body Power", "Core Express", "Lower Body Burn", "Kettlebell Basics")
        assertTrue(texts(category).containsAll(strength)) // five classes: two pages of the stand-in
        tap(category, "More filters")
        // The filters Intent is kept so the result can be delivered for this request.
        val asked = shadowOf(app).nextStartedActivity
        val filters = screen<CategoryV2FiltersActivity>(asked)
        tap(filters, "Difficulty")
        tap(filters, "Advanced")
        click(filters.findViewById(R.id.apply_button))
        // RESULT_OK is passed directly, while the data comes from the filter screen.
        shadowOf(category).receiveResult(asked, Activity.RESULT_OK, shadowOf(filters).resultIntent)
        StartApp.settle()
        val narrowed = texts(category)
        assertTrue(narrowed.toString(), "Upper Body Power" in narrowed)
        // Every strength class except the advanced one must be gone.
        assertTrue(strength.minus("Upper Body Power").none { it in narrowed })
    }

    @Test
    fun legacyCategoryListsClassesAndQuickFindQuery() {
        // The same query string travels both as category_query and as the id of the Category
        // extra.
        val query = Intent(app, CategoryV2Activity::class.java).putExtra("category_query", "type=yoga&duration=0-20")
            .putExtra("category", Category().apply { id = "type=yoga&duration=0-20"; name = "Short yoga" })
        screen<CategoryV2Activity>(query) // a quick find card hands over to the legacy screen
        // The legacy screen is built from the Intent the V2 screen started, and lists only the
        // short yoga classes.
        val byQuery = texts(screen<CategoryActivity>(shadowOf(app).nextStartedActivity))
        assertTrue(byQuery.toString(), "Morning Flow" in byQuery && "Deep Stretch" !in byQuery && "Sprint Intervals" !in byQuery)
        // The legacy screen is also opened directly by category_id.
        val byId = open(CategoryActivity::class.java) { putExtra("category_id", "c-cardio") }
        assertTrue(byId.toString(), byId.containsAll(listOf("Sprint Intervals", "Steady State Ride", "Cardio Dance Mix")) && "Morning Flow" !in byId)
    }

    @Test
    fun searchWithoutMatchShowsEmptyStateAndKeepsKeyword() {
        // No class matches zumba, so the empty-state string appears.
        assertTrue(app.getString(R.string.search_no_results) in open(SearchActivity::class.java) { putExtra(SearchActivity.KEYWORDS, "zumba") })
        // A new search screen opened without KEYWORDS still shows zumba, so the last keyword is
        // kept between screens.
        assertTrue("zumba" in open(SearchActivity::class.java))
    }

    @Test
    fun quickFindAnswersWithMatchingClasses() {
        val quickFind = screen(QuickFindActivity::class.java)
        tap(quickFind, "Cardio")
        tap(quickFind, "Advanced")
        // Cardio and Advanced together leave only one class, and the other cardio classes and the
        // advanced strength class must be absent.
        click(quickFind.findViewById(R.id.apply_button))
        val texts = texts(quickFind)
        assertTrue(texts.toString(), "Sprint Intervals" in texts)
        assertTrue(listOf("Steady State Ride", "Cardio Dance Mix", "Upper Body Power").none { it in texts })
    }

    @Test
    fun trainerPageListsTrainersClasses() {
        // The trainer is chosen by EXTRA_TRAINER_ID.
        val texts = open(TrainerActivity::class.java) { putExtra(TrainerActivity.EXTRA_TRAINER_ID, "t-leo") }
        assertTrue(texts.toString(), texts.containsAll(listOf("Sprint Intervals", "Steady State Ride", "Cardio Dance Mix")))
        assertTrue("Morning Flow" !in texts)
    }

    @Test
    fun recommendationsListClasses() {
        val texts = open(RecommendationsActivity::class.java)
        // nothing taken yet: the most played classes
        assertTrue(texts.toString(), texts.containsAll(listOf("Core Express", "Morning Flow", "Sprint Intervals")))
    }

    @Test
    fun classDetailOpensByCardAndByDeepLink() {
        // The card is tapped on a yoga category screen. Its Intent carries the WorkoutClass, and
        // the detail is built from that Intent.
        val category = screen(CategoryV2Activity::class.java) { putExtra("category_id", "c-yoga") }
        tap(category, "Morning Flow")
        val byCard = started().single { it.hasExtra("workout_class") }
        assertTrue("Deep Stretch" !in texts(screen<ClassDetailActivity>(byCard)).also { assertTrue("Morning Flow" in it) })

        // A custom-scheme link with type and classId reaches the class detail through the splash.
        screen<SplashActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("weltevia://open?type=classDetail&classId=cls-104"), app, SplashActivity::class.java))
        val byLink = started().single { it.component?.className == ClassDetailActivity::class.java.name }
        // The deeplink extra marks that the detail was opened from a link.
        assertTrue(byLink.getBooleanExtra("deeplink", false))
        assertTrue("Sprint Intervals" in texts(screen<ClassDetailActivity>(byLink)))
    }

    @Test
    fun movesPlay() {
        // The Intent comes from the activity's own factory, for cls-101.
        val intent = VideoGuidesActivity.getIntent(app, 0, "cls-101", "workoutDetail")
        val controller = Robolectric.buildActivity(VideoGuidesActivity::class.java, intent).setup()
        val guides = controller.get()
        // a playing player keeps the main looper busy, so settle() would not return: step the clock until it plays
        var player: Player? = null
        // A wall-clock limit of 30 seconds. Each round advances the looper 100 ms and sleeps 20 ms
        // so the player's own threads can progress.
        val giveUp = System.currentTimeMillis() + 30_000
        while (player?.playbackState != Player.STATE_READY && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // Read from the view on each round, because the player may be attached only after some
            // rounds.
            player = guides.findViewById<PlayerView?>(R.id.video_view)?.player
        }
        val texts = texts(guides)
        assertTrue(texts.toString(), "Kettlebell swing" in texts && "Goblet squat" !in texts) // the moves that have a video
        // If the loop gave up, this fails and reports the last playback state.
        assertEquals(Player.STATE_READY, player!!.playbackState)
        assertTrue(player.playWhenReady)
        controller.pause().stop().destroy() // releases the player
    }

    @Test
    fun shareOpensChooserWithLink() {
        val detail = screen(ClassDetailActivity::class.java) { putExtra("class_id", "cls-101") }
        // Sharing must start exactly one ACTION_SEND Intent, whose text holds the link.
        click(detail.findViewById(R.id.action_share_layout))
        val text = started().single { it.action == Intent.ACTION_SEND }.getStringExtra(Intent.EXTRA_TEXT)!!
        // The expected link is built from the backend's base URL plus the class id and type.
        assertTrue(text, text.contains(StartApp.backend.baseUrl() + "link/cls-101?type=classDetail&classId=cls-101"))
        assertTrue(text, "Full Body Foundations" in text && "220" in text) // the seed class's name and calories
        // the shared link leads back to the class
        val link = Regex("http\\S+").find(text)!!.value
        // The link is the first run of non-space characters starting with http. Its redirect into
        // the splash must open the same class.
        val byLink = openLink(redirect(link)).single { it.component?.className == ClassDetailActivity::class.java.name }
        assertEquals("cls-101", byLink.getStringExtra("class_id"))
        // no link can be made: the class is shared as plain text
        System.setProperty("branch.link.base", "no-link-here")
        try {
            click(detail.findViewById(R.id.action_share_layout))
        } finally {
            System.clearProperty("branch.link.base")
        }
        val plain = started().single { it.action == Intent.ACTION_SEND }.getStringExtra(Intent.EXTRA_TEXT)!!
        // The plain-text share must still carry something.
        assertTrue(plain, plain.isNotBlank() && "http" !in plain)
    }

    companion object {
        /**
         * Log output goes to stdout, so the app's log lines appear alongside the printed texts.
         * The backend starts once for the class.
         */
        @org.junit.BeforeClass @JvmStatic fun start() { org.robolectric.shadows.ShadowLog.stream = System.out; StartApp.startBackend() }
        @org.junit.AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
