/*
 * Reads the screen type from the intent's "type" extra and falls back to the downloaded workouts
 * when the extra is missing or of another type. The downloaded-workouts variant owns a
 * WorkoutsAdapter. Each time the screen resumes, onResume refills that adapter from the offline
 * repository and toggles the empty message and the go-online button. The programs and collections
 * variants hand the list to a DiscoverFragment and leave adapter null, so onResume skips them.
 * goOnline checks connectivity against the API endpoint's probe address and, once it answers,
 * leaves offline mode and restarts from the splash screen.
 */
package com.weltevia.android.features.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.factories.data.SkyfitApiEndpoint
import com.weltevia.android.features.discover.DiscoverFragment
import com.weltevia.android.features.discover.DiscoverViewModel.DataSource
import com.weltevia.android.features.workoutlist.adapters.WorkoutsAdapter
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A bare screen around one list, chosen by the "type" extra: the downloaded workouts (also the
 * offline mode screen), all programs or all collections.
 */
class EmptyActivity : MainAppCompatActivity() {

    enum class TYPE_SCREEN { FULL_OFFLINE, ALL_PROGRAMS, ALL_COLLECTIONS }

    private var adapter: WorkoutsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        findViewById<View>(R.id.empty_back).setOnClickListener { onBackPressed() }
        val type = intent.getSerializableExtra("type") as? TYPE_SCREEN ?: TYPE_SCREEN.FULL_OFFLINE
        val title = findViewById<TextView>(R.id.empty_title)
        when (type) {
            TYPE_SCREEN.FULL_OFFLINE -> {
                // The title tells being offline apart from simply browsing downloads, using the
                // isOffline value at creation time.
                title.setText(if (isOffline) R.string.empty_offline_title else R.string.empty_downloads_title)
                findViewById<View>(R.id.empty_go_online).setOnClickListener { goOnline() }
                adapter = WorkoutsAdapter(this, false, styleManager.playButtonStyle)
                findViewById<RecyclerView>(R.id.empty_list).let {
                    it.layoutManager = LinearLayoutManager(this)
                    it.adapter = adapter
                    it.visibility = View.VISIBLE
                }
            }
            TYPE_SCREEN.ALL_PROGRAMS, TYPE_SCREEN.ALL_COLLECTIONS -> {
                title.setText(if (type == TYPE_SCREEN.ALL_PROGRAMS) R.string.empty_programs_title else R.string.empty_collections_title)
                // The fragment is only added on first creation; after recreation the fragment
                // manager restores the existing one, which is then kept rather than replaced by a
                // new instance.
                if (savedInstanceState == null) {
                    val source = if (type == TYPE_SCREEN.ALL_PROGRAMS) DataSource.PROGRAMS else DataSource.COLLECTIONS
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.empty_container, DiscoverFragment.newInstance(source))
                            .commit()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adapter?.let {
            // Reloaded on each resume, so workouts downloaded or removed elsewhere show up on
            // return.
            val workouts = offlineRepository.getAllOfflineCls()
            it.setItems(workouts)
            findViewById<View>(R.id.empty_message).visibility = if (workouts.isEmpty()) View.VISIBLE else View.GONE
            findViewById<View>(R.id.empty_go_online).visibility = if (isOffline) View.VISIBLE else View.GONE
        }
    }

    /** Restarts the app from the splash once the backend answers again. */
    private fun goOnline() {
        ReactiveNetwork.checkInternetConnectivity(SkyfitApiEndpoint.probe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ online ->
                    isOffline = !online
                    if (online) {
                        isInOfflineMode = false
                        startActivity(intentFactory.newSplashIntent())
                        finish()
                    } else {
                        showToast(R.string.error_no_internet)
                    }
                }, { showToast(R.string.error_no_internet) })
                .let { disposables.add(it) }
    }
}
