// Stand-in for zawadz88's com.github.zawadz88.materialpopupmenu.MaterialPopupMenu (JCenter only):
// shows the built sections as groups of a platform PopupMenu and runs the clicked item's callback.
package com.github.zawadz88.materialpopupmenu

import android.content.Context
import android.view.View
import android.widget.PopupMenu

class MaterialPopupMenu internal constructor(
    private val dropdownGravity: Int,
    private val sections: List<List<MaterialPopupMenuBuilder.ItemHolder>>
) {

    fun show(context: Context, anchor: View) {
        val popup = PopupMenu(context, anchor, dropdownGravity)
        val callbacks = mutableListOf<() -> Unit>()
        sections.forEachIndexed { group, items ->
            items.forEach { item ->
                popup.menu.add(group, callbacks.size, callbacks.size, item.label)
                callbacks.add(item.callback)
            }
        }
        popup.setOnMenuItemClickListener { menuItem ->
            callbacks[menuItem.itemId].invoke()
            true
        }
        popup.show()
    }
}
