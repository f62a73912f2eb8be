package com.jalrerix.video

import android.app.Activity
import apiserver.ApiServer
import com.jalrerix.video.mvvm.ui.SplashScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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
            var activity: Activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
            show(activity)
            Screens.advance(3000)
            while (true) {
                val intent = shadowOf(activity).nextStartedActivity ?: break
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                    .setup().get()
                Screens.waitFor(8000) { Screens.lists(activity).values.any { it > 4 } }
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
