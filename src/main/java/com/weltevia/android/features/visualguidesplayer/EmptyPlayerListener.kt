package com.weltevia.android.features.visualguidesplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

/**
 * A player listener that does nothing, so a listener only overrides the callbacks it needs.
 */
open class EmptyPlayerListener : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }
}
