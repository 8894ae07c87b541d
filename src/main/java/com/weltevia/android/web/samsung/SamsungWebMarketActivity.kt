package com.weltevia.android.web.samsung

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.SkyfitApiEndpoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Samsung builds have no Google Play billing: the subscription is sold on the backend's web market
 * page instead. On close the member is read again from the backend, so a membership bought on the
 * page counts at once.
 */
class SamsungWebMarketActivity : ParentActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val secret = userRepository.getUser()?.secret
        webView.loadUrl(SkyfitApiEndpoint.url + MARKET_PATH,
            if (secret.isNullOrEmpty()) emptyMap() else mapOf("skyfitsecret" to secret))
        analyticsProvider.screen("subscription")
    }

    override fun finish() {
        // Not tied to this screen's disposables: the answer may come after the screen is gone.
        val repository = userRepository
        apiService.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ repository.setUser(it) }, { Timber.e(it) })
        super.finish()
    }

    companion object {
        const val MARKET_PATH = "web/samsung/subscribe"
    }
}
