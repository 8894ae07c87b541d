package com.weltevia.android.features.onboarding

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows the time left of the timed offer as hours, minutes and seconds and counts it down once a
 * second. The timer stops when the view leaves the window.
 */
class CountdownView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    /** Counts down from [millis]; [onTick] gets the time left each second, [onFinish] runs at zero. */
    fun startTimer(millis: Long, onTick: (Long) -> Unit, onFinish: () -> Unit) {
        timer?.cancel()
        show(millis)
        timer = object : CountDownTimer(millis, TimeUnit.SECONDS.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                show(millisUntilFinished)
                onTick(millisUntilFinished)
            }

            override fun onFinish() {
                show(0)
                onFinish()
            }
        }.start()
    }

    private fun show(millis: Long) {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }
}
