/*
 * Closing screen of the questionnaire. It hides the navigation controls, waits two seconds on a
 * countdown timer, then reports completion to the hosting activity. The timer is cancelled in
 * onDestroy, so it cannot complete the flow after the fragment is destroyed.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weltevia.android.R
import timber.log.Timber

class DoneFragment : BaseQuestionFragmentV2<DoneQuestion>() {

    /**
     * Ticks once a second only for logging; onFinish after 2000 ms triggers completion through
     * getAnswer.
     */
    private val timer = object : CountDownTimer(2000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            Timber.d("onTick $millisUntilFinished")
        }

        override fun onFinish() {
            Timber.d("onFinish")
            getAnswer()
        }
    }

    companion object {
        fun create() = DoneFragment().apply {
            // Built from a fresh DoneQuestion, so callers pass no question.
            arguments = createBundle(DoneQuestion())
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_question_done, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideControls()
        timer.start()
    }

    /**
     * There is no answer to record, so completion is the only effect.
     */
    override fun getAnswer() {
        onComplete()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()

    }
}
