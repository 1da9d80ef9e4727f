/*
 * Shows the home menu with four image buttons, a banner ad and an interstitial ad. onCreateView
 * initializes the Facebook SDK, wires the buttons, starts a Facebook banner, sizes the menu from
 * the screen width and then loads a Facebook interstitial. Any exception there is caught, so the
 * inflated view is still returned. Each ad type falls back to AdMob: a failed Facebook banner is
 * replaced by an AdMob banner, and a failed Facebook interstitial calls displayAdMobInAd. The
 * gallery and rate-us buttons set static Cat and counter fields on MainActivity before calling its
 * static gallery or camera methods.
 */
package man.beard.photoeditor.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import man.beard.photoeditor.R;
import man.beard.photoeditor.act.Benchod;
import man.beard.photoeditor.act.MainActivity;
import man.beard.photoeditor.glog.Utils;

public class MainMenuFragment extends Fragment implements View.OnClickListener, InterstitialAdListener {

    LinearLayout LL_MainMenu;
    ImageView
            imggallery,
            imgmywork,
            imgMoreApp, imgrateus;

    /**
     * Screen size in pixels, filled by initViewBounds.
     */
    int DisplayWidth, Displayheight;
    Display display;
    int height, width;

    AdView adView;
    RelativeLayout RL_BannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main1, container,
                false);
        try {
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());

            // Registers the Facebook test device ID from Utils, so that device receives test ads.
            AdSettings.addTestDevice(Utils.TestDeviceFB);

            // Order matters: FindControl assigns LL_MainMenu, and initViewBounds then sets its
            // layout parameters.
            FindControl(rootView);
            initViewBounds();
            loadInterstitialAd();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Looks up the menu views and sends all four image clicks to this fragment's onClick, which
     * chooses by view ID. It then starts the banner load.
     */
    private void FindControl(final View rootView) {
        LL_MainMenu = rootView.findViewById(R.id.LL_MainMenu);
        imggallery = rootView.findViewById(R.id.imggallery);
        imgmywork = rootView.findViewById(R.id.imgmywork);
        imgMoreApp = rootView.findViewById(R.id.imgMoreApp);
        imgrateus = rootView.findViewById(R.id.imgrateus);

        imggallery.setOnClickListener(this);
        imgmywork.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);
        imgrateus.setOnClickListener(this);
        RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
        BannerAdd(rootView);

    }

    /**
     * Loads a 50dp-high Facebook banner and adds it to the container only once it has loaded. The
     * listeners capture the local container variable, not the field.
     */
    private void BannerAdd(View rootView) {
        final RelativeLayout RL_BannerAd = rootView.findViewById(R.id.adViewContainer);
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), Utils.FB_BANNER_KEY, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Fall back to an AdMob banner when the Facebook banner fails
                if (ad.getPlacementId().equals(Utils.FB_BANNER_KEY)) {
                    // SMART_BANNER sizes the AdMob banner to the screen width.
                    final AdView adView = new AdView(getActivity());
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adView.setAdUnitId(Utils.AM_BANNER_ON_HOME);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                // Clearing the container first makes the AdMob banner replace
                                // anything already there rather than sit beside it.
                                RL_BannerAd.removeAllViews();
                                RL_BannerAd.addView(adView);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Because the banner is added only on load, a failed Facebook load leaves the
                // container empty until the AdMob fallback arrives.
                RL_BannerAd.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Sets a top margin of 125% of the screen width on the menu, using integer math. For example,
     * a 720 px wide screen gives (720 * 125) / 100 = 900 px.
     */
    private void initViewBounds() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        Displayheight = display.getHeight();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, (DisplayWidth * 125) / 100, 0, 0);

        LL_MainMenu.setLayoutParams(params);

    }

    /**
     * The gallery button sets Cat to 1 and calls pickFromGallery. The rate-us button sets Cat to 2
     * and calls captureImage. Both set counter to 1 first, and the my-work button opens the
     * Benchod activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMoreApp:
                Utils.moreApps(getActivity());
                break;
            case R.id.imggallery:
                MainActivity.Cat = 1;
                MainActivity.counter = 1;

                MainActivity.pickFromGallery();
                break;
            case R.id.imgrateus:
                MainActivity.Cat = 2;
                MainActivity.counter = 1;
                MainActivity.captureImage();
                break;
            case R.id.imgmywork:
                startActivity(new Intent(getActivity(), Benchod.class));
                break;

        }
    }

    /**
     * Kept as a field so the separate onAdLoaded callback can show the same instance it loaded.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Registers this fragment as the listener, so a load ends in onAdLoaded, which shows the ad at
     * once, or in onError, which falls back to AdMob.
     */
    private void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(MainMenuFragment.this);
        interstitialAd.loadAd();

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad failed to load
        displayAdMobInAd();
    }

    /**
     * Shows the interstitial as soon as it loads, with no user action.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Held in a field so displayInterstitial, called from onAdLoaded, shows the same ad that was
     * loaded.
     */
    public InterstitialAd interstitial;

    /**
     * Builds an AdMob interstitial and shows it as soon as onAdLoaded fires. If it cannot be
     * built, for example once the fragment has left its activity, nothing is loaded.
     */
    public void displayAdMobInAd() {
        //Initialize the Interstitial Ad

        try {
            //Set the Ad Unit ID of the Interstitial Ad
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);

        } catch (NullPointerException e) {
            return;
        } catch (Exception e) {
            return;
        }

        // Passing the test device ID from Utils makes AdMob serve test ads on that device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }
        });
    }

    /**
     * Shows the ad only if it reports loaded. Any exception, including one from a null
     * interstitial, is swallowed, so a failed show does nothing.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

}
