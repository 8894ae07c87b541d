package com.weltevia.android.features.community.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Saves the member's name and photo from the member information screen.
 */
class MemberInformationViewModel(private val apiService: ApiService) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val apiError = MutableLiveData<Throwable>()
    val isDone = MutableLiveData<Boolean>()
    /**
     * Off while a save is running, so the save button can't send twice.
     */
    val saveEnabled = MutableLiveData<Boolean>(true)
    /**
     * The workout a photo is attached to in the photo events; this screen has none.
     */
    var workout: WorkoutClass? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Sends the trimmed names, the new photo (Base64) when one was picked, and removePhoto when the
     * photo was removed.
     */
    fun sendData(image: String?, firstName: String, lastName: String, removePhoto: Boolean) {
        val map = hashMapOf("firstName" to firstName.trim(), "lastName" to lastName.trim())
        image?.let { map["profilePhoto"] = it }
        if (removePhoto) map["removePhoto"] = "true"

        isLoading.value = true
        saveEnabled.value = false
        apiService.updateProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoading.value = false
                    isDone.value = true
                }, {
                    isLoading.value = false
                    saveEnabled.value = true
                    apiError.value = it
                })
                .autoDispose(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
