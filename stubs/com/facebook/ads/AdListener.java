// Stand-in for the Facebook Audience Network interface com.facebook.ads.AdListener; no ad ever
// fills here.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
