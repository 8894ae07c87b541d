/*
 * Shows a community feed of posts whose kind (type, user id, group id, feed group) comes from the
 * arguments that newInstance puts in the bundle. onCreateView binds the views, reads those
 * arguments into FeedViewModel, then initAdapter builds a FeedAdapter and subscribes to the
 * model's LiveData streams (posts, info, error, isEmptyFeed, feed, refreshState). The adapter
 * calls back into this fragment through FeedItemListener and OnItemClickListener. Each callback
 * logs an analytics event, then either opens another activity or asks the model to change data.
 * The model must exist before initAdapter runs, and the adapter before onResume, since both are
 * lateinit and used there.
 */
package com.weltevia.android.features.community.feed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.community.imgpicker.PhotoViewActivity
import com.weltevia.android.features.community.listconfetti.ListConfettiActivity
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.features.community.postdetails.PostDetailActivity
import com.weltevia.android.features.community.profile.CreateProfileActivity
import com.weltevia.android.features.community.repository.ChallengeCard
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.OverflowAction
import com.weltevia.android.features.community.repository.util.NetworkState
import com.weltevia.android.features.community.userfeed.UserFeedActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Strings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.segment.analytics.Properties

/**
 * Acts as the listener for both post items and challenge cards, so every tap inside the list ends
 * up in one of the overrides below.
 */
class FeedFragment : ParentFragment(), FeedItemListener, OnItemClickListener<ChallengeCard> {

    /**
     * Assigned once in onCreateView through getViewModel; touching it before then throws because
     * it is lateinit.
     */
    private lateinit var model: FeedViewModel

    @BindView(R.id.progress)
    lateinit var progress: LottieAnimationView

    @BindView(R.id.feed_refresh)
    lateinit var swipe: SwipeRefreshLayout

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.empty)
    lateinit var empty: LinearLayout

    lateinit var adapter: FeedAdapter

    @BindView(R.id.create_post)
    lateinit var create_post: FloatingActionButton

    /**
     * The type string selects feed behaviour: "public" enables the challenge header, and "group"
     * hides the header.
     */
    var type: String? = null

    /**
     * A non-empty userId makes every analytics click source "userFeed" instead of "communityFeed",
     * and onUser/onCommentUser will not reopen this same user.
     */
    var userId: String? = null

    var groupId: String? = null

    var feedGroup: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        ButterKnife.bind(this, view)

        // Stays hidden until isEmptyFeed reports true, so a feed that is still loading never
        // flashes the empty message.
        empty.visibility = View.GONE

        model = getViewModel()
        // The !! throws if the fragment was created without arguments; newInstance always supplies
        // a bundle, and missing keys come back as null.
        type = arguments!!.getString(KEY_TYPE_FEED)
        userId = arguments!!.getString(KEY_USER_ID)
        groupId = arguments!!.getString(KEY_GROUP_ID)
        feedGroup = arguments!!.getString(KEY_FEEDGROUP)

        model.setUserId(userId)
        model.setGroupId(groupId, feedGroup)
        // showFeed is skipped when no type was given, leaving the model without a feed kind.
        type?.let { model.showFeed(it) }
        initAdapter()

        create_post.setOnClickListener {
            val user = userRepository.getUser()
            //when the user is null it will open subscribe screen
            if (user != null && user.isActiveMember) {
                onCreatePost(true, groupId)
            } else {
                startActivity(Intent(activity!!, SubscribeActivity::class.java))
            }
        }

        // The create-post button is hidden on a single user's feed, inside a challenge detail
        // screen, or when the create-post flag is off.
        if (activity is UserFeedActivity || !ParentActivity.FLAG_CREATE_POST || activity is ChallengeDetailActivity) {
            create_post.hide()
        }
        return view
    }

    /**
     * Get the ViewModel for this Fragment
     */
    private fun getViewModel(): FeedViewModel {
        // The factory builds FeedViewModel from apiService and communityRepository. Because the
        // provider is scoped to this fragment, the factory only runs when no instance is stored
        // yet, and later calls return the same model.
        val model = ViewModelProviders.of(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return FeedViewModel(apiService, communityRepository) as T
                    }
                }

        ).get(FeedViewModel::class.java)

        return model
    }

    private fun initAdapter() {
        // The adapter gets challenge support only for the public feed with FLAG_CHALLENGES on;
        // every other combination passes false.
        adapter = FeedAdapter(type == "public" && ParentActivity.FLAG_CHALLENGES)
        // Viewing someone else's feed hides the header; if no user is signed in, the header stays.
        if (userId != null) {
            val user = userRepository.getUser()
            if (user != null && userId != user.id) {
                adapter.hideHeader = true
            }
        }

        if (type == "group") {
            adapter.hideHeader = true
        }

        adapter.listener = this
        adapter.listenerCard = this

        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // With the item animator removed, list updates redraw rows in place without change
        // animations.
        recyclerView.itemAnimator = null

        // Every branch hides the progress view and clears firstFetch. Only a non-empty list
        // reaches submitList, so an empty result leaves whatever the adapter already showed.
        model.posts.observe(this, Observer { list ->
            if (list.isEmpty() && model.firstFetch) {
                progress.visibility = View.GONE
                model.firstFetch = false
            } else if (list.isEmpty() && !model.firstFetch) {
                model.firstFetch = false
                progress.visibility = View.GONE
            } else {
                model.firstFetch = false
                progress.visibility = View.GONE
                adapter.submitList(list)
                // Posts are shown, so the empty view goes.
                model.isEmptyFeed.value = false
            }
        })

        // Each message is shown once, then reset to null; the observer fires again for that null
        // and ignores it, so re-observing does not replay the toast.
        model.info.observe(this, Observer { res ->
            if (res != null) {
                showToast(R.drawable.ic_toast_validation, getString(res))
                model.info.value = null
            }
        })

        model.error.observe(this, Observer { res ->
            if (res != null) {
                showToast(R.drawable.ic_toast_error, getString(res))
                model.error.value = null
            }
        })

        // In a challenge detail screen this observer does nothing, so the empty view keeps the
        // GONE set in onCreateView.
        model.isEmptyFeed.observe(this, Observer { isEmpty ->
            if(activity !is ChallengeDetailActivity) {
                // The empty view is shown while the flag is true and hidden otherwise. A null flag
                // is treated as not empty.
                if (isEmpty != null && isEmpty) {
                    empty.visibility = View.VISIBLE
                } else {
                    empty.visibility = View.GONE
                }
                // On a user feed the empty view is restyled: icon hidden, user-specific texts, and
                // content pinned to the top.
                if (activity is UserFeedActivity) {
                    requireView().findViewById<ImageView>(R.id.empty_icon).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.empty_title).text = getString(R.string.nothing_to_see)
                    requireView().findViewById<TextView>(R.id.empty_subtitle).text = getString(R.string.user_didnt_post)
                    empty.gravity = Gravity.TOP
                }
            }
        })

        // The header gets the challenge section only when it has at least one available challenge.
        // For example, an empty availableChallenges list gives null, so the screen event is logged
        // with has-challenges false.
        model.feed.observe(this, Observer { feed ->
            if (feed != null) {
                val challengeSection = feed.challengeSection
                val section = if (challengeSection?.availableChallenges != null && challengeSection.availableChallenges?.isNotEmpty() == true) {
                    feed.challengeSection
                } else {
                    null
                }

                adapter.setHeader(feed.feedTitle, section)

                analyticsProvider.screen("communityFeed",
                        Properties().putValue("has-challenges", section != null))
            }
        })

        initSwipeRefresh()
    }

    // FeedItemListener

    override fun onAction(item: FeedItem, action: CtaAction) {
        // Analytics and workout info are recorded only when the action carries a workoutId; goNext
        // runs either way.
        val workoutId = action.workoutId
        workoutId?.let {
            analyticsProvider.setPlaySource(ES.ps_community)
            analyticsProvider.setWorkoutInfo(WorkoutInfo(workoutId, "community", item.id, ES.ps_community))
            val properties = Properties()
            // Click source is "userFeed" when this feed belongs to a user id, else
            // "communityFeed"; the same rule repeats in the handlers below.
            properties.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
            properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
            item.loggingContext?.let { properties.putAll(it.toMutableMap()) }
            analyticsProvider.track("community-workout-tap", properties)
        }
        goNext(action)
    }

    /**
     * Here the click source is added only when the item has a loggingContext, unlike onDetail
     * where it is always set.
     */
    override fun onConfettiList(item: FeedItem) {
        val properties = Properties()
        properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
        item.loggingContext?.let {
            properties.putAll(it.toMutableMap())
            properties.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
        }
        analyticsProvider.track("community-confetti-view", properties)

        val numberConfetti = item.buttons?.confetti?.count
        // A null or zero confetti count shows a toast worded for own or others' posts instead of
        // opening an empty list.
        if (numberConfetti == null || numberConfetti == 0) {
            showToast(if (item.isOwn) R.string.no_confetti_yet_own else R.string.no_confetti_yet)
        } else {
            val intent = Intent(activity, ListConfettiActivity::class.java)
                    .putExtra("POST_DETAIL_ID", item.id)
            goDetails(intent)
        }
    }

    /**
     * Logs the post tap and opens PostDetailActivity with the whole item, using the slide-in
     * transition from goDetails.
     */
    override fun onDetail(item: FeedItem) {
        val properties = Properties()
        properties.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
        properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
        item.loggingContext?.let { properties.putAll(it.toMutableMap()) }
        analyticsProvider.track("community-post-tap", properties)
        val intent = Intent(activity, PostDetailActivity::class.java)
                .putExtra("NAV_SOURCE", if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
                .putExtra("POST_DETAIL", item)
        goDetails(intent)
    }

    override fun onConfetti(item: FeedItem, existingId: String?) {
        // A non-null existingId means the user already gave confetti, so this tap is an undo;
        // otherwise it is a new give.
        if (existingId != null) {
            val properties = Properties()
            properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
            item.loggingContext?.let {
                properties.putAll(it.toMutableMap())
                properties.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
            }
            analyticsProvider.track("community-confetti-undo", properties)
            model.removeConfetti(item, existingId)
        } else {
            val properties = Properties()
            properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
            item.loggingContext?.let {
                properties.putAll(it.toMutableMap())
                properties.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
            }
            analyticsProvider.track("community-confetti-give", properties)
            model.addConfetti(item)
        }
        // After either change, the profile-creation screen opens if shouldShowNamePrompt says a
        // name is still needed.
        if (shouldShowNamePrompt()) {
            startActivity(Intent(activity, CreateProfileActivity::class.java))
        }
    }

    /**
     * Logs the same "community-post-tap" event as onDetail but adds SHOW_COMMENT so the detail
     * screen opens on comments.
     */
    override fun onComment(item: FeedItem) {
        val properties = Properties()
        properties.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
        properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
        item.loggingContext?.let { properties.putAll(it.toMutableMap()) }
        analyticsProvider.track("community-post-tap", properties)
        val intent = Intent(activity, PostDetailActivity::class.java)
                .putExtra("NAV_SOURCE", if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
                .putExtra("POST_DETAIL", item)
                .putExtra("SHOW_COMMENT", true)
        goDetails(intent)
    }

    private fun goDetails(intent: Intent) {
        // Both casts assume the host activity is a ParentActivity; any other host throws
        // ClassCastException. The new screen slides in from the right while this one stays in
        // place.
        val options = ActivityOptionsCompat.makeCustomAnimation(context as ParentActivity, R.anim.enter_from_right, R.anim.stay).toBundle()
        ActivityCompat.startActivity(activity as ParentActivity, intent, options)
    }

    override fun onOverflow(item: FeedItem, action: OverflowAction, reportReason: String?) {
        // Dispatches on the action's type string; unknown types go to the model with no report
        // reason.
        when (action.type) {
            "editPost" -> {
                // The click source is written into the item's own loggingContext before the item
                // is passed to PostActivity, so the edit screen receives it.
                item.loggingContext?.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
                startActivity(Intent(activity, PostActivity::class.java)
                        .putExtra("POST_DETAIL", item)
                        .putExtra("CLICK_SOURCE", if (Strings.notEmpty(userId)) "userFeed" else "communityFeed"))
            }
            "deletePost" -> {
                // Nothing is deleted until the positive button is pressed; cancel or dismissing
                // only closes the dialog.
                val dialog = AlertDialog.Builder(activity as Context, android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setTitle(getString(R.string.delete_post_title))
                        .setMessage(getString(R.string.delete_post))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.delete)
                        ) { dialogInterface, which ->
                            dialogInterface.dismiss()
                            item.loggingContext?.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
                            val properties = Properties()
                            properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
                            item.loggingContext?.let { properties.putAll(it.toMutableMap()) }
                            analyticsProvider.track("post-delete", properties)
                            model.onOverflow(action, null)
                        }
                        .setNegativeButton(android.R.string.cancel
                        ) { dialogInterface, which ->
                            dialogInterface.dismiss()
                        }
                        .show()

                // getButton is called after show() because the dialog's buttons exist only once it
                // is shown.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED)
            }
            "reportPost" -> {
                // Report analytics get type, source and reason only when the item has a
                // loggingContext, but the model always receives the reason.
                val properties = Properties()
                properties.put("has-tagged-users", item.body?.userTags?.isNotEmpty() == true)
                item.loggingContext?.let {
                    properties.putAll(it.toMutableMap())
                    properties.put("type", "post")
                    properties.put(ES.p_click_source, if (Strings.notEmpty(userId)) "userFeed" else "communityFeed")
                    if (reportReason != null) properties.put("reason", reportReason)
                }
                analyticsProvider.track("community-report", properties)
                model.onOverflow(action, reportReason)
            }
            else -> {
                model.onOverflow(action, null)
            }
        }
    }

    override fun onOverflowComment(comment: Comment, action: OverflowAction, reportReason: String?) {
    }

    override fun onUser(item: FeedItem) {
        // Opens a user feed only for a non-empty author who is not the user this feed already
        // shows, so tapping the owner on their own feed does nothing.
        if (Strings.notEmpty(item.userId) && item.userId != userId) {
            startActivity(Intent(activity, UserFeedActivity::class.java)
                    .putExtra(KEY_USER_ID, item.userId))
        }
    }

    override fun onCommentUser(item: Comment) {
        if (Strings.notEmpty(item.userId) && item.userId != userId) {
            startActivity(Intent(activity, UserFeedActivity::class.java)
                    .putExtra(KEY_USER_ID, item.userId))
        }
    }

    /**
     * Redraws every row on return to this screen. A public feed with challenges reloads them; with
     * challenges off, the header is cleared and the screen event is logged here instead of in the
     * feed observer.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
        if (type == "public" && ParentActivity.FLAG_CHALLENGES) {
            model.loadChallenges()
        } else if (type == "public" && !ParentActivity.FLAG_CHALLENGES) {
            adapter.setHeader(null, null)
            analyticsProvider.screen("communityFeed",
                    Properties().putValue("has-challenges", false))
        }
    }

    fun initSwipeRefresh() {
        // The spinner follows refreshState: it spins only while the state equals
        // NetworkState.LOADING.
        model.refreshState.observe(this, Observer {
            swipe.isRefreshing = it == NetworkState.LOADING
        })
        swipe.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.blue_100))
        // A pull also asks a HomeActivity or ChallengeDetailActivity host to refresh its own
        // content before the model refreshes the feed.
        swipe.setOnRefreshListener {
            if (activity is HomeActivity) {
                (activity as HomeActivity).refreshNotification()
            }
            if (activity is ChallengeDetailActivity) {
                (activity as ChallengeDetailActivity).refreshContent()
            }
            model.refresh()
        }
    }

    override fun onCreatePost(isFab: Boolean, groupId: String?) {
        // Click source is "fab" for the floating button and "share header" for taps from the feed
        // header.
        analyticsProvider.track("post-create", Properties().putValue(ES.p_click_source, if (isFab) "fab" else "share header"))
        startActivity(Intent(activity, PostActivity::class.java)
                .putExtra("NEW_POST", true)
                .putExtra("BUCKET_ID", groupId))
    }

    override fun onItemClicked(item: ChallengeCard) {
        val challengeId = item.action?.challengeId
        // Requires a challenge id and a fragment still attached to an activity before it logs or
        // navigates.
        if (challengeId != null && activity != null && isAdded) {
            analyticsProvider.track("community-team-challenge-tap",
                    Properties().putValue("challenge-id", challengeId).putValue("index", item.position)
                            .putValue("challenge-name", item.title))
            activity!!.startActivity(ChallengeDetailActivity.getIntent(activity!!, challengeId, item.action?.bucketId, false))
            // Replaces the default transition with enter-from-right and exit-to-left.
            activity!!.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
    }

    override fun onPhotoDetail(url: String) {
        startActivity(Intent(activity, PhotoViewActivity::class.java)
                .putExtra("PHOTO_URL", url))
    }

    companion object {
        /**
         * Bundle keys shared by newInstance, onCreateView and the UserFeedActivity intents in
         * onUser and onCommentUser.
         */
        const val KEY_TYPE_FEED = "feed.type"
        const val KEY_USER_ID = "feed.user.id"
        const val KEY_GROUP_ID = "feed.group.id"
        const val KEY_FEEDGROUP = "feed.feedgroup"

        @JvmStatic
        @JvmOverloads
        fun newInstance(type: String, userId: String? = null, groupId: String? = null, feedGroup: String? = null) =
                FeedFragment().apply {
                    arguments = bundleOf(KEY_TYPE_FEED to type, KEY_USER_ID to userId, KEY_GROUP_ID to groupId, KEY_FEEDGROUP to feedGroup)
                }
    }

}
