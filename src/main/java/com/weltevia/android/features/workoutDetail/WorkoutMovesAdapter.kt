/*
 * Binds a fixed list of visual-guide moves to rows showing the name, the start time and a
 * thumbnail loaded through Picasso. isEnabled is read at each bind, so a change in it shows only
 * after rows are rebound. A tap reports the holder's current adapter position to onMoveClick.
 */
package com.weltevia.android.features.workoutDetail

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.features.common.data.models.VisualGuideMove
import com.weltevia.android.legacy_core.databinding.ItemWorkoutMovesMoveBinding
import com.squareup.picasso.Picasso

/**
 * The moves of a class: thumbnail, name and when it starts in the class.
 *
 * @param onMoveClick gets the position of the tapped move
 * @param isEnabled whether the moves can be opened now; disabled moves are dimmed
 */
class WorkoutMovesAdapter(
    context: Context,
    private val moves: List<VisualGuideMove>,
    private val onMoveClick: (Int) -> Unit,
    private val isEnabled: () -> Boolean
) : RecyclerView.Adapter<WorkoutMovesAdapter.MoveHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = moves.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoveHolder =
        MoveHolder(ItemWorkoutMovesMoveBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: MoveHolder, position: Int) {
        val move = moves[position]
        with(holder.binding) {
            name.text = move.name
            // The timestamp is taken as seconds: 95 becomes "01:35".
            timestamp.text = DateUtils.formatElapsedTime(move.timestamp.toLong())
            if (move.thumbUrl.isNullOrEmpty()) {
                // A recycled row may still have a load in flight for an earlier move; cancelling
                // stops it from filling the cleared image.
                Picasso.get().cancelRequest(image)
                image.setImageDrawable(null)
            } else {
                Picasso.get().load(move.thumbUrl).fit().centerCrop().into(image)
            }
            root.alpha = if (isEnabled()) 1f else DISABLED_ALPHA
            // The position is read at tap time, so it can be NO_POSITION (-1) while the row is
            // being removed.
            root.setOnClickListener { onMoveClick(holder.adapterPosition) }
        }
    }

    class MoveHolder(val binding: ItemWorkoutMovesMoveBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val DISABLED_ALPHA = 0.5f
    }
}
