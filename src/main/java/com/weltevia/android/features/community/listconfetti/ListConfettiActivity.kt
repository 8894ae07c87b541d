/*
 * Shows the paged list of comments for one post, whose id arrives in the POST_DETAIL_ID intent
 * extra. onCreate builds the view model, then the adapter, then the state observer. initAdapter
 * must run before initState because the state observer calls confettiAdapter.setState. The view
 * model's list and paging state are both observed, feeding the adapter and a full-screen progress
 * animation. Tapping a row opens the author's feed.
 */
package com.weltevia.android.features.community.listconfetti

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.userfeed.UserFeedActivity
import com.weltevia.android.features.paging.StatePaging
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Strings
import com.airbnb.lottie.LottieAnimationView

class ListConfettiActivity : ParentActivity(), OnItemClickListener<Comment> {
    private lateinit var viewModel: ListConfettiViewModel
    @BindView(R.id.list_confetti_list)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.list_confetti_progress)
    lateinit var progress: LottieAnimationView
    private lateinit var confettiAdapter: ListConfettiAdapter

    @OnClick(R.id.h_going_back_button)
    fun goBack() {
        finish()
    }

    /**
     * Every close path, including the back button handler goBack, plays the exit-to-right
     * transition because it goes through finish().
     */
    override fun finish() {
        super.finish()
        this@ListConfettiActivity.overridePendingTransition(R.anim.stay, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_confetti)
        // This must follow setContentView so the @BindView fields find their views.
        ButterKnife.bind(this)

        viewModel = createViewModel()

        initAdapter()
        initState()
    }

    private fun createViewModel(): ListConfettiViewModel {
        // ViewModelProviders reuses an existing view model across configuration changes, so this
        // factory runs only when none exists yet. postId is null if the extra is absent.
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                val apiService = this@ListConfettiActivity.apiService
                val postId = intent.getStringExtra("POST_DETAIL_ID")
                return ListConfettiViewModel(apiService, postId) as T
            }
        }).get(ListConfettiViewModel::class.java)
    }

    private fun initAdapter() {
        // The retry lambda is handed to the footer row, letting the user retry a failed page load.
        confettiAdapter = ListConfettiAdapter({ viewModel.retry() })
        confettiAdapter.listener = this
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = confettiAdapter
        viewModel.commentList.observe(this, Observer {
            // Each new PagedList is diffed against the current one by the adapter's callback.
            confettiAdapter.submitList(it)
        })
    }

    private fun initState() {
        viewModel.getState().observe(this, Observer {
            // The full-screen progress shows only while the first page loads, when the list is
            // empty and the state is LOADING. Later page loads are shown by the adapter's footer
            // instead. A null state is treated as DONE, which hides the footer.
            progress.visibility = if (viewModel.listIsEmpty() && it === StatePaging.LOADING) View.VISIBLE else View.GONE
            confettiAdapter.setState(it ?: StatePaging.DONE)
        })
    }

    override fun onItemClicked(item: Comment) {
        // Comments without a user id ignore the tap.
        if (Strings.notEmpty(item.userId)) {
            startActivity(Intent(this, UserFeedActivity::class.java)
                    .putExtra("feed.user.id", item.userId))
        }
    }
}
