package com.weltevia.android.features.subscribe

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows the time left of a timed offer as hh:mm:ss and counts it down each second.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var timer: CountDownTimer? = null

    /**
     * Counts down from millis; onTick gets the milliseconds left each second, onFinish runs at zero.
     */
    fun startTimer(millis: Long, onTick: (Long) -> Unit, onFinish: () -> Unit) {
        timer?.cancel()
        show(millis)
        timer = object : CountDownTimer(millis, 1000) {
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
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
