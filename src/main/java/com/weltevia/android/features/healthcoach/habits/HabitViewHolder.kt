/*
 * Binds one habit card: it shows the title, description and image, and picks the controls from the
 * habit's saved state and its pending status. Add shows only for a habit without a userHabitId,
 * and remove only for one that has it, both only while the status is NORMAL. While an add or
 * delete is pending, a label takes the place of both buttons. Clicks go to the callbacks passed
 * into bind, which decide what happens.
 */
package com.weltevia.android.features.healthcoach.habits

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.util.getVisibility
import com.squareup.picasso.Picasso

class HabitViewHolder(itemView: View) : BaseHolder(itemView) {

    private val buttonAdd: TextView = itemView.findViewById(R.id.cta_1)
    private val buttonRemove: TextView = itemView.findViewById(R.id.cta_2)
    private val operationLabel: TextView = itemView.findViewById(R.id.operation_label)

    val cardImage: ImageView = itemView.findViewById(R.id.card_image)
    private val imageOverlay: View = itemView.findViewById(R.id.image_overlay)
    val cardTitle: TextView = itemView.findViewById(R.id.title)
    val cardSubtitle: TextView = itemView.findViewById(R.id.subtitle)
    val card: CardView = itemView.findViewById(R.id.card)

    val adding = itemView.context.getString(R.string.hc_habits_adding)
    val removing = itemView.context.getString(R.string.hc_habits_removing)

    override fun bind(
        element: HabitBaseElement,
        onHabitAction: (HabitElement, Boolean) -> Unit,
        showDetails: (HabitBaseElement, RecyclerView.ViewHolder) -> Unit
    ) {
        // Smart-casts the element so the habit fields can be read, so only HabitElement rows may
        // be bound to this holder.
        element as HabitElement
        cardTitle.text = element.title
        cardSubtitle.text = element.description
        Picasso.get().load(element.image).centerCrop().fit().into(cardImage)

        buttonAdd.visibility = (element.userHabitId == null && element.status == HabitElement.HabitStatus.NORMAL).getVisibility()
        buttonRemove.visibility = (element.userHabitId != null && element.status == HabitElement.HabitStatus.NORMAL).getVisibility()

        // The when covers all three statuses, so a null status would not match any branch here;
        // the view model turns null into NORMAL when it loads.
        when (element.status) {
            HabitElement.HabitStatus.NORMAL -> operationLabel.visibility = false.getVisibility()
            HabitElement.HabitStatus.ADDED -> {
                operationLabel.visibility = true.getVisibility()
                operationLabel.text = adding
            }

            HabitElement.HabitStatus.DELETED -> {
                operationLabel.visibility = true.getVisibility()
                operationLabel.text = removing
            }
        }

        // Listeners are set again on every bind, so a recycled holder calls back with its current
        // element and not a previous one.
        buttonAdd.setOnClickListener { onHabitAction(element, true) }
        buttonRemove.setOnClickListener { onHabitAction(element, false) }
        // Only the image overlay opens details, and the holder is passed along with the element.
        imageOverlay.setOnClickListener {
            showDetails(element, this)
        }
    }
}
