package com.weltevia.android.features.visualguidesplayer

import android.os.Handler
import android.os.Looper

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Reports how far the player is through the current loop of a move's video (0 to 1), a few times
 * a second while it plays.
 */
class MoveDurationManager(
    private val player: SimpleExoPlayer,
    private val onProgress: (Float) -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())
    private var released = false

    private val tick = object : Runnable {
        override fun run() {
            updateProgressBar()
        }
    }

    /**
     * Reports the progress now and, while the player plays, schedules the next report.
     */
    fun updateProgressBar() {
        handler.removeCallbacks(tick)
        if (released) return
        val duration = player.duration
        if (duration > 0) {
            onProgress((player.currentPosition.toFloat() / duration).coerceIn(0f, 1f))
        }
        if (player.playWhenReady && player.playbackState == Player.STATE_READY) {
            handler.postDelayed(tick, UPDATE_INTERVAL_MS)
        }
    }

    fun release() {
        released = true
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 100L
    }
}
