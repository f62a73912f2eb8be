// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here.
// There is no ad server: load() answers "no fill" unless a test queued an ad first with
// queueTestAd() (test-only). Showing grants the reward (amount 1); see StandInFullScreenAd.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends StandInFullScreenAd {

    private static final Queue QUEUE = new Queue();

    private RewardedInterstitialAd() {
    }

    /** Test-only: the next load() gets an ad instead of "no fill". Each call queues one ad. */
    public static void queueTestAd() {
        QUEUE.add();
    }

    /** Test-only: drops the ads queued and not yet loaded. */
    public static void clearTestAds() {
        QUEUE.clear();
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        QUEUE.load(RewardedInterstitialAd::new, loadCallback::onAdLoaded, loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        showWith(() -> onUserEarnedRewardListener.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        }));
    }
}
