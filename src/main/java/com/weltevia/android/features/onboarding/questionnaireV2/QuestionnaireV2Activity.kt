/*
 * Runs a step-by-step questionnaire screen in one of two modes, chosen by whether the launching
 * intent carries a QUESTION extra. Without that extra, the activity registers observers on the
 * view model for loading, saving, the current question, completion and network errors, and then
 * calls loadData. Each question emitted after that becomes a matching fragment that replaces the
 * contents of the content frame. With the extra, one parcelled question is shown with the
 * navigation controls hidden, and next collects the answer, shows a toast and closes. The view
 * model's currentStep and fromBackAction drive the progress bar, the back button's visibility and
 * the slide direction of each transition.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.onboarding.questionnaireV2.questions.BaseQuestionFragmentV2
import com.weltevia.android.features.onboarding.questionnaireV2.questions.DateQuestionFragment
import com.weltevia.android.features.onboarding.questionnaireV2.questions.DoneFragment
import com.weltevia.android.features.onboarding.questionnaireV2.questions.MultipleChocieQuestionFragment
import com.weltevia.android.features.onboarding.questionnaireV2.questions.Option
import com.weltevia.android.features.onboarding.questionnaireV2.questions.PaceHeightQuestionFragment
import com.weltevia.android.features.onboarding.questionnaireV2.questions.ProfilePhotoUploadQuestionFragment
import com.weltevia.android.features.onboarding.questionnaireV2.questions.RangeQuestionFragment
import com.weltevia.android.util.getVisibility
import com.airbnb.lottie.LottieAnimationView

import java.util.Date

import org.joda.time.DateTime

class QuestionnaireV2Activity : MainAppCompatActivity() {

    /**
     * The fragment for the question on screen, which both next-button handlers ask for its answer;
     * it becomes null when showQuestion meets a question type that has no matching fragment.
     */
    private var currentQuestionFragment: BaseQuestionFragmentV2<*>? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * posted progress updates run on that thread.
     */
    private val handler = Handler()

    /**
     * Created through ViewModelProviders with the inherited factory on first access and scoped to
     * this activity, so every observer below shares one instance.
     */
    val vm: QuestionnaireV2ViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(QuestionnaireV2ViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation, before the layout is set and in both modes.
        sessionManager.resetFilters()

        setContentView(R.layout.activity_questionnaire_v2)

        // A missing QUESTION extra means the full questionnaire flow; a present one means editing
        // a single question.
        if (!intent.hasExtra(QUESTION)) {
            val onboardingV3Experiment = ParentActivity.onboardingV3Experiment
            if (onboardingV3Experiment != null) {
                // Exposure is logged only in the full flow and only when the shared experiment
                // reference is set.
                experimentService.logExposedExperiment(onboardingV3Experiment)
            }

            vm.loading.observe(
                this,
                Observer { onLoading ->
                    showProgress(onLoading)
                }
            )

            // While a save is in progress, the loading animation shows and both next and skip are
            // disabled, so no second answer or skip can be sent until saving turns false.
            vm.saving.observe(
                this,
                Observer { onLoading ->
                    findViewById<LottieAnimationView>(R.id.loading_bar).run {
                        visibility = onLoading.getVisibility()
                    }

                    findViewById<AppCompatTextView>(R.id.button_next).run {
                        isEnabled = !onLoading
                    }

                    findViewById<AppCompatTextView>(R.id.button_skip).run {
                        isEnabled = !onLoading
                    }
                }
            )

            findViewById<ImageView>(R.id.back_button).setOnClickListener {
                vm.goBack()
            }

            vm.currentQuestion.observe(
                this,
                Observer { question ->
                    showQuestion(question)

                    // The back button appears only after the first step: currentStep 1 hides it
                    // and 2 shows it.
                    if (vm.currentStep > 1) {
                        findViewById<ImageView>(R.id.back_button).visibility = true.getVisibility()
                    } else {
                        findViewById<ImageView>(R.id.back_button).visibility = false.getVisibility()
                    }
                }
            )

            vm.completed.observe(
                this,
                Observer<Boolean> { complete ->
                    if (complete) {
                        // The "done" tag goes to showFragment, which also hides the back button
                        // for this fragment type.
                        showFragment(DoneFragment.create(), "done")
                    }
                }
            )

            vm.networkError.observe(
                this,
                Observer<Boolean> { error ->
                    if (error) {
                        // A network error shows a toast and ends the activity rather than
                        // retrying.
                        showToast(R.string.error_connecting_to_weltevia)
                        finish()
                    }
                }
            )

            // Next is disabled before getAnswer and stays off until enableNext is called or saving
            // ends; a tap does nothing while no question fragment exists.
            findViewById<AppCompatTextView>(R.id.button_next).setOnClickListener {
                currentQuestionFragment?.let { fragment ->
                    disableNext()
                    fragment.getAnswer()
                }
            }

            // Called last so that every observer is already attached when the first values arrive.
            vm.loadData()
        } else {
            // Single-question mode hides back, skip, progress and the loading animation, and
            // forces next and the content frame visible, because the loading observers are never
            // registered here.
            findViewById<ImageView>(R.id.back_button).visibility = false.getVisibility()
            findViewById<AppCompatTextView>(R.id.button_skip).visibility = false.getVisibility()
            findViewById<ProgressBar>(R.id.total_progress).visibility = false.getVisibility()
            findViewById<LottieAnimationView>(R.id.loading_bar).visibility = false.getVisibility()
            findViewById<AppCompatTextView>(R.id.button_next).visibility = true.getVisibility()
            findViewById<FrameLayout>(R.id.content_frame).visibility = true.getVisibility()

            val question = intent.getParcelableExtra<BaseQuestion>(QUESTION)
            showQuestion(question)

            // The toast and finish run right after getAnswer and also when currentQuestionFragment
            // is null.
            findViewById<AppCompatTextView>(R.id.button_next).setOnClickListener {
                currentQuestionFragment?.let { fragment ->
                    disableNext()
                    fragment.getAnswer()
                }

                Toast.makeText(
                    this@QuestionnaireV2Activity,
                    getString(R.string.fitness_profile_updated),
                    Toast.LENGTH_SHORT
                ).show()

                finish()
            }
        }
    }

    fun enableNext() {
        findViewById<AppCompatTextView>(R.id.button_next).run {
            isEnabled = true
        }
    }

    fun disableNext() {
        findViewById<AppCompatTextView>(R.id.button_next).run {
            isEnabled = false
        }
    }

    override fun onBackPressed() {
        // A null completion value counts as not complete.
        val isComplete = vm.completed.value ?: false
        // Past the first step of an unfinished questionnaire, back moves to the previous question;
        // otherwise the activity's default back handling runs.
        if (vm.currentStep > 1 && !isComplete) {
            vm.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun showQuestion(question: BaseQuestion) {
        if (!intent.hasExtra(QUESTION)) {
            disableNext()
            // The bar's maximum is the steps already reached plus the deepest remaining path, so
            // with currentStep 3 and depth 4 the bar becomes 3 of 7.
            val steps = vm.getMaxNavigationDepth(question) + vm.currentStep
            if (vm.currentStep > 1) {
                // After the first step the bar update waits 200 ms; on the first step it is
                // applied at once.
                handler.postDelayed({ updateProgressbar(steps) }, 200)
            } else {
                updateProgressbar(steps)
            }

            if (question.isSkippable) {
                findViewById<AppCompatTextView>(R.id.button_skip).run {
                    visibility = true.getVisibility()
                    isEnabled = true
                }
            } else {
                findViewById<AppCompatTextView>(R.id.button_skip).run {
                    visibility = false.getVisibility()
                }
            }

            // The listener is set again for each question so it captures the one now shown; only
            // the photo question sends an analytics event before skipping.
            findViewById<AppCompatTextView>(R.id.button_skip).setOnClickListener {
                if (question is ProfileUploadQuestion) {
                    analyticsProvider.track("community-profile-photo-skip")
                }
                vm.skip(question)
            }
        }

        // Each fragment is pre-filled with the stored response for this question, and a Date is
        // wrapped in a DateTime. The casts assume the stored value has the type its question
        // produces.
        currentQuestionFragment = when (question) {
            is DateQuestion -> DateQuestionFragment.create(question, (vm.responses[question] as Date?)?.let { DateTime(it) })
            is MultipleChoiceQuestion -> MultipleChocieQuestionFragment.create(
                question,
                vm.responses[question] as List<Option>?
            )
            is ProfileUploadQuestion -> ProfilePhotoUploadQuestionFragment.create(question, vm.responses[question] as Uri?)
            is RangeQuestion -> RangeQuestionFragment.create(question, vm.responses[question] as Int?)
            is PaceHeightQuestion -> PaceHeightQuestionFragment.create(question, vm.responses[question] as Int?)
            else -> null
        }

        currentQuestionFragment?.let {
            // The question id becomes the fragment tag.
            showFragment(it, question.id)
        }
    }

    private fun updateProgressbar(steps: Int) {
        // Skips the update if the activity is finishing, since this can run from the delayed post.
        if (!isFinishing) {
            findViewById<ProgressBar>(R.id.total_progress).run {
                max = steps
            }

            findViewById<ProgressBar>(R.id.total_progress).run {
                progress = vm.currentStep
            }
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        if (fragment is DoneFragment) {
            findViewById<ImageView>(R.id.back_button).visibility = false.getVisibility()
        }

        supportFragmentManager.beginTransaction().run {
            // The first step appears without animation. After that, a back action slides the new
            // question in from the left and a forward move slides it in from the right.
            if (vm.currentStep > 1) {
                if (vm.fromBackAction) {
                    setCustomAnimations(
                        R.anim.enter_from_left,
                        R.anim.exit_to_right,
                        R.anim.enter_from_right,
                        R.anim.exit_to_left
                    )
                } else {
                    setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }
            }
            replace(R.id.content_frame, fragment, tag)
            // Allowing state loss lets transactions started by observers or delayed posts go
            // through after state has been saved, at the cost of the change possibly being lost on
            // restore.
            commitAllowingStateLoss()
        }
    }

    /**
     * Swaps between the loading animation and the question UI: next, content frame and progress
     * bar are shown exactly when the animation is hidden.
     */
    private fun showProgress(onLoading: Boolean) {
        if (onLoading) {
            findViewById<LottieAnimationView>(R.id.loading_bar).run {
                visibility = View.VISIBLE
            }

            findViewById<AppCompatTextView>(R.id.button_next).run {
                visibility = View.GONE
            }

            findViewById<FrameLayout>(R.id.content_frame).run {
                visibility = View.GONE
            }

            findViewById<ProgressBar>(R.id.total_progress).run {
                visibility = View.GONE
            }
        } else {
            findViewById<LottieAnimationView>(R.id.loading_bar).run {
                visibility = View.GONE
            }

            findViewById<AppCompatTextView>(R.id.button_next).run {
                visibility = View.VISIBLE
            }

            findViewById<FrameLayout>(R.id.content_frame).run {
                visibility = View.VISIBLE
            }

            findViewById<ProgressBar>(R.id.total_progress).run {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Intent extra keys: QUESTION selects single-question mode, and onComplete reads
         * FROM_SETTINGS and FROM_CALENDAR.
         */
        const val FIRST_TIME_ONBOARDING = "FIRST_TIME_ONBOARDING"
        const val QUESTION = "QUESTION"
        const val FROM_SETTINGS = "FROM_SETTINGS"
        const val FROM_CALENDAR = "FROM_CALENDAR"
    }

    /**
     * Hides next, skip and the progress bar; the back button keeps its current state.
     */
    fun hideControls() {
        findViewById<AppCompatTextView>(R.id.button_next).run {
            visibility = false.getVisibility()
        }

        findViewById<AppCompatTextView>(R.id.button_skip).run {
            visibility = false.getVisibility()
        }

        findViewById<ProgressBar>(R.id.total_progress).run {
            visibility = false.getVisibility()
        }
    }

    /**
     * Every branch finishes the activity. QUESTION is checked first, and only a FROM_SETTINGS
     * launch starts the home screen before closing.
     */
    fun onComplete() {
        if (intent.hasExtra(QUESTION)) {
            finish()
        } else if (intent.getBooleanExtra(FROM_SETTINGS, false)) {
            startActivity(intentFactory.newHomeIntent())
            finish()
        } else if (intent.getBooleanExtra(FROM_CALENDAR, false)) {
            finish()
        } else {
            finish()
        }
    }
}
