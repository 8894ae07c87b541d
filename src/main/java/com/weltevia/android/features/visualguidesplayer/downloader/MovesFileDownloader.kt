package com.weltevia.android.features.visualguidesplayer.downloader

import android.content.Context
import android.net.Uri

import com.weltevia.android.features.common.data.models.VisualGuideMove

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File

import timber.log.Timber

/**
 * Owns the local copies of the moves' assets. The move shown first is fetched first, then the
 * others outward from it; each move's state can be observed.
 *
 * @param downloaderFactory makes the downloader of one move into a folder
 */
class MovesFileDownloader(
    context: Context,
    moves: List<VisualGuideMove>,
    startingPosition: Int,
    private val downloaderFactory: (VisualGuideMove, String) -> MoveDownloader
) {

    enum class VIDEO_STATE { IDLE, DOWNLOADING, READY, ERROR }

    private val root = File(context.cacheDir, "visual_guides")
    private val states = HashMap<Int, BehaviorSubject<VIDEO_STATE>>()

    init {
        moves.indices
            .sortedBy { Math.abs(it - startingPosition) }
            .forEach { downloadMove(moves[it]) }
    }

    private fun folder(move: VisualGuideMove) = File(root, move.id.toString()).path

    private fun state(move: VisualGuideMove): BehaviorSubject<VIDEO_STATE> =
        states.getOrPut(move.id) {
            BehaviorSubject.createDefault(
                if (isComplete(move)) VIDEO_STATE.READY else VIDEO_STATE.IDLE)
        }

    /**
     * Fetches what is missing of the move; a move already there or on its way is left alone.
     */
    fun downloadMove(move: VisualGuideMove) {
        val state = state(move)
        if (state.value == VIDEO_STATE.DOWNLOADING || state.value == VIDEO_STATE.READY) return
        state.onNext(VIDEO_STATE.DOWNLOADING)
        downloaderFactory(move, folder(move))
            .download()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state.onNext(VIDEO_STATE.READY) }, {
                Timber.e(it, "visualguides download of move %s failed", move.id)
                state.onNext(VIDEO_STATE.ERROR)
            })
    }

    private fun isComplete(move: VisualGuideMove) = folder(move).let {
        MoveDownloader.videoFile(it).exists() && MoveDownloader.formFile(it).exists() &&
            MoveDownloader.muscleFile(it).exists()
    }

    fun videoDownloadListener(move: VisualGuideMove): Observable<VIDEO_STATE> = state(move)

    /**
     * The local copy of the video once it is there, else its address on the server.
     */
    fun getVideoUrl(move: VisualGuideMove): Uri {
        val file = MoveDownloader.videoFile(folder(move))
        return if (file.exists()) Uri.fromFile(file) else Uri.parse(move.assets?.video ?: "")
    }

    /**
     * The muscle animation (Lottie JSON), or null while it is not downloaded.
     */
    fun getMuscleUrl(move: VisualGuideMove): String? = read(MoveDownloader.muscleFile(folder(move)))

    /**
     * The form animation (Lottie JSON), or null while it is not downloaded.
     */
    fun getFormUrl(move: VisualGuideMove): String? = read(MoveDownloader.formFile(folder(move)))

    private fun read(file: File): String? = if (file.exists()) file.readText() else null
}
