/*
 * Adapter for a list of video guide cards, one per VisualGuideMove, each sized as a fraction of
 * the screen width. On bind, a holder fills its title and subtitle, cancels any previous
 * subscription and subscribes to the download state stream that playerManager gives for that move.
 * Each emitted state switches the card between loading, error, playing and paused. Only the card
 * at getCurrentCardPosition() starts playback when its video is READY. Recycling first disposes
 * the subscription, then releases the player attached to the card's PlayerView.
 */
package com.weltevia.android.features.visualguidesplayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.common.data.models.VisualGuideMove
import com.weltevia.android.features.visualguidesplayer.downloader.MovesFileDownloader
import com.weltevia.android.util.getWidthScreen
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.PlayerView

import io.reactivex.disposables.Disposable

import timber.log.Timber

class VideoGuideAdapter(
    val context: Context,
    val data: List<VisualGuideMove>,
    val itemWidth: Float,
    val playerManager: PlayerManager,
    val statingIndex: Int,
    val getCurrentCardPosition: () -> Int
) : RecyclerView.Adapter<VideoGuideAdapter.MoveViewHolder>() {

    /**
     * Created once from the adapter's context and reused for every inflated card.
     */
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * attachToRoot is false because RecyclerView attaches the card to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoveViewHolder {
        return MoveViewHolder(
            inflater.inflate(
                R.layout.slide_video_guide,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MoveViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    /**
     * The subscription is disposed first so no late state update drives a card being recycled;
     * then the player on its PlayerView is released.
     */
    override fun onViewRecycled(holder: MoveViewHolder) {
        holder.clean()
        holder.release()
        super.onViewRecycled(holder)
    }


    /**
     * Inner class so each holder can read itemWidth, playerManager and getCurrentCardPosition from
     * the adapter.
     */
    inner class MoveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle)
        val animationView1: LottieAnimationView = itemView.findViewById(R.id.animation_view_1)
        val animationView2: LottieAnimationView = itemView.findViewById(R.id.animation_view_2)
        val imagePreview: ImageView = itemView.findViewById(R.id.image_preview)
        val videoView: PlayerView = itemView.findViewById(R.id.video_view)
        val progress: LottieAnimationView = itemView.findViewById(R.id.progress)
        val errorView: LinearLayout = itemView.findViewById(R.id.error_view)
        val retryButton: AppCompatTextView = itemView.findViewById(R.id.retry_button)
        /**
         * Stays -1 until the first bind; used only in log messages.
         */
        var positionx = -1
        /**
         * Kept so clean() can cancel the previous move's stream when the holder is rebound or
         * recycled.
         */
        var lastObserver: Disposable? = null

        init {
            // For example, a width of 1080 from getWidthScreen() and an itemWidth of 0.8 give a
            // card 864 px wide, with any fraction truncated by toInt().
            itemView.layoutParams.width = (itemView.context.getWidthScreen() * itemWidth).toInt()
        }

        fun bind(elem: VisualGuideMove, position: Int) {
            title.text = elem.name
            // A null or empty alias sets the subtitle to GONE, so it takes up no space.
            if (!elem.alias.isNullOrEmpty()) {
                subtitle.visibility = View.VISIBLE
                subtitle.text = elem.alias
            } else {
                subtitle.text = ""
                subtitle.visibility = View.GONE
            }

            positionx = position

            statingIndex

            // Must run before the new subscribe; otherwise a reused holder would also keep
            // reacting to the previous move's states.
            clean()
            lastObserver = playerManager.videoDownloadListerner(elem).subscribe({ o ->
                Timber.d(
                    "visualguides $positionx state update $o"
                )
                when (o) {
                    MovesFileDownloader.VIDEO_STATE.READY -> {
                        // Compares the position captured at bind with the current card when READY
                        // arrives. If card 3 becomes ready while card 2 is shown, card 3 is set to
                        // the paused look instead of playing.
                        if (position == getCurrentCardPosition()) {
                            showPlayer()
                            playerManager.playVideo( this, position)
                        } else {
                            showPlayerPaused()
                        }
                    }
                    MovesFileDownloader.VIDEO_STATE.DOWNLOADING -> showLoading()
                    MovesFileDownloader.VIDEO_STATE.ERROR -> {
                        showError()
                    }
                    else -> Timber.d("visualguides $positionx unknown state $o")
                }
            }, { e -> Timber.e("visualguides Error $positionx " + e.message) })

            // Shows loading at once, before downloadMove reports any state.
            retryButton.setOnClickListener {
                showLoading()
                playerManager.downloadMove(elem)
            }
        }

        /**
         * Only reveals errorView; progress and preview keep their current visibility.
         */
        fun showError() {
            Timber.d("visualguides $positionx showError")
            errorView.visibility = View.VISIBLE
        }

        fun showLoading() {
            Timber.d("visualguides $positionx showLoading")
            errorView.visibility = View.GONE
            progress.visibility = View.VISIBLE
            imagePreview.visibility = View.VISIBLE
        }

        /**
         * Hides every overlay so the PlayerView underneath is visible.
         */
        fun showPlayer() {
            Timber.d("visualguides $positionx showPlayer")
            errorView.visibility = View.GONE
            progress.visibility = View.GONE
            imagePreview.visibility = View.GONE
        }

        /**
         * Stops playback and animations, then reuses the loading look with the preview image over
         * the player.
         */
        fun showPlayerPaused() {
            Timber.d("visualguides $positionx showPlayerPaused")
            pause()
            showLoading()
        }

        /**
         * The safe call skips stop() when the PlayerView has no player, and an exception from
         * stop() is caught so both animations are still paused.
         */
        fun pause() {
            Timber.d("visualguides $positionx pause")
            try {
                videoView.player?.stop()
            } catch (e: Exception) { }
            animationView1.pauseAnimation()
            animationView2.pauseAnimation()
        }

        /**
         * Called from onViewRecycled after clean().
         */
        fun release() {
            Timber.d("visualguides $positionx release")
            videoView.player?.release()
        }

        /**
         * Can be called repeatedly; a null or already disposed subscription is skipped.
         */
        fun clean() {
            Timber.d("visualguides $positionx clean")
            lastObserver?.let { if (!it.isDisposed) it.dispose() }
        }
    }
}
