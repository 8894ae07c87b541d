/*
 * Shows move video cards in a horizontal list that snaps one card at a time. A single-move extra
 * shows just that move. Otherwise a class id loads the class's moves and keeps only those with a
 * video. With neither extra the screen finishes. One PlayerManager serves all cards and is
 * released in onDestroy. currentPosition marks the active card: the adapter reads it through a
 * lambda, and the scroll listener moves it when a scroll settles and rebinds the old and new
 * cards.
 */
package com.weltevia.android.features.visualguidesplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.common.data.models.VisualGuideMove
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * Plays the video guides of a class's moves (only the moves that have a video), one card at a
 * time, starting at the given move; or the one move it is given.
 */
class VideoGuidesActivity : ParentActivity() {

    private lateinit var recycler: RecyclerView
    private lateinit var loading: ProgressBar
    private lateinit var errorText: TextView
    /**
     * Null until moves are shown, so onDestroy releases it only if it was created.
     */
    private var playerManager: PlayerManager? = null
    /**
     * Starts as the requested index, is clamped to the list in showMoves, and then follows the
     * settled card.
     */
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_guides)
        recycler = findViewById(R.id.video_guides_recycler)
        loading = findViewById(R.id.video_guides_loading)
        errorText = findViewById(R.id.video_guides_error)
        findViewById<ImageView>(R.id.video_guides_close).setOnClickListener { finish() }

        val move = intent.getParcelableExtra<VisualGuideMove>(EXTRA_MOVE)
        val classId = intent.getStringExtra(EXTRA_CLASS_ID)
        // Defaults to 0 when the extra is absent, as it is for the single-move intent.
        currentPosition = intent.getIntExtra(EXTRA_POSITION, 0)
        analyticsProvider.screen(ES.s_move_player, Properties()
                .putValue("source", intent.getStringExtra(EXTRA_SOURCE))
                .putValue("workoutId", classId)
                .putValue("position", currentPosition))

        // A move extra takes precedence over a class id. When neither extra is present, the screen
        // closes.
        when {
            move != null -> showMoves(listOf(move))
            classId != null -> loadMoves(classId)
            else -> finish()
        }
    }

    private fun loadMoves(classId: String) {
        loading.visibility = View.VISIBLE
        disposables.add(apiService.getClassMoves(classId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    loading.visibility = View.GONE
                    // The position from getIntent indexes this filtered list, not all of the
                    // class's moves. An empty result reaches showMoves, which shows the error
                    // text.
                    showMoves(result.moves.filter { it.hasVideo })
                }, {
                    Timber.e(it, "visualguides moves of %s", classId)
                    loading.visibility = View.GONE
                    errorText.visibility = View.VISIBLE
                }))
    }

    private fun showMoves(moves: List<VisualGuideMove>) {
        // With no playable moves, the error text is shown and no player or adapter is created.
        if (moves.isEmpty()) {
            errorText.visibility = View.VISIBLE
            return
        }
        // For example, position 7 with 5 moves becomes 4, and -1 becomes 0, so the adapter and
        // scroll never get an out-of-range index.
        currentPosition = currentPosition.coerceIn(0, moves.size - 1)
        val manager = PlayerManager(this, moves, currentPosition)
        playerManager = manager
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler.layoutManager = layoutManager
        // A lambda is passed instead of the value, so the adapter reads the position as updated by
        // later scrolls.
        recycler.adapter = VideoGuideAdapter(this, moves, CARD_WIDTH, manager, currentPosition) { currentPosition }
        // Snapping settles each fling on one card, which lets the idle-state check below find a
        // single fully visible card.
        PagerSnapHelper().attachToRecyclerView(recycler)
        // Jumps straight to the chosen card without animating past the earlier ones.
        recycler.scrollToPosition(currentPosition)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a finished scroll counts, which stops the active card from switching for
                // every card passed during a drag.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Returns NO_POSITION when no card is fully visible. That settle is ignored, and
                // currentPosition keeps its value.
                val settled = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (settled != RecyclerView.NO_POSITION && settled != currentPosition) {
                    val previous = currentPosition
                    currentPosition = settled
                    // Binding again pauses the card that left and plays the one that arrived.
                    recyclerView.adapter?.notifyItemChanged(previous)
                    recyclerView.adapter?.notifyItemChanged(settled)
                }
            }
        })
    }

    override fun onDestroy() {
        // The adapter is detached first, so the cards are removed while the player manager they
        // were given still exists.
        recycler.adapter = null
        playerManager?.release()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_MOVE = "move"
        private const val EXTRA_CLASS_ID = "class_id"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_SOURCE = "source"
        private const val CARD_WIDTH = 0.85f

        /**
         * The moves of a class, starting at [position] among its moves that have a video.
         */
        fun getIntent(context: Context, position: Int, classId: String, source: String): Intent =
                Intent(context, VideoGuidesActivity::class.java)
                        .putExtra(EXTRA_POSITION, position)
                        .putExtra(EXTRA_CLASS_ID, classId)
                        .putExtra(EXTRA_SOURCE, source)

        /**
         * A single move.
         */
        fun getIntent(context: Context, move: VisualGuideMove): Intent =
                Intent(context, VideoGuidesActivity::class.java).putExtra(EXTRA_MOVE, move)
    }
}
