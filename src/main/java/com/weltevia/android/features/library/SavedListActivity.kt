/*
 * Reads the list id from the launching intent, sets up the toolbar, the delete-confirmation panel
 * and the workout rows, then fetches the saved list from userRepository. It fills the title, rows
 * and empty state from the result. The fetched list is kept in savedList, which later drives the
 * menu, the delete question, the rename dialog's starting text and the analytics context written
 * before a workout opens. Rename and delete go back to the repository and set RESULT_OK so the
 * opener can see a change. A result for FAV_TOGGLE triggers a fresh load.
 */
package com.weltevia.android.features.library

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.workoutlist.adapters.WorkoutsAdapter
import com.weltevia.android.legacy_core.databinding.ActivitySavedListBinding
import com.segment.analytics.Properties

import timber.log.Timber

/**
 * The workouts of one saved list ("listId" extra). An editable list can be renamed or deleted
 * from the menu; removing a workout goes through the bookmark modal.
 */
class SavedListActivity : MainAppCompatActivity() {

    private lateinit var binding: ActivitySavedListBinding
    private lateinit var adapter: WorkoutsAdapter
    /**
     * Set from the intent before anything else runs; loading, renaming, deleting and
     * logWorkoutInfo all send this id rather than savedList.id.
     */
    private lateinit var listId: String
    /**
     * Null until the first load succeeds, and it keeps its last value if a reload fails; while
     * null, the menu gets no items and the delete question uses an empty name.
     */
    private var savedList: SavedList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra(EXTRA_LIST_ID)
        // Without the extra there is nothing to load, so the activity finishes and returns before
        // binding and adapter are set, and no later code in onCreate touches them.
        if (id == null) {
            finish()
            return
        }
        listId = id
        binding = ActivitySavedListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.backToolbar.setOnClickListener { finish() }
        binding.emptyBack.setOnClickListener { finish() }
        // Cancel only hides the confirmation panel; the request is sent only from the panel's
        // delete button.
        binding.libraryListDeleteCancel.setOnClickListener { binding.libraryListDeleteLayout.visibility = View.GONE }
        binding.libraryListDelete.setOnClickListener { deleteList() }

        // The adapter is created once, and each load passes its workouts to setItems.
        adapter = WorkoutsAdapter(this, buttonStyle = styleManager.playButtonStyle)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        loadList()
    }

    private fun loadList() {
        // The spinner shows again on every reload, such as after the bookmark modal, and both the
        // success and the error branch hide it.
        binding.progress.visibility = View.VISIBLE
        disposables.add(userRepository.getSavedList(listId).subscribe({ list ->
            binding.progress.visibility = View.GONE
            savedList = list
            binding.titleToolbar.text = list.name
            // Each workout is tagged with the list it came from before the adapter gets it;
            // logWorkoutInfo later reads parentType, so a PREMIUM list reports v_premiumList and
            // any other type reports v_customList.
            list.workouts.forEach {
                it.parentType = if (list.type == SavedList.Type.PREMIUM) ES.v_premiumList else ES.v_customList
                it.parentId = list.id
                it.parentName = list.name
            }
            adapter.setItems(list.workouts)
            binding.listEmpty.visibility = if (list.workouts.isEmpty()) View.VISIBLE else View.GONE
            // The menu may have been built while savedList was still null; invalidating it runs
            // onCreateOptionsMenu again so an editable list gets rename and delete.
            invalidateOptionsMenu()
            analyticsProvider.screen("savedList", Properties()
                    .putValue("listId", list.id).putValue("count", list.workouts.size))
        }, {
            Timber.e(it, "SavedListActivity.loadList %s", listId)
            binding.progress.visibility = View.GONE
            showToast(R.string.error_no_internet)
            // The adapter is not cleared here, so rows from an earlier successful load stay while
            // the empty view shows.
            binding.listEmpty.visibility = View.VISIBLE
        }))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Items are added only when isListEditable is true; their ids are the companion constants
        // that onOptionsItemSelected matches.
        if (savedList?.isListEditable == true) {
            menu.add(Menu.NONE, MENU_RENAME, Menu.NONE, R.string.library_list_rename)
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.delete)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_RENAME -> renameList()
            MENU_DELETE -> {
                // Choosing delete only shows an in-layout question that names the list; nothing is
                // sent until its delete button calls deleteList.
                binding.libraryListDeleteName.text = getString(R.string.library_list_delete_question, savedList?.name ?: "")
                binding.libraryListDeleteLayout.visibility = View.VISIBLE
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks rename and delete as handled; any other item goes to the base
        // class.
        return true
    }

    private fun renameList() {
        val field = EditText(this)
        field.setText(savedList?.name)
        AlertDialog.Builder(this)
                .setTitle(R.string.library_list_rename)
                .setView(field)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val name = field.text.toString().trim()
                    // A name that is blank after trimming is ignored, and the dialog just closes.
                    if (name.isNotEmpty()) {
                        disposables.add(userRepository.editList(listId, name).subscribe({
                            analyticsProvider.track(ES.t_list_Rename, Properties().putValue("listId", listId))
                            // The list the server returns replaces savedList, so later menu
                            // actions and analytics use the new name.
                            savedList = it
                            binding.titleToolbar.text = it.name
                            // The screen stays open, but the result already tells the opener that
                            // the list changed.
                            setResult(RESULT_OK)
                        }, { showToast(R.string.error_no_internet) }))
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun deleteList() {
        // The panel is hidden before the request, so on failure only the toast appears and the
        // list stays open.
        binding.libraryListDeleteLayout.visibility = View.GONE
        disposables.add(userRepository.deleteList(listId).subscribe({
            analyticsProvider.track(ES.t_list_Delete, Properties().putValue("listId", listId))
            setResult(RESULT_OK)
            finish()
        }, { showToast(R.string.error_no_internet) }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The bookmark modal may have taken a workout off this list.
        if (requestCode == FAV_TOGGLE) {
            loadList()
        }
    }

    private fun logWorkoutInfo(item: WorkoutClass) {
        analyticsProvider.playSource = item.parentType
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, item.parentType ?: ES.v_customList, listId, savedList?.name)
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
    }

    override fun onClassClicked(item: WorkoutClass) {
        // The analytics context is written before the base class handles the click, both when a
        // class is opened and when it is started.
        logWorkoutInfo(item)
        super.onClassClicked(item)
    }

    override fun onStartClicked(item: WorkoutClass) {
        logWorkoutInfo(item)
        super.onStartClicked(item)
    }

    companion object {
        const val EXTRA_LIST_ID = "listId"
        /**
         * Ids for the two items added in onCreateOptionsMenu.
         */
        private const val MENU_RENAME = 1
        private const val MENU_DELETE = 2
    }
}
