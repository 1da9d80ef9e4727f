// Stand-in for the Google Mobile Ads interface com.google.android.gms.ads.reward.RewardItem; no ad
// ever fills here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
