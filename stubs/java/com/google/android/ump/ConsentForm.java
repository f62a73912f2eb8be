// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which is not
// served here. Only the form-dismissed listener is used.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
