/*
 * Loads the referral details on opening and keeps the content hidden and the share button disabled
 * until they arrive; a failed load shows a toast and closes the screen. Only when the details
 * carry an e-mail call to action does show reveal the recipients field and its send button and
 * load contact addresses, asking for permission first if needed. Sharing fetches the SMS content
 * and opens the system chooser. Sending an e-mail checks the typed addresses, then passes the
 * e-mail content and the recipients to the backend.
 */
package com.weltevia.android.features.referral

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.referral.model.ReferralContent
import com.weltevia.android.features.referral.model.ReferralDetails
import com.weltevia.android.features.referral.model.ReferralEmailContent
import com.weltevia.android.legacy_core.databinding.ActivityReferralDetailsNewBinding
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.showKonfetti
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Guest pass: shows the member's referral offer and shares the referral message (with its link)
 * through the apps of the device (SMS, e-mail, ...), or sends it by e-mail through the backend to
 * the addresses typed in (suggested from the device contacts).
 */
class ReferralDetailsActivity : ParentActivity() {

    private lateinit var binding: ActivityReferralDetailsNewBinding
    /**
     * Looked up lazily, because these views exist only after setContentView in onCreate.
     */
    private val recipients by lazy { findViewById<MultiAutoCompleteTextView>(R.id.referral_recipients) }
    private val emailSend by lazy { findViewById<TextView>(R.id.referral_email_send) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralDetailsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.content.visibility = View.INVISIBLE
        binding.cta.isEnabled = false
        binding.dismiss.setOnClickListener { finish() }
        binding.cta.setOnClickListener { share() }
        analyticsProvider.screen("guest-pass")

        disposables.add(apiService.getReferralDetails()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, {
                Timber.e(it)
                showToast(R.string.error_connecting_to_weltevia)
                finish()
            }))
    }

    private fun show(details: ReferralDetails) {
        binding.titleScreen.text = details.title ?: details.promoTitle
        // Null parts are dropped and the rest are joined with a blank line between each pair; with
        // all three null the subtitle is empty.
        binding.subtitle.text = listOfNotNull(details.promoDescription, details.remainingText, details.redemptionText)
            .joinToString("\n\n")
        // The label falls back from the SMS text to the e-mail text, and then to the app's default
        // share string.
        binding.cta.text = details.smsCta ?: details.emailCta ?: getString(R.string.referral_share)
        binding.cta.isEnabled = true
        details.emailCta?.let {
            emailSend.text = it
            emailSend.setOnClickListener { sendEmail() }
            emailSend.visibility = View.VISIBLE
            recipients.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
            recipients.visibility = View.VISIBLE
            // With the permission already granted, contacts load now; otherwise the answer arrives
            // in onRequestPermissionsResult, which loads them only if permission was granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                loadContacts()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), CONTACTS_REQUEST)
            }
        }
        binding.content.visibility = View.VISIBLE
        showKonfetti(binding.conffetti, CONFETTI_TYPE.MUTLICOLOR)
        // Tells the backend that the offer was shown; the result is only logged and is not
        // observed on the main thread, since nothing on screen changes.
        disposables.add(apiService.referralDetailsShown()
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it) }))
    }

    private fun share() {
        // Disabled while the content is fetched, so repeated taps don't start parallel requests;
        // both outcomes enable it again.
        binding.cta.isEnabled = false
        disposables.add(apiService.getReferralContent(ReferralContent.TYPE_SMS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content ->
                binding.cta.isEnabled = true
                analyticsProvider.track("guest-pass-share")
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, content.content)
                content.subject?.let { send.putExtra(Intent.EXTRA_SUBJECT, it) }
                startActivity(Intent.createChooser(send, binding.cta.text))
            }, {
                Timber.e(it)
                binding.cta.isEnabled = true
                showToast(R.string.error_connecting_to_weltevia)
            }))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull covers an empty result array, which Android delivers when the permission
        // request is interrupted.
        if (requestCode == CONTACTS_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) loadContacts()
    }

    /** The contacts' addresses become the suggestions of the recipients field. */
    private fun loadContacts() {
        disposables.add(contactsProvider.getEmailContacts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contacts ->
                recipients.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, contacts.mapNotNull { it.email }))
            }, { Timber.e(it) }))
    }

    private fun sendEmail() {
        val to = recipients.text.split(',', ';', ' ', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        // One invalid address rejects the whole list, and nothing is sent.
        if (to.isEmpty() || to.any { !Patterns.EMAIL_ADDRESS.matcher(it).matches() }) {
            showToast(R.drawable.ic_toast_error, getString(R.string.tutorial_error_email))
            return
        }
        emailSend.isEnabled = false
        // The e-mail content is fetched first and feeds the send request. The sender name falls
        // back to the stored user's first name, then to an empty string. A failure in either step
        // reaches the same error handler.
        disposables.add(apiService.getReferralContent(ReferralContent.TYPE_EMAIL)
            .flatMap { content ->
                apiService.sendReferralEmail(ReferralEmailContent(
                    content.senderName ?: userRepository.getUser()?.firstName ?: "",
                    to.toMutableList(), content.subject ?: "", content.content, content.referralLinkId))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                emailSend.isEnabled = true
                analyticsProvider.track("guest-pass-email")
                // Clearing the field after success keeps the same addresses from being sent again
                // by a second tap.
                recipients.setText("")
                showToast(R.drawable.ic_toast_validation, it.successMessage)
            }, {
                Timber.e(it)
                emailSend.isEnabled = true
                showToast(R.string.error_connecting_to_weltevia)
            }))
    }

    companion object {
        /**
         * Request code that pairs the contacts permission request with its result.
         */
        private const val CONTACTS_REQUEST = 33
    }
}
