package com.weltevia.android.features.visualguidesplayer

import android.content.Context

import com.weltevia.android.features.common.data.models.VisualGuideMove
import com.weltevia.android.features.visualguidesplayer.downloader.MoveDownloader
import com.weltevia.android.features.visualguidesplayer.downloader.MovesFileDownloader
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.google.android.exoplayer.util.Util
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import io.reactivex.Observable

import java.io.IOException
import java.util.HashMap

/**
 *
 * Player management class. Handles expensive resources like creating the player, media source and also managing the memory of these resources.
 *
 *
 * @param moves List of moves
 * @param downloadManager Download/ownership manager of the different resources used for a video.
 * @param playerFactory function to create a new exoplayer.
 */
@SuppressWarnings("LongParameterList", "MaxLineLength")
class PlayerManager(private val context: Context,
                    private val moves: List<VisualGuideMove>,
                    startingPosition: Int,
                    private val downloadManager: MovesFileDownloader = MovesFileDownloader(context, moves, startingPosition, { move, path -> MoveDownloader(move, path) }),
                    private val playerFactory: () -> SimpleExoPlayer = {
                        ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(context), DefaultTrackSelector(), DefaultLoadControl())
                    },
                    private val exoplayerUserAgent: String = Util.getUserAgent(context, "weltevia"),
                    private val lottieTask: (String?, String) -> LottieTask<LottieComposition> = { animation, cacheKey -> LottieCompositionFactory.fromJsonString(animation, cacheKey) }) {

    // Both maps are keyed by adapter position and hold one entry per position.
    private val players: HashMap<Int, SimpleExoPlayer> = hashMapOf()
    private val durations: HashMap<Int, MoveDurationManager> = hashMapOf()

    /**
     * Loads the video and handles the exoplayer and animation callbacks
     */
    @Throws(IOException::class)
    fun playVideo(viewHolder: VideoGuideAdapter.MoveViewHolder, position: Int) {

        // An out-of-range position throws here, before any player is created.
        val move = moves[position]
        val player = playerFactory()
        // Keeping the player by adapter position lets release() free it later.
        players[position]?.release()
        players[position] = player


        //Instantiate a new MoveDurationManager for the video view, this will update the progress bar
        val throttleProgressBar = MoveDurationManager(player) { progressPercentage ->
            viewHolder.animationView1.progress = progressPercentage
            viewHolder.animationView2.progress = progressPercentage
        }

        //Release any previous progress bar listener and save the new one
        durations[position]?.release()
        durations[position] = throttleProgressBar

        viewHolder.videoView.player = player
        player.playWhenReady = true

        val dataSourceFactory = DefaultDataSourceFactory(context, exoplayerUserAgent)

        val videoUri = downloadManager.getVideoUrl(move)
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri)

        //setup listeners
        player.addListener(object : EmptyPlayerListener() {
            override fun onPlayerError(error: ExoPlaybackException) {
                //if there is an error reset UI
                viewHolder.animationView1.pauseAnimation()
                viewHolder.animationView2.pauseAnimation()
                viewHolder.showError()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Every state change refreshes the progress bar, including pause, buffering and
                // ready.
                throttleProgressBar.updateProgressBar()
                super.onPlayerStateChanged(playWhenReady, playbackState)
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                //if something it's loading stop the animations.
                if (isLoading) {
                    viewHolder.animationView1.pauseAnimation()
                    viewHolder.animationView2.pauseAnimation()
                } else {
                    viewHolder.animationView1.resumeAnimation()
                    viewHolder.animationView2.resumeAnimation()
                }

            }
        })
        // The clip repeats Int.MAX_VALUE times, which in practice loops it for as long as the
        // player lives. Passing true resets the position to the start, and passing false keeps the
        // player state.
        player.prepare(LoopingMediaSource(videoSource, Int.MAX_VALUE), true, false)

        val muscleUrl = downloadManager.getMuscleUrl(move)

        // The "muscle_" and "form_" prefixes with the move id keep the two compositions of the
        // same move apart under separate cache keys.
        lottieTask(muscleUrl, "muscle_" + move.id)
                .addListener(object : LottieListener<LottieComposition> {
                    override fun onResult(result: LottieComposition) {
                        viewHolder.animationView1.setComposition(result)
                        viewHolder.animationView1.playAnimation()
                    }
                })

        lottieTask(downloadManager.getFormUrl(move), "form_" + move.id)
                .addListener(object : LottieListener<LottieComposition> {
                    override fun onResult(result: LottieComposition) {
                        viewHolder.animationView2.setComposition(result)
                        viewHolder.animationView2.playAnimation()
                    }
                })
    }

    /**
     * Downloads a move.
     */
    fun downloadMove(elem: VisualGuideMove) {
        downloadManager.downloadMove(elem)
    }

    /**
     * Observable video download for a move.
     */
    fun videoDownloadListerner(move: VisualGuideMove): Observable<MovesFileDownloader.VIDEO_STATE> {
        return downloadManager.videoDownloadListener(move)
    }

    /**
     * Release the memory in the playerManager, it should be allocated no more.
     */
    fun release() {
        // The progress managers are released before the players they read from.
        durations.forEach { it.value.release() }
        players.forEach { it.value.release() }
    }
}
