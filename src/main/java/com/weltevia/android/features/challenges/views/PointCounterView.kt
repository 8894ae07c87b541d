/*
 * Shows a number as four single-character TextViews and can play a bundled sound when the value
 * changes. Every constructor calls init, which inflates the layout that holds the four digit
 * views; a subclass can override init to inflate a different layout. The two-argument setValue
 * turns the number into digits and writes them. The three-argument setValue calls it again every
 * 160 ms on a Handler to count upward. setTextColor gives all four digit views one tinted
 * background.
 */
package com.weltevia.android.features.challenges.views

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import com.weltevia.android.R

open class PointCounterView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * This runs from the base constructor, so an override must not rely on properties the subclass
     * initialises itself.
     */
    open fun init(attrs: AttributeSet?, defStyle: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_point_counter, this, true)
    }

    fun setValue(value: Int, playAudio: Boolean = false) {
        // Pad to at least four digits and keep the last four
        val finalString = "000" + value
        // For 7 the string is "0007" and position is 0. For 12345 it is "00012345" and position is
        // 4, which gives "2345", so only the last four digits are shown.
        val position = finalString.length - 4
        val arrayStr = finalString.substring(position, finalString.length)
        setValues(arrayStr[0], arrayStr[1], arrayStr[2], arrayStr[3])

        if (playAudio) {
            playAudio()
        }
    }

    private fun setValues(v1: Char, v2: Char, v3: Char, v4: Char) {
        findViewById<TextView>(R.id.chat_1).text = v1.toString()
        findViewById<TextView>(R.id.chat_2).text = v2.toString()
        findViewById<TextView>(R.id.chat_3).text = v3.toString()
        findViewById<TextView>(R.id.chat_4).text = v4.toString()
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the view, so every delayed
     * count step runs on that thread.
     */
    private val timerHandler = Handler()

    // Counts up from startValue one point at a time, playing the sound after the first step
    fun setValue(startValue: Int, points: Int, isFirst: Boolean = true) {
        // For setValue(10, 2), 10 is shown silently. After 160 ms, 11 is shown with the sound.
        // After 320 ms, 12 is shown with the sound, and the chain stops because points has reached
        // 0.
        setValue(startValue, !isFirst)

        if (points > 0) {
            timerHandler.postDelayed({
                setValue(startValue + 1, points - 1, false)
            }, 160)
        }
    }

    private fun playAudio() {
        val assetManager = context.assets
        val descriptor = assetManager.openFd("point.mp3")
        // A new player is created for each play and released when playback completes.
        val player = MediaPlayer()
        player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
        // MediaPlayer lets the caller close the descriptor once setDataSource has returned.
        descriptor.close()
        player.setOnCompletionListener { it.release() }
        player.prepare()
        player.start()
    }

    fun setTextColor(color: Int) {
        // The !! throws if the drawable resource cannot be loaded.
        val myDrawable = AppCompatResources.getDrawable(context, R.drawable.black_point_view_char)!!
        val wrappedDrawable = DrawableCompat.wrap(myDrawable)
        DrawableCompat.setTint(wrappedDrawable, color)

        // All four views share this same wrapped drawable instance.
        findViewById<TextView>(R.id.chat_1).background = wrappedDrawable
        findViewById<TextView>(R.id.chat_2).background = wrappedDrawable
        findViewById<TextView>(R.id.chat_3).background = wrappedDrawable
        findViewById<TextView>(R.id.chat_4).background = wrappedDrawable
    }

}
