/*
 * Runs an onboarding questionnaire that shows one question at a time. loadData fetches a Survey,
 * fills responses from earlier answers and posts the first question through currentQuestion. Each
 * respond method stores its answer, queues it for submission, sends an analytics event, pushes the
 * following question onto nextQuestions and calls gotToNext, which pops and posts that question or
 * marks the flow completed when the stack is empty. navigationQueue records shown questions and
 * stackSnapshots records the stack at each showing, so goBack can restore both. loadData must
 * succeed first, since every question lookup goes through questionnaire.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.QuestionnaireV3Manager
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.features.onboarding.questionnaireV2.questions.Option
import com.weltevia.android.util.encodeImage
import com.google.gson.Gson
import com.segment.analytics.Properties
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Stack
import javax.inject.Inject
import timber.log.Timber

class QuestionnaireV2ViewModel @Inject constructor(
        private val context: Context,
        private val apiService: ApiService,
        private val userRepository: UserRepository,
        private val questionnaireV3Manager: QuestionnaireV3Manager,
        private val analyticsProvider: AnalyticsProvider
) : ViewModel() {


    val loading = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<Boolean>()
    val saving = MutableLiveData<Boolean>()
    val completed = MutableLiveData<Boolean>()

    /**
     * Stays null until loadData succeeds; until then getQuestionById finds nothing.
     */
    var questionnaire: Survey? = null

    /**
     * goBack sets this true and each forward post in gotToNext sets it false, so observers can
     * tell which direction produced the latest currentQuestion.
     */
    var fromBackAction = false

    val currentQuestion = MutableLiveData<BaseQuestion>()

    /**
     * Goes up once for the first question and once per forward post; goBack lowers it on every
     * call, even when nothing is left to go back to.
     */
    var currentStep = 0

    private val compositeDisposable = CompositeDisposable()

    /**
     * For each question, the number of questions on the longest route from it to the end, counting
     * itself.
     */
    val progressPerQuestion = mutableMapOf<BaseQuestion, Int>()

    // The raw data responses
    val responses = mutableMapOf<BaseQuestion, Any>()

    /**
     * Holds at most one DataResponse per paramKey, because submitAnswer drops an older entry
     * before adding a new one.
     */
    private var submitionQueue: MutableList<DataResponse> = mutableListOf()

    /**
     * Shown questions in order; the last entry is the one on screen.
     */
    private val navigationQueue = mutableListOf<BaseQuestion>()

    /**
     * Questions waiting to be shown; the top is shown next.
     */
    private val nextQuestions = Stack<BaseQuestion>()

    /**
     * Kept one-to-one with navigationQueue: each entry copies nextQuestions as it stood right
     * after that question was popped and shown.
     */
    private val stackSnapshots = mutableListOf<List<BaseQuestion>>()

    /**
     * postValue hands the value to the main thread later, so observers see false only once it is
     * delivered.
     */
    init {
        completed.postValue(false)
        networkError.postValue(false)
    }


    fun loadData() {
        loading.postValue(true)
        compositeDisposable.add(getData().subscribe({
            loading.postValue(false)
            this.questionnaire = it
            // Responses are filled before the first question is posted, so a screen can show
            // earlier answers when it appears.
            setExitingResponses(it)
            // get the first question
            val question = getQuestionById(it.firstSurveyQuestionId)
            question?.let {
                // The first question's depth is stored here; getMaxNavigationDepth stores the
                // depths of the questions below it.
                progressPerQuestion[it] = getMaxNavigationDepth(it)
                navigationQueue.add(question)
                stackSnapshots.add(nextQuestions.toList())
            }
            // The step is counted even when the first id is not found, and in that case null is
            // posted.
            currentStep++
            currentQuestion.postValue(question)
        }, { error ->
            loading.postValue(false)
            // On failure no question is posted and questionnaire stays as it was.
            networkError.postValue(true)
        }))
    }

    /**
     * Only date, range, pace-height and multiple-choice answers are copied in; profile uploads are
     * left out and other types are only logged.
     */
    private fun setExitingResponses(questionnarieV2Data: Survey) {
        questionnarieV2Data.questions.values
                .filter { it.hasPreviousAnswer() }
                .forEach { question ->
                    when (question) {
                        is ProfileUploadQuestion -> {

                        }

                        is DateQuestion -> {
                            question.previouslySubmittedAnswer?.let { dateResponse ->
                                responses[question] = dateResponse
                            }
                        }

                        is RangeQuestion -> {
                            question.previouslySubmittedAnswer?.let {
                                responses[question] = it
                            }
                        }

                        is PaceHeightQuestion -> {
                            question.previouslySubmittedAnswer?.let {
                                responses[question] = it
                            }
                        }

                        is MultipleChoiceQuestion -> {
                            question.previouslySubmittedAnswer?.let { answersId ->
                                answersId
                                        .map { id -> question.answers.first { it.id == id } }
                                        .map {
                                            Option(it, true)
                                        }
                                        .let {
                                            responses[question] = it
                                        }

                            }
                        }
                        else -> {
                            Timber.d("Unsupported type for $question")
                        }
                    }

                }

    }


    /**
     * Takes the highest depth among branch targets if answers carry their own next ids, ignoring
     * the question's own nextQuestionId; otherwise follows nextQuestionId, ending at 1. For A to B
     * to C, with C last: C is 1, B is 2, A is 3.
     */
    fun getMaxNavigationDepth(currentItem: BaseQuestion): Int {

        val nextQuestion = currentItem.nextQuestionId?.let {
            getQuestionById(it)
        }

        val questionsWithNextQuestion = if (currentItem is MultipleChoiceQuestion) {
            currentItem.answers.filter { it.nextQuestionId != null }
        } else {
            listOf()
        }

        if (questionsWithNextQuestion.isNotEmpty()) {
            val maxDepths = questionsWithNextQuestion.map {
                val question = getQuestionById(it.nextQuestionId)!!
                getMaxNavigationDepth(question).also { depth -> progressPerQuestion[question] = depth }
            }
            // The last element after sorting is the largest depth.
            val max = maxDepths.sorted()
                    .last()
            // Branching questions store their own depth and their targets' depths here. Linear
            // questions get theirs stored by the caller below.
            progressPerQuestion[currentItem] = max + 1

            return max + 1
        }

        return when (nextQuestion) {
            null -> {
                // end of route
                1
            }
            else -> {
                // The child's depth is stored here, so a linear chain is filled all the way down.
                val x = getMaxNavigationDepth(nextQuestion)
                progressPerQuestion[nextQuestion] = x
                x + 1
            }

        }

    }

    /**
     * Returns null for a null id, an unloaded questionnaire or an id not in the map.
     */
    private fun getQuestionById(questionId: String?): BaseQuestion? {
        return questionId?.let { id ->
            questionnaire?.let { questionnaire ->
                questionnaire.questions[id]?.let {
                   it
                }
            }
        }

    }

    private fun getData(): Single<Survey> {

        return apiService.getOnboardingQuestionnaireV3(true)

    }

    /**
     * Reads the asset fully as text and parses it with Gson.
     */
    private fun mockedCall(): QuestionnarieV2RawResponse {
        val inputAsString = context.assets
                .open("questionnaire_v3.json")
                .bufferedReader().use { it.readText() }
        return Gson().fromJson(inputAsString, QuestionnarieV2RawResponse::class.java)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops the loadData and profile upload callbacks from running after the view
        // model is cleared.
        compositeDisposable.dispose()
    }


    fun respondDate(question: DateQuestion, date: Date) {
        submitAnswer(DataResponse(question, date))
        responses[question] = date
        // analytics reads responses[question], so the answer must be stored first.
        analytics(question)
        addnextQuestion(question)
        gotToNext()
    }

    fun respondRange(question: RangeQuestion, progress: Int) {
        submitAnswer(DataResponse(question, progress))
        responses[question] = progress
        analytics(question)
        addnextQuestion(question)
        gotToNext()
    }

    fun respondPaceHeight(question: PaceHeightQuestion, unit: Int, subUnit: Int, unitFactor: Int) {
        // Folds the two parts into one number: unit 5, subUnit 10 and unitFactor 12 give 5 * 12 +
        // 10 = 70.
        val data = unit * unitFactor + subUnit
        submitAnswer(DataResponse(question, data))
        responses[question] = data
        analytics(question)
        addnextQuestion(question)
        gotToNext()
    }

    fun respondMultipleChoice(question: MultipleChoiceQuestion, items: List<Option>) {
        submitAnswer(DataResponse(question, items))
        responses[question] = items
        analytics(question)
        // Every selected option whose next question exists is pushed, so the last one pushed is
        // shown first. The fold is true if any push happened; otherwise the question's own next is
        // used.
        val wasNavigated = items.filter { it.selected && it.answer.nextQuestionId != null }
                .fold(false) { acum, next ->
                    next.answer.nextQuestionId!!.let { nextQuestionId ->
                        getQuestionById(nextQuestionId)?.let {
                            nextQuestions.push(it)
                            return@fold true
                        }
                    }
                    acum
                }
        if (!wasNavigated) {
            addnextQuestion(question)
        }
        gotToNext()
    }

    /**
     * No DataResponse is queued here; the photo goes out through updateProfile instead.
     */
    fun respondProfilePhoto(question: ProfileUploadQuestion, imageUri: Uri) {
        responses[question] = imageUri
        analytics(question)

        val encodedImage = encodeImage(context, imageUri)

        val onNext: () -> Unit = {
            addnextQuestion(question)
            gotToNext()
        }

        // With no stored user there is no upload, and the flow moves on at once.
        userRepository.getUser()?.let {
            val body = hashMapOf<String, String>()
            body["profilePhoto"] = encodedImage
            saving.postValue(true)
            it.firstName?.let { name ->
                body["firstName"] = name
            }
            it.lastName?.let { name ->
                body["lastName"] = name
            }
            compositeDisposable.add(apiService.updateProfile(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        userRepository.getUser()?.let {
                            // On success the stored user's avatar becomes the local image URI
                            // string.
                            it.avatar = imageUri.toString()
                            userRepository.setUser(it)
                        }
                        saving.postValue(false)
                        onNext()
                    }, {
                        saving.postValue(false)
                        // even with error we continue
                        onNext()
                    }))

        } ?: onNext()

    }

    /**
     * Skipping records and submits nothing for the question.
     */
    fun skip(question: BaseQuestion) {
        addnextQuestion(question)
        gotToNext()
    }

    /**
     * Nothing is pushed when nextQuestionId is null or names no known question.
     */
    private fun addnextQuestion(question: BaseQuestion) {
        question.nextQuestionId?.let { nextQuestionId ->
            getQuestionById(nextQuestionId)?.let {
                nextQuestions.push(it)
            }
        }
    }

    private fun gotToNext() {
        // An empty stack ends the flow: the stored user is flagged with hasGoalConfig, and then
        // completed is posted.
        if (nextQuestions.empty()) {
            userRepository.getUser()?.let { user ->
                user.hasGoalConfig = true
                userRepository.setUser(user)
            }
            completed.postValue(true)
            return
        }

        val next = nextQuestions.pop()

        // A GoNextQuestion is never shown: its own next is pushed and popping goes on. It is also
        // never put into navigationQueue, so goBack does not land on it.
        if (next is GoNextQuestion) {
            addnextQuestion(next)
            gotToNext()
        } else {
            currentStep++
            navigationQueue.add(next)
            // This snapshot is the stack just after the pop, which is the state goBack brings back
            // when returning to this question.
            stackSnapshots.add(nextQuestions.toList())
            fromBackAction = false
            currentQuestion.postValue(next)
        }
    }

    /**
     * True only when the referenced question is multiple choice and its stored response has a
     * selected option whose answer id is in givenAnswers; no response, or any other question type,
     * gives false.
     */
    fun evaluateShowIf(condition: ShowIf): Boolean {
        getQuestionById(condition.questionId)?.let { showIfquestion ->
            if (showIfquestion is MultipleChoiceQuestion) {
                responses[showIfquestion]?.let { answers ->
                    val selectedOptions = answers as List<Option>
                    selectedOptions.forEach { option ->
                        if (option.selected && condition.givenAnswers.contains(option.answer.id)) {
                            return true
                        }
                    }


                }

            }
        }
        return false
    }

    private fun analytics(question: BaseQuestion) {
        // A paramKey of "goal" gives the event "onboarding-goal-select".
        val event = "onboarding-${question.paramKey}-select"
        val properties = Properties()
        when (question) {
            is DateQuestion -> {
                val date = responses[question] as Date
                properties.putValue("answerValue", question.toServerDate(date))
            }
            is MultipleChoiceQuestion -> {
                // Selected values are joined with the default ", " separator, so two picks give
                // "a, b".
                val options = responses[question] as MutableList<Option>
                options.filter { it.selected }
                        .map { it.answer.paramValue }
                        .joinToString { it }
                        .let {
                            properties.putValue("answerValue", it)
                        }

            }
            is ProfileUploadQuestion -> {
            }
            is RangeQuestion -> {
                // Range and pace-height answers are stored as Int and sent as their decimal text.
                properties.putValue("answerValue", responses[question].toString())
            }
            is PaceHeightQuestion -> {
                properties.putValue("answerValue", responses[question].toString())
            }
        }

        analyticsProvider.track(event, properties)
    }

    private fun submitAnswer(answer: DataResponse) {
        // The queue is rebuilt without any entry sharing the new paramKey, so answering one key
        // twice keeps only the latest, and the whole queue is sent again each time.
        submitionQueue = submitionQueue
                .filter { it.paramKey != answer.paramKey }
                .toMutableList()
        submitionQueue.add(answer)
        questionnaireV3Manager.submitQueue(submitionQueue)
    }

    /**
     * Pops the displayed question and reposts the new top. The nextQuestions stack is restored to
     * how it stood when the new top was shown.
     */
    fun goBack() {
        // we don't really go back, but this queue represent the stack
        // so we just remove the top
        currentStep--
        if (navigationQueue.isNotEmpty()) {
            // The question on screen is taken off, together with its snapshot.
            val currentQuestion = navigationQueue.last()
            // remove the current question from the stack
            navigationQueue.remove(currentQuestion)
            stackSnapshots.removeAt(stackSnapshots.lastIndex)
            fromBackAction = true

            // If it was the only question shown, nothing is reposted and nextQuestions is left as
            // it was.
            if (navigationQueue.isNotEmpty()) {
                nextQuestions.clear()
                // Restoring the snapshot drops anything the undone answer pushed, so a different
                // answer can choose a new branch.
                nextQuestions.addAll(stackSnapshots.last())
                this.currentQuestion.postValue(navigationQueue.last())
            }
        }

    }
}
