/*
 * Shows a daily-streak dialog whose count comes from intent extras or from the server. onCreate
 * first records the show time through streakManager. It then picks a count: offline it uses the
 * days extra or 1, and from the health coach it uses a given days value. Otherwise it fetches the
 * streak and renders when the request succeeds or fails. The layout is inflated only in
 * renderStreaksUi, so no view exists until a count is settled. Closing, by the action button or
 * Back, starts the optional follow-up intent and then finishes.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.getDpToPx
import com.airbnb.lottie.LottieAnimationView
import com.segment.analytics.Properties

class HcDailyStreakDialogActivity : ParentActivity() {
    /**
     * Defaults to true when the extra is absent.
     */
    private val fromHealthCoach: Boolean by lazy {
        intent.getBooleanExtra(FROM_HC, true)
    }
    private val summaryIntent: Intent? by lazy {
        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
    }
    /**
     * -1 marks an unknown day count and leads to the offline default or a server fetch.
     */
    private val days: Int by lazy {
        intent.getIntExtra(DAYS, -1)
    }
    /**
     * Stays 0 if the fetch fails, and 0 selects the zero-streak layout in renderStreaksUi.
     */
    private var nrStreaks: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before any branch, so the show date is stored even if the fetch later fails.
        streakManager.onDialogShowed()

        if (isOffline) {
            // Offline with no days extra shows 1; for example, days=5 shows 5.
            nrStreaks = if (days == -1) 1 else days
            renderStreaksUi()
        } else if (days != -1 && fromHealthCoach) {
            nrStreaks = days
            renderStreaksUi()
        } else {
            // The server's days value is raised by one before display, so 4 shows as 5. The error
            // path renders with nrStreaks unchanged, which is 0 here and gives the zero state.
            val request =
                apiService.getDailyStreak()
                    .subscribe({ streak ->
                        nrStreaks = streak.days + 1
                        renderStreaksUi()
                    }, {
                        renderStreaksUi()
                    })

            // Ties the subscription to the activity's disposables so it can be disposed along with
            // them.
            autoDispose(request, disposables)
        }
        logEvent()
    }

    private fun renderStreaksUi() {
        // Every findViewById below and in the render methods depends on this inflation, so these
        // methods must run after it.
        setContentView(R.layout.activity_hc_daily_streak_dialog)

        findViewById<TextView>(R.id.dialog_action).setOnClickListener {
            close()
        }

        // Scales from 1x to 1.2x around the view's centre. With 200 ms and infinite reverse
        // repeats, the image pulses once every 400 ms.
        val animation = ScaleAnimation(
            1f, 1.2f, 1f,
            1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f
        )

        animation.run {
            duration = 200
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }

        findViewById<LottieAnimationView>(R.id.animatedImage).startAnimation(animation)

        if (nrStreaks == 0) {
            renderZero()
        } else {
            renderStreaks()
        }
    }

    private fun renderStreaks() {
        findViewById<TextView>(R.id.dialog_nr).text =
            nrStreaks.toString()
        findViewById<TextView>(R.id.dialog_body)
            .text = getString(R.string.hc_dialog_daily_streak_body)

        findViewById<TextView>(R.id.dialog_title).text =
            String.format(getString(R.string.hc_dialog_daily_streak_title), userRepository.getUser()?.firstName ?: " Weltevia User ")

        findViewById<ConstraintLayout>(R.id.root_view).setBackgroundResource(R.drawable.daily_strike_background_gradient)
    }

    @Suppress("MagicNumber")
    private fun renderZero() {
        findViewById<TextView>(R.id.dialog_nr).text =
            ""
        findViewById<TextView>(R.id.dialog_title).text =
            getString(R.string.hc_dialog_daily_streak_title_zero)
        findViewById<TextView>(R.id.dialog_body)
            .text = getString(R.string.hc_dialog_daily_streak_body_zero)
        findViewById<TextView>(R.id.dialog_action).text =
            getString(R.string.hc_dialog_daily_streak_action_zero)
        findViewById<ConstraintLayout>(R.id.root_view)
            .setBackgroundResource(R.drawable.daily_strike_zero_background_gradient)

        // The constraints are cloned from the live layout, dialog_nr's bottom is pinned to
        // dialog_action's top with zero margin, and applyTo writes them back. Without applyTo the
        // connect has no effect.
        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(R.id.root_view))

        set.connect(
            R.id.dialog_nr,
            ConstraintSet.BOTTOM,
            R.id.dialog_action,
            ConstraintSet.TOP,
            0
        )

        findViewById<LottieAnimationView>(R.id.animatedImage).setPadding(0, 0, 0, getDpToPx(24))

        set.applyTo(findViewById<ConstraintLayout>(R.id.root_view))
    }

    /**
     * Back behaves like the action button, so the follow-up screen still opens.
     */
    override fun onBackPressed() {
        close()
    }

    private fun close() {
        // The follow-up intent is started before finish. When it is null, the dialog just closes.
        summaryIntent?.let {
            startActivity(it)
        }
        finish()
    }

    private fun logEvent() {
        val properties = Properties()
        properties.putValue("daily-streak-new", nrStreaks)
        analyticsProvider.screen("daily-streak-complete", properties)
    }

    companion object {
        const val FROM_HC = "from_hc"
        const val DAYS = "days"

        /**
         * A nullable days value is boxed into the extra; a null reads back as the -1 default in
         * getIntExtra.
         */
        fun newInstance(
            context: Context,
            fromHc: Boolean,
            days: Int? = -1,
            nextScreenIntent: Intent? = null
        ) =
            Intent(context, HcDailyStreakDialogActivity::class.java).apply {
                putExtra(FROM_HC, fromHc)
                putExtra(Intent.EXTRA_INTENT, nextScreenIntent)
                putExtra(DAYS, days)
            }
    }
}
