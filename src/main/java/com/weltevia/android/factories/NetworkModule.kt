/*
 * Dagger module that provides the app's OkHttp client and two named interceptors. The client gets
 * 30-second connect, write and read timeouts and the header-adding interceptor. That interceptor
 * stamps each outgoing request with user, visit, theme, locale and timezone headers. The second
 * interceptor answers URLs containing "/mock_" from JSON in res/raw instead of the network. The
 * @Named qualifiers let Dagger tell apart the two Interceptor bindings, which share a type.
 */
package com.weltevia.android.factories

import android.content.Context
import android.text.TextUtils
import com.weltevia.android.WelteviaApplication
import dagger.Module
import dagger.Provides
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Header names sent by the user-secret interceptor.
 */
private const val KEY_USER_SECRET = "skyfitsecret"

private const val KEY_APP_VERSION = "androidAppVersion"

private const val KEY_VISITOR_ID = "visitorId"
private const val KEY_VISIT_ID = "visitId"
private const val KEY_LOCALE = "locale"
private const val KEY_TIMEZONE = "timezone"

/**
 * Qualifier names that match each provider to the client's parameters; a changed value must match
 * on both sides or Dagger cannot resolve the binding.
 */
private const val INJECTOR_USER_SECRET = "injector_user_secret"
private const val INJECTOR_MOCK_DATA = "injector_mock_data"

@Module
class NetworkModule {
    @Singleton
    @Provides
    fun provideClient(
        @Named(INJECTOR_USER_SECRET) userSecretInjector: Interceptor,
        @Named(INJECTOR_MOCK_DATA) mockDataInjector: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(userSecretInjector)
            .build()
    }

    @Named(INJECTOR_USER_SECRET)
    @Provides
    fun provideUserSecretInjector(context: Context, @Named(value = "WelteviaTheme") clientTheme: String): Interceptor {
        return object : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                val requestBuilder = original.newBuilder().method(original.method(), original.body())

                // The user is read on every request, so the headers follow the current login
                // state; the secret and app version are sent only when the secret is non-empty.
                val user = (context.applicationContext as WelteviaApplication).userRepository?.getUser()
                if (user != null && !TextUtils.isEmpty(user.secret)) {
                    requestBuilder.addHeader(KEY_USER_SECRET, user.secret!!)
                    requestBuilder.addHeader(KEY_APP_VERSION, 411.toString());
                }
                // The theme header is added on every request, whether or not a user is present.
                requestBuilder.addHeader("theme", clientTheme)

                val visitRepository = (context.applicationContext as WelteviaApplication).visitRepository
                // Visit and visitor headers are skipped when the repository returns null.
                visitRepository.visitId()?.let {
                    requestBuilder.addHeader(KEY_VISIT_ID, it)
                }

                visitRepository?.visitorId()?.let {
                    requestBuilder.addHeader(KEY_VISITOR_ID, it)
                }

                // The defaults are read per request, so a change of device locale or zone applies
                // to the next call; the values look like "en_US" and "Europe/Berlin".
                val currentLocale = Locale.getDefault()
                requestBuilder.addHeader(KEY_LOCALE, currentLocale.toString())

                val timezone = TimeZone.getDefault()
                requestBuilder.addHeader(KEY_TIMEZONE, timezone.id)

                return chain.proceed(requestBuilder.build())
            }
        }
    }


    @Named(INJECTOR_MOCK_DATA)
    @Provides
    fun provideMockDataInjector(context: Context): Interceptor {
        // Answers requests whose URL contains "/mock_" with the matching res/raw JSON resource
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {

                val original = chain.request()
                val requestBuilder = original.newBuilder().method(original.method(), original.body())
                val request = requestBuilder.build()
                val url = request.url().url()
                // Requests without "/mock_" go on to the network unchanged.
                if (!url.toString().contains("/mock_")) {
                    return chain.proceed(request)
                }

                // The raw resource name is the text after the last slash, so
                // ".../api/mock_workouts" looks up res/raw/mock_workouts.
                val path = url.toString().substring(url.toString().lastIndexOf("/") + 1,
                    url.toString().length)
                val id = context.resources.getIdentifier(path, "raw", context.packageName)
                // getIdentifier returns 0 when no such resource exists; the IOException then fails
                // the call.
                if (id == 0) {
                    throw IOException("Could not find res/raw/$path.json")
                }

                val r: Reader = InputStreamReader(context.resources.openRawResource(id), Charsets.UTF_8)
                // use closes the reader, and with it the resource stream, after the whole file is
                // read.
                val json = (r as? BufferedReader ?: BufferedReader(r)).use { it.readText() }

                // Builds a 200 HTTP/1.1 response with no network round trip; the JSON serves as
                // both the body and the status message.
                val builder = Response.Builder()
                    .request(request)
                    .message(json)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .body(ResponseBody.create(MediaType.parse("application/json"), json.toByteArray()))

                builder.addHeader("content-type", "application/json")
                return builder.build()
            }
        }
    }
}
