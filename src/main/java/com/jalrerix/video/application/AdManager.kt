package com.jalrerix.video.application

/**
 * What the screens ask of an ad manager: count actions and show an interstitial.
 * GoogleAdManager is the implementation.
 */
interface AdManager {
    fun incrementActionCount(onAdRequired: () -> Unit)
    fun incrementActionScreenCount(onAdRequired: () -> Unit)
    fun incrementVideoCount(onAdRequired: () -> Unit)
    fun showInterstitialAd()
}
