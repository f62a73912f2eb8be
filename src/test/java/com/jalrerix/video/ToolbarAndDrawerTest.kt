/*
 * Drives MainActivity under Robolectric through its toolbar item, drawer rows, dialogs and
 * update-result handling. Each test checks the stored preferences, AppCompat's default night mode,
 * the started intents and the toasts that an action leaves. setUp prepares storage stats, the
 * offline network and the seen first-run flag before any launch. Every activity built by launch is
 * recorded in launched, so reset can tear each one down before restoring the process-wide night
 * mode and the Constants flags. Clicks take effect through settle or Screens.advance, which run
 * the main looper before the assertions read the screen.
 */
package com.jalrerix.video

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jalrerix.video.application.AppUpdateHandler
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Jobs 5, 6, 7 and 12 of the main screen: night mode from the toolbar and the drawer switch, the
 * clear-temporary-files dialog, the drawer links and about dialog, and the in-app update check.
 */
@RunWith(RobolectricTestRunner::class)
class ToolbarAndDrawerTest {
    /**
     * Built anew on each access from Screens.context; the getter keeps no instance between calls.
     */
    private val prefs get() = PreferencesManager(Screens.context)
    /**
     * Every controller launch builds, in launch order, for reset to close.
     */
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        // Room on the phone, so the "no space" dialog stays away; offline, so no loading dialog;
        // the first-run tour already seen.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().path, 1_000_000, 900_000, 900_000)
        Screens.network(online = false)
        prefs.saveBoolean(Constants.KEY_FRIST_OPEN, false)
        // A phone's screen is touched, not driven by keys.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    @After
    fun reset() {
        // Closed first, so resetting the night mode recreates none of them.
        launched.forEach { it.pause().stop().destroy() }
        // These are process-wide statics that outlive the activities, so a test that turned night
        // mode on would otherwise start the next test dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        Constants.IS_DARK = false
        Constants.IS_FRIST_OPEN = true
    }

    // Job 5
    @Test
    fun toolbarItemTurnsNightModeOnAndKeepsIt() {
        // The controller is kept rather than the activity, because the night-mode change recreates
        // the screen and only main.get() returns the new instance.
        val main = launch()
        val light = main.get()
        assertEquals("الوضع الليلي", themeItemTitle(light))

        // Clicking the toolbar's menu view by its id runs the same handler a tap on the item
        // would.
        light.findViewById<View>(R.id.theme_mode).performClick()
        // The recreation is only posted; without idling the looper, main.get() would still be the
        // light activity and assertNotSame would fail.
        settle()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The choice is persisted under KEY_DARK, which later launches read back.
        assertTrue(prefs.getBoolean(Constants.KEY_DARK))
        // The screen comes back in night mode, offering the light mode and showing the switch on.
        val dark = main.get()
        assertNotSame(light, dark)
        assertTrue(isNight(dark))
        assertEquals("الوضع العادي", themeItemTitle(dark))
        assertTrue(drawerSwitch(dark).isChecked)
    }

    @Test
    fun drawerSwitchTurnsNightModeOffAndKeepsIt() {
        // Stored before launch, so the screen starts with night mode already on and the switch
        // checked.
        prefs.saveBoolean(Constants.KEY_DARK, true)
        val main = launch()
        // The switch lives inside the action view of the app_bar_switch menu item, not in the
        // drawer's own layout.
        val switch = drawerSwitch(main.get())
        assertTrue(switch.isChecked)

        switch.performClick()
        settle()

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // The default of true means a missing key fails here; only a stored false passes.
        assertFalse(prefs.getBoolean(Constants.KEY_DARK, true))
        // After settle, main.get() is the recreated, light activity.
        assertFalse(isNight(main.get()))
        assertEquals("الوضع الليلي", themeItemTitle(main.get()))
        assertFalse(drawerSwitch(main.get()).isChecked)
    }

    @Test
    fun storedNightModeIsAppliedWhenTheScreenStarts() {
        prefs.saveBoolean(Constants.KEY_DARK, true)
        val main = launch().get()
        assertTrue(drawerSwitch(main).isChecked)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(isNight(main))
    }

    // Job 6
    @Test
    fun clearTemporaryFilesEmptiesTheCacheFolder() {
        val main = launch().get()
        // One file sits at the top of the cache and one in a subfolder, so emptying it needs a
        // recursive delete.
        File(main.cacheDir, "a.tmp").writeText("x")
        File(main.cacheDir, "thumbs/b.tmp").apply { parentFile!!.mkdirs() }.writeText("y")

        clickDrawerItem(main, R.id.removecash)
        val dialog = latestDialog()
        assertEquals("ازالة البيانات المؤقنة", dialog.text(R.id.titledialog))
        dialog.findViewById<Button>(R.id.BtnOkDialog).performClick()
        // Lets the posted toast and the dialog's dismissal run before they are checked.
        Screens.advance(100)

        // Comparing the full listing also catches a leftover empty subfolder, not only leftover
        // files.
        assertEquals(emptyList<String>(), main.cacheDir.list()!!.toList())
        assertEquals("تم تفريغ الملفات المؤقتة بنجاح", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun clearTemporaryFilesSaysSoWhenTheCacheIsEmpty() {
        val main = launch().get()
        // Empties the cache of whatever launch left there, so the dialog finds nothing to clear.
        main.cacheDir.listFiles()!!.forEach { it.deleteRecursively() }

        clickDrawerItem(main, R.id.removecash)
        val dialog = latestDialog()
        dialog.findViewById<Button>(R.id.BtnOkDialog).performClick()

        assertEquals("لا توجد ملفات مؤقتة لتفريغها", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancellingTheClearDialogKeepsTheFiles() {
        val main = launch().get()
        // Kept so its survival can be checked after the cancel.
        val file = File(main.cacheDir, "a.tmp").apply { writeText("x") }

        clickDrawerItem(main, R.id.removecash)
        val dialog = latestDialog()
        // With its cancel button shown, the dialog can't be dismissed by back or an outside touch.
        assertFalse(shadowOf(dialog).isCancelable)
        val cancel = dialog.findViewById<Button>(R.id.BtnCancelDialog)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()

        assertFalse(dialog.isShowing)
        assertTrue(file.exists())
        // No toast at all: cancelling is silent, unlike both outcomes of the OK button.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    // Job 7
    @Test
    fun drawerLinksOpenTheStoreMailPageAndPolicy() {
        val main = launch().get()
        // Each drawer item mapped to the data URI its started intent must carry.
        val expected = mapOf(
            R.id.rateApp to "https://play.google.com/store/apps/details?id=com.jalrerix.video",
            R.id.contact to "mailto:info@statusapp.example",
            R.id.contactweb to "https://www.facebook.com/profile.php?id=100000000000000",
            R.id.privce to "https://statusapp.example/policy/ar.html",
        )
        for ((item, uri) in expected) {
            clickDrawerItem(main, item)
            // nextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the intent from its own click.
            val started = shadowOf(main).nextStartedActivity
            assertEquals(uri, started.dataString)
            // The mail link differs from the one IntentDialog sends as ACTION_SENDTO, so only its
            // address is checked.
            if (item != R.id.contact) assertEquals(Intent.ACTION_VIEW, started.action)
        }
    }

    @Test
    fun shareSendsTheStoreLinkOfThisAppThroughAChooser() {
        val main = launch().get()
        clickDrawerItem(main, R.id.shareapp)

        // The share intent is wrapped in a chooser; the ACTION_SEND inside is read back from
        // EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("مشاركة التطبيق", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrerix.video", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun versionItemAndAboutDialogShowTheInstalledVersion() {
        val main = launch().get()
        // Checked before any click, so the title is set when the drawer menu is built.
        assertEquals("الإصدار 1.0", navView(main).menu.findItem(R.id.verstionapp).title.toString())

        clickDrawerItem(main, R.id.verstionapp)
        val dialog = latestDialog()
        assertEquals("معلومات التطبيق", dialog.text(R.id.titledialog))
        assertEquals("Status Video \n الإصدار 1.0", dialog.text(R.id.textdialog))
        // Only the hide button, so back or an outside touch closes it too.
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.BtnCancelDialog).visibility)
        assertTrue(shadowOf(dialog).isCancelable)
        dialog.findViewById<Button>(R.id.BtnOkDialog).performClick()
        assertFalse(dialog.isShowing)
        // Closing the about dialog starts nothing.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    // Job 12
    @Test
    fun updateCheckWithoutThePlayStoreStartsNothingAndSaysNothing() {
        val main = launch().get()
        // AppUpdateHandler always takes the Play factory's manager; with no Play Store here its
        // info task fails, and only success is listened to.
        assertNull(shadowOf(main).lastIntentSenderRequest)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(main.isFinishing)
    }

    @Test
    fun updateFlowResultsAreToldToTheUser() {
        val main = shadowOf(launch().get())
        // callOnActivityResult calls onActivityResult directly, so these cases need no update flow
        // to have been started.
        val code = AppUpdateHandler.REQUEST_CODE_UPDATE
        main.callOnActivityResult(code, Activity.RESULT_OK, null)
        assertEquals("تم التحديث بنجاح!", ShadowToast.getTextOfLatestToast())
        main.callOnActivityResult(code, Activity.RESULT_CANCELED, null)
        assertEquals("تم إلغاء التحديث.", ShadowToast.getTextOfLatestToast())
        main.callOnActivityResult(code, 1, null) // ActivityResult.RESULT_IN_APP_UPDATE_FAILED
        assertEquals("فشل التحديث. حاول مرة أخرى.", ShadowToast.getTextOfLatestToast())
        // Each of the three known result codes raised exactly one toast.
        assertEquals(3, ShadowToast.shownToastCount())

        // Other result codes, and results of other requests, say nothing.
        main.callOnActivityResult(code, 7, null)
        // A different request code, even with RESULT_OK, is ignored, so the handler checks the
        // request code before the result.
        main.callOnActivityResult(code + 1, Activity.RESULT_OK, null)
        assertEquals(3, ShadowToast.shownToastCount())
    }

    /**
     * setup runs create, start and resume; the 1.5 s advance then lets delayed work posted during
     * start run before a test reads the screen.
     */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it; Screens.advance(1500) }

    /** Runs what is due on the main looper, such as the recreation a night-mode change asks for. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The drawer's NavigationView, whose menu holds the items the tests click and read.
     */
    private fun navView(main: Activity) = main.findViewById<NavigationView>(R.id.nav_view)

    private fun drawerSwitch(main: Activity): SwitchMaterial =
        navView(main).menu.findItem(R.id.app_bar_switch).actionView!!.findViewById(R.id.switch1)

    private fun themeItemTitle(main: Activity) =
        main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.theme_mode).title.toString()

    /**
     * Masks uiMode down to its night bits; a screen with the night flag set gives
     * UI_MODE_NIGHT_YES, and any other value counts as light.
     */
    private fun isNight(main: Activity) =
        main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Clicks the drawer row of the item, as a finger on the open drawer would. */
    private fun clickDrawerItem(main: Activity, id: Int) {
        // first throws NoSuchElementException when no shown row carries the id, so a missing
        // drawer item fails the test here.
        Screens.views(navView(main), NavigationMenuItemView::class.java).first { it.itemData.itemId == id }.performClick()
        Screens.advance(100)
    }

    /**
     * The !! and the isShowing assert make every caller fail at once when no dialog opened.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()!!.also { assertTrue(it.isShowing) }

    /**
     * Reads the text of a TextView in the dialog's layout.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
}
