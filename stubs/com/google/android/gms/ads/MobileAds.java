// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.MobileAds; no ad ever fills
// here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private MobileAds() {
    }

    /** Returns a new rewarded video ad; the context is not used, so it may be null. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
