/*
 * Shows a timed subscription offer in a bottom sheet. On create it expands the sheet, strikes
 * through the old prices and runs a countdown whose remaining value is saved to app settings on
 * each tick. Once billing initializes, listing details for four subscription SKUs fill in the
 * per-month prices and a savings percentage, and only then is the purchase button enabled. Tapping
 * the year or month option changes selectedSku and restyles both options through updateUi, and
 * tryApp subscribes to whichever SKU is selected.
 */
package com.weltevia.android.features.onboarding

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import butterknife.ButterKnife
import butterknife.OnClick
import com.weltevia.android.R
import com.weltevia.android.features.common.data.models.TimerScreenExperiment
import com.weltevia.android.features.subscribe.BillingActivity
import com.weltevia.android.listener.TextLinkClickListener
import com.weltevia.android.util.Utils
import com.anjlab.android.iab.v3.BillingProcessor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.segment.analytics.Properties
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_modal_timer_screen.*
import timber.log.Timber

class TimerScreenActivity : BillingActivity(), TextLinkClickListener {

    val old_yearly = "weltevia_yearly_9999_0"
    val old_monthly = "weltevia_monthly_1499_notrial"
    val new_yearly = "weltevia_yearly_6999_0"
    val new_monthly = "weltevia_monthly_1199_0"
    /**
     * Yearly is the default choice, but updateUi runs only after a tap, so until then the options
     * look as the layout defines them.
     */
    var selectedSku = new_yearly
    var experiment: TimerScreenExperiment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modal_timer_screen)
        ButterKnife.bind(this)
        // A saved countdown of zero means the offer has run out, so the screen closes through
        // onError.
        if (appSettings.countDownValue.toInt() == 0) onError()

        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.dialog_container) as LinearLayout)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Dragging the sheet down to its collapsed state closes the activity.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })


        //strike through old prices
        price_year_old.paintFlags = price_year_old.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        price_month_old.paintFlags = price_month_old.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        //start timer
        countdown_view.startTimer(appSettings.countDownValue, {
            // Saving each tick lets a later launch resume from the time that was left, and the
            // finish callback stores 0 so the check above closes the screen next time.
            appSettings.countDownValue = it
            Timber.d("On timer tick:" + it)
        }, {
            appSettings.countDownValue = 0L
            Timber.d("On timer finished!")
        })

        //setup links footer
        val footerMessage = resources.getString(R.string.timer_screen_footer)
        Utils.addLinks(footer_text, this, footerMessage, 0)
        footer_text.setLinkTextColor(Color.WHITE)
        // The button stays disabled until onBillingInitialized has loaded prices to show.
        try_app.isEnabled = false
        analyticsProvider.screen("subscription", params)
    }

    fun onError() {
        Timber.e("Countdown value is already 0, or cant load experiment!!")
        finish()
    }

    /**
     * A getter, so each access builds a new Properties object and reads playSource at that moment.
     */
    val params: Properties get() = Properties().putValue("subSource", analyticsProvider.playSource).putValue("type", "timedOffer").putValue("viewType", "timedOffer")


    /**
     * Both links are tracked as signupTos, and the event is tracked even when the clicked text
     * matches neither string.
     */
    override fun onTextLinkClick(textView: View, clickedString: String) {
        analyticsProvider.track("signupTos")
        if (clickedString == getString(R.string.privacy_policy)) {
            openUrl(getString(R.string.weltevia_privacy))
        } else if (clickedString == getString(R.string.terms_of_service)) {
            openUrl(getString(R.string.weltevia_tos))
        }
    }

    override fun onBillingInitialized() {
        super.onBillingInitialized()
        val oldMonthly = bp?.getSubscriptionListingDetails(old_monthly)
        val oldYearly = bp?.getSubscriptionListingDetails(old_yearly)
        val newMonthly = bp?.getSubscriptionListingDetails(new_monthly)
        val newYearly = bp?.getSubscriptionListingDetails(new_yearly)

        // If any one of the four listings is missing, the offer cannot be priced, so the screen
        // closes and a toast is shown.
        if (oldMonthly == null || oldYearly == null || newMonthly == null || newYearly == null) {
            finish()
            showToast(R.string.timer_screen_error)
            return
        }

        // "#.##" with DOWN truncates to two decimals and drops trailing zeros: for example, 70.0 /
        // 12 = 5.8333 gives "5.83" and 60.0 / 12 gives "5".
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.DOWN
        // Both yearly labels take the first character of the old yearly price text as the currency
        // symbol and add the truncated per-month amount.
        val monthlyPrice = oldYearly.priceValue / 12.0
        val monthlyNewPrice = newYearly.priceValue / 12.0

        //old price
        price_year_old.text = oldYearly.priceText.first().toString() + df.format(monthlyPrice)

        //new price
        price_year_new.text = oldYearly.priceText.first().toString() + df.format(monthlyNewPrice)

        //old price
        price_month_old.text = oldMonthly.priceText

        //new price
        price_month_new.text = newMonthly.priceText

        //discount percent
        val percentDiscount = 100 * monthlyNewPrice / newMonthly.priceValue
        // percentDiscount is the new yearly per-month price as a percentage of the new monthly
        // price. For example, a yearly price of 60 gives 5 a month, and against a monthly price of
        // 10 that is 50, shown as "SAVE 50%".
        deal_percent.text = "SAVE " + (100.0 - percentDiscount).roundToInt() + "%"

        //show buttons
        try_app.isEnabled = true
        price_container.visibility = View.VISIBLE
        loading.visibility = View.GONE
    }

    fun updateUi() {
        // Any SKU other than new_yearly is styled as the month choice.
        if (selectedSku.contentEquals(new_yearly)) {

            //year view
            option_year.background = ResourcesCompat.getDrawable(resources, R.drawable.lower_price_selected_rounded_bg, null)
            price_year_new.setTextColor(ContextCompat.getColor(this, R.color.timer_screen_yellow_green))
            price_year_new_pm.setTextColor(ContextCompat.getColor(this, R.color.timer_screen_yellow_green))

            //month view
            option_month.background = ResourcesCompat.getDrawable(resources, R.drawable.lower_price_unselected_rounded_bg, null)
            price_month_new.setTextColor(ContextCompat.getColor(this, R.color.white))
            price_month_new_pm.setTextColor(ContextCompat.getColor(this, R.color.white))

        } else {

            //year view
            option_year.background = ResourcesCompat.getDrawable(resources, R.drawable.lower_price_unselected_rounded_bg, null)
            price_year_new.setTextColor(ContextCompat.getColor(this, R.color.white))
            price_year_new_pm.setTextColor(ContextCompat.getColor(this, R.color.white))

            //month view
            option_month.background = ResourcesCompat.getDrawable(resources, R.drawable.lower_price_selected_rounded_bg, null)
            price_month_new.setTextColor(ContextCompat.getColor(this, R.color.timer_screen_yellow_green))
            price_month_new_pm.setTextColor(ContextCompat.getColor(this, R.color.timer_screen_yellow_green))
        }
    }

    /**
     * Click bindings take effect through ButterKnife.bind in onCreate.
     */
    @OnClick(R.id.option_year)
    fun yearSelected() {
        selectedSku = new_yearly
        updateUi()
    }

    @OnClick(R.id.option_month)
    fun monthSelected() {
        selectedSku = new_monthly
        updateUi()
    }

    @OnClick(R.id.try_app)
    fun tryApp() {
        Timber.d("tryApp clicked selectedSku: " + selectedSku)
        analyticsProvider.setSubType("timedOffer")
        analyticsProvider.subscribe(selectedSku, "attempt", true)
        // The attempt is tracked before this check, so it is logged even when the billing service
        // is unavailable and showError runs instead.
        if (BillingProcessor.isIabServiceAvailable(this)) {
            bp?.subscribe(this, selectedSku)
        } else {
            showError()
        }
    }

    /**
     * Every path that closes the screen ends here, including onError, the sheet collapsing and
     * failed price loading, so each one tracks subscriptionClose.
     */
    override fun finish() {
        super.finish()
        analyticsProvider.track("subscriptionClose")
    }
}
