/*
 * Shows a full-screen announcement built from the ModalNotification carried in the launching
 * Intent. It also logs analytics and opens the challenge linked to whichever button is pressed.
 * onCreate fills the text, picks an image, plays confetti and reports the notification as shown to
 * the server. The primary button and the skip button each log an event, start their action's
 * challenge screen and finish the activity. Back finishes the activity without logging or opening
 * anything.
 */
package com.weltevia.android.features.challenges.dialogs

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.home.model.ModalAction
import com.weltevia.android.features.home.model.ModalNotification
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.showKonfetti
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_group_announcement_dialog.*
import timber.log.Timber

class GroupAnnouncementDialogActivity : ParentActivity() {

    /**
     * Read from the Intent on first use, which happens in onCreate. It relies on the extra that
     * newInstance stores under NOTIFICATION.
     */
    private val modalNotification: ModalNotification by lazy {
        intent!!.getParcelableExtra<ModalNotification>(NOTIFICATION)
    }

    companion object {
        private const val NOTIFICATION = "notification"

        /**
         * Callers should build the launch Intent here, so the extra key matches the one the lazy
         * property reads.
         */
        fun newInstance(context: Context, modalNotification: ModalNotification): Intent {
            val intent = Intent(context, GroupAnnouncementDialogActivity::class.java)
            intent.putExtra(NOTIFICATION, modalNotification)
            return intent
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 21 and up, content is laid out behind a transparent status bar, and the
        // light-status-bar flag asks for dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView

            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

            window.statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_group_announcement_dialog)

        // This same property set is rebuilt in each click handler. Because loggingContext entries
        // are added last, a context key named "type", "challenge-id" or "name" overrides the value
        // set above.
        val properties = Properties()
        properties["type"] = modalNotification.viewType
        properties["challenge-id"] = modalNotification.primaryAction?.challengeId
        properties["name"] = modalNotification.name

        modalNotification.loggingContext?.let { properties.putAll(it) }

        analyticsProvider.screen("notification-modal-view", properties)

        // Order matters here: the event is tracked, the primary challenge is started with a slide
        // transition, and only then does the dialog finish.
        dialog_action.setOnClickListener {
            val properties = Properties()
            properties["type"] = modalNotification.viewType
            properties["challenge-id"] = modalNotification.primaryAction?.challengeId
            properties["name"] = modalNotification.name

            modalNotification.loggingContext?.let { properties.putAll(it) }

            analyticsProvider.track("notification-modal-tap", properties)

            handleCta(modalNotification.primaryAction)
            overridePendingTransition(R.anim.slide_in, R.anim.exit_to_left)
            close()
        }

        // If secondaryAction is null, handleCta does nothing, so skip only logs and closes.
        dialog_skip.setOnClickListener {
            val properties = Properties()
            properties["type"] = modalNotification.viewType
            properties["challenge-id"] = modalNotification.primaryAction?.challengeId
            properties["name"] = modalNotification.name

            modalNotification.loggingContext?.let { properties.putAll(it) }

            analyticsProvider.track("notification-modal-skip", properties)

            handleCta(modalNotification.secondaryAction)
            close()
        }
        // The skip button is shown only when a secondary label exists.
        if (modalNotification.secondaryCta != null) {
            dialog_skip.text = modalNotification.secondaryCta
            dialog_skip.visibility = true.getVisibility()
        } else {
            dialog_skip.visibility = false.getVisibility()
        }

        // Images are chosen in this order: a non-blank cover image, then a non-blank header image,
        // otherwise the overlay is hidden. For example, coverImage "" with headerImage "a.png"
        // loads the header image, and both null hides the overlay.
        if (modalNotification.coverImage?.isNotBlank() == true) {
            Picasso.get()
                    .load(modalNotification.coverImage)
                    .fit()
                    .centerInside()
                    .into(dialog_image)
        } else {
            modalNotification.headerImage.let {
                if (it?.isNotBlank() == true) {
                    Picasso.get()
                            .load(modalNotification.headerImage)
                            .fit()
                            .centerInside()
                            .into(dialog_image)
                } else {
                    image_overlay.visibility = View.GONE
                }
            }
        }

        dialog_action.text = modalNotification.cta
        dialog_suptitle.text = modalNotification.topCaption
        dialog_title.text = modalNotification.title
        dialog_body.text = modalNotification.subtitle

        showKonfetti(konfetti, CONFETTI_TYPE.MUTLICOLOR)

        // This runs on every onCreate, so a recreated activity reports the same name again.
        setModalNotificationShown()
    }

    /**
     * The request runs on the io scheduler. Its result only goes to the log, and the subscription
     * is tied to this activity's disposables.
     */
    fun setModalNotificationShown() {
        apiService.setModalNotificationShown(modalNotification.name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { Timber.d("setModalNotificationShown") },
                        { Timber.e("error setModalNotificationShown") })
                .autoDispose(this.disposables)
    }

    override fun onBackPressed() {
        close()
    }

    private fun close() {
        finish()
    }

    /**
     * A null action is ignored. A non-null action must carry a challengeId, because the !! throws
     * otherwise.
     */
    private fun handleCta(action: ModalAction?) {
        action?.let {
            startActivity(ChallengeDetailActivity.getIntent(baseContext, it.challengeId!!, it.bucketId, true))
        }
    }
}
