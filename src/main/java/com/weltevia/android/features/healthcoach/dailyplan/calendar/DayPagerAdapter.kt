/*
 * Feeds a view pager one HCDayFragment per HealthCoachDay, so the page count equals the size of
 * the days list. Both the click listener and the reload listener are wired in getItem for new
 * fragments. They are wired again in instantiateItem, because fragments restored from saved state
 * skip getItem.
 */
package com.weltevia.android.features.healthcoach.dailyplan.calendar

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.features.healthcoach.dailyplan.dailyfeed.HCDayFragment
import com.weltevia.android.listener.OnItemClickListener

class DayPagerAdapter(
    fm: FragmentManager,
    val context: Context,
    val days: List<HealthCoachDay>,
    val listener: OnItemClickListener<HealthCoachDay>,
    val reloadListener: OnItemClickListener<HealthCoachDay>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val fragment = HCDayFragment.newInstance(days[position])
        fragment.listener = listener
        fragment.reloadListener = reloadListener
        return fragment
    }

    /**
     * Reassigns both listeners on every instantiation, which covers the fragments that the state
     * adapter restores instead of creating.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? HCDayFragment)?.let {
            it.listener = listener
            it.reloadListener = reloadListener
        }
        return item
    }

    override fun getCount(): Int {
        return days.size
    }
}
