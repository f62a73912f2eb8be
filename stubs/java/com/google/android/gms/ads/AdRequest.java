// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here.
// An ad request carries nothing: there is no ad server to send it to.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
