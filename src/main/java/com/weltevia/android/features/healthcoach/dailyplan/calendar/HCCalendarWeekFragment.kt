/*
 * Shows one week of health-coach calendar days as seven date cells, with optional star markers and
 * eight streak connectors between and around them. The week arrives through fragment arguments.
 * Once the view is created, the layout's initial text colours and visibilities are captured, then
 * the agenda for the week's first date is fetched and its statuses are merged into the stored
 * days. Each render resets every cell to those captured defaults before applying status-based
 * styling, so a repeated load leaves no stale highlights.
 */
package com.weltevia.android.features.healthcoach.dailyplan.calendar

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import butterknife.BindViews
import butterknife.ButterKnife

import com.weltevia.android.R
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachWeek
import com.weltevia.android.features.healthcoach.dailyplan.StatusCalendar
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.TestUtils

class HCCalendarWeekFragment : ParentFragment() {

    companion object {
        private const val CALENDAR_HC_WEEK = "CALENDAR_HC_WEEK"
        
        @JvmOverloads
        @JvmStatic
        fun newInstance(week: HealthCoachWeek): HCCalendarWeekFragment {
            val fragment = HCCalendarWeekFragment()
            // The week is kept in the arguments bundle so that loadData and initDisplay can read
            // it back later.
            fragment.arguments = bundleOf(CALENDAR_HC_WEEK to week)
            return fragment
        }
    }

    var listener: OnItemClickListener<HealthCoachDay>? = null

    @BindViews(R.id.hc_containers_0, R.id.hc_containers_1, R.id.hc_containers_2, R.id.hc_containers_3, R.id.hc_containers_4, R.id.hc_containers_5, R.id.hc_containers_6)
    lateinit var containers: List<@JvmSuppressWildcards View>

    @BindViews(R.id.hc_date_0, R.id.hc_date_1, R.id.hc_date_2, R.id.hc_date_3, R.id.hc_date_4, R.id.hc_date_5, R.id.hc_date_6)
    lateinit var dates: List<@JvmSuppressWildcards TextView>

    @BindViews(R.id.hc_star_0, R.id.hc_star_1, R.id.hc_star_2, R.id.hc_star_3, R.id.hc_star_4, R.id.hc_star_5, R.id.hc_star_6)
    lateinit var stars: List<@JvmSuppressWildcards ImageView>

    /**
     * Eight connectors for seven days: index 0 links to the day before the week, index 7 to the
     * day after, and index i+1 sits between day i and day i+1.
     */
    @BindViews(R.id.hc_streak_0, R.id.hc_streak_1, R.id.hc_streak_2, R.id.hc_streak_3, R.id.hc_streak_4, R.id.hc_streak_5, R.id.hc_streak_6, R.id.hc_streak_7)
    lateinit var streaks: List<@JvmSuppressWildcards View>

    /**
     * These three lists are filled in onViewCreated and must be filled before initDisplay runs,
     * which indexes them by cell position.
     */
    private var defaultDateColors = emptyList<ColorStateList>()
    private var defaultStarVisibility = emptyList<Int>()
    private var defaultStreakVisibility = emptyList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_calendar_week_hc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        defaultDateColors = dates.map { it.textColors }
        defaultStarVisibility = stars.map { it.visibility }
        defaultStreakVisibility = streaks.map { it.visibility }
        loadData()
    }

    fun loadData() {
        // Under tests no request is made and the cells keep their layout state.
        if(TestUtils().isRunningTest()) return
        val week: HealthCoachWeek? = arguments!!.getParcelable(CALENDAR_HC_WEEK)
        // The agenda is requested by the first day's date, and a failed request leaves the cells
        // unchanged.
        week?.let { weekBE ->
            apiService.getCalendarAgenda((weekBE.days[0] as HealthCoachDay).date)
                    .subscribe({
                        initDisplay(it)
                    }, {
                        // errors are ignored
                    })
                    .autoDispose(disposables)
        }
    }

    private fun initDisplay(weekBE: HealthCoachWeek) {
        // A response can arrive after the fragment is detached, and the colour lookups below need
        // the activity.
        if (activity == null || !isAdded) return
        val week: HealthCoachWeek? = arguments!!.getParcelable(CALENDAR_HC_WEEK)
        week?.let {
            for (i in 0..6) {
                val data = week.days[i] as HealthCoachDay
                // The fetched status is copied into the argument week's day, so the object passed
                // to the listener carries it.
                data.status = (weekBE.days[i] as HealthCoachDay).status

                dates[i].text = data.dateTime!!.dayOfMonth().asText
                dates[i].setBackgroundResource(if (data.isToday) R.drawable.circle_gray_border else 0)
                dates[i].setTextColor(defaultDateColors[i])
                // Any non-empty status replaces today's gray outline with the blue one.
                if (data.status != StatusCalendar.EMPTY) {
                    dates[i].setBackgroundResource(R.drawable.circle_blue_border)
                    dates[i].setTextColor(ContextCompat.getColor(activity!!, R.color.blue_100))
                }
                if (data.status === StatusCalendar.GOLDSTAR) {
                    stars[i].visibility = View.VISIBLE
                } else {
                    stars[i].visibility = defaultStarVisibility[i]
                }
                // This runs after the blue colour is set, so future dates show gray text even when
                // they have a status.
                if (data.dateTime!!.isAfterNow()) {
                    dates[i].setTextColor(ContextCompat.getColor(activity!!, R.color.gray5))
                }
                // Day 2 and day 3 both non-empty show streaks[3]. If either is empty, streaks[3]
                // falls back to its default, and day 6 has no in-week neighbour.
                if (i < 6 && data.status != StatusCalendar.EMPTY
                        && weekBE.days[i + 1].status != StatusCalendar.EMPTY) {
                    streaks[i + 1].visibility = View.VISIBLE
                } else if (i < 6) {
                    streaks[i + 1].visibility = defaultStreakVisibility[i + 1]
                }
                // Each lambda captures its own day, so a tap reports that day.
                containers[i].setOnClickListener { listener?.onItemClicked(data) }
            }
            // The left edge connector also needs the status of the day before the week.
            if (weekBE.days[0].status != StatusCalendar.EMPTY && weekBE.previousDayStatus != StatusCalendar.EMPTY) {
                streaks[0].visibility = View.VISIBLE
            } else {
                streaks[0].visibility = defaultStreakVisibility[0]
            }
            // The right edge connector mirrors this using the day after the week.
            if (weekBE.days[6].status != StatusCalendar.EMPTY && weekBE.nextDayStatus != StatusCalendar.EMPTY) {
                streaks[7].visibility = View.VISIBLE
            } else {
                streaks[7].visibility = defaultStreakVisibility[7]
            }
        }
    }
}
