// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdRequest; no ad ever fills
// here.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        /** Does nothing; returns this builder. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
