/*
 * Shows the user's notifications as a paged list and handles taps on them. Once the view exists,
 * initAdapter wires the adapter and observes the view model's paged list, initSwipeRefresh ties
 * pull-to-refresh to the view model, and initState drives the progress bar and the adapter's state
 * from the paging state. A tap is logged and, when online, marks the item read and may open the
 * post detail screen. The host can call refresh and seen, and unseen items are reported back to it
 * as a HomeActivity.
 */
package com.weltevia.android.features.community.notifications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.community.postdetails.PostDetailActivity
import com.weltevia.android.features.community.repository.Notification
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.paging.StatePaging
import com.weltevia.android.listener.OnItemClickListener
import com.segment.analytics.Properties

import kotlinx.android.synthetic.main.fragment_notifications.view.*

class NotificationsFragment : ParentFragment(), OnItemClickListener<Notification> {

    private lateinit var notificationAdapter: NotificationsAdapter


    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(NotificationsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initAdapter must run before initState, because the state observer calls setState on the
        // lateinit adapter.
        initAdapter()
        initSwipeRefresh()
        initState()
    }

    fun refresh() = viewModel.refresh()

    fun seen() = viewModel.seen()

    private fun initAdapter() {
        // The lambda handed to the adapter asks the view model to retry the current data source.
        notificationAdapter = NotificationsAdapter {
            viewModel.retry()
        }
        requireView().recycler_view.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        notificationAdapter.listener = this
        requireView().recycler_view.adapter = notificationAdapter
        viewModel.notificationList.observe(viewLifecycleOwner, Observer {
            requireView().notification_refresh.isRefreshing = false
            // itemCount is read before submitList below, so the empty view appears only when the
            // new list is empty and the adapter held no items before.
            requireView().empty.visibility = if (it.isEmpty() && notificationAdapter.itemCount == 0) View.VISIBLE else View.GONE

            // Each unseen item calls showUnseen again, always with true, so this observer only
            // raises the indicator and never clears it.
            for(notification in it) {
                if(!notification.seen) {
                    showUnseen()
                }
            }

            notificationAdapter.submitList(it)
        })
    }

    // The host activity must be a HomeActivity, or this cast throws.
    private fun showUnseen() {
            (activity as HomeActivity).showUnseenNotification(true)

    }

    private fun initState() {
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while nothing has loaded yet; LOADING with items already
            // present keeps it hidden.
            requireView().progress.visibility = if ( viewModel.listIsEmpty() && it == StatePaging.LOADING) View.VISIBLE else View.GONE
            // A null state is passed on as DONE.
            notificationAdapter.setState(it ?: StatePaging.DONE)
        })
    }

    override fun onItemClicked(item: Notification) {
        // The tap is tracked before the offline check, so it is logged even when nothing else
        // happens.
        analyticsProvider.track("notification-tap", Properties().apply {
            item.loggingContext?.let { putAll(it) }
        })

        if (shouldGoOffline()) return

        // item.read is not changed here, so the confetti check below still sees the status from
        // before this tap.
        if (!item.read) viewModel.read(item.id)

        item.action?.run {
            when (type) {
                COMMUNITY_POST_DETAILS -> startActivity(Intent(activity, PostDetailActivity::class.java)
                        .putExtra("NAV_SOURCE", "notificationCenter")
                        .putExtra("POST_DETAIL_ID", activityId)
                        .putExtra("SHOW_CONFETTI", !item.read && "confetti".equals(item.type)))
            }
        }
    }

    fun initSwipeRefresh() {
        // context!! relies on the fragment being attached, which holds while onViewCreated runs.
        requireView().notification_refresh.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.blue_100))
        requireView().notification_refresh.setOnRefreshListener {
            // Offline, the spinner is stopped at once, since no new list will arrive to clear it
            // in the list observer.
            if (shouldGoOffline()) {
                requireView().notification_refresh.isRefreshing = false
                return@setOnRefreshListener
            }
            viewModel.refresh()
        }
    }

    companion object {
        const val COMMUNITY_POST_DETAILS = "communityPostDetails"

        @JvmStatic
        @JvmOverloads
        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }
}
