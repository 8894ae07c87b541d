/*
 * Binds a workout card with a title, a vertical tag list and an optional overflow menu. Each tap
 * on the menu icon builds a new popup from the content's overflow entries. Picking an entry sends
 * its action and the bound element to onActionClick. onDetailsClick is never called.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.util.visibility

class FeedOtherContentHolder(itemView: View) :
  BaseFeedHolder<FeedOtherExternalWorkoutItem>(itemView) {

  private val title: TextView = itemView.findViewById(R.id.title)
  private val tags: RecyclerView = itemView.findViewById(R.id.tags)
  private val moreMenu: ImageView = itemView.findViewById(R.id.details_more)

  override fun bind(element: FeedOtherExternalWorkoutItem,
      onDetailsClick: (FeedOtherExternalWorkoutItem, RecyclerView.ViewHolder) -> Unit,
      onActionClick: (HcCtaAction, FeedElement) -> Unit
      ) {
    // A null title shows the fixed text "blank". Otherwise the title is upper-cased with the
    // default locale.
    title.text = element.content.title?.toUpperCase() ?: "blank"
    // A null tag list hides the list. An empty but non-null list is still shown, with a new
    // adapter.
    element.content.tags?.let { list ->
      tags.layoutManager =
        LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
      tags.setHasFixedSize(true)
      tags.visibility = true.visibility
      tags.adapter = HCTagAdapter(list)
    } ?: run {
      tags.visibility = false.visibility
    }

    element.content.overflow?.let {
      moreMenu.visibility = true.visibility
      moreMenu.setOnClickListener { view ->
        val menu = PopupMenu(itemView.context, view, Gravity.RIGHT)
        it.forEach {ti ->
          menu.menu.add(ti.text).setOnMenuItemClickListener {
            ti.action?.let { action ->
              onActionClick(action, element)
            }
            // Returning true marks the click as handled, even when the entry's action is null and
            // nothing is forwarded.
            return@setOnMenuItemClickListener true
          }
        }
        menu.show()
      }
    } ?: kotlin.run {
      // The menu icon is hidden only when the content has no overflow list at all.
      moreMenu.visibility = false.visibility
    }
  }
}
