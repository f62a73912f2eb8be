/*
 * Keeps at most one loaded interstitial ad and decides when to ask for one to be shown, based on
 * event counters stored in PreferencesManager. Each increment method updates its own counter and
 * does nothing while NetworkUtils reports no connection. A counter reaching its threshold, with
 * its flag set to "YES", resets it and runs the caller's callback. Otherwise it saves the count
 * and starts a load. showInterstitialAd shows the stored ad, and the full-screen callback clears
 * the stored ad once it closes or fails, so a later load can fetch a new one.
 */
package com.jalrerix.video.application

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import com.google.android.gms.ads.interstitial.InterstitialAd

import AdClickTracker

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.util.Log

import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.NetworkUtils
import com.jalrerix.video.global.PreferencesManager

// Для Google Ads (Interstitial)
class GoogleAdManager(private val activity: Context) : AdManager {
    /**
     * Set only by the load callback and cleared only by the full-screen callback; null means no ad
     * is ready to show.
     */
    private var interstitialAd: InterstitialAd? = null

    init {
        // Loads up front only when both network checks pass and at least one of the three Show_Ads
        // flags is "YES"; otherwise the first load waits for an increment or show call.
        if (NetworkUtils.hasInternet(activity.applicationContext) && NetworkUtils.isNetworkAvailable(activity.applicationContext)
            && (Constants.Show_Ads_Action == "YES" || Constants.Show_Ads_Play == "YES" || Constants.Show_Ads_Screen == "YES"))
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        // The guard checks only for a stored ad, so once an ad has arrived later calls do not
        // request another one.
        if (interstitialAd == null) {  // Load only if not already loaded
            val adRequest = AdRequest.Builder().build()
            
            InterstitialAd.load(
                activity,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest,
                object : InterstitialAdLoadCallback() {
                    // On failure the field stays null and nothing retries here; the next
                    // under-threshold increment or show call starts a new request.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(ContentValues.TAG, "LoadAdError " + adError.toString())
                        Log.d(ContentValues.TAG, "onAdFailedToLoad. " + adError.message)
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        Log.d(activity.toString(), "Ad was loaded.")
                        // Stored asynchronously, so a show call made before this point finds null
                        // and only triggers another load.
                        interstitialAd = ad
                    }
                },
            )
        }
    }

    /**
     * Worked case with Count_Action_Button = 3: stored 2 becomes 3, so the counter is reset to 0
     * and onAdRequired runs; stored 0 becomes 1, is saved, and a load is attempted.
     */
    override fun incrementActionCount(onAdRequired: () -> Unit) {
        if (NetworkUtils.hasInternet(activity.applicationContext) && NetworkUtils.isNetworkAvailable(activity.applicationContext)) {

            // Starts from 0 when the key has never been saved, so the first counted action stores
            // 1.
            var count = PreferencesManager(activity).getInt("actionCount", 0)
            count++
            Log.d(ContentValues.TAG, "incrementActionCount Interstitial ad actionCount.")
            // The test is at-or-past, so while the flag is not "YES" the count keeps growing past
            // the threshold and is saved.
            if (count >= Constants.Count_Action_Button && Constants.Show_Ads_Action == "YES") {
                // The reset is saved before the callback runs, so the callback already sees a zero
                // count.
                PreferencesManager(activity).saveInt("actionCount", 0)
                onAdRequired()
            } else {
                PreferencesManager(activity).saveInt("actionCount", count)
                loadInterstitialAd() // Загружаем рекламу, если счетчик не достиг цели
            }
        }
    }

    /**
     * Same counting rule as incrementActionCount, using "actionScreenCount", Count_Action_Screen
     * and Show_Ads_Screen.
     */
    override fun incrementActionScreenCount(onAdRequired: () -> Unit) {
        if (NetworkUtils.hasInternet(activity.applicationContext) && NetworkUtils.isNetworkAvailable(activity.applicationContext)) {

            var count = PreferencesManager(activity).getInt("actionScreenCount", 0)
            count++
            Log.d(ContentValues.TAG, "incrementActionScreenCount Interstitial ad actionScreenCount.")
            if (count >= Constants.Count_Action_Screen && Constants.Show_Ads_Screen == "YES") {
                PreferencesManager(activity).saveInt("actionScreenCount", 0)
                onAdRequired()
            } else {
                PreferencesManager(activity).saveInt("actionScreenCount", count)
                loadInterstitialAd() // Загружаем рекламу, если счетчик не достиг цели
            }
        }
    }

    /**
     * Same counting rule, using "videoCount", Count_Action_Play and Show_Ads_Play.
     */
    override fun incrementVideoCount(onAdRequired: () -> Unit) {
        if (NetworkUtils.hasInternet(activity.applicationContext) && NetworkUtils.isNetworkAvailable(activity.applicationContext)) {

            var count = PreferencesManager(activity).getInt("videoCount", 0)
            count++
            Log.d(ContentValues.TAG, "incrementVideoCount Interstitial ad videoCount.")
            if (count >= Constants.Count_Action_Play && Constants.Show_Ads_Play == "YES") {
                PreferencesManager(activity).saveInt("videoCount", 0)
                onAdRequired()
            } else {
                PreferencesManager(activity).saveInt("videoCount", count)
                loadInterstitialAd() // Загружаем рекламу, если счетчик не достиг цели
            }
        }
    }

    /**
     * With no connection nothing is shown or loaded; with a connection and no stored ad, the call
     * only starts a load.
     */
    override fun showInterstitialAd() {
        if (NetworkUtils.hasInternet(activity.applicationContext) && NetworkUtils.isNetworkAvailable(activity.applicationContext)) {

            if (interstitialAd != null) {
                interstitialAd?.show(activity as Activity)
            } else {
                Log.d(ContentValues.TAG, "Interstitial ad is not ready to be shown.")
                loadInterstitialAd() // Загружаем рекламу, если она не готова к показу
            }

            // Убедимся, что interstitialAd не является null
            interstitialAd?.let { ad ->
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        // Each recorded click is also passed to the AdClickTracker singleton.
                        AdClickTracker.getInstance().trackClick()
                        // Called when a click is recorded for an ad.
                        Log.d("", "Ad was clicked.")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d("", "Ad dismissed fullscreen content.")
                        // Clearing the field lets the null guard in loadInterstitialAd request a
                        // fresh ad on the next increment or show call.
                        interstitialAd = null

                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        Log.e("TAG", "Ad failed to show fullscreen content.")
                        // A failed show is handled like a dismissal, so the same ad is not offered
                        // again and a new load can start.
                        interstitialAd = null
                    }

                    override fun onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d("TAG", "Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("TAG", "Ad showed fullscreen content.")
                    }
                }
            }
        }
    }
}
