/*
 * Shows a grid of sunglasses stickers read from the app's assets, and lets the user apply an
 * unlocked one or unlock a block of five locked ones by watching an ad. Each row's flag sets its
 * lock icon and decides what a tap does. An unlocked row sends its drawable to ManMainActivity,
 * while a locked row opens a dialog that starts one of two ad chains. The chains try a rewarded
 * video, a Facebook interstitial and an AdMob interstitial in different orders, and each success
 * path ends in unlockThemes. The tapped row is kept in pos and the reward outcome in rewardFlag,
 * both read later by asynchronous ad callbacks, and progressDialog stays on screen until a
 * callback dismisses it.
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
 * Binds each DataBeen to a card with a sticker image and a lock overlay. The adapter owns the
 * whole unlock flow, so its ad objects and flags live as long as the adapter does.
 */
public class Glassess extends RecyclerView.Adapter<Glassess.MyViewHolder> {
    /**
     * Rows in display order; a flag of "0" means unlocked. unlockThemes edits these objects in
     * place, so the change shows without reloading the list.
     */
    ArrayList<DataBeen> arrayList;
    Context mContext;
    DatabaseAdapter databaseAdapter;
    /**
     * Replaced on each rewarded load; its listener calls show as soon as loading finishes.
     */
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Reset to false at the start of every rewarded load and set true when the reward is granted
     * or an interstitial loads. onRewardedVideoAdClosed reads it to choose between the success and
     * failure dialogs.
     */
    boolean rewardFlag = false;
    /**
     * Set true when the rewarded chain starts, and back to false when an interstitial is dismissed
     * or the last fallback of a chain fails to load.
     */
    public boolean AddLoadedFlag = false;
    public ProgressDialog progressDialog;
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Row index of the last tapped sticker, parsed from the view tag. Ad callbacks that fire later
     * unlock around this index, so a second tap before they fire moves the target.
     */
    int pos= 0;


    public Glassess(ArrayList<DataBeen> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        databaseAdapter = new DatabaseAdapter(mContext);


        // Built once and reused for every ad request; because it is not cancelable, the spinner
        // blocks the screen until an ad callback dismisses it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // Starts the Facebook SDK and app-event logging, and registers Utils.TestDeviceFB with
        // AdSettings, before either loadInterstitialAd method builds an Audience Network
        // interstitial.
        FacebookSdk.sdkInitialize(mContext);
        AppEventsLogger.activateApp(mContext);
        AdSettings.addTestDevice(Utils.TestDeviceFB);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_card_row1, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * Update Views According To Data in position
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // Only the string "0" hides the lock; any other flag shows it.
            if (arrayList.get(position).getFlag().equals("0")) {
                holder.img_lock.setVisibility(View.GONE);
            } else {
                holder.img_lock.setVisibility(View.VISIBLE);
            }

            // Decodes the icon on every bind from sunglasses/<dirName>.webp. A missing file gives
            // a null bitmap, which leaves the image empty.
            holder.imageViewIcon.setImageBitmap(getBitmapFromAssets("sunglasses/" + arrayList.get(position).getDirName() + ".webp"));

            // The tag and listener are reset on each bind because holders are recycled; the tag
            // carries this row's index into the click handler.
            holder.imageViewIcon.setTag("" + position);
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(mContext)
                                .setHeaderDrawable(R.drawable.header)
                                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                                .withDialogAnimation(true)
                                .setTitle("Unlock Themes")
                                .setDescription("Show Video Advertisement and Unlock 5 sunglasses Absolutely Free.")
                                .setPositiveText("Show Ad")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Row indexes divisible by three (0, 3, 6, ...) start the
                                        // rewarded-video chain. Others, such as 7, start the
                                        // interstitial chain, whose last fallback is a rewarded
                                        // video.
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
                                        // Declining only calls Optimization.loadAudience, and the
                                        // row stays locked.
                                        Optimization.loadAudience();
                                    }
                                });
                        // Set before the dialog is shown, so pos already names this row when Show
                        // Ad is pressed and the ad callbacks unlock around it.
                        pos = Integer.parseInt(v.getTag().toString());

                        // Only the flag "1" asks for an ad; every other value applies the sticker
                        // directly.
                        if (arrayList.get(position).getFlag().equalsIgnoreCase("1")) {
                            dialogHeader.show();
                        } else {
                           Drawable d = getDrawableFromAssetFolder("sunglasses/" + arrayList.get(position).getDirName() + ".webp");
                            // Passes the drawable to the static ManMainActivity.ClipSticker, then
                            // calls displayAds and increments the shared AddCounter.
                            ManMainActivity.ClipSticker(d);
                            ManMainActivity.displayAds();
                            ManMainActivity.AddCounter++;
                        }
                    } catch (Exception e) {
                        // Any failure while building the dialog or applying the sticker is only
                        // printed, so the tap has no effect.
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // A failure in binding is printed and leaves this card partly bound.
            e.printStackTrace();
        }
    }


    /**
     * Decodes the asset with Drawable.createFromStream. If open throws IOException, nothing is
     * read and null is returned to the caller, which passes it on to ClipSticker.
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
         * create Bitmap From Assets
         *
         * @param fileName
         * @return
         */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            // If open fails, istr stays null and the code carries on to the decode step.
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With a null stream, decodeStream returns null, so the caller gets a null bitmap rather
        // than an exception.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            // The null check keeps close from being called when open failed.
            if (istr != null) {
                istr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * Size of RecyclerView
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The count follows the list, so the notifyDataSetChanged call in unlockThemes redraws
        // every row.
        return arrayList.size();
    }

    /**
     * Entry point of the rewarded chain. The Show Ad button and the Show Again button on either
     * failure dialog both call it.
     */
    public void loadADRewarded() {
        AddLoadedFlag = true;
        loadRewardedAdAM();
    }

    /**
     * First stage of the chain for index-divisible-by-three rows. It tries a rewarded video, falls
     * back to loadInterstitialAd (Facebook) and then to displayAdMobInAd (AdMob).
     */
    private void loadRewardedAdAM() {
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid", "onRewardedVideoAdLoaded()");
                try {
                    // The spinner is dismissed before show, so it does not sit over the video.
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
                // In this chain only onRewarded sets rewardFlag. Closing the video before the
                // reward shows Unlock Failed, whose Show Again button restarts loadADRewarded.
                if (!rewardFlag) {
                    MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 sunglasses.\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The Optimization instance is created but loadAudience is
                                    // called statically.
                                    Optimization opti = new Optimization(mContext);
                                    Optimization.loadAudience();
                                }
                            })
                            .setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    progressDialog.show();
                                    loadADRewarded();
                                }
                            });
                    dialogfailed.show();
                } else {
                    // Reached only after onRewarded has already unlocked the rows, so the list
                    // behind the dialog shows them open.
                    MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 sunglasses are now unlocked.")
                            .setNegativeText("OK");
                    dialogsuccess.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Unlocks as soon as the reward is granted, even if the user then closes the video
                // without finishing it.
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid", "onRewarded(RewardItem rewardItem)");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Falls back to a Facebook interstitial; the spinner stays up because that chain's
                // callbacks dismiss it.
                loadInterstitialAd();
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Last stage of the interstitial chain, reached from displayAdMobInAd1. Its listener matches
     * loadRewardedAdAM, except that a load failure ends the chain: it dismisses the spinner and
     * clears AddLoadedFlag instead of falling back.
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
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 sunglasses.\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Optimization opti = new Optimization(mContext);
                                    opti.loadAudience();
                                }
                            })
                            .setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    progressDialog.show();
                                    // Show Again restarts loadADRewarded, the rewarded-first
                                    // chain, not this method.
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
                            .setDescription("Congratulations! Your 5 sunglasses are now unlocked.")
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
            public void onRewardedVideoAdFailedToLoad(int i) {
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
     * Second stage of the rewarded chain; on any error it moves on to displayAdMobInAd.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal only clears the flag; the unlock has already happened in onAdLoaded.
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The interstitial unlocks pos as soon as it loads and is shown, without waiting
                // for the user to close it.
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
     * First stage for rows whose index is not divisible by three. It has the same listener as
     * loadInterstitialAd, except that an error moves on to displayAdMobInAd1.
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
     * Last stage of the rewarded chain. It loads an AdMob interstitial, shows it and unlocks pos
     * from onAdLoaded. A load failure ends the chain by dismissing the spinner and clearing
     * AddLoadedFlag.
     */
    public void displayAdMobInAd() {
        try {
            // Any exception while creating the ad is printed and execution continues to loadAd
            // with whatever interstitial holds.
            this.interstitial = new InterstitialAd(mContext);
            this.interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        this.interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No further fallback here; the row stays locked and the user can tap again.
                AddLoadedFlag = false;
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                // displayInterstitial shows the ad only when isLoaded is true, which holds inside
                // onAdLoaded.
                displayInterstitial();
                try {
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Second stage of the interstitial chain. It is the same as displayAdMobInAd, except that a
     * load failure tries a rewarded video through loadRewardedAdAM1 and keeps the spinner up.
     */
    public void displayAdMobInAd1() {
        try {
            this.interstitial = new InterstitialAd(mContext);
            this.interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        this.interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
               // The spinner is left showing here; loadRewardedAdAM1 dismisses it on load or on
               // failure.
               loadRewardedAdAM1();
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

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

            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the shared AdMob interstitial only once it is loaded. Any exception, including one
     * from a null interstitial, is swallowed silently.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Unlocks the row at currentPosition and the two rows on each side, five in all. For example,
     * 7 unlocks 5, 6, 7, 8 and 9. A value within two rows of either end is first moved inward, so
     * the five rows stay inside the list and 0 unlocks 0 to 4.
     */
    public void unlockThemes(int currentPosition) {
        // With 10 rows, 9 becomes min(9, 7) = 7, then max(2, 7) = 7, so rows 5 to 9 unlock. The
        // list needs at least five rows. With four rows, the index becomes max(2, 1) = 2 and
        // get(4) runs past the end.
        currentPosition = Math.max(2, Math.min(currentPosition, arrayList.size() - 3));
        // Saves the five IDs under "Glass" through DatabaseAdapter. The flag changes below update
        // the in-memory rows so the lock icons change without a reload.
        databaseAdapter.updateToDatabase("Glass", arrayList.get(currentPosition).getID(), arrayList.get(currentPosition - 1).getID(), arrayList.get(currentPosition + 1).getID(), arrayList.get(currentPosition - 2).getID(), arrayList.get(currentPosition + 2).getID());
        arrayList.get(currentPosition).setFlag("0");
        arrayList.get(currentPosition - 1).setFlag("0");
        arrayList.get(currentPosition + 1).setFlag("0");
        arrayList.get(currentPosition - 2).setFlag("0");
        arrayList.get(currentPosition + 2).setFlag("0");
        // Redraws every row, not just the five changed ones. This rebinds their click handlers,
        // which then read the new "0" flags.
        notifyDataSetChanged();
    }

    /**
     * View Holder class for Inner View as our recyclerView List item
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached once per holder so that binding does not repeat the findViewById lookups.
         */
        ImageView imageViewIcon, img_lock;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            img_lock = itemView.findViewById(R.id.img_lock);
        }
    }
}
