/*
 * Starts SplashScreen against a local ApiServer and checks the database, preferences and next
 * activity: online, asset and server rows plus one counted login, then MainActivity at 3000 ms;
 * offline, only the assets.
 */
package com.jalrerix.video

import apiserver.ApiServer
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.MainActivity
import com.jalrerix.video.mvvm.ui.SplashScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

/** Job 1: the splash seeds the database, stores the server's videos, counts the login, opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Port 0 lets the server take a free port; its URL is put in the property while the field is
     * built, before the splash opens, and each test instance gets its own server.
     */
    private val server = ApiServer(Paths.get("stubs/server/data"), 0)
        .also { System.setProperty("jalrerix.api.url", it.baseUrl()) }

    @After
    fun stop() = server.close()

    @Test
    fun seedsTheDatabaseCountsTheLoginAndOpensTheMainScreenAfterThreeSeconds() {
        Screens.network(online = true)
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()

        // 6 asset videos and the server's 3 active ones; the server's inactive one is stored but never listed.
        assertTrue(Screens.waitFor { Screens.db { it.videoDao().getVideos().size } == 9 })
        // Server videos are those with ids above 1000, so three of the nine come from the server.
        assertEquals(3, Screens.db { db -> db.videoDao().getVideos().count { it.id > 1000 } })
        // The 4 asset categories and the server's 3 rows.
        assertTrue(Screens.waitFor { Screens.count("category_table") == 7 })
        assertEquals(1, PreferencesManager(splash).getInt(Constants.KEY_COUNT_LOGIN, 0))

        // 2900 ms must start nothing and 100 ms more must start MainActivity, pinning the delay to
        // 3000 ms.
        Screens.advance(2900)
        assertNull(shadowOf(splash).nextStartedActivity)
        Screens.advance(100)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun offlineSeedsOnlyTheAssets() {
        Screens.network(online = false)
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        assertTrue(Screens.waitFor { Screens.db { it.videoDao().getVideos().size } == 6 })
        // Counting again after a pause makes rows arriving late show up as a mismatch.
        Thread.sleep(300)
        assertEquals(6, Screens.db { it.videoDao().getVideos().size })
        assertEquals(4, Screens.count("category_table"))
    }
}
