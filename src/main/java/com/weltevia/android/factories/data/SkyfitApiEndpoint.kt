package com.weltevia.android.factories.data

import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy

import java.net.URI

/**
 * Where the backend lives. The base URL comes from one setting, the system property
 * [URL_PROPERTY], and defaults to this machine; on alpha builds a debug override ([prUrl], set
 * from DebugActivity through Utils.setPrUrl) takes its place. The connectivity probe checks the
 * same host.
 */
class SkyfitApiEndpoint {

    companion object {
        const val URL_PROPERTY = "weltevia.api.url"
        const val DEFAULT_URL = "http://127.0.0.1:8080/"

        /** Debug override of the base URL; null or blank means the setting is used. */
        @JvmStatic var prUrl: String? = null

        /** The base URL, always ending in "/" as Retrofit requires. */
        @JvmStatic val url: String
            get() {
                val base = prUrl?.takeIf { it.isNotBlank() }?.trim()
                        ?: System.getProperty(URL_PROPERTY)?.takeIf { it.isNotBlank() }?.trim()
                        ?: DEFAULT_URL
                return if (base.endsWith("/")) base else "$base/"
            }

        /** Probe settings that test a socket connection to the backend host instead of a public one. */
        @JvmStatic val probe: InternetObservingSettings
            get() {
                val uri = URI(url)
                val port = if (uri.port != -1) uri.port else if (uri.scheme == "https") 443 else 80
                return InternetObservingSettings.builder()
                        .host(uri.host)
                        .port(port)
                        .strategy(SocketInternetObservingStrategy())
                        .build()
            }
    }
}
