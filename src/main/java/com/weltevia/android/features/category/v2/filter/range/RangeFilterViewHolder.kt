/*
 * Binds a range filter to a slider whose ticks run from minimum.value to maximum.value, step
 * apart. bind places the thumbs from the saved selections. Each listener turns tick positions back
 * into values, writes them to minimum.selected and maximum.selected on the filter, and rewrites
 * the "Between … and …" text. The selection lives on the FilterType, so the next bind restores it.
 */
package com.weltevia.android.features.category.v2.filter.range

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.weltevia.android.R
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.model.getRangeMaxReadableValue
import com.weltevia.android.features.category.model.getRangeMinReadableValue
import com.weltevia.android.features.category.v2.filter.BaseFilterViewHolder
import me.bendik.simplerangeview.SimpleRangeView

class RangeFilterViewHolder(
  itemView: View
): BaseFilterViewHolder(itemView) {

  private val title = itemView.findViewById<AppCompatTextView>(R.id.title)
  private val dialogDescription = itemView.findViewById<AppCompatTextView>(R.id.description)
  private val rangeView = itemView.findViewById<SimpleRangeView>(R.id.range_view)

  override fun bind(
    filter: FilterType
  ) {
    title.text = filter.title

    // A selection of zero or less counts as unset, and the bound itself is used.
    val minimum =
      if (filter.minimum.selected > 0)
        filter.minimum.selected
      else filter.minimum.value
    val maximum =
      if (filter.maximum.selected > 0)
        filter.maximum.selected
      else filter.maximum.value

    // Number of ticks, with the last partial step dropped. For example, min 0, max 100, step 25
    // gives 100/25 = 4, plus 1, so 5 ticks. With step 30, 3.33 becomes 3, plus 1, so 4 ticks at 0,
    // 30, 60 and 90.
    val count = ((filter.maximum.value - filter.minimum.value).toDouble()/filter.step).toInt() + 1

    rangeView.count = count
    // A value is turned into a tick index by integer division. With minimum.value 0, step 25 and a
    // selection of 50, the thumb goes to tick 2. A selection that falls between ticks rounds down.
    rangeView.start = (minimum - filter.minimum.value)/filter.step
    rangeView.end = (maximum - filter.minimum.value)/filter.step
    rangeView.showActiveTicks = false

    rangeView.setOnChangeRangeListener(object : SimpleRangeView.OnChangeRangeListener {
      override fun onRangeChanged(rangeView: SimpleRangeView, start: Int, end: Int) {
        // Tick positions become values by multiplying by step and adding minimum.value; the maximum
        // is clamped so it never exceeds maximum.value.
        filter.minimum.selected = start*filter.step + filter.minimum.value
        filter.maximum.selected = end*filter.step + filter.minimum.value
        if (filter.maximum.selected > filter.maximum.value) {
          filter.maximum.selected = filter.maximum.value
        }
        dialogDescription.text =  "Between ${filter.getRangeMinReadableValue()} and ${filter.getRangeMaxReadableValue()} ${filter.units.fullName}"

      }

    })
    // Each of these callbacks works out only the bound it names, with the same tick-to-value rule
    // as above. Only the end side is clamped.
    rangeView.setOnTrackRangeListener(
      object : SimpleRangeView.OnTrackRangeListener {
        override fun onEndRangeChanged(rangeView: SimpleRangeView, end: Int) {
          filter.maximum.selected = end*filter.step + filter.minimum.value
          if (filter.maximum.selected > filter.maximum.value) {
            filter.maximum.selected = filter.maximum.value
          }
          dialogDescription.text =  "Between ${filter.getRangeMinReadableValue()} and ${filter.getRangeMaxReadableValue()} ${filter.units.fullName}"

        }

        override fun onStartRangeChanged(rangeView: SimpleRangeView, start: Int) {
          filter.minimum.selected = start*filter.step + filter.minimum.value
          dialogDescription.text =  "Between ${filter.getRangeMinReadableValue()} and ${filter.getRangeMaxReadableValue()} ${filter.units.fullName}"

        }
      }
    )

    // Set at bind time so the text shows the stored selection before the user moves the slider.
    dialogDescription.text =  "Between ${filter.getRangeMinReadableValue()} and ${filter.getRangeMaxReadableValue()} ${filter.units.fullName}"
  }
}
