package com.jalrerix.video.application;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Adapts OnConsentFormDismissedListener to the manager's completion listener: each result goes, with the stored
 * listener, to notifyGatheringComplete.
 */
public final class ConsentGatheringAdapter implements ConsentForm.OnConsentFormDismissedListener {

    public final GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener;

    public ConsentGatheringAdapter(GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        this.listener = onConsentGatheringCompleteListener;
    }

    public final void onConsentFormDismissed(FormError result) {
        GoogleMobileAdsConsentManager.notifyGatheringComplete(listener, result);
    }
}
