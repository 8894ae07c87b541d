/*
 * A titled section whose children are listItems; each getItems call returns a new mutable copy of
 * that list.
 */
package com.weltevia.android.features.challenges.details

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class IconListSection(
        val title: String?,
        val listItems: List<Item>) : CompositeViewModel {

    override fun getItems(): MutableList<out ViewModel> = listItems.toMutableList()

}
