package com.jalrerix.video

import android.app.Activity
import android.os.Environment
import apiserver.ApiServer
import com.jalrerix.video.mvvm.ui.SplashScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import java.nio.file.Paths

/**
 * The README's start command: starts the API stand-in, then runs the app from its launcher as a
 * phone would, following each started activity, and shows what each screen holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        ApiServer(Paths.get("stubs/server/data"), 0).use { server ->
            System.setProperty("jalrerix.api.url", server.baseUrl())
            Screens.network(online = true)
            // A phone with free storage (Robolectric reports none by default).
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200_000, 100_000, 100_000)
            var activity: Activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
            // The splash fetches the categories and the videos while its 3 s run.
            Screens.waitFor { server.served() >= 2 }
            show(activity)
            Screens.advance(3000)
            while (true) {
                val intent = shadowOf(activity).nextStartedActivity ?: break
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                    .setup().get()
                Screens.waitFor { Screens.lists(activity).values.any { it > 0 } }
                show(activity)
            }
        }
    }

    private fun show(activity: Activity) {
        val png = Screens.png(activity, activity.javaClass.simpleName)
        println("== ${activity.javaClass.simpleName}: ${Screens.title(activity)}")
        Screens.lists(activity).forEach { (list, size) -> println("   list $list: $size items") }
        println("   texts: ${Screens.texts(activity).take(12)}")
        println("   screenshot: $png")
    }
}
