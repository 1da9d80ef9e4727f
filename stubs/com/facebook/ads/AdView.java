// Stand-in for the Facebook Audience Network class com.facebook.ads.AdView; no ad ever fills here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * An empty banner view. loadAd always fails: it posts onError to the main looper, reading the
 * listener only when the callback runs, so a listener set after loadAd still gets it.
 */
public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onError(AdView.this, new AdError(1001, "No fill"));
                }
            }
        });
    }
}
