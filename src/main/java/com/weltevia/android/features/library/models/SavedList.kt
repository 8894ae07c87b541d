/*
 * Parcelable, mutable model of a saved workout list that holds its naming, state and sorting flags
 * and its workouts; a rank derived from the state flags drives the nested comparator's descending
 * order.
 */
package com.weltevia.android.features.library.models

import android.os.Parcelable
import com.weltevia.android.features.common.data.models.WorkoutClass
import kotlinx.android.parcel.Parcelize
import java.util.Comparator

@Parcelize
data class SavedList constructor(
    // Base
    var id: String = "",
    // Naming
    var name: String = "",
    var count: Int = 0,
    var isListEditable: Boolean = true,
    var isContentEditable: Boolean = true,
    var iconUrl: String = "",
    var type: Type = Type.USER,
    // State
    var selected: Boolean = false,
    var isCurrent: Boolean = false,
    // Sorting
    var pinToTop: Boolean = false,
    // Workouts
    var workouts: MutableList<WorkoutClass> = ArrayList(),
    // Misc
    var errorMessage: String = ""
) : Parcelable {

    enum class Type {
        FAVORITES, TODO, PREMIUM, USER
    }

    /**
     * Current adds 1000 and selected adds 10, so a current list outranks any list that is only
     * selected; both flags give 1010, neither gives 0.
     */
    val rank: Int
        get() {
            var rank = 0
            if (selected) {
                rank += 10
            }
            if (isCurrent) {
                rank += 1000
            }
            return rank
        }

    /**
     * Comparator to sort the collection in descending order by `rank`.
     */
    class SavedListComparator : Comparator<SavedList> {
        override fun compare(list1: SavedList, list2: SavedList): Int {
            // Subtracting list1's rank from list2's puts higher ranks first, and since ranks stay
            // within 0..1010 the difference cannot overflow.
            return list2.rank - list1.rank
        }
    }
}
