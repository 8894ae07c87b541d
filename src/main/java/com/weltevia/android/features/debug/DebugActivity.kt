package com.weltevia.android.features.debug

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.SkyfitApiEndpoint
import com.weltevia.android.features.carousel.CarouselActivity
import com.weltevia.android.util.Utils

import butterknife.ButterKnife

/**
 * Staff tools, reached from settings by staff members only: reset the app, point it at another
 * backend, stop the server-side visitor id override, clear caches, and open the sales screens.
 */
class DebugActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        ButterKnife.bind(this)
        showState()
    }

    private fun showState() {
        findViewById<TextView>(R.id.debug_state).text = getString(R.string.debug_state,
                SkyfitApiEndpoint.url, visitRepository.visitorId() ?: "-", Utils.getOvverideVisitorId(this).toString())
    }

    /** Signs out and clears everything, then starts again from the splash. */
    internal fun reset() {
        sessionManager.logout()
        offlineRepository.removeAll()
        startActivity(intentFactory.newSplashIntent())
        finish()
    }

    /**
     * Stores a backend base URL override (empty for none). AppModule hands it to
     * SkyfitApiEndpoint.prUrl when the client is built, on alpha builds only.
     */
    internal fun setUrl() {
        val input = EditText(this)
        input.setText(Utils.getPrUrl(this) ?: "")
        AlertDialog.Builder(this)
                .setTitle(R.string.debug_set_url)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val url = input.text.toString().trim()
                    Utils.setPrUrl(this, url)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /** Stops taking the visitor id override from the user config. */
    internal fun setOvveride() {
        Utils.setOverrideVisitorId(this, false)
        showState()
    }

    internal fun cleanCache() {
        styleManager.clean()
        cacheDir.deleteRecursively()
        showToast(R.string.debug_cache_cleaned)
    }

    internal fun startSalesCarousel() {
        startActivity(Intent(this, CarouselActivity::class.java))
    }

    internal fun startTimedOffer() {
        startActivity(intentFactory.newLowerPriceDialogIntent())
    }

    internal fun startSubScreen() {
        startActivity(intentFactory.newSubscribeIntent())
    }
}
