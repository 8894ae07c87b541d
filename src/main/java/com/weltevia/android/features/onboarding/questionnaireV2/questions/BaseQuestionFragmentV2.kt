/*
 * Shared base for question screens. A subclass is created with a bundle from createBundle, reads
 * its question back lazily from those arguments, and reports navigation state and completion to
 * the hosting QuestionnaireV2Activity. Each forwarding call does nothing when the host is another
 * activity or the fragment is detached.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.onboarding.questionnaireV2.BaseQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2ViewModel
import kotlin.TypeCastException

abstract class BaseQuestionFragmentV2<T : BaseQuestion> : ParentFragment() {
    /**
     * Read on first access, so the arguments must already hold a question under
     * ONBOARDING_QUESTION; missing arguments or a missing entry throw.
     */
    @Suppress("UNCHECKED_CAST")
    protected val question: T by lazy {
        (arguments!!.getParcelable<Parcelable>(ONBOARDING_QUESTION)
                ?: throw TypeCastException("null cannot be cast to non-null type T")) as T
    }

    /**
     * Null when the host is not a QuestionnaireV2Activity or the fragment has no activity.
     */
    protected val activityViewModel: QuestionnaireV2ViewModel?
            get() = (activity as? QuestionnaireV2Activity)?.vm

    /**
     * Mirrors the last enableNext or disableNext call made here; it is not read back from the
     * activity.
     */
    var nextEnabled : Boolean = false



    /**
     * Subclasses override this to hand their answer on; the base does nothing.
     */
    open fun getAnswer() {

    }

    /**
     * The lazy question property later reads this entry back as a Parcelable.
     */
    fun createBundle(question: T): Bundle {
        return bundleOf(
            Pair(ONBOARDING_QUESTION, question)
        )
    }

    /**
     * The flag changes even when no QuestionnaireV2Activity is attached to receive the call.
     */
    fun enableNext(){
        nextEnabled = true
        (activity as? QuestionnaireV2Activity)?.enableNext()
    }
    fun disableNext(){
        nextEnabled = false
        (activity as? QuestionnaireV2Activity)?.disableNext()
    }
    fun hideControls(){
        (activity as? QuestionnaireV2Activity)?.hideControls()
    }

    fun onComplete(){
        (activity as? QuestionnaireV2Activity)?.onComplete()
    }

    companion object {
        const val ONBOARDING_QUESTION = "onboarding_question"
    }

}
