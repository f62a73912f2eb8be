/*
 * Robolectric tests of MainActivity: the category list, the cards that open other screens, pull to
 * refresh, the back button, the rating prompt and the low-storage prompt. Each test copies the
 * server's data directory into a temporary one and serves that copy from an ApiServer on a free
 * port, so a test can rewrite a JSON file and the next fetch sees the change. setUp registers
 * plenty of free storage and marks the first run as done before any launch, and stop deletes the
 * copy. The network state, the looper clock and database reads go through Screens, and dialogs are
 * found by title among those still showing.
 */
package com.jalrerix.video

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apiserver.ApiServer
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.core.internal.entity.CategoryEntity
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.MainActivity
import com.jalrerix.video.mvvm.ui.PlayerActivity
import com.jalrerix.video.mvvm.ui.VideosActivity
import com.jalrerix.video.mvvm.ui.WhatsAppActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** Main screen (issue #6): jobs 2, 3, 4, 11 and 13. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    // A copy of the stand-in's data, so a test can change what the server answers.
    private val data = Files.createTempDirectory("api").also { dir ->
        Files.list(Paths.get("stubs/server/data")).use { it.forEach { f -> Files.copy(f, dir.resolve(f.fileName)) } }
    }
    /**
     * Set while the test instance is built, so every launch in the test reaches this server.
     */
    private val server = ApiServer(data, 0).also { System.setProperty("jalrerix.api.url", it.baseUrl()) }
    private val prefs get() = PreferencesManager(Screens.context)

    @Before
    fun setUp() {
        // Robolectric reports 0 free bytes by default, which would raise the low-storage dialog.
        storage(availableBlocks = 100_000)
        prefs.saveBoolean(Constants.KEY_FRIST_OPEN, false) // no first-run tour
    }

    @After
    fun stop() {
        server.close()
        // deleteRecursively removes the copied files along with their directory.
        data.toFile().deleteRecursively()
    }

    // Job 2
    @Test
    fun listsTheStoredCategoriesAndATapOpensTheCategorysVideos() {
        // Offline, so the list shown depends only on the rows inserted here.
        Screens.network(online = false)
        // runBlocking waits for the insert to finish before the activity starts.
        runBlocking {
            Screens.app.categoryRepository.insert(listOf(
                category(1, "Eid", position = 2), category(2, "Duaa", position = 1),
                category(3, "Hidden", position = 0, active = 0)))
        }
        val main = launch()
        val list = main.findViewById<RecyclerView>(R.id.view_category)
        // Two rows are expected because the category with active 0 is left out; waitFor polls
        // until the list has been delivered and laid out.
        assertTrue(Screens.waitFor { list.isShown && list.childCount == 2 })
        // The order follows position, not id or insertion order: Duaa (position 1) comes before
        // Eid (position 2).
        assertEquals(listOf("Duaa", "Eid"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.txtname).text.toString() })
        assertFalse(main.findViewById<View>(R.id.loading_view).isShown)

        // After sorting, child 1 is Eid, so the started intent must carry that name.
        list.getChildAt(1).findViewById<View>(R.id.llcategory).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideosActivity::class.java.name, intent.component!!.className)
        assertEquals("Eid", intent.getStringExtra("name"))
    }

    // Job 3
    @Test
    fun whatsAppCardShowsOnlyWhenWhatsAppIsInstalledAndOpensItsStatuses() {
        // Only one of the two package names is installed, so the other card must stay hidden.
        install("com.whatsapp")
        val main = launch()
        assertFalse(main.findViewById<View>(R.id.section_wb).isShown)
        assertEquals(WhatsAppActivity::class.java.name to "com.whatsapp", opened(main, R.id.section_wa) { getStringExtra("TYPE") })
    }

    @Test
    fun businessCardShowsOnlyWhenWhatsAppBusinessIsInstalledAndOpensItsStatuses() {
        install("com.whatsapp.w4b")
        val main = launch()
        assertFalse(main.findViewById<View>(R.id.section_wa).isShown)
        assertEquals(WhatsAppActivity::class.java.name to "com.whatsapp.w4b", opened(main, R.id.section_wb) { getStringExtra("TYPE") })
    }

    @Test
    fun favouritesNewAndAllCardsOpenTheirScreens() {
        Screens.network(online = true)
        val main = launch()
        // The favourites card opens PlayerActivity with type 2 and the new card with type 1, and
        // the all card opens VideosActivity with name "3".
        assertEquals(PlayerActivity::class.java.name to 2, opened(main, R.id.section_fav) { getIntExtra("type", 0) })
        assertEquals(PlayerActivity::class.java.name to 1, opened(main, R.id.section_new) { getIntExtra("type", 0) })
        assertEquals(VideosActivity::class.java.name to "3", opened(main, R.id.section_all) { getStringExtra("name") })
    }

    @Test
    fun cardTapsCountTowardTheInterstitialOnlyWhileAdsAreNotRemoved() {
        Screens.network(online = true)
        val main = launch()
        main.findViewById<View>(R.id.section_fav).performClick()
        // While ads are on, one tap counts once.
        assertEquals(1, prefs.getInt(Constants.KEY_ACTION_SCREEN_COUNT, 0))

        prefs.saveLong(Constants.KEY_LAST_AD_TIME, System.currentTimeMillis()) // the reward was just earned
        // With a reward stored just now, the same tap leaves the count at 1.
        main.findViewById<View>(R.id.section_fav).performClick()
        assertEquals(1, prefs.getInt(Constants.KEY_ACTION_SCREEN_COUNT, 0))
    }

    // Job 4
    @Test
    fun pullToRefreshFetchesCategoriesAndVideosAgainFromTheServer() {
        Screens.network(online = true)
        val main = launch()
        val list = main.findViewById<RecyclerView>(R.id.view_category)
        // No video rows exist before the refresh, so all 4 checked later come from it.
        assertTrue(Screens.waitFor { list.isShown && list.adapter?.itemCount == 2 }) // the server's two active ones
        assertEquals(0, Screens.count("video_table"))

        val file = data.resolve("category_videos.json")
        // Inserts one active category before the array's closing bracket. This relies on the
        // bracket sitting on its own line; if the file has no "\n]" nothing changes and the waits
        // below fail.
        Files.writeString(file, Files.readString(file).replace("\n]",
            ",\n  {\"id\": 104, \"category_name\": \"Travel\", \"img\": \"x\", \"New\": 0, \"isActive\": 1, \"position\": 8}\n]"))
        Screens.pull(main)

        // The category table holds 4 while the list shows 3, so one stored category is inactive
        // and left out.
        assertTrue(Screens.waitFor { Screens.count("video_table") == 4 && list.adapter?.itemCount == 3 })
        assertEquals(4, Screens.count("category_table"))
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.container).isRefreshing)
        assertTrue(Screens.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }) // the loading dialog is gone
    }

    @Test
    fun pullToRefreshOfflineTellsTheUserToCheckTheConnection() {
        Screens.network(online = false)
        val main = launch()
        Screens.pull(main)
        // Offline, the pull only shows this toast and the spinner is stopped.
        assertEquals("عذراً يرجى التحقق من الاتصال بالانترنت ثم اعد المحاولة في وقت لاحق", ShadowToast.getTextOfLatestToast())
        assertFalse(main.findViewById<SwipeRefreshLayout>(R.id.container).isRefreshing)
    }

    // Job 11
    @Test
    fun backClosesTheDrawerFirstThenTakesTwoPressesToLeave() {
        Screens.network(online = false) // no loading dialog in front
        val main = launch()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false)

        back(main)
        frames(main, 500) // the drawer slides shut
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // No toast yet, because the press that closes the drawer does not count toward leaving.
        assertNull(ShadowToast.getLatestToast())
        assertFalse(main.isFinishing)

        back(main)
        // The first press with the drawer shut only warns; the second within the window finishes
        // the activity.
        assertEquals("قم بالنقر مجددا للخروج", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theSecondBackCountsOnlyWithinTwoSeconds() {
        Screens.network(online = false)
        val main = launch()
        back(main)
        // back() adds 10 ms after the first press, and this advance adds 2000 ms more, so the
        // second press comes 2010 ms later, past two seconds, and warns again instead of leaving.
        Screens.advance(2000)
        back(main)
        assertFalse(main.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    // Job 13
    @Test
    fun afterTheThirdLoginOnlineAsksForARatingThatOpensTheStore() {
        // With a stored count of 3 logins, the test expects the prompt on this launch while
        // online.
        prefs.saveInt(Constants.KEY_COUNT_LOGIN, 3)
        Screens.network(online = true)
        val main = launch()
        val rate = dialog("هل استفدت من تطبيقنا ؟")!!
        rate.findViewById<View>(R.id.BtnOkDialog).performClick()

        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Only the prefix of the store address is checked, so the package part is not.
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details"))
        assertFalse(rate.isShowing)
        // Rating clears the "later" flag, which turns the prompt off, and the login count goes
        // back to 0.
        assertFalse(prefs.getBoolean(Constants.KEY_RATE_LATER, true))
        assertEquals(0, prefs.getInt(Constants.KEY_COUNT_LOGIN, -1))
    }

    @Test
    fun decliningTheRatingStartsTheLoginCountAgain() {
        prefs.saveInt(Constants.KEY_COUNT_LOGIN, 3)
        Screens.network(online = true)
        val main = launch()
        dialog("هل استفدت من تطبيقنا ؟")!!.findViewById<View>(R.id.BtnCancelDialog).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        // Declining keeps the "later" flag true so the prompt can come back, and the count
        // restarts from 0.
        assertTrue(prefs.getBoolean(Constants.KEY_RATE_LATER, false))
        assertEquals(0, prefs.getInt(Constants.KEY_COUNT_LOGIN, -1))
    }

    @Test
    fun noRatingPromptBeforeTheThirdLoginOfflineOrAfterRating() {
        Screens.network(online = true)
        prefs.saveInt(Constants.KEY_COUNT_LOGIN, 2)
        // Each launch builds a new activity; dialog() only looks at showing dialogs with the given
        // title, so a prompt from any of these launches would be found.
        launch()
        assertNull(dialog("هل استفدت من تطبيقنا ؟"))

        prefs.saveInt(Constants.KEY_COUNT_LOGIN, 3)
        Screens.network(online = false)
        launch()
        assertNull(dialog("هل استفدت من تطبيقنا ؟"))

        // With the flag false, the prompt stays off even online with a count of 3.
        prefs.saveBoolean(Constants.KEY_RATE_LATER, false)
        Screens.network(online = true)
        launch()
        assertNull(dialog("هل استفدت من تطبيقنا ؟"))
    }

    @Test
    fun underTenMegabytesFreeOffersToClearTheTemporaryFiles() {
        storage(availableBlocks = 2559) // 2559 blocks of 4096 bytes: 9.99 MB, shown as 9MB
        // A file in the cache directory that clearing must delete.
        val cached = File(Screens.context.cacheDir, "old.tmp").apply { writeText("x") }
        Screens.network(online = false)
        val main = launch()
        val low = dialog("لا توجد مساحة متاحة")!!
        assertTrue(low.findViewById<TextView>(R.id.textdialog).text.contains("المساحة المتاحة: 9MB"))

        low.findViewById<View>(R.id.BtnOkDialog).performClick()
        // OK on the low-space dialog opens a second confirmation, and its OK clears the temporary
        // files.
        dialog("ازالة البيانات المؤقنة")!!.findViewById<View>(R.id.BtnOkDialog).performClick()
        assertFalse(cached.exists())
        assertEquals("تم تفريغ الملفات المؤقتة بنجاح", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }

    @Test
    fun tenMegabytesFreeIsEnough() {
        // 2560 blocks of 4096 bytes is 10,485,760 bytes, exactly 10 MB, which raises no prompt, so
        // the limit is strictly below 10 MB.
        storage(availableBlocks = 2560)
        Screens.network(online = false)
        launch()
        assertNull(dialog("لا توجد مساحة متاحة"))
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the activity is on screen when
     * it is returned.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun category(id: Int, name: String, position: Int, active: Int = 1) =
        CategoryEntity(id, name, "https://media-api.example/img/$id.png", 0, active, position)

    private fun install(pkg: String) =
        shadowOf(Screens.context.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun storage(availableBlocks: Int) =
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200_000, availableBlocks, availableBlocks)

    /** Taps a card and returns the started screen with one of its extras. */
    private fun <T> opened(main: Activity, card: Int, extra: Intent.() -> T): Pair<String, T> {
        val view = main.findViewById<View>(card)
        // performClick works on hidden views too, so a hidden card has to fail here instead of
        // being clicked anyway.
        assertTrue(view.isShown)
        view.performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so each call sees the next
        // screen started.
        val intent = shadowOf(main).nextStartedActivity
        return intent.component!!.className to intent.extra()
    }

    /** The showing app dialog with this title, if any. */
    private fun dialog(title: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        // lastOrNull takes the newest match, and ?. covers dialogs that have no title view.
        it.isShowing && it.findViewById<TextView>(R.id.titledialog)?.text?.toString() == title
    }

    private fun back(activity: MainActivity) {
        // Going through the dispatcher runs the activity's registered back callbacks as a real
        // press would.
        activity.onBackPressedDispatcher.onBackPressed()
        // Lets work posted by the press run.
        Screens.advance(10)
    }

    /** Runs the clock in 16 ms frames, drawing the window each frame as the screen would, so view animations run to their end. */
    private fun frames(activity: Activity, ms: Long) {
        val root = activity.window.decorView
        // A bitmap the size of the window gives draw() somewhere to render.
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // 500 ms gives 31 frames of 16 ms, 496 ms in all.
        repeat((ms / 16).toInt()) {
            Screens.advance(16)
            root.draw(canvas)
        }
    }
}
