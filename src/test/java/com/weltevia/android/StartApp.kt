package com.weltevia.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.SkyfitApiEndpoint
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.squareup.picasso.PicassoProvider
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): starts the backend stand-in, launches the app's launcher in Robolectric with the
 * real Application, follows the app to the screen it reaches, prints that screen's visible texts and saves a
 * PNG screenshot to target/start-screen.png. Run with `mvn -B test -Dtest=StartApp`.
 * Its helpers drive the app the same way for the job tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        providers()
        val screen = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        println("Screen reached: ${screen.javaClass.simpleName}")
        visibleTexts(screen).forEach { println("  $it") }
        screenshot(screen, File("target/start-screen.png"))
    }

    companion object {
        lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendStandIn.start(0)
            System.setProperty(SkyfitApiEndpoint.URL_PROPERTY, backend.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()

        /** Runs [block] while the backend is down, then brings it back, fresh, on its port. */
        fun backendDown(block: () -> Unit) {
            val port = backend.port()
            backend.stop()
            try {
                block()
            } finally {
                backend = BackendStandIn.start(port)
                ParentActivity.isOffline = false // as the next connectivity check finds
            }
        }

        /** Robolectric does not create the manifest's providers here; Picasso's gives it the context, as on a device. */
        fun providers() {
            Robolectric.setupContentProvider(PicassoProvider::class.java)
        }

        /** Signs in as [email] through the app's own SessionManager, which stores the user as after login; returns the injected screen. */
        fun signIn(email: String = "ana@example.com"): ClassDetailActivity {
            providers()
            val holder = Robolectric.buildActivity(ClassDetailActivity::class.java).get()
            (RuntimeEnvironment.getApplication() as WelteviaApplication).appComponent.inject(holder)
            var done = false
            holder.sessionManager.login(email, "member-pass").subscribe({ done = true }, { throw it })
            settle(300)
            assertTrue(done)
            return holder
        }

        /** Lets the main looper and the app's background work run until nothing changes for [quietMs]. */
        fun settle(quietMs: Long = 1500) {
            val looper = shadowOf(Looper.getMainLooper())
            var quiet = 0L
            while (quiet < quietMs) {
                val busy = !looper.isIdle
                looper.idle()
                Thread.sleep(50)
                quiet = if (busy || !looper.isIdle) 0 else quiet + 50
            }
        }

        /** Follows each activity the app starts, from [first], until none more is started; returns the last one. */
        fun follow(first: Activity): Activity {
            var current = first
            val app = shadowOf(RuntimeEnvironment.getApplication())
            repeat(20) {
                settle()
                val next = app.nextStartedActivity ?: return current
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
                current = Robolectric.buildActivity(cls, next).setup().get()
            }
            return current
        }

        fun visibleTexts(activity: Activity): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (!v.isShown) return
                if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
            return out
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
