package com.weltevia.android.features.referral

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.referral.model.ReferralContent
import com.weltevia.android.features.referral.model.ReferralDetails
import com.weltevia.android.legacy_core.databinding.ActivityReferralDetailsNewBinding
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.showKonfetti
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Guest pass: shows the member's referral offer and shares the referral message (with its link)
 * through the apps of the device (SMS, e-mail, ...).
 */
class ReferralDetailsActivity : ParentActivity() {

    private lateinit var binding: ActivityReferralDetailsNewBinding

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
        binding.subtitle.text = listOfNotNull(details.promoDescription, details.remainingText, details.redemptionText)
            .joinToString("\n\n")
        binding.cta.text = details.smsCta ?: details.emailCta ?: getString(R.string.referral_share)
        binding.cta.isEnabled = true
        binding.content.visibility = View.VISIBLE
        showKonfetti(binding.conffetti, CONFETTI_TYPE.MUTLICOLOR)
        disposables.add(apiService.referralDetailsShown()
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it) }))
    }

    private fun share() {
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
}
