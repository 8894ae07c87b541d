/*
 * Shows a plan card's details as an in-app dialog. newInstance packs a CardModalItem into the
 * launching Intent, and onCreate unpacks it to fill the image, the text and up to two
 * call-to-action buttons, then animates the backdrop and card in. Close taps just finish, while a
 * CTA tap first sets an OK result. The overridden finish plays the reverse animation, so every
 * exit shares it.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.CardModalItem
import com.weltevia.android.features.healthcoach.dailyplan.styleHightlight
import com.weltevia.android.util.getDpToPx
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.getWidthScreen
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class PlanItemDetailsActivity : AppCompatActivity() {

    lateinit var planItem: CardModalItem

    companion object {
        const val CURRENT_ITEM = "CURRENT_ITEM"
        const val CLICKED_CTA = "clicked_cta"
        const val CLICKED_INDEX = "clicked_index"
        const val DETAILS_DIALOG = 1001
        fun newInstance(planItem: CardModalItem, context: Context): Intent {
            // The no-animation flag suppresses the system transition, so the view animations in
            // onCreate are the only entry effect.
            return Intent(context, PlanItemDetailsActivity::class.java).putExtra(CURRENT_ITEM, planItem)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hc_plan_item_details_dialog)

        // Reads the item that newInstance stored under CURRENT_ITEM; everything below reads from
        // this field.
        planItem = this.intent.getParcelableExtra(CURRENT_ITEM)

        // Picasso's centerCrop needs the explicit resize. The image is cut to the screen width
        // minus the card margin by the card height, then only its top corners are rounded by 10
        // dp.
        Picasso.get()
            .load(planItem.image)
            .centerCrop()
            .resize(getWidthScreen(this) - resources.getDimensionPixelSize(R.dimen.card_width_margin),
                resources.getDimensionPixelSize(R.dimen.card_height))
            .transform(
                RoundedCornersTransformation(getDpToPx(10), 0, RoundedCornersTransformation.CornerType.TOP)
            )
            .into(findViewById(R.id.card_image) as ImageView)

        findViewById<View>(R.id.dialog_bg).animate().alpha(1f).setDuration(300).start()
        // Overshoot makes the card grow briefly past full size before settling at scale 1, in step
        // with the 300 ms backdrop fade.
        findViewById<ConstraintLayout>(R.id.dialog_card_view).animate()
            .alpha(1f).scaleX(1f).scaleY(1f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(300).start()

        // Both close paths go through the overridden finish, so the exit animation plays and no
        // result is set.
        findViewById<TextView>(R.id.but_close).setOnClickListener { finish() }
        findViewById<View>(R.id.dialog_bg).setOnClickListener{ finish() }

        findViewById<AppCompatTextView>(R.id.title_text).text = planItem.title
        val explanation = planItem.explanation

        // With an explanation, the body shows it and the description moves to the subtitle;
        // without one, the description fills the body and the subtitle is hidden.
        if (explanation != null) {
            findViewById<AppCompatTextView>(R.id.what_is_this_details).text = explanation
            findViewById<AppCompatTextView>(R.id.subtitle_text).text = planItem.description
        } else {
            findViewById<AppCompatTextView>(R.id.what_is_this_details).text = planItem.description
            findViewById<AppCompatTextView>(R.id.subtitle_text).visibility = getVisibility(false)
        }

        // The button and its divider are made visible only here, so without a primary CTA they
        // stay as the layout defines them.
        planItem.primaryCta?.let { action ->
            findViewById<View>(R.id.cta_divider_1).visibility = getVisibility(true)
            findViewById<TextView>(R.id.cta_1).text =
                action.text
            findViewById<TextView>(R.id.cta_1).visibility = getVisibility(true)
            findViewById<TextView>(R.id.cta_1).styleHightlight(action.highlight)
            findViewById<TextView>(R.id.cta_1).setOnClickListener {
                val resultIntent = Intent()

                // Return the CTA action when present, otherwise fall back to its text
                if (action.action == null ||
                    resultIntent.putExtra(CLICKED_CTA, action.action) == null
                ) {
                    resultIntent.putExtra(CLICKED_INDEX, action.text)
                }

                // The result is set before finish so that the caller receives it with RESULT_OK.
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        planItem.secondaryCta?.let { action ->
            findViewById<TextView>(R.id.cta_2).text =
                action.text
            findViewById<TextView>(R.id.cta_2).visibility = getVisibility(true)
            findViewById<View>(R.id.cta_divider_2).visibility = getVisibility(true)
            findViewById<TextView>(R.id.cta_2).styleHightlight(action.highlight)
            findViewById<TextView>(R.id.cta_2).setOnClickListener {
                val resultIntent = Intent()

                // putExtra returns the Intent itself, never null, so the action is stored under
                // CLICKED_CTA whenever present and the text goes under CLICKED_INDEX only when it
                // is absent.
                if (action.action == null ||
                    resultIntent.putExtra(CLICKED_CTA, action.action) == null
                ) {
                    resultIntent.putExtra(CLICKED_INDEX, action.text)
                }

                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    override fun finish() {
        // Zero transitions stop the system exit animation; super.finish runs in the end action,
        // once the 300 ms fade and shrink to 0.7 complete.
        overridePendingTransition(0, 0)
        findViewById<View>(R.id.dialog_bg).animate().alpha(0f).setDuration(300).start()
        findViewById<ConstraintLayout>(R.id.dialog_card_view).animate().alpha(0f).scaleX(0.7f).scaleY(0.7f)
            .setInterpolator(AccelerateInterpolator()).setDuration(300).withEndAction { super.finish() }.start()
    }
}
