package com.weltevia.android.features.visualguidesplayer.downloader

import com.weltevia.android.features.common.data.models.VisualGuideMove

import io.reactivex.Completable

import java.io.File
import java.net.URL

/**
 * Downloads the three assets of a move (its video and the form and muscle animations) into a
 * folder, each through a temporary file so a half-written file never looks complete.
 */
class MoveDownloader(private val move: VisualGuideMove, private val path: String) {

    fun download(): Completable = Completable.fromAction {
        val assets = move.assets ?: throw IllegalStateException("Move ${move.id} has no assets")
        val folder = File(path)
        if (!folder.isDirectory && !folder.mkdirs()) {
            throw IllegalStateException("Cannot create $path")
        }
        fetch(assets.video, videoFile(path))
        fetch(assets.form, formFile(path))
        fetch(assets.muscle, muscleFile(path))
    }

    private fun fetch(url: String, target: File) {
        if (target.exists()) return
        val part = File(target.path + ".part")
        URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        if (!part.renameTo(target)) {
            throw IllegalStateException("Cannot write $target")
        }
    }

    companion object {
        fun videoFile(path: String) = File(path, "video.mp4")
        fun formFile(path: String) = File(path, "form.json")
        fun muscleFile(path: String) = File(path, "muscle.json")
    }
}
