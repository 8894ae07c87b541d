/*
 * Uses one form for both sign-in and sign-up, with a flag that switches the name fields and labels
 * and survives recreation through the saved state. submit checks the fields locally, then calls
 * sessionManager.signUp or login off the main thread. On success it records the user's flags and
 * routes to the questionnaire or home. On failure it shows the server's message, the exception's
 * message or a generic string.
 */
package com.weltevia.android.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import timber.log.Timber

/**
 * The signed-out start: a short introduction with sign-in and sign-up. A new member goes on to
 * the onboarding questionnaire, a returning one to home.
 */
class TutorialActivity : ParentActivity() {

    private var signUp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Signing in needs the backend; the screen reports a missing connection itself.
        intent.putExtra("needOffline", false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        // The mode is restored before the listeners and showMode run, so it survives rotation; a
        // fresh start defaults to sign-in.
        signUp = savedInstanceState?.getBoolean(KEY_SIGN_UP) ?: false
        findViewById<View>(R.id.tutorial_submit).setOnClickListener { submit() }
        findViewById<View>(R.id.tutorial_switch).setOnClickListener {
            signUp = !signUp
            showMode()
        }
        // Applies the starting mode, which also hides any error.
        showMode()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SIGN_UP, signUp)
    }

    private fun showMode() {
        val nameVisibility = if (signUp) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tutorial_first_name).visibility = nameVisibility
        findViewById<View>(R.id.tutorial_last_name).visibility = nameVisibility
        findViewById<Button>(R.id.tutorial_submit).setText(if (signUp) R.string.tutorial_sign_up else R.string.tutorial_sign_in)
        findViewById<TextView>(R.id.tutorial_switch).setText(if (signUp) R.string.tutorial_have_account else R.string.tutorial_new_here)
        // Switching mode clears any error left from the other form.
        showError(null)
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    /** Checks the form before anything is sent; the first problem found is shown. */
    private fun submit() {
        val email = text(R.id.tutorial_email)
        // The password is not trimmed, so leading or trailing spaces count toward its length and
        // are sent as typed.
        val password = findViewById<EditText>(R.id.tutorial_password).text.toString()
        val firstName = text(R.id.tutorial_first_name)
        val lastName = text(R.id.tutorial_last_name)
        // The checks run in order and only the first failure shows: on sign-up a missing name
        // comes before a bad email, which comes before a short password; 0 means no error.
        val error = when {
            signUp && (firstName.isEmpty() || lastName.isEmpty()) -> R.string.tutorial_error_name
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.tutorial_error_email
            // Fewer than six characters fails, so a five-character password is refused and a
            // six-character one passes.
            password.length < MIN_PASSWORD -> R.string.tutorial_error_password
            else -> 0
        }
        if (error != 0) {
            showError(getString(error))
            return
        }
        hideKeyboard()
        // Loading disables submit, so a second request cannot start while one is running.
        setLoading(true)
        val request = if (signUp) sessionManager.signUp(firstName, lastName, email, password)
        else sessionManager.login(email, password)
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSignedIn) { e ->
                    Timber.e(e)
                    setLoading(false)
                    showError(when {
                        // A 4xx answer shows the server's own error text or, failing that, the
                        // refused string; an IllegalStateException message is shown as it stands;
                        // anything else counts as a connection problem.
                        e is HttpException && e.code() in 400..499 -> serverError(e) ?: getString(R.string.tutorial_error_refused)
                        e is IllegalStateException && !e.message.isNullOrEmpty() -> e.message
                        else -> getString(R.string.error_connecting_to_weltevia)
                    })
                }
                .let { disposables.add(it) }
    }

    private fun onSignedIn(user: WelteviaUser) {
        // signUp still holds the mode the request was sent in, so it picks the sign-up or login
        // event.
        analyticsProvider.track(if (signUp) ES.t_signup else ES.t_login)
        isStaff = user.isStaff == true
        referral = user.referral
        connectedAccounts = user.connectedAccounts
        if (userRepository.shouldShowQuestionnaire(user.config)) {
            startActivity(Intent(this, QuestionnaireV2Activity::class.java)
                    .putExtra(QuestionnaireV2Activity.FIRST_TIME_ONBOARDING, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } else {
            startActivity(intentFactory.newHomeIntent())
            openTarget() // a link kept while signed out
        }
        finish()
    }

    /** The message of the server's `{"error": ...}` answer, if it sent one. */
    private fun serverError(e: HttpException) =
            try { JSONObject(e.response()?.errorBody()?.string() ?: "").optString("error").ifEmpty { null } } catch (x: JSONException) { null }

    private fun setLoading(loading: Boolean) {
        findViewById<View>(R.id.tutorial_progress).visibility = if (loading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tutorial_submit).isEnabled = !loading
    }

    private fun showError(message: String?) {
        val view = findViewById<TextView>(R.id.tutorial_error)
        view.text = message ?: ""
        // The view is hidden whenever there is no message, so showError(null) both clears and
        // hides it.
        view.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    companion object {
        private const val KEY_SIGN_UP = "tutorial.signUp"
        /**
         * The shortest password submit accepts.
         */
        private const val MIN_PASSWORD = 6
    }
}
