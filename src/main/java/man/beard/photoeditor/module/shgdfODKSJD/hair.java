/*
 * Shows a list of hair images read from the app's assets and holds each row's locked or unlocked
 * state as a string flag on its DataBeen, with locked rows unlocked by watching an advertisement.
 * Tapping an unlocked row hands its drawable to ManMainActivity. Tapping a locked row stores its
 * index in pos and opens a dialog that starts one of two ad chains, chosen by whether the index is
 * a multiple of three. The rewarded-first chain tries an AdMob rewarded video, then a Facebook
 * interstitial, then an AdMob interstitial; the interstitial-first chain tries the Facebook
 * interstitial, then the AdMob interstitial, then the rewarded video. A reward or an interstitial
 * load calls unlockThemes, which stores five item IDs in the database, clears their flags and
 * refreshes the list, while the non-cancelable progress dialog, pos, rewardFlag and the ad objects
 * are shared by all these callbacks.
 */
package man.beard.photoeditor.module.shgdfODKSJD;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import man.beard.photoeditor.R;
import man.beard.photoeditor.choo.DatabaseAdapter;
import man.beard.photoeditor.glog.Optimization;
import man.beard.photoeditor.glog.Utils;
import man.beard.photoeditor.module.DataBeen;
import man.beard.photoeditor.module.ManMainActivity;

/**
 * Adapter positions are indices into arrayList, and unlockThemes changes the flag on those same
 * DataBeen objects before refreshing the list.
 */
public class hair extends RecyclerView.Adapter<hair.MyViewHolder> {
    ArrayList<DataBeen> arrayList;
    Context mContext;
    /**
     * Holds the index of the last tapped item, parsed from the clicked view's tag; ad callbacks
     * that fire later pass whatever value it holds at that moment to unlockThemes.
     */
    int pos = 0;
    DatabaseAdapter databaseAdapter;
    //************  Ads *****************
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Set false when a rewarded load starts, and set true by onRewarded or by any interstitial
     * load; onRewardedVideoAdClosed reads it to choose between the failure dialog and the success
     * dialog.
     */
    boolean rewardFlag = false;
    /**
     * Shown before each ad load and dismissed by the load or failure callbacks; because it is
     * non-cancelable, the user waits until one of those callbacks runs.
     */
    public ProgressDialog progressDialog;
    /**
     * Set true when the rewarded-first chain starts, and set false when a Facebook interstitial is
     * dismissed or a chain ends in failure; this class only writes it.
     */
    public boolean AddLoadedFlag = false;
    /**
     * AdMob interstitial, replaced on each displayAdMobInAd or displayAdMobInAd1 call and shown
     * through displayInterstitial.
     */
    private InterstitialAd interstitial;
    /**
     * Facebook interstitial, replaced on each loadInterstitialAd or loadInterstitialAd1 call; its
     * listener shows the ad through this field rather than through the callback's Ad argument.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Builds the database access and the shared progress dialog once per adapter, and starts the
     * Facebook SDK and its app-event logging before any Facebook interstitial is created.
     */
    public hair(ArrayList<DataBeen> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        databaseAdapter = new DatabaseAdapter(mContext);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        FacebookSdk.sdkInitialize(mContext);
        AppEventsLogger.activateApp(mContext);
        // Registers this device with Facebook's AdSettings so that Facebook serves it test ads.
        AdSettings.addTestDevice(Utils.TestDeviceFB);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_card_row1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // A flag of exactly "0" means unlocked and hides the lock icon; any other value shows
            // it.
            if (arrayList.get(position).getFlag().equals("0")) {
                holder.img_lock.setVisibility(View.GONE);
            } else {
                holder.img_lock.setVisibility(View.VISIBLE);
            }
            // Thumbnails are read from the manhair asset folder using the item's directory name
            // plus .webp, so a name X loads manhair/X.webp.
            holder.imageViewIcon.setImageBitmap(getBitmapFromAssets("manhair/" + arrayList.get(position).getDirName() + ".webp"));
            // Stores the bound index as text so the click handler can parse it back into pos.
            holder.imageViewIcon.setTag(position + "");
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(mContext)
                                .setHeaderDrawable(R.drawable.header)
                                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                                .withDialogAnimation(true)
                                .setTitle("Unlock Themes")
                                .setDescription("Show Video Advertisement and Unlock 5 manhair Absolutely Free.")
                                .setPositiveText("Show Ad")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Indices divisible by three (0, 3, 6, ...) start with the
                                        // AdMob rewarded video, and every other index starts with
                                        // the Facebook interstitial.
                                        if (position % 3 == 0) {
                                            progressDialog.show();
                                            loadADRewarded();
                                        } else {
                                            progressDialog.show();
                                            loadInterstitialAd1();
                                        }
                                    }
                                })
                                .setNegativeText("Not now")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Declining unlocks nothing; the only action taken is the
                                        // call to Optimization.loadAudience.
                                        Optimization.loadAudience();
                                    }

                                });
                        // pos must be set before any ad starts, because every unlock callback
                        // reads pos rather than the captured position.
                        pos = Integer.parseInt(v.getTag().toString());
                        // Only a flag of "1", compared ignoring case, opens the unlock dialog; any
                        // other value goes straight to applying the item.
                        if (arrayList.get(position).getFlag().equalsIgnoreCase("1")) {
                            dialogHeader.show();
                        } else {
                            // Applies the item by loading the same asset as a Drawable for
                            // ManMainActivity.ClipSticker, then calls displayAds and increments
                            // AddCounter.
                            Drawable myDrawable = getDrawableFromAssetFolder("manhair/" + arrayList.get(position).getDirName() + ".webp");
                            ManMainActivity.ClipSticker(myDrawable);
                            ManMainActivity.displayAds();
                            ManMainActivity.AddCounter++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the asset at fullPath and builds a Drawable from it; if opening fails, the IOException
     * is printed and null is returned instead of an exception.
     */
    public Drawable getDrawableFromAssetFolder(String fullPath) {
        AssetManager mngr = mContext.getAssets();
        InputStream in = null;
        Drawable d = null;
        try {
            in = mngr.open(fullPath);
            d = Drawable.createFromStream(in, null);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Decodes an asset into a Bitmap; a failed open leaves istr null, which is still passed to
     * decodeStream, and the close step is skipped when the stream is null.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) {
                istr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's two image views once when the holder is created, so onBindViewHolder does
     * not repeat the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_lock, imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            img_lock = itemView.findViewById(R.id.img_lock);
        }
    }

    /**
     * Starts the rewarded-first chain, marking an ad load as in progress before requesting the
     * AdMob rewarded video.
     */
    public void loadADRewarded() {
        AddLoadedFlag = true;
        loadRewardedAdAM();
    }

    /**
     * Requests a rewarded video from the shared AdMob instance. On load it closes the spinner and
     * shows the video, onRewarded unlocks around pos, and on close it shows a success or retry
     * dialog depending on rewardFlag. A failed load falls through to the Facebook interstitial.
     */
    private void loadRewardedAdAM() {
        // Reset so that a reward from an earlier video cannot make this video count as watched.
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED,
                new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid", "onRewardedVideoAdLoaded()");
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the video as soon as it loads, so the spinner covers only the waiting
                // time.
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("vid", "onRewardedVideoAdOpened()");
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // If the video closed without onRewarded running, nothing was unlocked, and the
                // dialog offers to restart the chain or cancel.
                if (!rewardFlag) {
                    MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \n" + "Kindly complete Video Ad to Unlock Themes. " +
                                    "Skip Video Ad will Not Unlock 5 manhair." + "\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    new Optimization(mContext);
                                    Optimization.loadAudience();
                                }
                            })
                            .setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    progressDialog.show();
                                    // Show Again restarts at loadADRewarded, which resets
                                    // rewardFlag and requests a new video.
                                    loadADRewarded();
                                }
                            });
                    dialogfailed.show();
                } else {
                    MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 manhair are now unlocked.")
                            .setNegativeText("OK");
                    dialogsuccess.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Set before unlocking so that the close callback that follows shows the success
                // dialog.
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid", "onRewarded(RewardItem rewardItem)");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // Falls back to the Facebook interstitial; the spinner stays up, because that
                // chain dismisses it when an ad loads or when the chain finally fails.
                loadInterstitialAd();
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Handles the rewarded video the same way as loadRewardedAdAM but as the last step of the
     * interstitial-first chain, so a failed load here closes the spinner, clears AddLoadedFlag and
     * leaves every item locked.
     */
    private void loadRewardedAdAM1() {
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED,
                new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid", "onRewardedVideoAdLoaded()");
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("vid", "onRewardedVideoAdOpened()");
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (!rewardFlag) {
                    MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \n" + "Kindly complete Video Ad to Unlock Themes. " +
                                    "Skip Video Ad will Not Unlock 5 manhair." + "\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    new Optimization(mContext);
                                    Optimization.loadAudience();
                                }
                            })
                            .setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    progressDialog.show();
                                    // Show Again here enters loadADRewarded, so a retry follows
                                    // the rewarded-first chain with its interstitial fallbacks.
                                    loadADRewarded();
                                }
                            });
                    dialogfailed.show();
                } else {
                    MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 manhair are now unlocked.")
                            .setNegativeText("OK");
                    dialogsuccess.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid", "onRewarded(RewardItem rewardItem)");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AddLoadedFlag = false;
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");

            }
        });
    }

    /**
     * Facebook interstitial step of the rewarded-first chain; a load shows the ad and unlocks
     * around pos at once, without waiting for the ad to be dismissed, and an error moves on to
     * displayAdMobInAd.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown before the spinner closes and the unlock runs, so the unlock
                // happens behind the displayed ad.
                interstitialAd.show();
                try {
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    /**
     * First step of the interstitial-first chain; it works like loadInterstitialAd, except that an
     * error moves on to displayAdMobInAd1.
     */
    public void loadInterstitialAd1() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");

                displayAdMobInAd1();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

                try {
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    /**
     * AdMob interstitial step that ends the rewarded-first chain; a load shows the ad through
     * displayInterstitial and unlocks around pos, and a failure closes the spinner and clears
     * AddLoadedFlag with nothing unlocked.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AM", "Add Error");
                try {
                    progressDialog.dismiss();
                } catch (Exception e){
                    e.printStackTrace();
                }
                AddLoadedFlag = false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                // Shows the ad first, then closes the spinner and unlocks, the same order the
                // Facebook listener uses.
                displayInterstitial();
                try {
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * AdMob interstitial step in the middle of the interstitial-first chain; it works like
     * displayAdMobInAd, except that a failed load tries the rewarded video through
     * loadRewardedAdAM1 instead of stopping.
     */
    public void displayAdMobInAd1() {
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AM", "Add Error");
                // The spinner is left open here; loadRewardedAdAM1 closes it when its video loads
                // or fails.
                loadRewardedAdAM1();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                displayInterstitial();
                try {
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the current AdMob interstitial only if it reports being loaded; any exception,
     * including one from a null interstitial, is dropped without logging.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }
    }

    // Unlocks the selected item and the two items on each side of it. Near either end, the five
    // items at that end are unlocked instead.
    public void unlockThemes(int currentPosition) {
        // Clamps the centre into the range 2 to size - 3 so that all five indices exist; with 10
        // items, index 0 becomes 2 (unlocking 0 to 4), index 9 becomes 7 (unlocking 5 to 9), and
        // index 5 stays 5 (unlocking 3 to 7); the list must hold at least five items.
        currentPosition = Math.max(2, Math.min(currentPosition, arrayList.size() - 3));
        // Saves the five IDs under "Hair" first, then sets the in-memory flags to "0" so the rows
        // match what was saved.
        databaseAdapter.updateToDatabase("Hair",arrayList.get(currentPosition).getID(),arrayList.get(currentPosition - 1).getID(), arrayList.get(currentPosition + 1).getID(), arrayList.get(currentPosition - 2).getID(), arrayList.get(currentPosition + 2).getID());
        arrayList.get(currentPosition).setFlag("0");
        arrayList.get(currentPosition - 1).setFlag("0");
        arrayList.get(currentPosition + 1).setFlag("0");
        arrayList.get(currentPosition - 2).setFlag("0");
        arrayList.get(currentPosition + 2).setFlag("0");
        // Rebinds every row, so the five lock icons disappear and their click handlers now apply
        // the item directly.
        notifyDataSetChanged();
    }
}
