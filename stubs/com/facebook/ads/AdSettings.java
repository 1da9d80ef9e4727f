// Stand-in for the Facebook Audience Network class com.facebook.ads.AdSettings; no ad ever fills
// here.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    /** Does nothing. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
