// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here.
// There is no ad server: load() answers "no fill" unless a test queued an ad first with
// queueTestAd() (test-only); see StandInFullScreenAd.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {

    private static final Queue QUEUE = new Queue();

    private InterstitialAd() {
    }

    /** Test-only: the next load() gets an ad instead of "no fill". Each call queues one ad. */
    public static void queueTestAd() {
        QUEUE.add();
    }

    /** Test-only: drops the ads queued and not yet loaded. */
    public static void clearTestAds() {
        QUEUE.clear();
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        QUEUE.load(InterstitialAd::new, loadCallback::onAdLoaded, loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showWith(null);
    }
}
