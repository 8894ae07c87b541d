/*
 * Shows one community post with its comment thread, and lets the user write, edit, delete and
 * report comments, give or take back confetti, and edit, delete or report the post. The post
 * arrives either as a parcel or only as an id. onCreate seeds PostDetailViewModel with what it
 * has, and the observers registered in initState rebind the header and the comment list whenever
 * the model's detail changes. The composer has a collapsed placeholder and an expanded editor:
 * openCreatePost expands it, and onBackPressed collapses it and copies the draft back. Most user
 * actions also send an analytics event built from the logging contexts of the post and the
 * comment.
 */
package com.weltevia.android.features.community.postdetails

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.dialogs.MembershipRequiredDialogActivity
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.community.imgpicker.PhotoViewActivity
import com.weltevia.android.features.community.listconfetti.ListConfettiActivity
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.features.community.profile.CreateProfileActivity
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.OverflowAction
import com.weltevia.android.features.community.repository.util.NetworkState
import com.weltevia.android.features.community.userfeed.UserFeedActivity
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Strings
import com.weltevia.android.util.UIHelper
import com.weltevia.android.util.Utils
import com.weltevia.android.util.afterTextChanged
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.onEditorActionReceived
import com.weltevia.android.util.showKonfetti
import com.airbnb.lottie.LottieAnimationView
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import nl.dionsegijn.konfetti.KonfettiView

class PostDetailActivity : ParentActivity(), FeedItemListener {

    /**
     * Intent extra keys shared with the screens that open this one. EDIT_POST_KEY is the request
     * code for editing the post in PostActivity, and onActivityResult checks for it again.
     */
    companion object {
        const val POST_DETAIL = "POST_DETAIL"
        const val POST_DETAIL_ID = "POST_DETAIL_ID"
        const val SHOW_COMMENT = "SHOW_COMMENT"
        const val SHOW_CONFETTI = "SHOW_CONFETTI"
        const val NAV_SOURCE = "NAV_SOURCE"
        const val EDIT_POST_KEY = 222
    }

    /**
     * One-shot flag read from SHOW_CONFETTI. bindDetail clears it after playing the animation, so
     * later rebinds after a reload or an edit do not replay it.
     */
    private var showConfetti = false
    /**
     * One-shot flag read from SHOW_COMMENT. bindDetail clears it after it has opened the composer
     * once.
     */
    private var comment = false
    /**
     * Set on the first bindDetail. This sends the "communityPost" screen event at most once per
     * activity instance, although bindDetail runs on every detail update.
     */
    var logged = false
    /**
     * Origin that the caller passes for the screen event. When it is absent, the event reports
     * "deeplink".
     */
    var nav_source: String? = null

    /**
     * The post currently shown. It starts as the intent parcel, if there is one, and is replaced
     * each time model.detail emits.
     */
    private var postDetail: FeedItem? = null
    /**
     * Id used to build the view model and to load comments. When a parcel is present, the parcel's
     * id replaces the POST_DETAIL_ID extra.
     */
    private var postDetailId: String? = null

    /**
     * Overlay that is visible only while the expanded composer is open.
     */
    @BindView(R.id.keyboard_bg)
    lateinit var keyboard_bg: View

    /**
     * Expanded comment editor. It stays hidden until openCreatePost runs.
     */
    @BindView(R.id.post_reaction_layout)
    lateinit var post_reaction_layout: RelativeLayout

    /**
     * Collapsed placeholder. Tapping it opens the editor, and its text view shows the kept draft
     * while the editor is hidden.
     */
    @BindView(R.id.post_reaction_layout_fake)
    lateinit var post_reaction_layout_fake: RelativeLayout

    @BindView(R.id.post_reaction_text)
    lateinit var post_reaction_text: TextView

    @BindView(R.id.post_reaction_edit)
    lateinit var post_reaction_edit: EditText

    /**
     * Avatar of the signed-in user beside the composer, filled in by bindDetail.
     */
    @BindView(R.id.post_reaction_img)
    lateinit var post_reaction_img: ImageView

    /**
     * Real send button. Its enabled state and opacity follow model.postEnabled.
     */
    @BindView(R.id.post_reaction_btn)
    lateinit var post_reaction_btn: ImageView

    @BindView(R.id.swipe)
    lateinit var swipe: SwipeRefreshLayout

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    /**
     * Loading animation. It is shown only when the activity opens without a parcel, and bindDetail
     * hides it.
     */
    @BindView(R.id.progress)
    lateinit var progress: LottieAnimationView

    @BindView(R.id.details_more)
    lateinit var details_more: ImageView

    @BindView(R.id.details_user_img)
    lateinit var details_user_img: ImageView

    @BindView(R.id.details_user_verified)
    lateinit var details_user_verified: ImageView

    @BindView(R.id.details_user_name)
    lateinit var details_user_name: TextView

    @BindView(R.id.details_timestamp)
    lateinit var details_timestamp: TextView

    @BindView(R.id.details_user_profile)
    lateinit var details_user_profile: View

    /**
     * Created in onCreate only after a post id is known. Every later method relies on that.
     */
    private lateinit var model: PostDetailViewModel

    /**
     * Created once, in the first initAdapter call. Later calls only refresh its header row.
     */
    var adapter: CommentsAdapter? = null

    /**
     * Runs when the placeholder is tapped, from onComment, from the editingComment observer and
     * from the delayed performClick in bindDetail. It shows the editor and the overlay, focuses
     * the field and raises the keyboard. The keyboard's done action goes to onBackPressed, which
     * collapses the editor and keeps the draft.
     */
    @OnClick(R.id.post_reaction_layout_fake)
    fun openCreatePost() {
        post_reaction_layout.visibility = View.VISIBLE
        post_reaction_edit.requestFocus()
        keyboard_bg.visibility = View.VISIBLE

        post_reaction_edit.onEditorActionReceived(EditorInfo.IME_ACTION_DONE) {
            onBackPressed()
        }
        showKeyboard(post_reaction_edit)
        // The "attempt" event is sent only when the editor opens empty. Reopening with a kept
        // draft, or opening with an edited comment's text already filled in, sends nothing.
        if (Strings.isEmpty(post_reaction_edit.text)) {
            // FEED COMMUNITY
            analyticsProvider.track(
                "community-comment",
                Properties().apply {
                    val feedItem = this@PostDetailActivity.postDetail
                    // The properties below are added only when the post has a logging context.
                    // Without one, the event is still tracked, but with empty properties.
                    feedItem?.loggingContext?.also { logging ->
                        putAll(logging.toMutableMap())
                        // The tag flag comes from the model's current detail, which can be newer
                        // than this activity's field after a reload.
                        val postDetail = (model.detail.value as FeedItem?)
                        put(
                            "has-tagged-users",
                            postDetail?.body?.userTags?.let { it.isNotEmpty() } ?: false
                        )
                        put("status", "attempt")
                        // The click source is "communityFeed" when the screen was opened with
                        // SHOW_COMMENT and "postDetail" otherwise. The comment success, edit and
                        // delete events use the same rule.
                        put(
                            ES.p_click_source,
                            if (intent.getBooleanExtra(
                                    SHOW_COMMENT,
                                    false
                                )
                            ) "communityFeed" else "postDetail"
                        )
                        // Removed after putAll, so the author name from the logging context is
                        // left out of this event.
                        remove("author-name")
                    }
                }
            )
        }
    }

    /**
     * Bound to the back view and also called for the system back key.
     */
    @OnClick(R.id.back)
    override fun onBackPressed() {
        UIHelper.hideSoftKeyboard(post_reaction_edit)
        // With the editor open, back only collapses it. The draft is copied to the placeholder
        // text, and the placeholder's send button is shown only if that draft is non-empty. With
        // the editor closed, back falls through to the normal behaviour, which ends in the
        // overridden finish.
        if (post_reaction_layout.visibility == View.VISIBLE) {
            post_reaction_layout.visibility = View.GONE
            post_reaction_text.text = post_reaction_edit.text.toString()
            findViewById<ImageView>(R.id.post_reaction_btn_fake).visibility =
                if (post_reaction_text.text.isNotEmpty()) View.VISIBLE else View.GONE
            keyboard_bg.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Unlike the back view, the navigation button always closes the screen, even with the editor
     * open and a draft in it.
     */
    @OnClick(R.id.nav_back_button)
    fun goBack() {
        UIHelper.hideSoftKeyboard(post_reaction_edit)
        finish()
    }

    /**
     * The exit animation is set right after super.finish. Every exit path goes through here,
     * including the missing-id case and post deletion.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_detail)
        // Views must be bound before any of them is touched below, progress for example.
        ButterKnife.bind(this)

        showConfetti = intent.getBooleanExtra(SHOW_CONFETTI, false)

        comment = intent.getBooleanExtra(SHOW_COMMENT, false)

        postDetail = intent.getParcelableExtra(POST_DETAIL)
        postDetailId = intent.getStringExtra(POST_DETAIL_ID)

        nav_source = intent.getStringExtra(NAV_SOURCE)

        // With a parcel, the post can be drawn at once. With only an id, the loader stays visible
        // until the model's detail arrives and bindDetail hides it.
        if (postDetail != null) {
            postDetailId = postDetail?.id
        } else {
            progress.visibility = View.VISIBLE
        }

        // Without an id there is nothing to load. Returning here leaves model unset, which is why
        // the model is only created after this check.
        if (postDetailId == null) {
            finish()
            return
        }

        model = getViewModel()

        // Seeding the model means the detail observer registered in initState delivers this same
        // post once the activity starts, so bindDetail runs a second time. The one-shot flags keep
        // that second pass from repeating the confetti, the composer opening and the screen event.
        postDetail?.run { model.detail.value = this }
        postDetailId?.run { model.postId.value = this }

        initPostDetail()
    }

    /**
     * The factory is only asked for a model when none is stored for this activity yet. After a
     * configuration change, the existing model and its loaded comments are reused. The !! holds
     * because onCreate returns before this call when the id is null.
     */
    private fun getViewModel(): PostDetailViewModel {
        return ViewModelProviders.of(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    return PostDetailViewModel(
                        apiService, communityRepository, postDetailId!!
                    ) as T
                }
            }
        ).get(PostDetailViewModel::class.java)
    }

    /**
     * The first call wires up the list: layout manager, adapter with a retry callback to the
     * model, comment and network-state observers, comment loading and swipe refresh. Doing this
     * only once keeps the observers from being registered twice when detail emits again.
     */
    private fun initAdapter(post: FeedItem) {
        if (adapter == null) {
            adapter = CommentsAdapter {
                model.retry()
            }.apply {
                listener = this@PostDetailActivity
                recyclerView.layoutManager =
                    LinearLayoutManager(this@PostDetailActivity, RecyclerView.VERTICAL, false)
                recyclerView.adapter = this

                // With no item animator, notifyItemChanged(0) redraws the header row in place
                // instead of animating the change.
                recyclerView.itemAnimator = null

                model.comments.observe(
                    this@PostDetailActivity,
                    InitAdapterListObserver(this, this@PostDetailActivity, post)
                )
                model.networkState.observe(
                    this@PostDetailActivity,
                    Observer { networkState ->
                        setNetworkState(networkState)
                    }
                )
            }
            // Comments are requested once, when the list is first set up. Later loads come from
            // swipe refresh or the adapter's retry callback.
            postDetailId?.run { model.showComments(this) }
            initSwipeRefresh()
        } else adapter?.run { header = post; notifyItemChanged(0) } // a reloaded post (after an edit) replaces the shown one
    }

    /**
     * There are two start paths. With a parcel, the header and list are set up at once and the
     * observers follow. With only an id, the observers are registered first and loadDetail fills
     * model.detail; the detail observer then binds the post and creates the adapter.
     */
    private fun initPostDetail() {
        postDetail.let { post: FeedItem? ->
            if (post != null) {
                bindDetail(post)

                initAdapter(post)

                initState()
            } else {
                postDetailId?.run {
                    initState()
                    model.loadDetail(this)
                } ?: finish()
            }
        }
    }

    /**
     * Fills the header from the post's optional header fields and leaves each view untouched when
     * its field is missing. It also wires the more and profile buttons and ends the loading state.
     * It runs on every detail emission, so each step that must happen only once is guarded by a
     * flag that is checked and changed here.
     */
    private fun bindDetail(postDetail: FeedItem) {
        postDetail.header?.run {

            verifiedIconUrl?.also {
                Picasso.get()
                    .load(it)
                    .fit()
                    .into(details_user_verified)
            }

            title?.run {
                details_user_name.text = this
            }

            timestamp?.run {
                details_timestamp.text = Utils.getPeriodAgo(this@PostDetailActivity, this)
            }

            // A null image loads the default avatar. A non-empty URL is loaded with the default as
            // its error image. Either way the picture is cropped to a circle.
            image?.also {
                if (it.notEmpty()) {
                    Picasso.get()
                        .load(it)
                        .error(R.mipmap.ic_profile_default)
                        .transform(CircleTransform())
                        .into(details_user_img)
                }
            } ?: Picasso.get()
                .load(R.mipmap.ic_profile_default)
                .transform(CircleTransform())
                .into(details_user_img)
        }

        // The activity is passed as the listener, so menu choices come back through this class's
        // onOverflow.
        details_more.setOnClickListener { showActions(postDetail, this) }
        details_user_profile.setOnClickListener { onUser(postDetail) }

        // The composer avatar belongs to the signed-in user, not to the post's author. With no
        // user or no avatar, the default picture is shown.
        userRepository.getUser()?.avatar?.also {
            Picasso.get()
                .load(it)
                .transform(CircleTransform())
                .into(post_reaction_img)
        } ?: Picasso.get()
            .load(R.mipmap.ic_profile_default)
            .transform(CircleTransform())
            .into(post_reaction_img)

        // Both loaders are cleared here because a first load, a reload after an edit and a refresh
        // all end in this method.
        progress.visibility = View.GONE
        swipe.isRefreshing = false

        if (showConfetti) {
            showConfetti = false
            showKonfetti(
                findViewById<KonfettiView>(R.id.konfetti),
                CONFETTI_TYPE.MUTLICOLOR
            )
        }

        if (this.comment) {
            this.comment = false
            // The 500 ms delay gives the screen time to lay out before the click. performClick
            // reaches openCreatePost through the placeholder's click binding.
            post_reaction_layout_fake.postDelayed({
                post_reaction_layout_fake.performClick()
            }, 500)
        }

        if (!logged) {
            logged = true
            // COMMUNITY
            analyticsProvider.screen(
                "communityPost",
                Properties().apply {
                    nav_source?.let {
                        put("nav-source", it)
                    } ?: put("nav-source", "deeplink")
                    postDetail.loggingContext?.also { putAll(it.toMutableMap()) }
                }
            )
        }
    }

    /**
     * Clears the draft in both the editor and the placeholder and collapses the composer. It runs
     * when the model sets clearField to true.
     */
    private fun resetPost() {
        UIHelper.hideSoftKeyboard(post_reaction_edit)
        post_reaction_layout.visibility = View.GONE
        post_reaction_text.text = ""
        post_reaction_edit.setText("")
        findViewById<ImageView>(R.id.post_reaction_btn_fake).visibility = View.GONE
        keyboard_bg.visibility = View.GONE
    }

    /**
     * Registers every model observer and the send-button handlers. initPostDetail calls it exactly
     * once on either start path, and the detail observer it registers drives every later bind.
     */
    private fun initState() {
        model.info.observe(
            this,
            Observer<Int> { strResId ->
                strResId?.run {
                    showToast(
                        R.drawable.ic_toast_validation,
                        getString(this)
                    )
                    // Clearing the value after the toast keeps it from showing again when the
                    // observer becomes active once more, for example after a rotation. The null
                    // this emits is skipped by the ?.run.
                    model.info.value = null
                }
            }
        )

        model.error.observe(
            this,
            Observer<Int> { strResId ->
                strResId?.run {
                    showToast(
                        R.drawable.ic_toast_error,
                        getString(this)
                    )
                    // Same reset as for info, so an error toast is also shown only once.
                    model.error.value = null
                }
            }
        )

        model.postEnabled.observe(
            this,
            Observer { isValid ->
                post_reaction_btn.isEnabled = isValid
                // For example, an invalid draft leaves the button disabled at 30% opacity and
                // hides the placeholder's send button.
                post_reaction_btn.alpha = if (isValid) 1f else 0.3f
                findViewById<ImageView>(R.id.post_reaction_btn_fake).visibility =
                    if (isValid) View.VISIBLE else View.GONE
            }
        )

        model.editingComment.observe(
            this,
            Observer { comment ->
                comment?.run {
                    // Setting the text first makes openCreatePost see a non-empty field, so
                    // editing a comment sends no "attempt" event.
                    post_reaction_edit.setText(this.body)
                    openCreatePost()
                }
            }
        )

        model.detail.observe(
            this,
            Observer { post ->
                post?.run {
                    postDetail = this
                    // On the id-only path, this is the first bind and initAdapter creates the
                    // list. Afterwards, for example after an edit, initAdapter only swaps the
                    // header.
                    bindDetail(post)
                    initAdapter(post)
                }
            }
        )

        model.clearField.observe(
            this,
            Observer<Boolean> { clear ->
                if (clear == true) {
                    resetPost()
                }
            }
        )

        model.deletedPost.observe(
            this,
            Observer<Boolean> { deleted ->
                if (deleted == true) {
                    showToast(
                        R.drawable.ic_toast_error,
                        getString(R.string.post_deleted)
                    )
                    // Closes the screen through the overridden finish after the toast is shown.
                    finish()
                }
            }
        )

        model.commentSent.observe(
            this,
            Observer { id ->
                analyticsProvider.track(
                    "community-comment",
                    Properties().also { prop ->

                        postDetail?.loggingContext?.also { logging ->
                            prop.putAll(logging.toMutableMap())

                            // This local shadows the field. The tag flag is taken from the model's
                            // current detail.
                            val postDetail = (model.detail.value as FeedItem?)
                            prop.put(
                                "has-tagged-users",
                                postDetail?.body?.userTags?.let { it.isNotEmpty() } ?: false
                            )

                            prop.put("status", "success")
                            prop.put(
                                ES.p_click_source,
                                if (intent.getBooleanExtra(
                                        SHOW_COMMENT,
                                        false
                                    )
                                ) "communityFeed" else "postDetail"
                            )
                        }

                        // The emitted value's own logging context is added last, so its keys
                        // override the post's keys where they overlap.
                        id?.loggingContext?.also { prop.putAll(it) }
                    }
                )
            }
        )

        model.commentEdited.observe(
            this,
            Observer { comment ->
                analyticsProvider.track(
                    "community-comment-edit",
                    Properties().also { prop ->
                        postDetail?.loggingContext?.also { logging ->
                            prop.putAll(logging.toMutableMap())
                            prop.put(
                                ES.p_click_source,
                                if (intent.getBooleanExtra(
                                        SHOW_COMMENT,
                                        false
                                    )
                                ) "communityFeed" else "postDetail"
                            )
                        }
                        // Here the tag flag is added even when the post has no logging context,
                        // unlike the success event above.
                        val postDetail = (model.detail.value as FeedItem?)
                        prop.put(
                            "has-tagged-users",
                            postDetail?.body?.userTags?.let { it.isNotEmpty() } ?: false
                        )

                        // The comment's context is added last, so its keys win over the post's.
                        comment?.loggingContext?.also { prop.putAll(it) }
                    }
                )
            }
        )

        // Header row 0 is redrawn whatever value was emitted.
        model.refreshPost.observe(
            this,
            Observer { refresh ->
                adapter?.notifyItemChanged(0)
            }
        )

        // Users with no account, or without active membership, get the membership dialog instead
        // of sending.
        this.post_reaction_btn.setOnClickListener {
            userRepository.getUser()?.let { welteviaUser ->
                if (welteviaUser.isActiveMember) {
                    // Disabled at once so a second tap cannot send the same text again. It stays
                    // off until postEnabled emits true.
                    post_reaction_btn.isEnabled = false
                    model.sendReaction(post_reaction_edit.text.toString())
                    // The profile-name prompt opens only after the send has been handed to the
                    // model.
                    if (shouldShowNamePrompt()) {
                        startActivity(
                            Intent(
                                this@PostDetailActivity,
                                CreateProfileActivity::class.java
                            )
                        )
                    }
                } else {
                    startActivity(
                        MembershipRequiredDialogActivity.newInstance(
                            this@PostDetailActivity
                        )
                    )
                }
            } ?: startActivity(
                MembershipRequiredDialogActivity.newInstance(
                    this@PostDetailActivity
                )
            )
        }

        // The placeholder's send button sends the kept draft without opening the editor. Unlike
        // the real button, it neither disables itself nor shows the name prompt.
        findViewById<ImageView>(R.id.post_reaction_btn_fake).setOnClickListener {
            userRepository.getUser()?.let { welteviaUser ->
                if (welteviaUser.isActiveMember) {
                    model.sendReaction(post_reaction_edit.text.toString())
                } else {
                    startActivity(
                        MembershipRequiredDialogActivity.newInstance(
                            this@PostDetailActivity
                        )
                    )
                }
            } ?: startActivity(
                MembershipRequiredDialogActivity.newInstance(
                    this@PostDetailActivity
                )
            )
        }
        // Every text change is checked again, which drives postEnabled and so both send buttons.
        post_reaction_edit.afterTextChanged {
            model.checkIsValid(it)
        }
    }

    /**
     * Builds the post's overflow menu from header.overflow. A post with no header or no overflow
     * list shows nothing.
     */
    private fun showActions(post: FeedItem, l: FeedItemListener) {
        post.header?.also {
            val overflow = it.overflow
            if (overflow != null) {
                val popup = PopupMenu(
                    ContextThemeWrapper(this, R.style.PopupMenuStyle),
                    details_more
                )
                // Only entries that have an action whose type is in FeedItem.COMMUNITY_ACTION get
                // a menu item, and each item's id and order are the entry's index. Example: with
                // entries A (no action) and B (allowed type), the menu shows one item with id 1,
                // and tapping it reads overflow[1].
                for (i in 0 until overflow.size) {
                    if (overflow[i].action != null && FeedItem.COMMUNITY_ACTION.contains(
                            overflow[i].action!!.type
                        )
                    ) {
                        popup.menu.add(0, i, i, overflow[i].text)
                    }
                }

                // Menu item ids are the positions in the overflow list
                popup.setOnMenuItemClickListener { menuItem ->
                    overflow[menuItem.itemId].action?.let { action ->
                        if (action.type == "reportPost") {
                            // Reports go through a choice popup and then the reason dialog before
                            // onOverflow receives the typed reason.
                            showReportChoice(details_more, post, action, l)
                        } else {
                            l.onOverflow(post, action, null)
                        }
                    }
                    // Returning true marks the click as handled.
                    true
                }
                popup.show()
            }
        }
    }

    /**
     * Shows a one-item popup anchored to view. Choosing the item opens the reason dialog for the
     * same post and action.
     */
    fun showReportChoice(view: View, feedItem: FeedItem, action: OverflowAction, l: FeedItemListener) {
        val menu = popupMenu {
            section {
                item {
                    label = getString(R.string.report_dialog_title)
                    callback = { showOtherDialog(feedItem, action, l) }
                }
            }
        }
        menu.show(this@PostDetailActivity, view)
    }

    /**
     * Asks for a free-text reason in a single-line field with a carousel_space margin on the left
     * and right. Submit hands the text, which may be empty, to l.onOverflow. Cancel only dismisses
     * the dialog.
     */
    fun showOtherDialog(item: FeedItem, action: OverflowAction, l: FeedItemListener) {
        val builder = AlertDialog.Builder(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog
        )
        builder.setTitle(getString(R.string.report_dialog_title))
        builder.setMessage(getString(R.string.report_dialog_subtitle))
        val input = EditText(this@PostDetailActivity)
        val container = FrameLayout(this@PostDetailActivity)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            this@PostDetailActivity.resources.getDimensionPixelSize(R.dimen.carousel_space),
            0,
            this@PostDetailActivity.resources.getDimensionPixelSize(R.dimen.carousel_space),
            0
        )
        input.layoutParams = params
        input.inputType = InputType.TYPE_CLASS_TEXT
        container.addView(input)
        builder.setView(container)
        builder.setPositiveButton(
            getString(R.string.submit)
        ) { _, _ ->
            l.onOverflow(item, action, input.text.toString())
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * For workout actions, the play source and workout info are recorded and the tap is tracked
     * before goNext runs. goNext runs for every action, whether or not it has a workout.
     */
    override fun onAction(item: FeedItem, action: CtaAction) {
        // COMMUNITY
        action.workoutId?.also { wId ->

            analyticsProvider.setPlaySource(ES.ps_community)
            analyticsProvider.setWorkoutInfo(WorkoutInfo(wId, "community", item.id, ES.ps_community))

            analyticsProvider.track(
                "community-workout-tap",
                Properties().also {
                    it.put(ES.p_click_source, "postDetail")
                    it.put(
                        "has-tagged-users",
                        item.body?.userTags?.let { it.isNotEmpty() } ?: false
                    )
                    item.loggingContext?.also { logging -> it.putAll(logging) }
                }
            )
        }
        goNext(action)
    }

    /**
     * Opens the confetti list only when the count is known and non-zero. A count of 0 or null
     * shows a toast instead, with author-specific wording when item.isOwn.
     */
    override fun onConfettiList(item: FeedItem) {
        // COMMUNITY
        analyticsProvider.track(
            "community-confetti-view",
            Properties().also {
                it.put(
                    "has-tagged-users",
                    (model.detail.value as FeedItem?)?.body?.userTags?.let { it.isNotEmpty() }
                        ?: false
                )
                item.loggingContext?.also { logging ->
                    it.putAll(logging)
                    // The click source is added only together with a logging context.
                    it.put(ES.p_click_source, "postDetail")
                }
            }
        )
        item.buttons?.confetti?.count?.also {
            if (it != 0) {
                ActivityCompat.startActivity(
                    this,
                    Intent(this, ListConfettiActivity::class.java).apply {
                        // The list screen receives the post id, not the parcel.
                        putExtra(POST_DETAIL_ID, item.id)
                    },
                    ActivityOptionsCompat.makeCustomAnimation(
                        this,
                        R.anim.enter_from_right,
                        R.anim.stay
                    ).toBundle()
                )
            } else {
                showToast(
                    if (item.isOwn) R.string.no_confetti_yet_own else R.string.no_confetti_yet
                )
            }
        } ?: showToast(
            if (item.isOwn) R.string.no_confetti_yet_own else R.string.no_confetti_yet
        )
    }

    /**
     * A non-null existingId means the user has already given confetti, so the tap undoes it with
     * that id. A null id gives new confetti.
     */
    override fun onConfetti(item: FeedItem, existingId: String?) {
        existingId?.also {
            // COMMUNITY
            analyticsProvider.track(
                "community-confetti-undo",
                Properties().also {
                    it.put(
                        "has-tagged-users",
                        (model.detail.value as FeedItem?)?.body?.userTags?.let { it.isNotEmpty() }
                            ?: false
                    )
                    item.loggingContext?.also { logging ->
                        it.putAll(logging)
                        it.put(ES.p_click_source, "postDetail")
                    }
                }
            )
            model.removeConfetti(item, it)
        } ?: run {
            // COMMUNITY
            analyticsProvider.track(
                "community-confetti-give",
                Properties().also {
                    it.put(
                        "has-tagged-users",
                        (model.detail.value as FeedItem?)?.body?.userTags?.let { it.isNotEmpty() }
                            ?: false
                    )
                    item.loggingContext?.also { logging ->
                        it.putAll(logging)
                        it.put(ES.p_click_source, "postDetail")
                    }
                }
            )
            model.addConfetti(item)
        }
        // The name prompt can follow both giving and undoing.
        if (shouldShowNamePrompt()) {
            startActivity(Intent(this@PostDetailActivity, CreateProfileActivity::class.java))
        }
    }

    /**
     * Both of these callbacks do nothing on this screen.
     */
    override fun onCreatePost(isFab: Boolean, groupId: String?) {
    }

    override fun onDetail(item: FeedItem) {
    }

    /**
     * Commenting from the header row opens the same composer as the placeholder.
     */
    override fun onComment(item: FeedItem) {
        openCreatePost()
    }

    /**
     * Edit and delete return early after their own handling. Report tracks its event with the
     * reason and then, like every other type, passes the action and reason to the model.
     */
    override fun onOverflow(feedItem: FeedItem, action: OverflowAction, reportReason: String?) {
        when (action.type) {
            "editPost" -> {
                // The click source is written into the post's own logging-context map, so later
                // events built from that map carry it too.
                feedItem.loggingContext?.also { logging ->
                    logging.put(ES.p_click_source, "postDetail")
                }
                // The result comes back in onActivityResult under EDIT_POST_KEY.
                startActivityForResult(
                    Intent(
                        this,
                        PostActivity::class.java
                    ).putExtra(POST_DETAIL, feedItem)
                        .putExtra(
                            "CLICK_SOURCE",
                            "postDetail"
                        ),
                    EDIT_POST_KEY
                )
                return
            }
            "deletePost" -> {

                // Deletion needs confirmation. Only the positive button tracks "post-delete" and
                // calls the model. When the model then reports the post deleted, the deletedPost
                // observer closes the screen.
                val dialog = AlertDialog.Builder(
                    this@PostDetailActivity,
                    android.R.style.Theme_DeviceDefault_Light_Dialog
                )
                    .setTitle(getString(R.string.delete_post_title))
                    .setMessage(getString(R.string.delete_post))
                    .setCancelable(true)
                    .setPositiveButton(
                        getString(R.string.delete),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                di.dismiss()

                                feedItem.loggingContext?.also { logging ->
                                    logging.put(ES.p_click_source, "postDetail")
                                }

                                analyticsProvider.track(
                                    "post-delete",
                                    Properties().also {
                                        it.put(
                                            "has-tagged-users",
                                            (model.detail.value as FeedItem?)?.body?.userTags?.let { it.isNotEmpty() }
                                                ?: false
                                        )
                                        feedItem.loggingContext?.also { logging ->
                                            it.putAll(logging)
                                        }
                                    }
                                )

                                model.onOverflow(action, null)
                            }
                        }
                    )
                    .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    .show()
                // Dialog buttons only exist after show(), so their colours are set on the returned
                // dialog.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(Color.GRAY)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(Color.RED)
                return
            }
            "reportPost" -> {
                // COMMUNITY
                analyticsProvider.track(
                    "community-report",
                    Properties().also {
                        feedItem.loggingContext?.also { logging ->
                            it.putAll(logging)
                            it.put("type", "post")
                            it.put(ES.p_click_source, "postDetail")
                            // The reason is present only when the report came through the reason
                            // dialog.
                            if (reportReason != null) {
                                it.put("reason", reportReason)
                            }
                        }
                    }
                )
                model.onOverflow(action, reportReason)
            }
            else -> {
                model.onOverflow(action, reportReason)
            }
        }
    }

    /**
     * Report tracks an event with both the post's and the comment's logging contexts. Deletion
     * asks for confirmation first. Any other type goes to the model with a null reason, whatever
     * reportReason holds.
     */
    override fun onOverflowComment(comment: Comment, action: OverflowAction, reportReason: String?) {
        when (action.type) {
            "reportComment" -> {

                // COMMUNITY
                analyticsProvider.track(
                    "community-report",
                    Properties().also { prop ->
                        postDetail?.loggingContext?.also { prop.putAll(it) }
                        // The comment's context is added after the post's, and type and click
                        // source are written after both, so those two keys cannot be overridden by
                        // either context.
                        comment.loggingContext?.also { prop.putAll(it) }
                        prop.put("type", "comment")
                        prop.put(ES.p_click_source, "postDetail")
                        if (reportReason != null) {
                            prop.put("reason", reportReason)
                        }
                    }
                )
                model.onOverflowComment(comment, action, reportReason)
            }

            "deleteComment" -> {

                val dialog = AlertDialog.Builder(
                    this@PostDetailActivity,
                    android.R.style.Theme_DeviceDefault_Light_Dialog
                )
                    .setTitle(getString(R.string.delete_comment_title))
                    .setMessage(getString(R.string.delete_comment))
                    .setCancelable(true)
                    .setPositiveButton(
                        getString(R.string.delete),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                di.dismiss()

                                analyticsProvider.track(
                                    "community-comment-delete",
                                    Properties().also {
                                        postDetail?.loggingContext?.also { logging ->
                                            it.putAll(logging)
                                        }
                                        it.put(
                                            "has-tagged-users",
                                            (model.detail.value as FeedItem?)?.body?.userTags?.let { it.isNotEmpty() }
                                                ?: false
                                        )
                                        comment.loggingContext?.also { logging ->
                                            it.putAll(logging)
                                        }
                                        it.put(
                                            ES.p_click_source,
                                            if (intent.getBooleanExtra(
                                                    SHOW_COMMENT,
                                                    false
                                                )
                                            ) "communityFeed" else "postDetail"
                                        )
                                    }
                                )
                                // Only the confirm button reaches the model. Cancel and outside
                                // taps just dismiss the dialog.
                                model.onOverflowComment(comment, action, null)
                            }
                        }
                    )
                    .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    .show()
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(Color.GRAY)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(Color.RED)
                return
            }
            else -> {
                model.onOverflowComment(comment, action, null)
            }
        }
    }

    /**
     * Opens the author's own feed, keyed by the post's userId.
     */
    override fun onUser(item: FeedItem) {
        startActivity(
            Intent(this@PostDetailActivity, UserFeedActivity::class.java)
                .putExtra("feed.user.id", item.userId)
        )
    }

    /**
     * Same as onUser, but uses the commenter's userId.
     */
    override fun onCommentUser(item: Comment) {
        startActivity(
            Intent(this@PostDetailActivity, UserFeedActivity::class.java)
                .putExtra("feed.user.id", item.userId)
        )
    }

    /**
     * Only a successful edit reloads the post. The detail observer then rebinds it and refreshes
     * the header row. Other results are ignored, but super still receives them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == EDIT_POST_KEY) {
            if (resultCode == Activity.RESULT_OK) {
                postDetailId?.also {
                    model.loadDetail(it)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called once, from the first initAdapter. The spinner is on only while refreshState is
     * LOADING, and pulling down refreshes the comments, not the post itself.
     */
    private fun initSwipeRefresh() {
        model.refreshState.observe(
            this,
            Observer { refreshState ->
                swipe.isRefreshing = refreshState == NetworkState.LOADING
            }
        )
        swipe.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_100))
        swipe.setOnRefreshListener {
            model.refreshComments()
        }
    }

    /**
     * Opens the tapped photo full screen by its URL.
     */
    override fun onPhotoDetail(url: String) {
        startActivity(
            Intent(this@PostDetailActivity, PhotoViewActivity::class.java)
                .putExtra("PHOTO_URL", url)
        )
    }
}
