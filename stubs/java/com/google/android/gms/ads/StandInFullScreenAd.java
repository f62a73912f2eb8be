// Part of the Google Mobile Ads stand-in (not a class of the real SDK): what its two full-screen
// ads share. There is no ad server: a load answers "no fill" on the main looper unless a test queued
// an ad first. Showing a loaded ad reports, on the main looper, that it was shown, then the reward
// (for a rewarded ad), then that it was dismissed; a second show fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class StandInFullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Runs the show sequence; reward is null for an ad without one. */
    protected void showWith(Runnable reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** The test-only fill queue of one kind of ad. */
    public static final class Queue {
        private int queuedAds;

        public synchronized void add() {
            queuedAds++;
        }

        public synchronized void clear() {
            queuedAds = 0;
        }

        private synchronized boolean take() {
            if (queuedAds == 0) {
                return false;
            }
            queuedAds--;
            return true;
        }

        /** Answers a load on the main looper: a queued ad, or "no fill". */
        public <T> void load(Supplier<T> ad, Consumer<T> onLoaded, Consumer<LoadAdError> onFailed) {
            final boolean fill = take();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fill) {
                    onLoaded.accept(ad.get());
                } else {
                    onFailed.accept(LoadAdError.noFill());
                }
            });
        }
    }
}
