/*
 * Runs a multi-step sign-up flow for one challenge. It reads the challenge id, title, minimum days
 * per week and duration from the launching intent, then asks JoinChallengeViewModel to load data.
 * After that it reacts to the view model's LiveData: each emitted screen swaps in a matching
 * fragment and sets the close and skip buttons, and the signedUp result either opens the challenge
 * detail or shows an error toast. Close, back and a successful sign-up all end by opening
 * ChallengeDetailActivity and finishing this activity. Analytics events carry the challenge id and
 * name, and fragments reach them through the extension functions.
 */
package com.weltevia.android.features.challenges.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.challenges.join.screens.DetailsScreenFragment
import com.weltevia.android.features.challenges.join.screens.NameScreenFragment
import com.weltevia.android.features.challenges.join.screens.ProfilePhotoUploadScreenFragment
import com.weltevia.android.features.challenges.join.screens.WeekDaysScreenFragment
import com.weltevia.android.util.getVisibility
import com.airbnb.lottie.LottieAnimationView
import com.segment.analytics.Properties

class JoinChallengeActivity : MainAppCompatActivity() {

    companion object {
        private const val CHALLENGE_ID = "challengeId"
        private const val MIN_DAYS_PER_WEEK = "minDaysPerWeek"
        private const val DURATION_IN_DAYS = "durationInDays"
        private const val CHALLENGE_TITLE = "challengeTitle"

        /**
         * Builds the launch intent with all four extras, which the lazy properties below read back
         * under the same keys.
         */
        fun getInstance(context: Context, challengeId: String, challengeTitle: String, minDaysPerWeek: Int, durationInDays: Int): Intent {
            val intent = Intent(context, JoinChallengeActivity::class.java)
            intent.putExtra(CHALLENGE_ID, challengeId)
            intent.putExtra(MIN_DAYS_PER_WEEK, minDaysPerWeek)
            intent.putExtra(DURATION_IN_DAYS, durationInDays)
            intent.putExtra(CHALLENGE_TITLE, challengeTitle)
            return intent
        }
    }

    /**
     * Scoped to this activity through the inherited viewModelFactory and created on first access,
     * which is the first observe call in onCreate.
     */
    val vm: JoinChallengeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(JoinChallengeViewModel::class.java)
    }

    /**
     * Null when the intent has no extras or lacks this key, a case onCreate treats as invalid.
     */
    private val challengeId by lazy {
        intent?.extras?.getString(CHALLENGE_ID, null)
    }

    private val challengeTitle by lazy {
        intent?.extras?.getString(CHALLENGE_TITLE, null)
    }

    /**
     * Falls back to 0 when the extra is absent, and onCreate treats 0 as invalid input.
     */
    private val minDaysPerWeek by lazy {
        intent?.extras?.getInt(MIN_DAYS_PER_WEEK, 0) ?: 0
    }

    /**
     * Also falls back to 0 but is not validated, and it is only passed on to the details screen.
     */
    private val durationInDays by lazy {
        intent?.extras?.getInt(DURATION_IN_DAYS, 0) ?: 0
    }

    /**
     * The fragment last shown by showScreen; the close and skip handlers read it to decide which
     * analytics events to send.
     */
    private var currentFragment: ParentFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_challenge)

        // A missing id or title, or a minimum of 0 days, shows an error toast and finishes the
        // activity.
        if (challengeId == null || minDaysPerWeek == 0 || challengeTitle == null) {
            showToast(R.string.error_occurred_loading_data)
            finish()
        }

        // The loading flag is turned into a View visibility through getVisibility, showing or
        // hiding the Lottie animation.
        vm.loading.observe(this, Observer {
            val loadingView = findViewById<LottieAnimationView>(R.id.loading_bar)

            loadingView.visibility = it.getVisibility()
        })

        // Only a true value raises a toast, and false emissions are ignored.
        vm.error.observe(this, Observer {
            if (it) {
                showToast(R.string.error_connecting_to_weltevia)
            }
        })

        vm.screen.observe(this, Observer {
            showScreen(it)
        })

        // A true value leaves for the challenge detail. A false value keeps the user on the
        // current step and shows the error toast with an error icon.
        vm.signedUp.observe(this, Observer {
            if (it) {
                startActivity(ChallengeDetailActivity.getIntent(this, challengeId!!))
                finish()
            } else {
                showToast(R.drawable.ic_toast_error, getString(R.string.error_connecting_to_weltevia))
            }
        })

        // A null title is passed on as an empty string, and without an id the activity finishes
        // instead of loading.
        challengeId?.let {
            vm.loadData(it, challengeTitle ?: "", minDaysPerWeek)
        } ?: let {
            finish()
        }

        // The cancel event is sent before onComplete, because onComplete finishes the activity.
        findViewById<AppCompatImageView>(R.id.close_button)
                .setOnClickListener {
                    onCloseEvents()
                    onComplete()
                }

        // The skip event is logged first, then the view model decides which screen comes next.
        findViewById<AppCompatTextView>(R.id.skip_button)
                .setOnClickListener {
                    onSkipEvents()
                    vm.skip()
                }
    }

    /**
     * Sends a screen event with the challenge id and name as properties. Fragments call this
     * through callScreenEvent.
     */
    fun screenEvent(name: String) {
        analyticsProvider.screen(name, Properties().apply {
            put("challenge-id", challengeId)
            put("challenge-name", challengeTitle)
        })
    }

    /**
     * Sends a track event with the same challenge properties as screenEvent.
     */
    fun trackEvent(name: String) {
        analyticsProvider.track(name, Properties().apply {
            put("challenge-id", challengeId)
            put("challenge-name", challengeTitle)
        })
    }

    /**
     * Only the photo upload step records a skip event, and skips on other steps send nothing.
     */
    private fun onSkipEvents() {
        currentFragment?.let {
            if (it is ProfilePhotoUploadScreenFragment) {
                trackEvent("team-challenge-sign-up-photo-skip")
            }
        }
    }

    /**
     * No cancel event is sent while no screen has been shown yet.
     */
    private fun onCloseEvents() {
        currentFragment?.let {
            screenEvent("team-challenge-sign-up-cancel")
        }
    }

    /**
     * Sets the buttons for each step. The details step hides both, the photo step shows both, and
     * the week-days and name steps show only close, so skip is offered only for the photo.
     */
    private fun showScreen(screen: JoinScreen) {
        currentFragment = when (screen) {
            JoinScreen.DetailsScreen -> {
                findViewById<AppCompatImageView>(R.id.close_button).visibility = false.getVisibility()
                findViewById<AppCompatTextView>(R.id.skip_button).visibility = false.getVisibility()
                // The non-null assertion on the title relies on the title being present in the
                // intent, as onCreate requires.
                DetailsScreenFragment.create(challengeTitle!!, durationInDays, minDaysPerWeek)
            }
            JoinScreen.WeekDaysScreen -> {
                findViewById<AppCompatImageView>(R.id.close_button).visibility = true.getVisibility()
                findViewById<AppCompatTextView>(R.id.skip_button).visibility = false.getVisibility()
                WeekDaysScreenFragment.create()
            }
            JoinScreen.PhotoScreen -> {
                findViewById<AppCompatImageView>(R.id.close_button).visibility = true.getVisibility()
                findViewById<AppCompatTextView>(R.id.skip_button).visibility = true.getVisibility()
                ProfilePhotoUploadScreenFragment.create()
            }
            JoinScreen.NameScreen -> {
                findViewById<AppCompatImageView>(R.id.close_button).visibility = true.getVisibility()
                findViewById<AppCompatTextView>(R.id.skip_button).visibility = false.getVisibility()
                NameScreenFragment.create()
            }
        }

        // The screen's type string becomes the fragment tag.
        currentFragment?.let {
            showFragment(it, screen.type)
        }
    }

    /**
     * Replaces whatever occupies flFragmentLayout. commitAllowingStateLoss lets the commit go
     * through even after the activity's state was saved, but that change can then be lost on
     * restore.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            // The details screen slides in from the left, all other screens from the right
            if (fragment is DetailsScreenFragment) {
                // The arguments are enter, exit, popEnter and popExit, and each branch's pop pair
                // mirrors its forward pair.
                setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_left)
            } else {
                setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right)
            }
            replace(R.id.flFragmentLayout, fragment, tag)
        }.commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens the challenge detail first, then the default back handling also finishes this
     * activity.
     */
    override fun onBackPressed() {
        onComplete()
        super.onBackPressed()
    }

    /**
     * The non-null assertion requires challengeId to be present. The caller lands on the challenge
     * detail whether or not sign-up finished.
     */
    fun onComplete() {
        startActivity(ChallengeDetailActivity.getIntent(this, challengeId!!))
        finish()
    }
}
