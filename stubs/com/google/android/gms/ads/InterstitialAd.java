// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.InterstitialAd; no ad ever
// fills here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd always fails: it posts onAdFailedToLoad to the main looper, reading the listener only
 * when the callback runs, so a listener set after loadAd still gets it. The context is never used,
 * so it may be null.
 */
public class InterstitialAd {

    /** The code the failure callback reports: no fill. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Always false: no ad fills here. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing. */
    public void show() {
    }
}
