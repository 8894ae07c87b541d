/*
 * Shows a gold-star reward dialog and decides what it offers from the current user and the launch
 * intent. On creation it inflates the layout, shows the post action only for active members, and
 * puts the user's first name in the title. It then waits for the Lottie icon's animation to end
 * before firing a gold confetti burst, but only when the intent allows it. The action button logs
 * an analytics event, opens a new-post screen and closes the dialog. Callers build the launch
 * intent with newInstance.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.showKonfettiBurst
import com.airbnb.lottie.LottieAnimationView
import com.segment.analytics.Properties
import nl.dionsegijn.konfetti.KonfettiView

class HcDailyStarDialogActivity : ParentActivity() {

    /**
     * Read lazily from the launch intent. A missing extra defaults to true, so the dialog shows
     * confetti unless the caller turns it off.
     */
    private val showKonfetti by lazy {
        intent.getBooleanExtra(SHOW_CONFETTI, true)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_hc_daily_star_dialog)

        // A null user counts as not an active member, so the post shortcut's visibility is chosen
        // from `false` in that case too.
        if (userRepository.getUser()?.isActiveMember == true) {
            findViewById<TextView>(R.id.dialog_action).visibility =
                getVisibility(true)
        } else {
            findViewById<TextView>(R.id.dialog_action).visibility =
                getVisibility(false)
        }

        // The tracked click source and the one passed to PostActivity are the same string, so
        // analytics and the post screen agree on where the post came from. The dialog finishes
        // afterwards so it is not left under the new screen.
        findViewById<TextView>(R.id.dialog_action).setOnClickListener {
            analyticsProvider.track(
                "post-create",
                Properties().putValue(ES.p_click_source, "gold star")
            )

            Intent(this, PostActivity::class.java).apply {
                putExtra("NEW_POST", true)
                putExtra("CLICK_SOURCE", "gold star")
                // Inside apply, `this` is the Intent, so this is the activity's startActivity
                // called with the configured intent.
                startActivity(this)
            }

            finish()
        }

        // Falls back to a fixed name when there is no user or no first name.
        findViewById<TextView>(R.id.dialog_title).text =
            String.format(
                getString(R.string.hc_dialog_star_title),
                userRepository.getUser()?.firstName ?: "Weltevia User"
            )

        findViewById<TextView>(R.id.dialog_close).setOnClickListener { finish() }

        // Confetti fires only in onAnimationEnd. A cancelled animation triggers nothing.
        findViewById<LottieAnimationView>(R.id.icon).addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) = Unit

            override fun onAnimationEnd(animation: Animator?) {
                if (showKonfetti)
                    showKonfettiBurst(
                        findViewById<KonfettiView>(R.id.konfetti),
                        findViewById<LottieAnimationView>(R.id.icon),
                        CONFETTI_TYPE.GOLD
                    )
            }

            override fun onAnimationCancel(animation: Animator?) = Unit

            override fun onAnimationStart(animation: Animator?) = Unit

        })
        // Runs on every onCreate, so a recreated activity logs the screen again.
        logEvent()
    }

    private fun logEvent() {
        analyticsProvider.screen(
            "gold-star",
            Properties()
        )
    }

    companion object {
        const val SHOW_CONFETTI: String = "showKonfetti"
        fun newInstance(context: Context, showKonfetti: Boolean) =
            Intent(context, HcDailyStarDialogActivity::class.java).apply {
                putExtra(SHOW_CONFETTI, showKonfetti)
            }
    }
}
