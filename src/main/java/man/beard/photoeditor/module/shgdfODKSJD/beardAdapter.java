/*
 * Shows beard stickers from the app's assets in a RecyclerView grid and gates locked stickers
 * behind a video or interstitial ad. Tapping an unlocked sticker sends its drawable to
 * ManMainActivity. Tapping a locked one opens an unlock dialog, records the tapped position in
 * pos, shows the blocking progress dialog and starts a chain of ad loaders. Each loader falls back
 * to the next when it fails. A completed reward or a loaded interstitial calls unlockThemes(pos),
 * which persists the unlock through DatabaseAdapter, clears the flags and refreshes the grid.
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
 * Each bound item reads its flag and asset directory name from the DataBeen at that adapter
 * position.
 */
public class beardAdapter extends RecyclerView.Adapter<beardAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so unlockThemes changes the flags of the caller's own
     * DataBeen objects. A flag of "0" means unlocked.
     */
    ArrayList<DataBeen> arrayList;
    Context mContext;
    DatabaseAdapter databaseAdapter;
    public ProgressDialog progressDialog;
    RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Reset to false whenever a rewarded ad is requested and set to true by onRewarded or by a
     * loaded interstitial. The rewarded close callback reads it to choose between the failure and
     * success dialogs.
     */
    boolean rewardFlag = false;
    /**
     * Set to true when the rewarded-first chain starts. Cleared when a Facebook interstitial is
     * dismissed or when the last fallback in a chain fails to load.
     */
    public boolean AddLoadedFlag = false;
    /**
     * The adapter position of the last tapped sticker. Every ad callback passes it to
     * unlockThemes, so a second tap before an ad resolves moves the unlock to the newer item.
     */
    int pos = 0;

    public beardAdapter(ArrayList<DataBeen> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        databaseAdapter = new DatabaseAdapter(mContext);
        // Not cancelable, so it stays on screen until an ad callback dismisses it on load or on
        // final failure.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // The Facebook SDK is initialized here, before any Facebook interstitial is built in
        // loadInterstitialAd or loadInterstitialAd1.
        FacebookSdk.sdkInitialize(mContext);
        AppEventsLogger.activateApp(mContext);
        AdSettings.addTestDevice(Utils.TestDeviceFB);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_card_row1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Only the exact string "0" hides the lock icon. Any other value, including null-free
            // strings like "2", shows it.
            if (arrayList.get(position).getFlag().equals("0")) {
                holder.img_lock.setVisibility(View.GONE);
            } else {
                holder.img_lock.setVisibility(View.VISIBLE);
            }
            // The asset path is built from the directory name. For a name "b12" this reads
            // "beared/b12.webp", decoded again on every bind.
            holder.imageViewIcon.setImageBitmap(getBitmapFromAssets("beared" + "/" + arrayList.get(position).getDirName() + ".webp"));
            // The tag stores the position as a string, and the click handler parses it back into
            // pos.
            holder.imageViewIcon.setTag("" + position);
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is built on every tap but only shown when the item is locked.
                        MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(mContext)
                                .setHeaderDrawable(R.drawable.header)
                                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                                .withDialogAnimation(true)
                                .setTitle("Unlock Themes")
                                .setDescription("Show Video Advertisement and Unlock 5 beared Absolutely Free.")
                                .setPositiveText("Show Ad")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // Positions 0, 3, 6 and so on start with the rewarded
                                        // video. Positions 1, 2, 4 and 5 start with the Facebook
                                        // interstitial. The two orders are mirror-image fallback
                                        // chains.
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
                                        // Declining only calls Optimization.loadAudience. The item
                                        // stays locked.
                                        Optimization.loadAudience();
                                    }
                                });

                        // Set before the lock check, so pos also holds the position for unlocked
                        // taps, although only the ad callbacks use it.
                        pos = Integer.parseInt(v.getTag().toString());
                        // Only "1" in any letter case opens the dialog. Any other non-"0" value
                        // shows a lock icon at bind, yet falls through to the sticker branch here.
                        if (arrayList.get(position).getFlag().equalsIgnoreCase("1")) {
                            dialogHeader.show();
                        } else {

                            // Reads the same asset as the thumbnail, but as a Drawable. It is null
                            // if the asset cannot be opened.
                            Drawable d = getDrawableFromAssetFolder("beared" + "/" + arrayList.get(position).getDirName() + ".webp");
                            // Passes the sticker to ManMainActivity, then calls displayAds and
                            // bumps its static AddCounter.
                            ManMainActivity.ClipSticker(d);
                            ManMainActivity.displayAds();
                            ManMainActivity.AddCounter++;
                        }
                    } catch (Exception e) {
                        // Any failure in the click path, such as a non-numeric tag, is printed and
                        // ignored, leaving the tap without effect.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // A failure while binding, such as a null flag, is printed and leaves the row partly
            // bound.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the asset cannot be opened. The stream is closed only after a successful
     * decode.
     */
    public Drawable getDrawableFromAssetFolder(String fullPath) {
        Drawable d = null;
        try {
            InputStream in = mContext.getAssets().open(fullPath);
            d = Drawable.createFromStream(in, null);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * On an open failure, istr stays null and is handed to the decoder as is. The close step skips
     * a null stream.
     */
    public Bitmap getBitmapFromAssets(final String fileName) {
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
        // The list size is read live, so items changed in place by unlockThemes keep the same
        // count.
        return arrayList.size();
    }

    /**
     * Holds the sticker thumbnail and the lock overlay for one row of sticker_card_row1.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        ImageView img_lock;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            this.img_lock = itemView.findViewById(R.id.img_lock);

        }
    }
    /**
     * Entry point of the rewarded-first chain: rewarded video, then Facebook interstitial, then
     * AdMob interstitial.
     */
    public void loadADRewarded() {
        AddLoadedFlag = true;
        loadRewardedAdAM();
    }

    /**
     * The video is shown from its own loaded callback, and a failure hands over to
     * loadInterstitialAd.
     */
    private void loadRewardedAdAM() {

        // Cleared before loading, so a video closed without a reward shows the failure dialog.
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        // The listener is attached after loadAd is called on the shared rewarded-video instance.
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());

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
                // rewardFlag is true only if onRewarded ran before the close, which means the
                // video was watched far enough to earn the reward.
                if (!rewardFlag) {
                    MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 beard.\n")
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
                                    // Retries through loadADRewarded, so the retry uses this
                                    // method's fallback chain.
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
                            .setDescription("Congratulations! Your 5 beard are now unlocked.")
                            .setNegativeText("OK");
                    dialogsuccess.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The unlock happens here as soon as the reward is granted, before the close
                // callback picks the dialog.
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid", "onRewarded(RewardItem rewardItem)");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // The progress dialog stays up, and the Facebook interstitial chain takes over.
                loadInterstitialAd();
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Same as loadRewardedAdAM except on load failure. It is the last link of the
     * interstitial-first chain, so it dismisses the progress dialog and stops instead of falling
     * back.
     */
    private void loadRewardedAdAM1() {

        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());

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
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 beard.\n")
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
                                    // Show Again goes through loadADRewarded, switching to the
                                    // rewarded-first chain with its interstitial fallbacks.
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
                            .setDescription("Congratulations! Your 5 beard are now unlocked.")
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
                // No further fallback: the chain ends here with the flag cleared.
                AddLoadedFlag = false;
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Second link of the rewarded-first chain. A Facebook interstitial that loads is shown and
     * unlocks the items, and an error falls back to displayAdMobInAd.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal only clears the flag. The unlock already ran when the ad loaded.
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // The progress dialog stays visible while the AdMob interstitial loads.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Shows the ad and then unlocks immediately on load, so the user gets the items
                // even if the interstitial is closed at once.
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
     * First link of the interstitial-first chain. It matches loadInterstitialAd, except that an
     * error falls back to displayAdMobInAd1.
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
                // Continues the interstitial-first chain with the AdMob interstitial that ends in
                // loadRewardedAdAM1.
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
     * Last link of the rewarded-first chain. It loads an AdMob interstitial, shows it and unlocks
     * on load, or ends the chain on failure.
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
        // The listener is attached after loadAd is called on this new interstitial.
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
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The end of this chain: the progress dialog is dismissed and the flag cleared,
                // leaving the items locked.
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

                // Shows the ad and unlocks in the same callback, so the unlock does not wait for
                // the ad to close.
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
     * Second link of the interstitial-first chain. It matches displayAdMobInAd, except that a load
     * failure falls through to loadRewardedAdAM1.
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
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
               // The progress dialog stays up because the rewarded video is still to be tried.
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
     * Shows the AdMob interstitial only once it reports loaded. Any exception, such as a null
     * interstitial, is swallowed.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }
    }

    // Unlocks the item at currentPosition together with two neighbours on each side.
    public void unlockThemes(int currentPosition) {
        // The two items on each side are read, so a position within two of either end is moved
        // inward first. For position 5, the IDs of items 3 to 7 are written.
        currentPosition = Math.max(2, Math.min(currentPosition, arrayList.size() - 3));
        // With ten items, a tap on item 0 is moved to 2 and unlocks items 0 to 4, and a tap on
        // item 9 is moved to 7 and unlocks items 5 to 9. The five IDs are persisted under "Beard"
        // before the in-memory flags change.
        databaseAdapter.updateToDatabase(
                "Beard",
                arrayList.get(currentPosition).getID(),
                arrayList.get(currentPosition - 1).getID(),
                arrayList.get(currentPosition + 1).getID(),
                arrayList.get(currentPosition - 2).getID(),
                arrayList.get(currentPosition + 2).getID());
        // The in-memory flags mirror the database write, so rebinding hides the lock icons without
        // reloading the list.
        arrayList.get(currentPosition).setFlag("0");
        arrayList.get(currentPosition - 1).setFlag("0");
        arrayList.get(currentPosition + 1).setFlag("0");
        arrayList.get(currentPosition - 2).setFlag("0");
        arrayList.get(currentPosition + 2).setFlag("0");
        // A full refresh rebinds every row, so each lock icon and click handler is rebuilt from
        // the new flags.
        notifyDataSetChanged();
    }
}
