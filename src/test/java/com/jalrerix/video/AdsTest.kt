/*
 * Robolectric tests of the rewarded ad, which stores KEY_LAST_AD_TIME and removes ads, and of the
 * interstitial shown after a set number of counted actions. Each test serves the API from an
 * ApiServer on a free port, reached through the jalrerix.api.url system property. Network state
 * and the looper clock are driven through Screens, and ads are queued on the ad classes so a load
 * finds one only after queueTestAd. Results are read from preferences, the latest dialog and
 * toast, and a count of log lines. stop closes the server, clears queued ads and puts back the
 * switches and thresholds held on Constants.
 */
package com.jalrerix.video

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import apiserver.ApiServer
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.navigation.NavigationView
import com.jalrerix.video.application.GoogleAdManager
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.MainActivity
import com.jalrerix.video.mvvm.ui.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths

/** Jobs 8 (remove ads for 24 hours with a rewarded ad) and 9 (an interstitial every N actions). */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Port 0 lets the system pick a free port, and the property is set while the test instance is
     * built, before any test body runs.
     */
    private val server = ApiServer(Paths.get("stubs/server/data"), 0)
        .also { System.setProperty("jalrerix.api.url", it.baseUrl()) }
    /**
     * A getter, so each read builds a manager on the current test's context instead of keeping one
     * across tests.
     */
    private val prefs get() = PreferencesManager(Screens.context)

    @After
    fun stop() {
        server.close()
        RewardedInterstitialAd.clearTestAds()
        InterstitialAd.clearTestAds()
        // Tests change these fields directly; restoring YES and 5 keeps one test's switched-off
        // placement or lowered threshold out of the next test.
        Constants.Show_Ads_Screen = "YES"; Constants.Show_Ads_Play = "YES"; Constants.Show_Ads_Action = "YES"
        Constants.Count_Action_Button = 5; Constants.Count_Action_Play = 5; Constants.Count_Action_Screen = 5
    }

    /**
     * The network state is set before the activity is built, so it already holds during creation
     * and every later lifecycle step.
     */
    private fun launch(online: Boolean = true): MainActivity {
        Screens.network(online)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * The newest dialog changes after each step, so callers fetch it again each time instead of
     * keeping a reference.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.message() = findViewById<TextView>(R.id.textdialog).text.toString()
    private fun Dialog.ok(): Button = findViewById(R.id.BtnOkDialog)
    /**
     * 0 means no reward time has been stored.
     */
    private val adFreeSince get() = prefs.getLong(Constants.KEY_LAST_AD_TIME, 0L)
    /**
     * -1 comes back only when the count was never written, which lets a test tell "never counted"
     * from "reset to 0".
     */
    private val screenCount get() = prefs.getInt(Constants.KEY_ACTION_SCREEN_COUNT, -1)
    /**
     * Counts log lines under the tag TAG with this message, one per ad that went full screen.
     */
    private fun interstitialsShown() = ShadowLog.getLogsForTag("TAG").count { it.msg == "Ad showed fullscreen content." }

    // Job 8
    @Test
    fun watchingTheRewardedAdRemovesAdsFor24HoursAndShowsTheTimeLeft() {
        val main = launch()
        main.tap(R.id.removead)
        assertTrue(dialog().message().contains("بدون اعلانات لمدة 24 ساعة"))
        RewardedInterstitialAd.queueTestAd()
        // The ad is queued before OK so the load started by the button finds one; advance(10) then
        // runs the load and reward callbacks.
        dialog().ok().performClick()
        Screens.advance(10)

        assertTrue(adFreeSince > 0)
        assertTrue(StorageUtil.removeAds(main))
        main.tap(R.id.removead)
        // The message doubles as the failure text. A reward stored moments ago leaves just under
        // 24 h, which is expected to read as 23 h 59 min.
        assertTrue(dialog().message(), dialog().message().contains("الوقت المتبقي لك هو: 23 ساعة و59 دقيقة"))
        assertEquals("تجديد المكافأة", dialog().ok().text)
    }

    @Test
    fun theTimeLeftCountsFromTheLastAdAndRenewingRestartsTheDay() {
        // 3 h 15 min ago (30 s of slack for the launch): 20 h 45 min left.
        val watched = System.currentTimeMillis() - 11_700_000 + 30_000
        // At this moment the elapsed time is 3 h 14 min 30 s, leaving 20 h 45 min 30 s, so the
        // text still reads 20 h 45 min after up to 30 s of launch time.
        prefs.saveLong(Constants.KEY_LAST_AD_TIME, watched)
        val main = launch()
        main.tap(R.id.removead)
        assertTrue(dialog().message(), dialog().message().contains("20 ساعة و45 دقيقة"))

        RewardedInterstitialAd.queueTestAd()
        dialog().ok().performClick()
        Screens.advance(10)
        // watched + 10,000,000 ms is about 2 h 47 min later; only a reward time reset to now,
        // about 3 h 15 min after watched, passes this.
        assertTrue(adFreeSince > watched + 10_000_000)
    }

    @Test
    fun withNothingToShowTheUserIsToldNoAdIsAvailable() {
        val main = launch()
        // Opens the offer from the drawer menu item instead of the toolbar button, so that entry
        // point is covered too.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.removeads, 0)
        dialog().ok().performClick()
        // The newest dialog is now the loading dialog, not the offer.
        assertTrue(dialog().isShowing) // the ad's loading dialog
        Screens.advance(10)

        // With no ad queued the load fails within 10 ms of looper time, closes the loading dialog
        // and leaves the reward time unset.
        assertFalse(dialog().isShowing)
        assertEquals("عذراً لا يتوفر اي اعلانات في الوقت الحالي اعد المحاولة في وقت لاحق", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, adFreeSince)
        assertFalse(StorageUtil.removeAds(main))
    }

    @Test
    fun offlineOffersARetryThatReopensTheOffer() {
        val main = launch(online = false)
        main.tap(R.id.removead)
        // Kept so the retry can be checked to bring back the same offer text.
        val offer = dialog().message()
        dialog().ok().performClick()
        assertTrue(dialog().message().contains("قم بالتأكد من اتصالك بالانترنت"))
        assertEquals("أعد المحاولة", dialog().ok().text)

        // The retry goes back to the offer instead of loading, so the OK after going online is the
        // one that fetches the ad.
        dialog().ok().performClick()
        assertEquals(offer, dialog().message())
        Screens.network(online = true)
        RewardedInterstitialAd.queueTestAd()
        dialog().ok().performClick()
        Screens.advance(10)
        assertTrue(StorageUtil.removeAds(main))
    }

    // Job 9
    @Test
    fun everyThirdScreenActionShowsAnInterstitial() {
        // Threshold 3: two taps count up to 2 with no ad, and the third reaches 3, shows the
        // queued ad and resets the count to 0.
        prefs.saveInt(Constants.KEY_COUNT_ACTION_SCREEN, 3)
        val main = launch()
        InterstitialAd.queueTestAd()
        // advance(10) after each tap lets the ad callbacks and the screen start finish before the
        // next tap.
        repeat(2) { main.tap(R.id.section_fav); Screens.advance(10) }
        assertEquals(2, screenCount)
        assertEquals(0, interstitialsShown())

        main.tap(R.id.section_fav)
        Screens.advance(10)
        assertEquals(1, interstitialsShown())
        assertEquals(0, screenCount)
        // The screen opens whether or not an ad is shown.
        repeat(2) { shadowOf(main).nextStartedActivity }
        // The two earlier taps each started an activity, so after taking those two off the queue
        // the next one comes from the tap that showed the ad.
        assertEquals(PlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPlacementSwitchedOffNeverShowsAndKeepsCounting() {
        // Threshold 2 with the placement off: three taps count up to 3, past the threshold, and no
        // ad appears.
        prefs.saveInt(Constants.KEY_COUNT_ACTION_SCREEN, 2)
        prefs.saveString(Constants.KEY_SHOW_ADS_SCREEN, "NO")
        val main = launch()
        InterstitialAd.queueTestAd()
        repeat(3) { main.tap(R.id.section_new); Screens.advance(10) }
        assertEquals(3, screenCount)
        assertEquals(0, interstitialsShown())

        // Switched on again, a count already past the threshold asks for the ad on the next action.
        Constants.Show_Ads_Screen = "YES"
        // Only the Constants field is switched back while the stored preference still says NO, so
        // this step expects the check to read the field at tap time.
        main.tap(R.id.section_new); Screens.advance(10)
        assertEquals(1, interstitialsShown())
        assertEquals(0, screenCount)
    }

    @Test
    fun nothingIsCountedWhileAdFreeOrOffline() {
        prefs.saveInt(Constants.KEY_COUNT_ACTION_SCREEN, 2)
        // A reward stored just now means ads are removed, so taps are not counted and the count
        // stays at the unwritten -1.
        prefs.saveLong(Constants.KEY_LAST_AD_TIME, System.currentTimeMillis())
        val main = launch()
        InterstitialAd.queueTestAd()
        repeat(2) { main.tap(R.id.search); Screens.advance(10) }
        assertEquals(-1, screenCount)

        // 0 clears the reward, so in the next taps being offline is the only thing that stops the
        // counting.
        prefs.saveLong(Constants.KEY_LAST_AD_TIME, 0L)
        Screens.network(online = false)
        repeat(2) { main.tap(R.id.search); Screens.advance(10) }
        assertEquals(-1, screenCount)
        assertEquals(0, interstitialsShown())

        Screens.network(online = true)
        main.tap(R.id.search)
        // No advance after this tap, so the count must be written during the tap itself.
        assertEquals(1, screenCount)
    }

    @Test
    fun aTurnWithoutALoadedAdShowsNothingAndTheNextTurnGetsOne() {
        prefs.saveInt(Constants.KEY_COUNT_ACTION_SCREEN, 2)
        val main = launch()
        // With no ad queued, the second tap reaches threshold 2 and resets the count to 0 although
        // nothing was shown, so that turn is used up.
        repeat(2) { main.tap(R.id.section_fav); Screens.advance(10) }
        assertEquals(0, screenCount)
        assertEquals(0, interstitialsShown())

        InterstitialAd.queueTestAd()
        // With an ad queued, two more taps reach the threshold again and this turn shows it.
        repeat(2) { main.tap(R.id.section_fav); Screens.advance(10) }
        assertEquals(1, interstitialsShown())
    }

    @Test
    fun buttonAndVideoActionsKeepTheirOwnCountsThresholdsAndSwitches() {
        Screens.network(online = true)
        Constants.Count_Action_Button = 2
        Constants.Count_Action_Play = 3
        Constants.Show_Ads_Action = "NO"
        // Built on a plain Activity, so the counters are exercised apart from MainActivity.
        val ads = GoogleAdManager(Robolectric.buildActivity(Activity::class.java).setup().get())
        var asked = 0
        // Video threshold 3: only the third call runs the callback, so asked becomes 1.
        repeat(3) { ads.incrementVideoCount { asked++ } }
        assertEquals(1, asked)
        // Button actions are switched off, so two calls reach threshold 2 without running the
        // callback while the stored count still climbs to 2.
        repeat(2) { ads.incrementActionCount { asked++ } }
        assertEquals(1, asked)
        assertEquals(2, prefs.getInt(Constants.KEY_ACTION_COUNT, 0))

        Constants.Show_Ads_Action = "YES"
        // Reset so the next two calls reach the threshold from 0 with the switch back on.
        prefs.saveInt(Constants.KEY_ACTION_COUNT, 0)
        repeat(2) { ads.incrementActionCount { asked++ } }
        assertEquals(2, asked)
        // The video count went back to 0 when its third call reached the threshold, and the button
        // calls left it there.
        assertEquals(0, prefs.getInt(Constants.KEY_VIDEO_COUNT, -1))
    }
}
