/*
 * Presents a ModalNotification, passed as a parcelable extra, as an animated card over a dimmed
 * background, with a title, subtitle, one call-to-action button and an optional image. Tapping the
 * button logs a tap event, opens the challenge detail for the primary action and finishes. Tapping
 * the background only finishes. finish is overridden so every exit logs a dismiss event unless the
 * button was tapped, then plays an exit animation before the real finish. Each onCreate also
 * reports the notification as shown to the API, with the subscription tied to the activity's
 * disposables.
 */
package com.weltevia.android.features.challenges.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.home.model.ModalAction
import com.weltevia.android.features.home.model.ModalNotification
import com.weltevia.android.util.RoundedTransformation
import com.weltevia.android.util.RoundedTransformationTopModal
import com.weltevia.android.util.autoDispose
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ChallengeStartDialogActivity : ParentActivity() {

    companion object {
        private const val NOTIFICATION = "notification"

        fun newInstance(context: Context, modalNotification: ModalNotification): Intent {
            val i = Intent(context, ChallengeStartDialogActivity::class.java)
            i.putExtra(NOTIFICATION, modalNotification)
            return i
        }
    }

    /**
     * Set in the button handler before finish is called, so the overridden finish can tell a
     * button exit from a dismissal.
     */
    private var clickedPrimaryCta = false
    /**
     * Read once on first access; every later use returns the same parsed instance.
     */
    private val modalNotification by lazy { intent!!.getParcelableExtra<ModalNotification>(NOTIFICATION) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_start_dialog)

        // Bg animation
        findViewById<View>(R.id.dialog_bg).animate().alpha(1f).setDuration(300).start()
        // Animates the card to full alpha and scale 1 over 300 ms; the overshoot makes it briefly
        // pass scale 1 before it settles.
        findViewById<ConstraintLayout>(R.id.dialog_card_view).animate().alpha(1f).scaleX(1f).scaleY(1f).setInterpolator(OvershootInterpolator()).setDuration(300).start()

        // Events
        findViewById<View>(R.id.dialog_bg).setOnClickListener { finish() }

        // Sent once per onCreate; every loggingContext entry is merged into the properties next to
        // the view type.
        analyticsProvider.screen(
            "notification-modal-view", Properties()
                .putValue("type", modalNotification.viewType)
                .apply {
                    modalNotification.loggingContext?.let { putAll(it) }
                }
        )

        // A cover image wins over a header image, and blank strings count as missing. A cover
        // fills the view, center-cropped, with only the top corners rounded. A header gets
        // RoundedTransformation instead. With neither, the view is set to GONE so it takes no
        // space.
        when {
            !modalNotification.coverImage.isNullOrBlank() ->
                Picasso.get()
                    .load(modalNotification.coverImage)
                    .fit()
                    .centerCrop()
                    .transform(RoundedTransformationTopModal(resources.getDimensionPixelSize(R.dimen.round_corner_modal), 0, RoundedTransformationTopModal.CornerType.TOP))
                    .into(findViewById<ImageView>(R.id.image_overlay))

            !modalNotification.headerImage.isNullOrBlank() ->
                Picasso.get()
                    .load(modalNotification.headerImage)
                    .transform(RoundedTransformation(this))
                    .into(findViewById<ImageView>(R.id.image_overlay))

            else -> findViewById<ImageView>(R.id.image_overlay).visibility = View.GONE
        }

        findViewById<TextView>(R.id.dialog_title).text = modalNotification.title
        findViewById<AppCompatTextView>(R.id.dialog_subtitle).text = modalNotification.subtitle
        findViewById<TextView>(R.id.cta_1).text = modalNotification.cta

        findViewById<TextView>(R.id.cta_1).setOnClickListener {
            // Must be set before finish runs below, or a dismiss event would also be logged.
            clickedPrimaryCta = true

            analyticsProvider.track(
                "notification-modal-tap", Properties()
                    .putValue("type", modalNotification.viewType)
                    .putValue("challenge-id", modalNotification.primaryAction?.challengeId)
                    .putValue("name", modalNotification.name)
                    .apply {
                        modalNotification.loggingContext?.let { putAll(it) }
                    }
            )

            // Starts the detail screen before finishing, so it opens while this card animates out.
            handleCta(modalNotification.primaryAction)
            finish()
        }

        setModalNotificationShown()
    }

    /**
     * A null action opens nothing. The !! throws if an action arrives without a challenge id.
     */
    private fun handleCta(action: ModalAction?) {
        action?.let {
            startActivity(
                ChallengeDetailActivity.getIntent(
                    baseContext, action.challengeId!!,
                    action.bucketId
                )
            )
        }
    }

    fun setModalNotificationShown() {
        // Fire-and-forget: success and failure are only logged. Because it runs from onCreate, a
        // recreated activity reports the notification again.
        apiService.setModalNotificationShown(modalNotification.name).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ Timber.d("setModalNotificationShown") }, { Timber.e("error setModalNotificationShown") })
            .autoDispose(disposables)
    }

    override fun finish() {

        // Covers background taps and back presses, since the default back handling calls finish.
        if (!clickedPrimaryCta) {
            analyticsProvider.track(
                "notification-modal-dismiss", Properties()
                    .putValue("type", modalNotification.viewType)
                    .apply {
                        modalNotification.loggingContext?.let { putAll(it) }
                    }
            )
        }

        // Passing 0,0 suppresses the system window transition, so only the custom fade and shrink
        // are visible.
        overridePendingTransition(0, 0)
        findViewById<View>(R.id.dialog_bg).animate().alpha(0f).setDuration(300).start()
        // The real finish waits until the 300 ms animation ends, with the card fading and
        // shrinking to 70% under an accelerating curve.
        findViewById<ConstraintLayout>(R.id.dialog_card_view).animate().alpha(0f).scaleX(0.7f).scaleY(0.7f).setInterpolator(AccelerateInterpolator()).setDuration(300).withEndAction {
            super.finish()
        }.start()
    }
}
