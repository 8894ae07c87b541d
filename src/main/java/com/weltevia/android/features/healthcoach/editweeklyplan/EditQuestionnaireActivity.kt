/*
 * Lists the user's onboarding questions so their answers can be edited. On each resume it fetches
 * the survey and walks it from firstSurveyQuestionId along the path the saved answers select. It
 * skips questions flagged hideIfAnswered and refills, in place, the questions list that the
 * adapter reads. Tapping a row opens QuestionnaireV2Activity either for the whole flow or for that
 * single question, and coming back triggers a reload.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.onboarding.questionnaireV2.BaseQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.MultipleChoiceQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.features.onboarding.questionnaireV2.Survey
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.getVisibility
import com.airbnb.lottie.LottieAnimationView
import android.widget.Toast

class EditQuestionnaireActivity : ParentActivity() {

    lateinit var adapter: EditQuestionAdapter
    /**
     * This same instance is passed to the adapter, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    var questions = mutableListOf<BaseQuestion>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_questionnaire)
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { finish() }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Questions flagged startQuestionnaireFlow restart the questionnaire with FROM_CALENDAR.
        // All others are passed as a Parcelable extra, so such questions must implement Parcelable
        // or the cast throws.
        adapter = EditQuestionAdapter(questions, object: OnItemClickListener<BaseQuestion> {
            override fun onItemClicked(question: BaseQuestion) {
                if (question.startQuestionnaireFlow == true) {
                    startActivity(Intent(this@EditQuestionnaireActivity, QuestionnaireV2Activity::class.java)
                            .putExtra("FROM_CALENDAR", true))
                } else {
                    startActivity(Intent(this@EditQuestionnaireActivity, QuestionnaireV2Activity::class.java)
                            .putExtra("QUESTION", question as Parcelable))
                }
            }
        })
        findViewById<RecyclerView>(R.id.questions_list).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate picks up answers edited in QuestionnaireV2Activity
        // once the user returns.
        loadContent()
    }

    private fun loadContent() {
        // On error the current list stays, the progress view is hidden and a message is shown.
        disposables.add(apiService.getOnboardingQuestionnaireV3(true)
                .subscribe(
                        { questions -> showListOfQuestion(filterQuestions(questions)) },
                        {
                            findViewById<LottieAnimationView>(R.id.progress).visibility = getVisibility(false)
                            Toast.makeText(this@EditQuestionnaireActivity, "Could not load questions", Toast.LENGTH_SHORT).show()
                        }
                ))
    }

    private fun showListOfQuestion(question: List<BaseQuestion>) {
        questions.clear()
        questions.addAll(question)
        adapter.notifyDataSetChanged()
        findViewById<LottieAnimationView>(R.id.progress).visibility = getVisibility(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Follows the linked chain instead of iterating the map, so only questions on the user's
     * answered path appear, in path order. An id with no entry in the map yields null: nothing is
     * added, getNextQuestionId(null) returns null, and the walk ends.
     */
    private fun filterQuestions(survey: Survey): List<BaseQuestion> {
        val nextQuestions = mutableListOf<BaseQuestion>()
        var nextQuestionId: String? = survey.firstSurveyQuestionId

        while (nextQuestionId != null) {
            val question = survey.questions[nextQuestionId]
            question?.run {
                // A null hideIfAnswered counts as false, so the question is shown.
                if (hideIfAnswered == null || !hideIfAnswered!!) {
                    nextQuestions.add(this)
                }
            }
            val previousQuestion = survey.questions[nextQuestionId]
            nextQuestionId = getNextQuestionId(previousQuestion)
        }

        return nextQuestions
    }

    /**
     * Branches only for a single-select multiple choice question with a non-empty saved answer.
     * The first saved id picks the answer, and that answer's nextQuestionId wins over the
     * question's own. Example: with saved [a2], if answer a2 points to q7, the walk goes to q7. If
     * a2 has no next id, the question's own next id is used. If no answer has id a2, null is
     * returned and the walk stops.
     */
    private fun getNextQuestionId(previousQuestion: BaseQuestion?): String? {
        var nextQuestionId: String? = null
        previousQuestion?.let {
            nextQuestionId = if (previousQuestion.hasPreviousAnswer() && previousQuestion is MultipleChoiceQuestion
                    && !previousQuestion.isMultiSelect && !previousQuestion.previouslySubmittedAnswer.isNullOrEmpty()) {
                val questionId = previousQuestion.previouslySubmittedAnswer!!
                // The chosen answer may branch; otherwise fall back to the question's own next id
                previousQuestion.answers
                        .firstOrNull { answer -> answer.id == questionId[0] }
                        ?.let { answer -> answer.nextQuestionId ?: previousQuestion.nextQuestionId }
            } else {
                previousQuestion.nextQuestionId
            }
        }

        return nextQuestionId
    }
}
