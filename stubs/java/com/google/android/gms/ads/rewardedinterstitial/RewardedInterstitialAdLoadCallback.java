// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here.
// Receives the outcome of RewardedInterstitialAd.load, on the main looper.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {

    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
