/*
 * Starts and later shows interstitial ads from two ad networks, Facebook Audience Network and
 * AdMob, using only static state. Each call to loadAdMob or loadAudience alternates on
 * AddLoadedFlag: when the flag is false it sets it and begins a load, and when it is true it shows
 * a loaded ad and clears the flag. The constructor must run before any load, because the loads
 * read the static context it stores. A Facebook load error falls through to an AdMob load.
 */
package man.beard.photoeditor.glog;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Optimization {

  private static InterstitialAd interstitial;
  private static com.facebook.ads.InterstitialAd interstitialAd;
  /**
   * True once a load has been started and no ad has been shown since. It is cleared by a show, a
   * Facebook dismissal or an AdMob load failure.
   */
  public static  boolean AddLoadedFlag=false;
  static Context mContext;

/**
 * Writes the shared static context, so each new instance replaces the context used by every later
 * load.
 */
public  Optimization(Context mContext){
      this.mContext=mContext;
  }



    public static void loadAdMob() {

        // If the ad is still loading, the flag stays true, so the next call checks it again
        // instead of starting another load.
        if(AddLoadedFlag) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    AddLoadedFlag = false;

                }
        }else {
            AddLoadedFlag=true;
            displayAdMobInAd();
        }
    }
	
  public static void loadAudience() {

        if(AddLoadedFlag){
            try{
                // Prefers the Facebook ad, then the AdMob ad that the Facebook error fallback may
                // have loaded.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AddLoadedFlag = false;
                } else if (interstitial.isLoaded() ) {
                    interstitial.show();
                    AddLoadedFlag = false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            AddLoadedFlag=true;
            loadInterstitialAd();
        }
    }
	
   private static void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the flag here makes the next loadAudience call start a fresh load.
                AddLoadedFlag=false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
				// fall back to AdMob when the Facebook interstitial fails
				displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private static void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The test device ID comes from Utils.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                // A failed load clears the flag, so the next load call requests again.
                AddLoadedFlag=false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the AdMob ad if it is ready, without reading or changing AddLoadedFlag.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }catch (Exception e){}
    }



}
