/*
 * Shows one server-defined modal, chosen by the "type" extra. A missing type closes the screen at
 * once. The content stays hidden until the backend returns the modal, and a load error closes the
 * screen. Once shown, the modal fills its texts and image, records an analytics screen and tells
 * the backend it was shown. The details action tracks the tap, opens the guest pass screen and
 * closes. Cancel just closes.
 */
package com.weltevia.android.features.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.home.model.ModalNotification
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * A server modal of the given "type" (the guest pass offers after a five-star rating). Its
 * details action opens the guest pass; cancel closes it.
 */
class ModalNotificationActivity : ParentActivity() {

    private val type: String? by lazy { intent.getStringExtra("type") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modal_notification)
        ButterKnife.bind(this)
        // Without a type there is nothing to request, so the screen closes before any call.
        val modalType = type ?: return finish()
        // INVISIBLE rather than GONE keeps the layout's size while the empty modal is hidden.
        findViewById<View>(R.id.modal_container).visibility = View.INVISIBLE

        disposables.add(apiService.getSpecificModalNotification(modalType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, {
                Timber.e(it)
                finish()
            }))
    }

    private fun show(modal: ModalNotification) {
        findViewById<TextView>(R.id.modal_top_caption).text = modal.topCaption
        findViewById<TextView>(R.id.modal_title).text = modal.title
        findViewById<TextView>(R.id.modal_subtitle).text = modal.subtitle
        // A null call-to-action text keeps the button text set in the layout.
        modal.cta?.let { findViewById<TextView>(R.id.activeGoalDetailsLbl).text = it }
        modal.secondaryCta?.let { findViewById<TextView>(R.id.activeGoaLCancel).text = it }
        (modal.coverImage ?: modal.headerImage)?.let {
            Picasso.get().load(it).into(findViewById<ImageView>(R.id.modal_image))
        }
        findViewById<View>(R.id.modal_container).visibility = View.VISIBLE
        analyticsProvider.screen("modal-" + modal.name)
        // Only the request runs on the io scheduler, and nothing touches the views afterwards. A
        // failure is only logged, and the modal stays open.
        disposables.add(apiService.setModalNotificationShown(modal.name)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it) }))
    }

    internal fun goDetails() {
        analyticsProvider.track("modal-cta", com.segment.analytics.Properties().putValue("type", type))
        startActivity(Intent(this, ReferralDetailsActivity::class.java))
        finish()
    }

    internal fun cancel() {
        finish()
    }
}
