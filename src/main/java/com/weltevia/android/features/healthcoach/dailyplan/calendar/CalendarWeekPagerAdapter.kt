/*
 * Supplies a view pager with one calendar-week fragment per HealthCoachWeek, indexing the weeks
 * list by page position. Each fragment gets the shared day-click listener both when it is newly
 * created and when it is restored.
 */
package com.weltevia.android.features.healthcoach.dailyplan.calendar

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachWeek
import com.weltevia.android.listener.OnItemClickListener

import java.util.ArrayList

class CalendarWeekPagerAdapter(
    fm: FragmentManager,
    val context: Context,
    val weeks: ArrayList<HealthCoachWeek>,
    val listener: OnItemClickListener<HealthCoachDay>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): HCCalendarWeekFragment {
        val frag = HCCalendarWeekFragment.newInstance(weeks[position])
        frag.listener = listener
        return frag
    }

    /**
     * FragmentStatePagerAdapter can return a fragment restored from saved state without calling
     * getItem, so the listener is set again here; the as? cast leaves other fragment types
     * untouched.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? HCCalendarWeekFragment)?.listener = listener
        return item
    }

    override fun getCount(): Int {
        return weeks.size
    }

    /**
     * Runs on a data-set change: each existing week fragment reloads its data, and the default
     * result keeps it at its current position.
     */
    override fun getItemPosition(`object`: Any): Int {
        (`object` as HCCalendarWeekFragment).loadData()
        return super.getItemPosition(`object`)
    }
}
