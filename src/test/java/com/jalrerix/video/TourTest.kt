/*
 * Runs MainActivity against a local ApiServer and checks the GuideView steps that a first start
 * shows, the done flag they leave, and the panel slide on later starts. The server is built with
 * each test instance and closed after the test, and its base URL is published as a system property
 * before any activity starts. launch waits until the category list has items. The tests then
 * advance the clock one second, and tapThroughTheTour dismisses each guide in turn and collects
 * its title. Those titles are compared against tour and sections, with the steps of installed
 * packages between them.
 */
package com.jalrerix.video

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import java.nio.file.Paths

/** Job 10: the first-run tour of the main screen, its done flag, and the sliding hint on later starts. */
@RunWith(RobolectricTestRunner::class)
class TourTest {
    /**
     * Set as the instance is built, so the property is in place before any test launches the
     * screen.
     */
    private val server = ApiServer(Paths.get("stubs/server/data"), 0)
        .also { System.setProperty("jalrerix.api.url", it.baseUrl()) }
    private val prefs get() = PreferencesManager(Screens.context)

    @After
    fun stop() = server.close()

    /**
     * Titles expected before the steps that depend on installed packages.
     */
    private val tour = listOf("مرحبا عزيزي المستخدم", "الغاء الاعلانات \uD83D\uDCAF", "المظهر", "البحث")
    /**
     * Titles expected after those steps; the last one closes the tour.
     */
    private val sections = listOf("المفضلة", "الجديدة", "كل الفيديوهات", "اقسام حالات الفيديو", "انتهت الجولة التعليمية")

    private fun launch(): MainActivity {
        Screens.network(online = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The data must have loaded before the test advances the clock toward the tour.
        assertTrue(Screens.waitFor { (main.findViewById<RecyclerView>(R.id.view_category).adapter?.itemCount ?: 0) > 0 })
        return main
    }

    /**
     * Null when no guide is attached to the window; singleOrNull also returns null if two are.
     */
    private fun guide(main: MainActivity) = Screens.views(main.window.decorView, GuideView::class.java).singleOrNull()
    private fun panel(main: MainActivity) = main.findViewById<HorizontalScrollView>(R.id.sectionsPanel)

    /** Taps each step as it comes (every guide is dismissed by a tap anywhere) and returns the steps' titles. */
    private fun tapThroughTheTour(main: MainActivity): List<String> {
        val titles = mutableListOf<String>()
        while (true) {
            val step = guide(main) ?: break
            // The guide's first TextView is taken as its title.
            titles += Screens.views(step, TextView::class.java).first().text.toString()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // A down and an up at the same point, as a tap, both stamped at time 0.
                step.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
            Screens.advance(1100) // the sliding step between the toolbar and the sections takes 1 s
        }
        return titles
    }

    /**
     * Registers a bare PackageInfo for each name, so a package-manager lookup finds the package
     * installed.
     */
    private fun install(vararg packages: String) = packages.forEach { name ->
        shadowOf(Screens.context.packageManager).installPackage(
            PackageInfo().apply { packageName = name; applicationInfo = ApplicationInfo().apply { packageName = name } })
    }

    @Test
    fun theFirstStartTakesTheUserThroughTheTourAndRecordsItDone() {
        val main = launch()
        // Nothing shows straight after launch; the tour waits for the one-second advance.
        assertNull(guide(main))
        Screens.advance(1000)

        assertEquals(tour + sections, tapThroughTheTour(main))
        assertFalse(prefs.getBoolean(Constants.KEY_FRIST_OPEN, true))
        assertFalse(Constants.IS_FRIST_OPEN)
        // The tour ends with the sliding hint, which leaves the sections panel scrolled to its end.
        assertTrue(panel(main).scrollX > 0)
    }

    @Test
    fun leavingWithinTheFirstSecondStartsNoTour() {
        // The controller is kept so the screen can be destroyed before the second passes.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.pause().stop().destroy()
        Screens.advance(1000)
        assertNull(guide(main.get()))
    }

    @Test
    fun laterStartsSlideTheSectionsInsteadOfTheTour() {
        prefs.saveBoolean(Constants.KEY_FRIST_OPEN, false)
        val main = launch()
        assertEquals(0, panel(main).scrollX)
        // One second after the start, the hint slides the panel to its start and then to its end.
        Screens.advance(1000)
        assertTrue(panel(main).scrollX > 0)
        assertNull(guide(main))
    }

    @Test
    fun theTourShowsTheStepsOfTheInstalledWhatsApps() {
        install("com.whatsapp", "com.whatsapp.w4b")
        var main = launch()
        Screens.advance(1000)
        // With both packages installed, both of their steps appear.
        assertEquals(tour + listOf("تحميل حالات واتس اب الاعمال", "تحميل حالات واتس اب") + sections, tapThroughTheTour(main))

        // One package removed and the flag reset, so the second launch replays the tour with only
        // the remaining package's step.
        shadowOf(Screens.context.packageManager).deletePackage("com.whatsapp")
        prefs.saveBoolean(Constants.KEY_FRIST_OPEN, true)
        main = launch()
        Screens.advance(1000)
        assertEquals(tour + listOf("تحميل حالات واتس اب الاعمال") + sections, tapThroughTheTour(main))
    }
}
