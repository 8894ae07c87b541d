// Stand-in for zawadz88's MaterialPopupMenu builder DSL (com.github.zawadz88.materialpopupmenu,
// JCenter only): popupMenu { section { item { label; callback } } } collects the sections and items.
package com.github.zawadz88.materialpopupmenu

import android.view.Gravity

fun popupMenu(init: MaterialPopupMenuBuilder.() -> Unit): MaterialPopupMenu =
    MaterialPopupMenuBuilder().apply(init).build()

class MaterialPopupMenuBuilder {

    var dropdownGravity: Int = Gravity.NO_GRAVITY

    private val sections = mutableListOf<SectionHolder>()

    fun section(init: SectionHolder.() -> Unit) {
        sections.add(SectionHolder().apply(init))
    }

    // A menu with no sections is built here without complaint, unlike the library's builder, which
    // throws an IllegalStateException for it.
    internal fun build(): MaterialPopupMenu = MaterialPopupMenu(dropdownGravity, sections.map { it.items.toList() })

    class SectionHolder {

        internal val items = mutableListOf<ItemHolder>()

        fun item(init: ItemHolder.() -> Unit) {
            items.add(ItemHolder().apply(init))
        }
    }

    class ItemHolder {
        var label: String? = null
        var callback: () -> Unit = {}
    }
}
