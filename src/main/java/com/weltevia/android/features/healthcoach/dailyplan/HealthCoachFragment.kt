/*
 * Shows a health-coach daily plan as two linked ViewPagers: a week-strip calendar and a per-day
 * pager, both built once in onViewCreated over 202 weeks that end with the week after the current
 * one. Selecting a day in the days pager moves the calendar to that day's week and moves the dot
 * indicator to its weekday. The currentDay and todayDay fields carry the selection and today's
 * entry between the page listeners, the back-to-today arrows and the add-workout button. On each
 * resume the questionnaire state is checked, and may open the questionnaire or a survey dialog. A
 * streak fetched from apiService sets the streak counter's number and colour, and the day
 * adapter's reload callback fetches it again.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindViews
import butterknife.ButterKnife

import com.weltevia.android.R
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.healthcoach.dailyplan.calendar.CalendarWeekPagerAdapter
import com.weltevia.android.features.healthcoach.dailyplan.calendar.DayPagerAdapter
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutActivity
import com.weltevia.android.features.healthcoach.weeklyplan.AgendaActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.tintIt
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class HealthCoachFragment : ParentFragment() {

    /**
     * Seven weekday dots, indexed 0 for Monday to 6 for Sunday because every week built in
     * initPagers starts on a Monday; showIndicator keeps at most one of them visible.
     */
    @BindViews(
        R.id.hc_indicator_0,
        R.id.hc_indicator_1,
        R.id.hc_indicator_2,
        R.id.hc_indicator_3,
        R.id.hc_indicator_4,
        R.id.hc_indicator_5,
        R.id.hc_indicator_6
    )
    lateinit var indicators: List<View>

    /**
     * Day shown in the days pager; it starts at today in initPagers, each page selection replaces
     * it, and it stays null until initPagers finds today.
     */
    var currentDay: HealthCoachDay? = null
    /**
     * Set once in initPagers to the entry whose date equals today's start of day; the
     * back-to-today arrows jump to it, and the add button is hidden for positions after it.
     */
    var todayDay: HealthCoachDay? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_health_coach, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must happen before initPagers calls showIndicator, because reading the lateinit
        // indicators list before binding throws.
        ButterKnife.bind(this, view)
        requireView().findViewById<ImageView>(R.id.hc_calendar_icon).setOnClickListener {
            startActivity(
                Intent(context, AgendaActivity::class.java)
                    .putExtra("FIRST_TIME_ONBOARDING", false)
            )
        }
        requireView().findViewById<LottieAnimationView>(R.id.hc_notification_icon).setOnClickListener {
            (activity as HomeActivity).clickNotification()
        }
        loadCalendar()
    }

    override fun onResume() {
        super.onResume()
        checkIfQuestionnnaireTaken()
        val addWorkoutIcon = requireView().findViewById<FloatingActionButton>(R.id.hc_add)
        // Set from whether any workout has been completed; selecting a page in the days pager
        // recomputes this visibility from the position instead.
        addWorkoutIcon.visibility = getVisibility(userRepository.hasCompletedAWorkout())
    }

    private fun checkIfQuestionnnaireTaken() {
        // A null user or a null hasGoalConfig also returns here, since null != false is true; only
        // an explicit false continues. Then a shown V3 flag posts the survey dialog after 500 ms,
        // and anything else starts the questionnaire as first-time onboarding.
        if (userRepository.getUser()?.hasGoalConfig != false) return
        else if (userRepository.getUser()?.onboardingQuestionnaireV3Shown == true) Handler().postDelayed({
            showQuestionnaireDialog()
        }, 500)
        else {
            startActivity(
                Intent(requireActivity(), QuestionnaireV2Activity::class.java)
                    .putExtra("FIRST_TIME_ONBOARDING", true)
            )
        }
    }

    private fun showQuestionnaireDialog() {
        // With no attached activity nothing is started.
        activity?.let {
            startActivityForResult(
                HcTakeSurveyDialogActivity.newInstance(it),
                HcTakeSurveyDialogActivity.REQUEST_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The host activity is finished only for RESULT_OK carrying dialog_result 1; a missing
        // extra reads as 0 and changes nothing.
        if (requestCode == HcTakeSurveyDialogActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.let {
                val dialogResult = it.getIntExtra("dialog_result", 0)
                if (dialogResult == 1) {
                    activity?.finish()
                }
            }
        }
    }

    private fun loadCalendar() {
        loadDailyStreak()
        initPagers()
    }

    /**
     * Refetches the streak and refreshes the calendar adapter in place, without rebuilding the
     * week and day lists.
     */
    private fun reloadCalendar() {
        loadDailyStreak()
        requireView().findViewById<ViewPager>(R.id.daily_plan_calendar_pager).adapter?.notifyDataSetChanged()
    }

    private fun loadDailyStreak() {
        // The streak goes to streakManager before the attachment check, so it is stored even when
        // the view can no longer be updated; errors go to an empty handler and leave the counter
        // unchanged.
        apiService.getDailyStreak()
            .subscribe(
                { streak ->
                    streakManager.setStreak(streak.days)
                    val days = streak.days
                    // The response can arrive after the fragment is detached, and requireView
                    // would throw then.
                    if (activity == null || !isAdded) return@subscribe

                    requireView().findViewById<TextView>(R.id.hc_indicator_nb).text = days.toString()
                    // The listener captures the day count from this response; each reload replaces
                    // it with one holding the newer count.
                    requireView().findViewById<RelativeLayout>(R.id.hc_indicator_container).setOnClickListener {
                        activity?.let {
                            startActivity(
                                HcDailyStreakDialogActivity.newInstance(
                                    it,
                                    true,
                                    days
                                )
                            )
                        }
                    }
                    // A positive streak turns the number and icon red2; zero or any other value
                    // turns them gray7.
                    if (days > 0) {
                        requireView().findViewById<TextView>(R.id.hc_indicator_nb).setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.red2
                            )
                        )
                        requireView().findViewById<ImageView>(R.id.hc_indicator_icon).tintIt(
                            ContextCompat.getColor(requireActivity(), R.color.red2)
                        )
                    } else {
                        requireView().findViewById<TextView>(R.id.hc_indicator_nb).setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.gray7
                            )
                        )
                        requireView().findViewById<ImageView>(R.id.hc_indicator_icon).tintIt(
                            ContextCompat.getColor(requireActivity(), R.color.gray7)
                        )
                    }
                },
                { })
            .autoDispose(disposables)
    }

    private fun initPagers() {
        if (activity == null || !isAdded) return
        val weeksList = ArrayList<HealthCoachWeek>()
        val daysList = ArrayList<HealthCoachDay>()
        // Both dates are truncated to start of day so that the equality checks against firstDay
        // below compare whole days.
        val today = DateTime.now().withTimeAtStartOfDay()
        var monday = DateTime.now().withTimeAtStartOfDay()

        // In Joda-Time dayOfWeek 1 is Monday; from a Thursday this steps back three days.
        while (monday.dayOfWeek != 1) {  // rewind to the Monday of the current week
            monday = monday.minusDays(1)
        }

        // The first built week begins 200 weeks before this Monday, so the current week becomes
        // index 200.
        var firstDay = monday.minusWeeks(200).withTimeAtStartOfDay()
        val previousMonday = monday
        // Index of the current week in weeksList; it becomes 200 when the loop reaches
        // previousMonday, and the arrows use it as today's calendar page.
        var pageIndex = 0

        // Weeks 0 to 201 give 1414 days, and each day's position is w * 7 + d. Example: a Thursday
        // in week 200 gets position 1403, so its week is 1403 / 7 = 200 and its weekday dot is
        // 1403 % 7 = 3.
        for (w in 0..201) {
            val days = ArrayList<HealthCoachDay>()
            val week = HealthCoachWeek(days, StatusCalendar.EMPTY, StatusCalendar.EMPTY)
            for (d in 0..6) {
                val date = firstDay.toString(DateTimeFormat.forPattern("YYYY-MM-dd"))
                // set today for status calendar
                val day =
                    HealthCoachDay(date, firstDay, StatusCalendar.EMPTY, firstDay == today, w * 7 + d)
                if (firstDay == today) {
                    todayDay = day
                    currentDay = day
                }
                if (firstDay == previousMonday) pageIndex = w
                week.days.add(day)
                daysList.add(day)

                firstDay = firstDay.plusDays(1)
            }
            weeksList += week
        }
        // Keeps two pages on each side of the current one alive in both pagers.
        requireView().findViewById<ViewPager>(R.id.daily_plan_calendar_pager).offscreenPageLimit = 2
        requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).offscreenPageLimit = 2


        requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Positions up to today's position set one visibility for the add button and
                    // later positions the other. Then the calendar moves to week position / 7 and
                    // the dot to position % 7; for position 1403 that is page 200 and dot 3.
                    currentDay = daysList[position]
                    todayDay?.let {
                        val addWorkoutIcon = requireView().findViewById<FloatingActionButton>(R.id.hc_add)
                        addWorkoutIcon.visibility = getVisibility(position <= it.position)
                    }
                    requireView().findViewById<ViewPager>(R.id.daily_plan_calendar_pager).currentItem = position / 7
                    showIndicator(position % 7)
                }
            })

        requireView().findViewById<ViewPager>(R.id.daily_plan_calendar_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // When the shown week is not the week of the selected day, -1 hides every dot,
                    // since -1 % 7 is -1 in Kotlin. Otherwise the selected day's position is
                    // passed, and showIndicator reduces it to a weekday.
                    if (requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).currentItem / 7 != position) {
                        showIndicator(-1)
                    } else {
                        currentDay?.let {
                            showIndicator(it.position)
                        }
                    }
                    // The forward arrow appears on weeks before the current one and the backward
                    // arrow on weeks after it; only week 201 lies after it.
                    requireView().findViewById<ImageView>(R.id.daily_plan_back_today_forward).visibility =
                        if (position < pageIndex) View.VISIBLE else View.GONE
                    requireView().findViewById<ImageView>(R.id.daily_plan_back_today_backward).visibility =
                        if (position > pageIndex) View.VISIBLE else View.GONE
                }
            })


        requireView().findViewById<ViewPager>(R.id.daily_plan_calendar_pager).adapter =
            CalendarWeekPagerAdapter(
                childFragmentManager,
                requireActivity(),
                weeksList,
                object : OnItemClickListener<HealthCoachDay> {
                    // Tapping a day in the week strip only moves the days pager; that pager's
                    // listener then syncs the calendar page and the dot.
                    override fun onItemClicked(item: HealthCoachDay) {
                        requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).currentItem = item.position
                    }
                })
        requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).adapter = DayPagerAdapter(
            childFragmentManager,
            requireActivity(),
            daysList,
            object : OnItemClickListener<HealthCoachDay> {
                // This callback jumps to today whichever item is passed in; the second callback
                // only reloads the calendar.
                override fun onItemClicked(item: HealthCoachDay) {
                    todayDay?.let {
                        requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).currentItem = it.position
                        showIndicator(it.position)
                    }
                }
            },
            object : OnItemClickListener<HealthCoachDay> {
                override fun onItemClicked(item: HealthCoachDay) {
                    reloadCalendar()
                }
            }
        )


        // Setting the item moves the days pager from 0 to today, which runs its page listener and
        // places the calendar on the current week; the dot is also set directly.
        currentDay?.let { day ->
            requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).currentItem = day.position
            showIndicator(day.position)
        }

        // Both arrows do the same thing: they return the days pager to today and the calendar to
        // the current week.
        requireView().findViewById<ImageView>(R.id.daily_plan_back_today_backward).setOnClickListener {
            todayDay?.let {
                requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).currentItem = it.position
            }
            requireView().findViewById<ViewPager>(R.id.daily_plan_calendar_pager).currentItem = pageIndex

        }

        requireView().findViewById<ImageView>(R.id.daily_plan_back_today_forward).setOnClickListener {
            todayDay?.let {
                requireView().findViewById<ViewPager>(R.id.daily_plan_days_pager).currentItem = it.position
            }
            requireView().findViewById<ViewPager>(R.id.daily_plan_calendar_pager).currentItem = pageIndex
        }

        // The click handler passes the day selected when it is tapped, falling back to the day
        // current at setup.
        currentDay?.let { day ->
            (requireActivity() as HomeActivity).initFab(
                requireView().findViewById(R.id.hc_add),
                View.OnClickListener {
                    startActivity(
                        LogWorkoutActivity.createInstance(
                            requireActivity(),
                            null,
                            null,
                            null,
                            currentDay ?: day,
                            true
                        )
                    )
                })
        }
    }

    /**
     * The position is reduced modulo 7, so callers may pass either a days-pager position or a
     * weekday; for example, 1403 shows dot 3, and -1 matches no dot.
     */
    fun showIndicator(position: Int) {
        for (i in indicators.indices) {
            indicators[i].visibility = if (i == position % 7) View.VISIBLE else View.INVISIBLE
        }

    }

    companion object {
        const val TOOLTIP_TIMER: Long = 300

        fun newInstance() = HealthCoachFragment()
    }
}
