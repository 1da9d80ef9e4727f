// Stand-in for the Facebook Audience Network class com.facebook.ads.InterstitialAd; no ad ever
// fills here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd always fails: it posts onError to the main looper, reading the listener only when the
 * callback runs. The context is never used, so it may be null.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener listener = adListener;
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    /** Always false: no ad fills here. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Does nothing. */
    public void show() {
    }
}
