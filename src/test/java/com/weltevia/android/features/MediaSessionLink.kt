/*
 * Three Robolectric shadows link media objects through one shared registry. A shadowed
 * MediaSession joins the companion's sessions list when it sets a callback and leaves it on
 * release. It also keeps its latest metadata, playback state and the controller callbacks
 * registered with it. A shadowed MediaController finds its session by token and reads from it or
 * adds listeners to it. Transport controls reach that controller's shadow and post each command to
 * the session's callback handler. Setters post change notices to each listener's handler, so they
 * arrive only when that looper runs.
 */
package com.weltevia.android.features

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Robolectric's own media shadows keep a MediaController apart from the MediaSession of its token (its state,
 * metadata and callbacks are only what a test sets). These shadows join them in-process, as the system's media
 * session service does on a device: a controller reads the session's metadata and playback state, hears of their
 * changes, and its transport controls reach the session's callback. Used with @Config(shadows = [...]).
 */
@Implements(MediaSession::class)
class LinkedMediaSession {
    @RealObject private lateinit var real: MediaSession
    private var callback: MediaSession.Callback? = null
    private var callbackHandler: Handler? = null
    internal var metadata: MediaMetadata? = null
    internal var state: PlaybackState? = null
    /**
     * Controller callbacks paired with the handler each one was registered with; filled by
     * LinkedMediaController.registerCallback and cleared on release.
     */
    internal val listeners = ArrayList<Pair<MediaController.Callback, Handler>>()

    @Implementation
    fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        // The @Direct reflector call runs the real MediaSession method instead of this shadow, so
        // the framework's own handling still happens; calling real.setCallback here would re-enter
        // this shadow.
        reflector(SessionReflector::class.java, real).setCallback(callback, handler)
        this.callback = callback
        // Without a handler, commands are posted to the calling thread's looper, or to the main
        // looper on a thread that has none.
        callbackHandler = handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // Removing before adding keeps one entry per session and moves it to the end, so the
        // newest setCallback wins the lastOrNull match in LinkedMediaController.session.
        sessions.remove(this)
        sessions.add(this)
    }

    @Implementation
    fun setMetadata(metadata: MediaMetadata?) {
        reflector(SessionReflector::class.java, real).setMetadata(metadata)
        this.metadata = metadata
        // Each notice is posted, not called, and carries the value set in this call, even if a
        // later setter runs before the looper does.
        listeners.toList().forEach { (cb, h) -> h.post { cb.onMetadataChanged(metadata) } }
    }

    @Implementation
    fun setPlaybackState(state: PlaybackState?) {
        reflector(SessionReflector::class.java, real).setPlaybackState(state)
        this.state = state
        listeners.toList().forEach { (cb, h) -> h.post { cb.onPlaybackStateChanged(state) } }
    }

    @Implementation
    fun release() {
        // Leaving the registry first means controllers find no session from here on; listeners are
        // told through their handlers before the list is emptied.
        sessions.remove(this)
        listeners.toList().forEach { (cb, h) -> h.post { cb.onSessionDestroyed() } }
        listeners.clear()
        reflector(SessionReflector::class.java, real).release()
    }

    /**
     * With no callback set, the command is dropped; callbackHandler is always set together with
     * callback, so the !! holds.
     */
    internal fun command(action: MediaSession.Callback.() -> Unit) {
        val cb = callback ?: return
        callbackHandler!!.post { cb.action() }
    }

    internal fun token(): MediaSession.Token = real.sessionToken

    @ForType(MediaSession::class)
    internal interface SessionReflector {
        @Direct fun setCallback(callback: MediaSession.Callback?, handler: Handler?)
        @Direct fun setMetadata(metadata: MediaMetadata?)
        @Direct fun setPlaybackState(state: PlaybackState?)
        @Direct fun release()
    }

    companion object {
        internal val sessions = ArrayList<LinkedMediaSession>()
    }
}

@Implements(MediaController::class)
class LinkedMediaController {
    @RealObject private lateinit var real: MediaController

    /**
     * Matches on token, newest entry first; null when the session never set a callback or was
     * released, and then reads give null and registerCallback adds nothing.
     */
    internal fun session(): LinkedMediaSession? = LinkedMediaSession.sessions.lastOrNull { it.token() == real.sessionToken }

    @Implementation
    fun getPlaybackState(): PlaybackState? = session()?.state

    @Implementation
    fun getMetadata(): MediaMetadata? = session()?.metadata

    @Implementation
    fun registerCallback(callback: MediaController.Callback, handler: Handler?) {
        session()?.listeners?.add(callback to (handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper())))
    }

    @Implementation
    fun unregisterCallback(callback: MediaController.Callback) {
        // Scans every registered session and compares by identity, so the callback is removed even
        // if session() would now match a different entry.
        LinkedMediaSession.sessions.forEach { s -> s.listeners.removeAll { it.first === callback } }
    }
}

@Implements(MediaController.TransportControls::class)
class LinkedTransportControls {
    @RealObject private lateinit var real: MediaController.TransportControls

    private fun send(action: MediaSession.Callback.() -> Unit) {
        // Reads the MediaController that owns these transport controls through the inner class's
        // outer-instance field.
        val controller = ReflectionHelpers.getField<MediaController>(real, "this$0")
        // When no live session matches the controller's token, the command goes nowhere.
        Shadow.extract<LinkedMediaController>(controller).session()?.command(action)
    }

    @Implementation fun play() = send { onPlay() }
    @Implementation fun pause() = send { onPause() }
    @Implementation fun stop() = send { onStop() }
    @Implementation fun seekTo(pos: Long) = send { onSeekTo(pos) }
    @Implementation fun fastForward() = send { onFastForward() }
    @Implementation fun rewind() = send { onRewind() }
}
