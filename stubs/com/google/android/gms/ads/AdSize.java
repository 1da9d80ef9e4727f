// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdSize; no ad ever fills here.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
