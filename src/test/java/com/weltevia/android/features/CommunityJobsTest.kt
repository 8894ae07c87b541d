/*
 * Drives the community screens through Robolectric against the backend that StartApp starts once
 * per class, checking each job both in the texts a screen shows and in the backend's recorded
 * state. Before each test the member is signed in and marked paid in the user repository; one test
 * clears that flag on the open screen to act as an unpaid member. The open and click helpers call
 * StartApp.settle() before returning, so assertions follow the work a step queued. Screens that
 * launch one another are chained by taking the started Intent from the application shadow and
 * building the next activity from it, and results travel back through receiveResult.
 */
package com.weltevia.android.features

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.dialogs.MembershipRequiredDialogActivity
import com.weltevia.android.features.community.imgpicker.PickImageActivity
import com.weltevia.android.features.community.listconfetti.ListConfettiActivity
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.features.community.postdetails.CommentsAdapter
import com.weltevia.android.features.community.postdetails.PostDetailActivity
import com.weltevia.android.features.community.userfeed.UserFeedActivity
import com.weltevia.android.features.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Community feeds, posts, comments, confetti, notifications, member feeds, image picker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp") // tall enough that the lists lay out every row
class CommunityJobsTest {

    /**
     * A getter rather than a stored value, so every use reads the application Robolectric created
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read fresh on each access; tests check posts, comments, notifications and photo sizes here
     * to confirm what the screens actually sent.
     */
    private val state get() = StartApp.backend.state()

    /** Ana signs in through the app's SessionManager and, by test code only, is a paid member. */
    @Before
    fun signIn() {
        // The holder's userRepository is where membership is granted.
        val holder = StartApp.signIn(ANA)
        // The !! makes a failed sign-in stop here with a NullPointerException rather than later in
        // a screen.
        val user = holder.userRepository.getUser()!!
        user.isActiveMember = true
        // The changed user is written back so later reads of the repository, including the
        // screens', see the paid flag.
        holder.userRepository.setUser(user)
    }

    /**
     * setup() runs the activity through create, start and resume. The default Intent has no
     * extras, so screens that need an id are given an explicit Intent.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { StartApp.settle() }

    /**
     * Prints the texts under the activity's simple name, so a failing assertion can be compared
     * with what the screen showed.
     */
    private fun texts(a: Activity) = StartApp.visibleTexts(a).also { println("${a.javaClass.simpleName}: $it") }

    /** The next activity the app started that is of [cls]. */
    private fun started(cls: Class<*>): Intent {
        // Drains the application's queue of started intents and drops those of other classes until
        // one matches. When the queue runs out it throws, and intents skipped on the way are gone
        // for later calls too.
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            // Compared by component class name, so an implicit intent without a component never
            // matches.
            if (next.component?.className == cls.name) return next
        }
    }

    private fun click(a: Activity, id: Int) {
        // findViewById must find the id, or performClick throws on null.
        a.findViewById<View>(id).performClick()
        StartApp.settle()
    }

    /**
     * Sets the text without settling; each caller clicks something next, and the click settles.
     */
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Every new-post test opens the editor this way, with NEW_POST set to true.
     */
    private fun newPost() = open(PostActivity::class.java, Intent(app, PostActivity::class.java).putExtra("NEW_POST", true))

    @Test
    fun paidMembersNewPostAppearsInPublicFeed() {
        val post = newPost()
        type(post, R.id.post_body, "Twenty minutes of yoga before work")
        click(post, R.id.send_post)
        // Sending the post starts HomeActivity. Its Intent is built only after the send, so the
        // feed loads with the new post in it.
        val home = open(HomeActivity::class.java, started(HomeActivity::class.java))
        assertTrue("Twenty minutes of yoga before work" in texts(home))
        // A post by another member shows that the public feed is not limited to the signed-in
        // member.
        assertTrue("Sprint intervals were tough today." in texts(home)) // everyone's posts
    }

    @Test
    fun commentIsAddedEditedAndDeleted() {
        // post-2 is a seeded post. The single-element list asserted below requires that it start
        // this test with no comments.
        val detail = open(PostDetailActivity::class.java, Intent(app, PostDetailActivity::class.java).putExtra("POST_DETAIL_ID", "post-2"))
        type(detail, R.id.post_reaction_edit, "Great pace, Ben!")
        click(detail, R.id.post_reaction_btn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the comments reload a second later
        StartApp.settle()
        // The backend must hold exactly this one comment for post-2, not a duplicate from the
        // click.
        assertEquals(listOf("Great pace, Ben!"), state.commentBodies("post-2"))
        assertTrue("Great pace, Ben!" in texts(detail))

        // The adapter's list is read directly to get the comment model and overflow actions that
        // the activity's handler takes.
        val comments = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list).adapter as CommentsAdapter
        // Looked up again on each call, because reloads replace the list. Null placeholders are
        // skipped, and first throws if the comment is missing.
        fun comment() = comments.currentList!!.first { it != null && it.body?.startsWith("Great pace") == true }
        // Picks the overflow entry whose action type matches and returns its action, as choosing
        // it from the menu would.
        fun action(type: String) = comment().overflow!!.first { it.action?.type == type }.action!!
        // The handler is called directly instead of through a popup. After edit is chosen, the
        // next send from the same field replaces the comment instead of adding one, as the
        // single-element assertion confirms.
        detail.onOverflowComment(comment(), action("editComment"), null)
        StartApp.settle()
        type(detail, R.id.post_reaction_edit, "Great pace, Ben! See you Monday")
        click(detail, R.id.post_reaction_btn)
        assertEquals(listOf("Great pace, Ben! See you Monday"), state.commentBodies("post-2"))
        assertTrue("Great pace, Ben! See you Monday" in texts(detail))

        // Deleting asks for confirmation. The positive button of the latest dialog confirms it.
        detail.onOverflowComment(comment(), action("deleteComment"), null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.settle()
        assertEquals(emptyList<String>(), state.commentBodies("post-2"))
        assertFalse("Great pace, Ben! See you Monday" in texts(detail))
    }

    @Test
    fun ownPostIsEditedAndDeletedFromItsDetail() {
        val post = newPost()
        type(post, R.id.post_body, "Ten minutes of stretching")
        click(post, R.id.send_post)
        // The id of the member's most recent post, here the one just sent.
        val id = state.latestPostOf(ANA)!!
        val detail = open(PostDetailActivity::class.java, Intent(app, PostDetailActivity::class.java).putExtra("POST_DETAIL_ID", id))
        // Opens the details overflow menu and fires the item with the given title through the
        // popup's listener. first throws if no item has that title.
        fun choose(title: String) {
            click(detail, R.id.details_more)
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == title }
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
            StartApp.settle()
        }
        choose("Edit post")
        // This first edit is sent with only spaces and must be refused.
        val blank = open(PostActivity::class.java, started(PostActivity::class.java))
        type(blank, R.id.post_body, "   ")
        click(blank, R.id.send_post)
        // The toast uses a custom view, so its message is read from toast_txt and not from the
        // toast's own text.
        assertEquals(app.getString(R.string.post_error), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_txt).text)
        // A fresh detail screen shows that the backend still holds the original text after the
        // refused edit.
        val kept = open(PostDetailActivity::class.java, Intent(app, PostDetailActivity::class.java).putExtra("POST_DETAIL_ID", id))
        assertTrue("Ten minutes of stretching" in texts(kept))
        choose("Edit post")
        // The Intent is kept so the editor's result can be delivered as the answer to this exact
        // request.
        val asked = started(PostActivity::class.java)
        val edit = open(PostActivity::class.java, asked)
        type(edit, R.id.post_body, "Twenty minutes of stretching")
        click(edit, R.id.send_post)
        // The editor's result code and data go back to the first detail screen, which must then
        // show the new text.
        shadowOf(detail).receiveResult(asked, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        StartApp.settle()
        assertTrue("Twenty minutes of stretching" in texts(detail))

        choose("Delete post")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.settle()
        // Confirming the delete closes the detail screen.
        assertTrue(detail.isFinishing)
        // The member's latest post is no longer the deleted one.
        assertTrue(state.latestPostOf(ANA) != id)
    }

    @Test
    fun confettiListShowsWhoGaveIt() {
        // The list takes the same POST_DETAIL_ID extra as the detail screen.
        val list = open(ListConfettiActivity::class.java, Intent(app, ListConfettiActivity::class.java).putExtra("POST_DETAIL_ID", "post-1"))
        val shown = texts(list)
        assertTrue("Chloe Martin" in shown)
        assertFalse("Ben Novak" in shown) // Ben commented, he gave no confetti
    }

    @Test
    fun notificationOpensItsPostAndBecomesRead() {
        // Counted before the screen opens, so the final check shows that exactly one notification
        // became read.
        val unread = state.unreadNotifications(ANA)
        val home = open(HomeActivity::class.java, Intent(app, HomeActivity::class.java))
        click(home, R.id.button_notification)
        // Searches the notification panel depth-first for the TextView with this text, then climbs
        // to the view whose parent is recycler_view, which is the row that takes the click.
        val row = home.findViewById<View>(R.id.home_notifications).let { panel ->
            fun find(v: View): View? = if (v is TextView && v.text.toString() == "Ben Novak commented on your post") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var v: View = find(panel)!!
            while ((v.parent as View).id != R.id.recycler_view) v = v.parent as View
            v
        }
        row.performClick()
        StartApp.settle()
        // The row must open the post the notification is about.
        assertEquals("post-1", started(PostDetailActivity::class.java).getStringExtra("POST_DETAIL_ID"))
        assertEquals(unread - 1, state.unreadNotifications(ANA))
    }

    @Test
    fun membersFeedShowsOnlyThatMembersPosts() {
        // The feed.user.id extra selects whose posts are listed.
        val feed = open(UserFeedActivity::class.java, Intent(app, UserFeedActivity::class.java).putExtra("feed.user.id", "m-ben"))
        val shown = texts(feed)
        assertTrue("Ben Novak" in shown)
        assertTrue("Sprint intervals were tough today." in shown)
        // Posts by other members must be absent from this member's feed.
        assertFalse("First week of the strength program done!" in shown)
        assertFalse("Anyone up for Morning Flow tomorrow?" in shown)
    }

    @Test
    fun emptyPostOrCommentIsRefused() {
        // Saved first, so the test can show that a refused post leaves the member's latest post
        // unchanged.
        val latest = state.latestPostOf(ANA)
        val post = newPost()
        click(post, R.id.send_post) // no text, no photo
        // The empty_post message, also read from the toast's custom view.
        assertEquals(app.getString(R.string.empty_post), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_txt).text)
        assertEquals(latest, state.latestPostOf(ANA))

        val detail = open(PostDetailActivity::class.java, Intent(app, PostDetailActivity::class.java).putExtra("POST_DETAIL_ID", "post-2"))
        type(detail, R.id.post_reaction_edit, "   ")
        // A comment of only spaces keeps the send button disabled, so no click is attempted.
        assertFalse(detail.findViewById<View>(R.id.post_reaction_btn).isEnabled)
    }

    @Test
    fun unpaidMemberGetsMembershipPromptInsteadOfPosting() {
        val latest = state.latestPostOf(ANA)
        val post = newPost()
        // The flag is cleared on the open screen's own repository after it has started, so it
        // takes effect when the post is sent.
        post.userRepository.getUser()!!.let { it.isActiveMember = false; post.userRepository.setUser(it) }
        type(post, R.id.post_body, "Hello everyone")
        click(post, R.id.send_post)
        // started throws unless the membership prompt was launched.
        started(MembershipRequiredDialogActivity::class.java)
        assertEquals(latest, state.latestPostOf(ANA))
    }

    @Test
    fun pickedImageIsCroppedAndAttached() {
        val latest = state.latestPostOf(ANA)
        val post = newPost()
        // The first picture button opens a popup menu. Choosing gallery starts the picker for a
        // result, and that Intent is then built into the picker.
        click(post, R.id.pick_picture_first)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.gallery))
        val pickIntent = shadowOf(post).nextStartedActivityForResult
        // The read permission is granted before the picker is built, and the picker then starts a
        // chooser.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val picker = open(PickImageActivity::class.java, pickIntent.intent)
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.action)

        // A 1600 x 1200 red PNG is written to the cache directory and returned as the gallery's
        // choice through a file Uri.
        val photo = File(app.cacheDir, "gallery.png")
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        StartApp.settle()
        // Using the photo finishes the picker with PICK_CROP_IMAGE_SUCCESS, a custom result code
        // rather than RESULT_OK.
        click(picker, R.id.btn_use_photo)
        assertEquals(PickImageActivity.PICK_CROP_IMAGE_SUCCESS, shadowOf(picker).resultCode)

        // The picker's result goes back to the editor as the answer to the original pick request.
        shadowOf(post).receiveResult(pickIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        StartApp.settle()
        assertEquals(View.VISIBLE, post.findViewById<View>(R.id.post_image).visibility)
        click(post, R.id.send_post)
        // Worked size: 1600 x 1200 scaled by 1000 / 1600 = 0.625 gives 1000 x 750, which keeps the
        // 4:3 shape.
        val id = state.latestPostOf(ANA)
        assertTrue(id != latest)
        // scaled into the 1000 x 1000 the crop step allows
        assertEquals(listOf(1000, 750), state.photoSize(id!!)!!.toList())
    }

    companion object {
        /**
         * The account every test signs in as.
         */
        const val ANA = "ana@example.com"
        /**
         * The backend runs for the whole class, not per test. Tests compare against values read at
         * their own start, such as the latest post or the unread count, instead of fixed totals.
         */
        @org.junit.BeforeClass @JvmStatic fun start() = StartApp.startBackend()
        @org.junit.AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
