package com.jalrerix.video.application;

import consent.ConsentListener;
import consent.ConsentResult;

/**
 * Adapts ConsentListener to the manager's completion listener: each result goes, with the stored
 * listener, to notifyGatheringComplete.
 */
public final class ConsentGatheringAdapter implements ConsentListener {

    public final GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener;

    public ConsentGatheringAdapter(GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        this.listener = onConsentGatheringCompleteListener;
    }

    public final void onConsentResult(ConsentResult result) {
        GoogleMobileAdsConsentManager.notifyGatheringComplete(listener, result);
    }
}
