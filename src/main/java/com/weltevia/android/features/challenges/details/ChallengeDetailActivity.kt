/*
 * Shows one challenge's details. It reads the challenge id, bucket id and back-button flag from
 * the launch intent, asks the view model to load the challenge, and then renders whatever its
 * LiveData streams emit. Loading, error and quit states drive the spinner and closing the screen.
 * The data list fills either the score and program header or the recycler list. Header and footer
 * fill the collapsing toolbar and the call-to-action bar, and a feed swaps the list for an
 * embedded feed fragment. The overflow menu is rebuilt from the header's overflow list, and each
 * menu item id is that entry's index.
 */
package com.weltevia.android.features.challenges.details

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.dialogs.MembershipRequiredDialogActivity
import com.weltevia.android.features.challenges.join.JoinChallengeActivity
import com.weltevia.android.features.common.data.models.ActionType
import com.weltevia.android.features.programs.ProgramDetailsActivity
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.getStatusbarHeight
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.getVisibilityInvisibility
import com.weltevia.android.util.showKonfetti
import com.weltevia.android.util.tintIt
import com.weltevia.android.util.toColor
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.community.feed.FeedFragment
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_challenge_details.*

class ChallengeDetailActivity : MainAppCompatActivity() {

    // Built on first access through ViewModelProviders, so it is scoped to this activity and
    // survives configuration changes; the first access is in onCreate when observers are attached.
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ChallengeDetailViewModel::class.java)
    }

    // Starts empty; onCreate registers every section renderer on it before it is attached to the
    // recycler view, and items arrive only through the dataList observer.
    private val adapter: RendererRecyclerViewAdapter = RendererRecyclerViewAdapter()

    // Null when the activity is started without this extra; onCreate then shows an error toast and
    // closes. The key string must match CHALLENGE_ID used by getIntent.
    private val challengeId by lazy {
        this.intent?.extras?.getString("challenge_id", null)
    }

    private val bucketId by lazy {
        this.intent?.extras?.getString("bucketId", null)
    }

    // Defaults to true when the intent or extra is absent. getIntent stores the inverse of
    // fromAnnouncement, so an announcement launch gets a close icon and slide animations instead
    // of a back arrow.
    private val showBackButton by lazy {
        this.intent?.extras?.getBoolean("showBack", true) ?: true
    }

    // Reloads the current challenge with the same arguments onResume uses; nothing happens when no
    // id was passed.
    fun refreshContent() {
        challengeId?.let {
            viewModel.loadChallenge(it, bucketId, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_details)

        // finish() does not return from this method, so the setup below still runs. The null check
        // at the end skips loading in that case.
        if (challengeId == null) {
            showToast(R.string.error_occurred_loading_data)
            finish()
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        collapsing_toolbar.isTitleEnabled = false
        // The cast assumes the toolbar sits in a FrameLayout and throws otherwise. The top margin
        // pushes the toolbar below the status bar, because the header image is drawn behind it.
        val params = toolbar.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, getStatusbarHeight(), 0, 0)
        toolbar.layoutParams = params

        //listen for appBar offset change to show or hide the toolbar title
        header_container.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val backDrawable = if (showBackButton) {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_black_24dp, null)
            } else {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_close_black_24dp, null)
            }
            // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
            // collapses. With a 200px threshold, an offset of -250 shows black icons and the title
            // over the collapsed bar, while -150 keeps white icons over the image. The drawables
            // are fetched again on every callback and tinted to match.
            if (verticalOffset < -resources.getDimensionPixelSize(R.dimen.image_header_scroll)) {
                backDrawable!!.tintIt(Color.BLACK)
                supportActionBar!!.setHomeAsUpIndicator(backDrawable)

                val moreDrawable = ResourcesCompat.getDrawable(resources, R.drawable.workout_more, null)
                moreDrawable!!.tintIt(Color.BLACK)
                toolbar.overflowIcon = moreDrawable
                toolbar_title.visibility = View.VISIBLE
            } else {
                toolbar_title.visibility = View.GONE
                backDrawable!!.tintIt(Color.WHITE)
                supportActionBar!!.setHomeAsUpIndicator(backDrawable)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)

                val moreDrawable = ResourcesCompat.getDrawable(resources, R.drawable.workout_more, null)
                moreDrawable!!.tintIt(Color.WHITE)
                toolbar.overflowIcon = moreDrawable
            }
        })

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // With diffing enabled, setItems animates only the rows that changed between emissions.
        adapter.enableDiffUtil()
        adapter.registerRenderer(getSocialProofSectionViewBinder())
        adapter.registerRenderer(getConfirmationSectionViewBinder())
        adapter.registerRenderer(
            getIconListSectionViewBinder()
                .registerRenderer(getChildItemViewBinder())
        )

        // The lambda is evaluated by the renderer at bind time, so it reports whether a footer
        // exists at that moment. Stage rows nest inside the overview, and workout rows nest inside
        // stages.
        adapter.registerRenderer(
            getChallengeOverviewSectionViewBinder(
                { viewModel.footer.value != null }
            ).registerRenderer(
                getStageViewBinder()
                    .registerRenderer(getWorkoutViewBinder())
            )
        )

        recyclerView.adapter = adapter

        viewModel.loading.observe(this, Observer<Boolean> { isLoading ->
            if (isLoading) {
                progress.visibility = View.VISIBLE
            } else {
                progress.visibility = View.GONE
            }
        })

        // Any true error value closes the screen after a toast; false is ignored.
        viewModel.error.observe(this, Observer<Boolean> { error ->
            if (error) {
                showToast(R.string.error_connecting_to_weltevia)
                finish()
            }
        })
        // After a quit, the screen closes and reopens on the same challenge unless a feed was
        // loaded. Passing !showBackButton as fromAnnouncement keeps the style: showBackButton true
        // gives fromAnnouncement false, which stores showBack true again.
        viewModel.quited.observe(this, Observer<Boolean> { quited ->
            if (quited) {
                finish()
                if (viewModel.feed.value == null) {
                    startActivity(getIntent(this, challengeId!!, bucketId, !showBackButton))
                }
            }
        })

        // When the first item is a ScoreSection, only the header score bar and an optional
        // second-item SimpleActionSection are rendered, and the adapter is left untouched. Any
        // other list, including an empty one, goes to the adapter.
        viewModel.dataList.observe(this, Observer<List<ViewModel>> { list ->
            if (list.isNotEmpty() && list[0] is ScoreSection) {
                renderSubHeader(list[0] as ScoreSection)

                if (list.size > 1 && list[1] is SimpleActionSection) {
                    renderSimpleActionSection(list[1] as SimpleActionSection)
                }
            } else adapter.setItems(list)
        })

        viewModel.footer.observe(this, Observer<ChallengeFooter?> {
            renderFooter(it!!)
        })

        viewModel.header.observe(this, Observer<ChallengeHeader?> {
            renderHeader(it!!)
        })

        // A feed hides the section list and shows the feed container. The post button is wired on
        // each emission and reads the user at click time: active members open post creation for
        // this feed's bucket, and everyone else goes to the subscribe screen.
        viewModel.feed.observe(this, Observer<ChallengeFeed> {
            create_post.setOnClickListener { _ ->
                val user: WelteviaUser? = userRepository.getUser()
                if (user != null && user.isActiveMember) {
                    startActivity(
                        Intent(this, PostActivity::class.java)
                            .putExtra("FROM_CHALLENGE", true)
                            .putExtra("NEW_POST", true)
                            .putExtra("BUCKET_ID", it.bucketId)
                    )
                } else {
                    startActivity(Intent(this, SubscribeActivity::class.java))
                }
            }
            header_feed_title.text = it.title
            header_feed_title.visibility = true.getVisibility()
            create_post.visibility = true.getVisibility()
            recyclerView.visibility = false.getVisibility()
            feed_container.visibility = true.getVisibility()
            // replace keeps a single feed fragment even if the feed emits again.
            // commitAllowingStateLoss avoids the exception a normal commit throws after the
            // activity state has been saved.
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            ft.replace(R.id.feed_container, FeedFragment.newInstance("group", null, it.bucketId, it.feedGroup))
            ft.commitAllowingStateLoss()
        })

        if (challengeId != null) {
            viewModel.loadChallenge(challengeId!!, bucketId)
        } else {
            finish()
        }
    }

    // Only the "joinChallenge" action type reacts to a click; any other type does nothing.
    // Subscribers go to the join flow and this screen closes, while non-subscribers get the
    // membership dialog and stay here.
    private fun renderFooter(challengeFooter: ChallengeFooter) {
        cta_container.visibility = true.getVisibility()
        cta_action_button.text = challengeFooter.cta.text
        cta_action_button.setOnClickListener {
            when {
                challengeFooter.cta.action.type == "joinChallenge" -> if (subscriptionManager.isSubscriber) {
                    startActivity(
                        JoinChallengeActivity.getInstance(
                            this,
                            challengeFooter.cta.action.challengeId,
                            challengeFooter.cta.action.challengeTitle,
                            challengeFooter.cta.action.minDaysPerWeek,
                            challengeFooter.cta.action.durationInDays
                        )
                    )
                    finish()
                } else {
                    startActivity(MembershipRequiredDialogActivity.newInstance(this))
                }
            }
        }
    }

    // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the overflow entries from this
    // header appear in the toolbar. The scrollable content stays hidden until a header arrives.
    private fun renderHeader(challengeOverview: ChallengeHeader) {
        Picasso.get().load(challengeOverview.backgroundImage).into(imgBar)
        collapsing_toolbar_title.text = challengeOverview.title
        collapsing_toolbar_subtitle.text = challengeOverview.subtitle
        toolbar_title.text = challengeOverview.title
        invalidateOptionsMenu()
        scrollable_content.visibility = true.getVisibility()
    }

    // The current team's side gets the marker icon, and its color tints the shadow over the header
    // image. The carrots and the versus icon are reset first, so a re-render after a winner
    // appears starts from the neutral state.
    private fun renderSubHeader(scoreSection: ScoreSection) {
        header_score.visibility = true.getVisibility()
        current_user_left.text = scoreSection.leftTeam.name
        current_user_right.text = scoreSection.rightTeam.name
        if (scoreSection.leftTeam.currentTeam) {
            current_user_left_icon.visibility = true.getVisibility()
            current_user_right_icon.visibility = false.getVisibility()
            imgBarShadowTeamColor.setBackgroundColor(scoreSection.leftTeam.color.toColor())
        } else {
            current_user_left_icon.visibility = false.getVisibility()
            current_user_right_icon.visibility = true.getVisibility()
            imgBarShadowTeamColor.setBackgroundColor(scoreSection.rightTeam.color.toColor())
        }
        points_left.setValue(scoreSection.leftTeam.score.toInt())
        points_right.setValue(scoreSection.rightTeam.score.toInt())
        points_left.setFlags(scoreSection.leftTeam.color.toColor(), false)
        points_right.setFlags(scoreSection.rightTeam.color.toColor(), false)
        carrot_left.visibility = false.getVisibilityInvisibility()
        carrot_right.visibility = false.getVisibilityInvisibility()

        center_icon.setImageResource(R.drawable.icon_versus_fill)
        center_icon.colorFilter = null

        when {
            scoreSection.leftTeam.isWinner -> {
                carrot_left.visibility = true.getVisibility()
                konfetti.visibility = true.getVisibility()
                // Confetti is blue only when the team color string equals that exact literal,
                // compared case-sensitively; any other value, in any other spelling, gives red.
                showKonfetti(
                    findViewById(R.id.konfetti),
                    if (scoreSection.leftTeam.color == "#001AFF") CONFETTI_TYPE.BLUE else CONFETTI_TYPE.RED
                )
            }
        }
        when {
            scoreSection.rightTeam.isWinner -> {
                carrot_right.visibility = true.getVisibility()
                konfetti.visibility = true.getVisibility()
                showKonfetti(
                    findViewById(R.id.konfetti),
                    if (scoreSection.rightTeam.color == "#001AFF") CONFETTI_TYPE.BLUE else CONFETTI_TYPE.RED
                )
            }
        }
        // The trophy replaces the versus icon when either side has won, and gold tinting replaces
        // the cleared color filter.
        if (scoreSection.leftTeam.isWinner || scoreSection.rightTeam.isWinner) {
            center_icon.setImageResource(R.drawable.icon_trophy_fill)
            center_icon.tintIt(ContextCompat.getColor(this, R.color.gold))
        }
    }

    private fun renderSimpleActionSection(simpleActionSection: SimpleActionSection) {
        header_program.visibility = true.getVisibility()
        Picasso.get().load(simpleActionSection.iconUrl).fit().into(icon_program)
        simple_action_text.text = simpleActionSection.text
        // The click does something only for PROGRAM actions with a non-null programId. It logs the
        // event before launching the program screen.
        header_program.setOnClickListener {
            when {
                simpleActionSection.action.type == ActionType.PROGRAM -> {
                    simpleActionSection.action.programId?.let {
                        viewModel.logChallengeProgramInfo()
                        startActivity(
                            ProgramDetailsActivity.launchIntent(this, it, "")
                        )
                    }
                }
            }
        }
    }

    // Each overflow entry is added with its list index as both item id and order, which
    // onOptionsItemSelected relies on to map a click back to its entry. The quit entry's whole
    // title is spanned red. Returning true shows the menu even when it is empty.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        viewModel.header.value?.let {
            it.overflow?.forEachIndexed { index, overflow ->
                val item = menu.add(0, index, index, overflow.text)
                if (overflow.action.type == "quitChallenge") {
                    val spannable = SpannableString(overflow.text)
                    spannable.setSpan(ForegroundColorSpan(Color.RED), 0, spannable.length, 0)
                    item.title = spannable
                }
            }
        }
        return true
    }

    // The home arrow or close icon simply finishes. Any other item is treated as an overflow
    // index; unknown action types are still consumed with true. The method returns false only when
    // no header or overflow list is loaded.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }
        viewModel.header.value?.let {
            it.overflow?.let { overflowList ->
                val overflow = overflowList[item.itemId]
                when {
                    overflow.action.type == "quitChallenge" -> confirmQuit()
                    overflow.action.type == "showChallengeInformation" -> {
                        viewModel.logChallengeInfoSheet()
                        GroupDetailsFragment.newInstance(challengeId)
                            .show(supportFragmentManager, "information")
                    }
                    overflow.action.type == "viewMembers" -> GroupMembersFragment.newInstance(challengeId, true)
                        .show(supportFragmentManager, "members")
                }
                return true
            }
        }
        return false
    }

    // Both buttons log the user's choice, and only the positive one calls quitGroup. Its outcome
    // comes back through the quited observer, not through this dialog.
    private fun confirmQuit() {
        val dialog = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(R.string.challenge_quit_dialog_title)
            .setMessage(R.string.challenge_quit_dialog_text)
            .setPositiveButton(R.string.challenge_quit_dialog_quit) { dialogInterface, _ ->
                viewModel.logChallengeQuit(true)
                viewModel.quitGroup()
                dialogInterface.dismiss()
            }
            .setNegativeButton(R.string.challenge_quit_dialog_cancel) { dialogInterface, _ ->
                viewModel.logChallengeQuit(false)
                dialogInterface.dismiss()
            }
            .show()
        // getButton returns null until the dialog is shown, so the colors are applied after
        // show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
    }

    // The reload runs only once a header exists, so the first resume after onCreate does not
    // repeat the initial load. The screen view is logged on every resume.
    override fun onResume() {
        super.onResume()
        if (viewModel.header.value != null) {
            challengeId?.let {
                viewModel.loadChallenge(it, bucketId, false)
            }
        }
        viewModel.logChallengeScreen()
    }

    // Every close, including the early finish() calls in onCreate, uses the animation pair
    // matching how the screen was opened: left-right for back navigation, slide for announcement
    // launches.
    override fun finish() {
        super.finish()
        if (showBackButton) {
            this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
        } else {
            this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }

    companion object {
        /**
         * These keys must stay equal to the literal strings read by the lazy properties above, or
         * extras set by getIntent will not be found.
         */
        private const val CHALLENGE_ID = "challenge_id"
        private const val BUCKET_ID = "bucketId"
        private const val SHOW_BACK_BUTTON = "showBack"
        /**
         * Gets the intent to start the activity.
         */
        fun getIntent(
            context: Context,
            challengeId: String,
            bucketId: String? = null,
            fromAnnouncement: Boolean = false
        ) =
            Intent(context, ChallengeDetailActivity::class.java)
                .putExtra(CHALLENGE_ID, challengeId)
                .putExtra(BUCKET_ID, bucketId)
                .putExtra(SHOW_BACK_BUTTON, !fromAnnouncement)
    }
}
