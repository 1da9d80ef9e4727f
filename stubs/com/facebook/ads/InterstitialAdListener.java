// Stand-in for the Facebook Audience Network interface com.facebook.ads.InterstitialAdListener; no
// ad ever fills here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
