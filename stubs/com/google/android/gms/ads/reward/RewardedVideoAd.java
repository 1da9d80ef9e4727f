// Stand-in for the Google Mobile Ads type com.google.android.gms.ads.reward.RewardedVideoAd; no ad
// ever fills here.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A plain class here (not an interface) so a test can shadow it. loadAd always fails: it posts
 * onRewardedVideoAdFailedToLoad to the main looper, reading the listener only when the callback
 * runs, so a listener set after loadAd still gets it.
 */
public class RewardedVideoAd {

    /** The code the failure callback reports: no fill. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private RewardedVideoAdListener rewardedVideoAdListener;

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.rewardedVideoAdListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener listener = rewardedVideoAdListener;
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Does nothing. */
    public void show() {
    }
}
