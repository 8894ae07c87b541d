/*
 * A screen that edits a CategoryFilters passed in the intent under FILTERS and hands it back as
 * the activity result. onCreate clears the session filters, reads the extra and builds the list.
 * If the extra is missing, it shows a toast and closes. Apply returns the filters with RESULT_OK.
 * Reset puts the entries from getMoreFilterList back to their defaults and rebuilds the adapter.
 * Back and home log a close event and leave without setting a result here.
 */
package com.weltevia.android.features.category.v2.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.category.model.CategoryFilters
import com.weltevia.android.features.category.model.getMoreFilterList
import kotlinx.android.synthetic.main.activity_category_v2_filter.*

class CategoryV2FiltersActivity : MainAppCompatActivity() {

    // This is set only when the extra is present. Reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var filters: CategoryFilters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionManager.resetFilters()

        setContentView(R.layout.activity_category_v2_filter)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val extraFilters = intent?.extras?.getParcelable<Parcelable>(FILTERS)

        if (extraFilters != null) {
            // A Parcelable of any other class under this key throws ClassCastException here.
            filters = extraFilters as CategoryFilters
            apply_button.setOnClickListener { returnResult() }
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.setHasFixedSize(true)
            renderFilters()
        } else {
            showToast(R.string.error_occurred_loading_data)
            // filters stays unset on this path, so nothing after this in onCreate may touch it.
            finish()
        }
    }

    private fun returnResult() {
        val data = Intent()
        data.putExtra(FILTERS, filters)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter_reset, menu)
        return true
    }

    fun renderFilters() {
        // A new adapter recomputes filterOptions and rebinds every row.
        recycler.adapter = CategoryV2FilterAdapter(this, filters)
    }

    fun resetFilters() {
        analyticsProvider.track("filtersReset")
        // Filters with no options have their minimum and maximum selections cleared to -1. Filters
        // with options are reset to their defaults only. For example, A (default) and B (selected)
        // end with A selected and B not. The result of map is discarded.
        filters.getMoreFilterList().map {
            if (it.options.isEmpty()) {
                it.minimum.selected = -1
                it.maximum.selected = -1
            } else {
                it.options.map {
                    it.selected = false
                    if (it.default) {
                        it.selected = true
                    }
                }
            }
        }
        renderFilters()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_class_filter_reset -> {
                resetFilters()
                true
            }
            android.R.id.home -> {
                // Home goes through onBackPressed, so the close event is tracked too.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        analyticsProvider.track("filtersClose")
        super.onBackPressed()
    }

    companion object {
        /**
         * The same key reads the incoming filters and writes the result.
         */
        val FILTERS = "filters"
    }
}
