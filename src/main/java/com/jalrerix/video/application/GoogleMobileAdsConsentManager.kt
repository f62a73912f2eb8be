package com.jalrerix.video.application

import com.google.android.ump.FormError

/**
 * Consent gathering for Google Mobile Ads. ConsentGatheringAdapter hands the consent form's
 * result to notifyGatheringComplete, which passes it on to the waiting listener.
 */
class GoogleMobileAdsConsentManager {

    /** Called once consent gathering has finished; the error is null when it succeeded. */
    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    companion object {
        @JvmStatic
        fun notifyGatheringComplete(listener: OnConsentGatheringCompleteListener, formError: FormError?) {
            listener.consentGatheringComplete(formError)
        }
    }
}
