/*
 * Shows a full-screen confirmation of the points just earned for the team in the active group
 * challenge, then moves on to the screen the caller asked for. newInstance packs the points,
 * workout id and follow-up intent into extras, and lazy properties read them back on first use.
 * onCreate applies the challenge theme gradient, fills in the texts and shows either the point
 * counter or a static "+N" label, depending on the offline flag. Both the action button and back
 * go through close, which syncs the group manager, finishes and launches the follow-up intent. A
 * screen event is logged on every resume.
 */
package com.weltevia.android.features.challenges.dialogs

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.GroupChallengeData
import com.weltevia.android.features.challenges.views.PointCounterView
import com.weltevia.android.util.getVisibilityInvisibility
import com.segment.analytics.Properties

class ChallengePointsDialogActivity : ParentActivity() {

    companion object {
        private const val NR_POINTS = "points"
        private const val WORKOUT_ID = "workoutId"

        /**
         * The follow-up intent is stored under the standard EXTRA_INTENT key and is only launched
         * when this dialog closes.
         */
        fun newInstance(context: Context, points: Int, workoutId: String, actionIntent: Intent): Intent {
            val i = Intent(context, ChallengePointsDialogActivity::class.java)
            i.putExtra(NR_POINTS, points)
            i.putExtra(WORKOUT_ID, workoutId)
            i.putExtra(Intent.EXTRA_INTENT, actionIntent)
            return i
        }
    }

    /**
     * Defaults to 0 when the extra is absent, so a launch that bypasses newInstance shows "0
     * points".
     */
    private val points by lazy { intent!!.getIntExtra(NR_POINTS, 0) }
    private val nextIntent by lazy { intent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) }
    private val workoutId by lazy { intent!!.getStringExtra(WORKOUT_ID) }
    /**
     * Comes from the shared group manager, not the intent; the !! throws if no challenge data is
     * loaded on first access, which happens in onCreate.
     */
    private val data: GroupChallengeData by lazy { activeGroupManager.groupChallengeData!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_points_dialog)

        // Set gradient
        data.theme?.let {
            // Both colors must be set, or the layout's own background stays; each is a color
            // string parsed by Color.parseColor, such as "#FF8800".
            if (it.backgroundGradient?.topColor != null && it.backgroundGradient?.bottomColor != null) {
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor(it.backgroundGradient!!.topColor), Color.parseColor(it.backgroundGradient!!.bottomColor))
                )
                gradient.cornerRadius = 0f
                findViewById<ConstraintLayout>(R.id.root_view).background = gradient
            }
        }

        // With points 25 and team name "Blue", this reads "25 points for Blue!".
        findViewById<TextView>(R.id.dialog_title).text = "${points} points for ${data.teamName}!"

        findViewById<TextView>(R.id.offlinePoints).text = "+${points}"

        findViewById<TextView>(R.id.dialog_body).text = "You just earned ${points} points for your team in the ${data.title} challenge. Nice work!"

        // Set point counter
        if (ParentActivity.isOffline) {
            // Offline, the counter is hidden and the static "+N" text is shown; the online branch
            // swaps the two.
            findViewById<PointCounterView>(R.id.pointCounter).visibility = false.getVisibilityInvisibility()
            findViewById<TextView>(R.id.offlinePoints).visibility = true.getVisibilityInvisibility()
        } else {
            findViewById<PointCounterView>(R.id.pointCounter).visibility = true.getVisibilityInvisibility()
            findViewById<TextView>(R.id.offlinePoints).visibility = false.getVisibilityInvisibility()
            // Passes the stored team score (0 when null) together with the points just earned.
            findViewById<PointCounterView>(R.id.pointCounter).setValue(data.currentScore ?: 0, points)

            // The card color only tints the counter, so it is applied only in the online branch,
            // where the counter is visible.
            data.theme?.cardColor?.let {
                findViewById<PointCounterView>(R.id.pointCounter).setTextColor(Color.parseColor(it))
            }
        }

        // Events
        findViewById<TextView>(R.id.dialog_action).setOnClickListener {
            close()
        }
    }

    /**
     * Syncs first, then finishes; the finishing activity is still a usable context, so the
     * follow-up screen still starts.
     */
    private fun close() {
        activeGroupManager.sync()
        finish()
        startActivity(nextIntent)
    }

    /**
     * Back goes through the same close path, so the sync and the follow-up launch also happen when
     * the user backs out.
     */
    override fun onBackPressed() {
        close()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not once per creation, so returning to this screen logs it
        // again.
        logEvent()
    }

    private fun logEvent() {
        // Reads the manager's current data instead of the cached data property and skips logging
        // when it is null.
        activeGroupManager.groupChallengeData?.let {
            analyticsProvider.screen("team-challenge-score", Properties().apply {
                put("challenge-id", it.groupChallengeId)
                put("challenge-name", it.title)
                put("bucket-id", it.groupChallengeBucketId)
                put(ES.p_workout_id, workoutId)
            })
        }
    }
}
