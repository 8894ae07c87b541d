/*
 * Drives a two-step profile setup. getProfilePrompt loads the prompts and shows the name question,
 * unless it is skipped. sendName then moves on to the photo question, and a successful sendPicture
 * ends the flow with isDone. Each step publishes its question through currentQuestion, and
 * nextEnabled is recomputed whenever the question or an input changes. Requests report on the main
 * thread, and their disposables share one CompositeDisposable that is disposed in onCleared.
 */
package com.weltevia.android.features.community.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.notEmpty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CreateProfileViewModel @Inject constructor(
    private val apiService: ApiService,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Only a successful getProfilePrompt assigns this, and reading it before then throws because
     * it is lateinit.
     */
    lateinit var data: ProfilePrompt
    var isLoading =  MutableLiveData<Boolean>()
    var isDone =  MutableLiveData<Boolean>()
    var apiError = MutableLiveData<Throwable>()
    var currentQuestion = MutableLiveData<QuestionPrompt?>()
    var nextEnabled = MutableLiveData<Boolean>()
    /**
     * These flags start false, so Next stays disabled until setFirstName, setLastName or
     * hasPickedPicture reports valid input.
     */
    private var isFirstNameValid: Boolean = false
    private var isLastNameValid: Boolean = false
    private var isPhotoValid: Boolean = false

    private val compositeDisposable = CompositeDisposable()

    fun getProfilePrompt() {
        isLoading.value = true
        val disposable = apiService.getProfilePrompt()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    data = it
                    isLoading.value = false
                    // This call must follow the assignment above, since the show steps read data.
                    showNameQuestion()
                },
                {
                    apiError.value = it
                    isLoading.value = false
                }
            )
        disposable.autoDispose(compositeDisposable)
    }

    private fun showNameQuestion() {
        // Skip the name step when the stored user already has both names
        if (userRepository.getUser() != null
            && userRepository.getUser()!!.lastName.notEmpty()
            && userRepository.getUser()!!.firstName.notEmpty()
        ) {
            showPhotoQuestion()
            return
        }
        if (data.namePrompt != null) {
            // isFieldValid reads isPhotoPick to decide which flags gate Next.
            data.namePrompt!!.isPhotoPick = false
            currentQuestion.value = data.namePrompt
            // Recomputes nextEnabled for the newly shown question, including any flags set before
            // it appeared.
            isFieldValid()
        } else {
            showPhotoQuestion()
        }
    }

    private fun showPhotoQuestion() {
        if (data.photoPrompt != null) {
            data.photoPrompt!!.isPhotoPick = true
            currentQuestion.value = data.photoPrompt
            isFieldValid()
        } else {
            // With currentQuestion null, isFieldValid does nothing, so nextEnabled keeps its last
            // value.
            currentQuestion.value = null
        }
    }

    fun hasPickedPicture(hasPickedOne: Boolean) {
        isPhotoValid = hasPickedOne
        isFieldValid()
    }

    /**
     * The image string is sent unchanged under the profilePhoto key, and success ends the flow by
     * clearing the question and setting isDone.
     */
    fun sendPicture(image: String) {
        isLoading.value = true
        val map = HashMap<String, String>()
        map["profilePhoto"] = image
        val disposable = apiService.updateProfile(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    isLoading.value = false
                    currentQuestion.value = null
                    isDone.value = true
                },
                {
                    isLoading.value = false
                    apiError.value = it
                }
            )
        disposable.autoDispose(compositeDisposable)
    }

    /**
     * Success advances to the photo question, or clears currentQuestion if there is no photo
     * prompt.
     */
    fun sendName(firstName: String, lastName: String) {
        val map = hashMapOf(Pair("firstName", firstName), Pair("lastName", lastName))
        val disposable = apiService.updateProfile(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showPhotoQuestion() },
                {
                    apiError.value = it
                }
            )
        disposable.autoDispose(compositeDisposable)
    }

    private fun isFieldValid() {
        // Example: on the name question with a valid first name and a blank last name, nextEnabled
        // becomes false.
        currentQuestion.value?.let {
            if (it.isPhotoPick) {
                nextEnabled.value = isPhotoValid
                return@let
            }
            nextEnabled.value = isFirstNameValid && isLastNameValid
        }
    }

    fun setFirstName(field: String?) {
        // Null or whitespace-only input is invalid; for example, "  " trims to empty and gives
        // false.
        isFirstNameValid = field?.trim()?.isNotEmpty() == true
        isFieldValid()
    }

    fun setLastName(field: String?) {
        isLastNameValid = field?.trim()?.isNotEmpty() == true
        isFieldValid()
    }

    /**
     * Disposing cancels in-flight requests, so their callbacks no longer write LiveData.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
