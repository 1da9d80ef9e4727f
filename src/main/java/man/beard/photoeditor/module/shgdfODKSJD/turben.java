/*
 * Shows a grid of turban sticker thumbnails read from the app's assets. Tapping an unlocked item
 * hands its image to ManMainActivity.ClipSticker, and tapping a locked one offers to unlock it by
 * watching an ad. onBindViewHolder decodes each item either from a Base64 text asset or from an
 * image asset, and records the tapped position in the shared field pos. An unlock request chains
 * ad loaders: a rewarded video or a Facebook interstitial is tried first depending on the
 * position, and each failure callback starts the next loader. Each successful path ends in
 * unlockThemes(pos), which clears the lock flag on five neighbouring items and redraws the list,
 * while progressDialog, rewardFlag and AddLoadedFlag are shared state that the asynchronous
 * callbacks read and write.
 */
package man.beard.photoeditor.module.shgdfODKSJD;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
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
 * Adapter that keeps the ArrayList reference it is given, so the flag changes made by unlockThemes
 * are visible to whoever else holds that list.
 */
public class turben extends RecyclerView.Adapter<turben.MyViewHolder> {
    /**
     * Items to show. A getFlag value of "0" means unlocked, and getDirName names a file inside the
     * turban asset folder.
     */
    ArrayList<DataBeen> arrayList;
    Context mContext;
    DatabaseAdapter databaseAdapter;
    /**
     * Spinner shown while an ad loads. Ad callbacks dismiss it when an ad loads or when the last
     * loader in a chain fails.
     */
    public ProgressDialog progressDialog;
    /**
     * Facebook interstitial, replaced on each call to loadInterstitialAd or loadInterstitialAd1.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * AdMob interstitial, created by the displayAdMobInAd methods and shown by
     * displayInterstitial.
     */
    private InterstitialAd interstitial;
    /**
     * Rewarded video instance, fetched again at the start of each rewarded load.
     */
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Set false when a rewarded load starts and true once a reward or an interstitial unlock
     * happens. The rewarded close callback reads it to choose between the failure and success
     * dialogs.
     */
    boolean rewardFlag = false;
    /**
     * Raised by loadADRewarded and lowered when a Facebook interstitial is dismissed or when the
     * last loader in a chain fails to load.
     */
    public boolean AddLoadedFlag = false;
    /**
     * Adapter position of the most recently tapped item, parsed from the view tag. Every ad
     * callback that unlocks passes this value to unlockThemes.
     */
    int pos = 0;

    /**
     * Builds the loading dialog, starts the Facebook SDK and app-event logging, and registers a
     * test device for Facebook ads, each time an adapter is created.
     */
    public turben(ArrayList<DataBeen> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        databaseAdapter = new DatabaseAdapter(mContext);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays up until one of the ad callbacks dismisses it.
        progressDialog.setCancelable(false);
        FacebookSdk.sdkInitialize(mContext);
        AppEventsLogger.activateApp(mContext);
        AdSettings.addTestDevice(Utils.TestDeviceFB);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates sticker_card_row1 without attaching it to the parent, as RecyclerView requires
        // for each new row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Only the exact string "0" hides the lock icon; any other flag value, such as "1",
            // shows it.
            if (arrayList.get(position).getFlag().equals("0")) {
                holder.img_lock.setVisibility(View.GONE);

            } else {
                holder.img_lock.setVisibility(View.VISIBLE);

            }
            // Asset names containing ".txt" hold the image as Base64 text, which is decoded to
            // bytes and then to a Bitmap. Other names are read as image files directly.
            if (arrayList.get(position).getDirName().contains(".txt")) {
                byte[] frameBytes = Base64.decode(loadFrameFromAsset("turban", arrayList.get(position).getDirName()), Base64.DEFAULT);
                Bitmap bitmapFrame = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
                holder.imageViewIcon.setImageBitmap(bitmapFrame);
            } else {
                // getBitmapFromAssets returns null if the asset cannot be opened or decoded, which
                // leaves this image view empty.
                holder.imageViewIcon.setImageBitmap(getBitmapFromAssets("turban/" + arrayList.get(position).getDirName()));
            }

            // Stores the position as a string tag so the click handler can read it back into pos.
            holder.imageViewIcon.setTag("" + position);
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is built on every tap but shown only for locked items.
                        final MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(mContext)
                                .setHeaderDrawable(R.drawable.header)
                                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                                .withDialogAnimation(true).setTitle("Unlock Themes")
                                .setDescription("Show Video Advertisement and Unlock 5 turban Absolutely Free.")
                                .setPositiveText("Show Ad")

                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Every third position (0, 3, 6, ...) starts with a
                                        // rewarded video. Position 4 gives 4 % 3 = 1 and starts
                                        // with the Facebook interstitial instead. The spinner is
                                        // shown first in both branches so it covers the wait for
                                        // the ad.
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
                                        Optimization.loadAudience();
                                    }
                                });
                        // Set before the dialog appears because the ad callbacks unlock around
                        // pos, not around the position captured by this listener.
                        pos = Integer.parseInt(v.getTag().toString());
                        // A flag of "1", in any letter case, opens the unlock dialog; any other
                        // flag applies the sticker directly.
                        if (arrayList.get(position).getFlag().equalsIgnoreCase("1"))
                            dialogHeader.show();
                        else {

                            // Uses the same two asset formats as binding. Wrapping the bitmap in a
                            // BitmapDrawable with the context's resources gives it the screen
                            // density.
                            if (arrayList.get(position).getDirName().contains(".txt")) {
                                byte[] frameBytes = Base64.decode(loadFrameFromAsset("turban", arrayList.get(position).getDirName()), Base64.DEFAULT);

                                Bitmap bmpBlend = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);

                                Drawable drawable = new BitmapDrawable(mContext.getResources(), bmpBlend);
                                ManMainActivity.ClipSticker(drawable);
                            } else {
                                Bitmap bmpBlend = getBitmapFromAssets("turban/" + arrayList.get(position).getDirName());

                                Drawable drawable = new BitmapDrawable(mContext.getResources(), bmpBlend);
                                ManMainActivity.ClipSticker(drawable);
                            }

                            // After a sticker is applied, ManMainActivity.displayAds runs and
                            // ManMainActivity.AddCounter is incremented. This happens only on the
                            // direct-apply branch, never when the unlock dialog is shown.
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
     * Reads a whole asset as UTF-8 text and returns null if opening or reading throws IOException.
     * The buffer is sized from available() and filled by a single read call, and the text is the
     * Base64 that onBindViewHolder decodes.
     */
    public String loadFrameFromAsset(String folderName, String FileName) {
        String s = null;
        try {
            InputStream is = mContext.getAssets().open(folderName + "/" + FileName);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            s = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Opens an asset by its full path and lets Drawable.createFromStream decode it, returning null
     * on IOException.
     */
    public Drawable getDrawableFromAssetFolder(String fullPath) {
        Drawable d = null;
        try {
            InputStream is = mContext.getAssets().open(fullPath);
            d = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Opens fileName relative to the assets root, such as "turban/" plus the item's name, and
     * decodes it to a Bitmap.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);


        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the open failed, istr is still null and decodeStream returns null, so the method
        // returns null rather than throwing.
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

    /**
     * Holds the thumbnail, which carries the click listener and position tag, and the lock overlay
     * toggled by the item's flag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        ImageView img_lock;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            img_lock = itemView.findViewById(R.id.img_lock);
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Marks an ad as in progress and starts the rewarded-video chain. The "Show Again" buttons in
     * both rewarded flows also come back here.
     */
    public void loadADRewarded() {

        AddLoadedFlag = true;
        loadRewardedAdAM();


    }


    private void loadRewardedAdAM() {
        // Cleared before each load so an earlier reward does not make a skipped video look
        // completed.
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);

        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder()
                .addTestDevice(Utils.TestDeviceID)
                .build());
        // A loaded video dismisses the spinner and plays at once, and a load failure falls back to
        // loadInterstitialAd.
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

                // onRewarded sets rewardFlag only when the user earned the reward. Without it, the
                // failure dialog offers another try; with it, a success dialog confirms the
                // unlock.
                if (!rewardFlag) {
                    final MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true).setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 turban.\n")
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
                                    loadADRewarded();
                                }
                            });

                    dialogfailed.show();
                } else {
                    final MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true).setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 turban are now unlocked.")
                            .setNegativeText("OK");
                    dialogsuccess.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The reward unlocks five items around pos and sets rewardFlag, so the close
                // callback shows the success dialog.
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid", "onRewarded(RewardItem rewardItem)");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed rewarded load moves on to the Facebook interstitial, and the spinner
                // stays up until that ad loads or also fails.
                loadInterstitialAd();
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Runs the same rewarded flow as loadRewardedAdAM, as the last step of the chain started by
     * loadInterstitialAd1. Here a load failure ends the chain instead of falling back.
     */
    private void loadRewardedAdAM1() {
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);

        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder()
                .addTestDevice(Utils.TestDeviceID)
                .build());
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
                    final MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true).setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 turban.\n")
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
                                    loadADRewarded();
                                }
                            });

                    dialogfailed.show();
                } else {
                    final MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true).setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 turban are now unlocked.")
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
                // Ends the chain with nothing unlocked: the spinner is dismissed and AddLoadedFlag
                // is lowered.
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
     * Facebook interstitial, used as the second step after a failed rewarded load. A loaded ad is
     * shown and unlocks at once, without waiting for the user to close it. A load error falls back
     * to displayAdMobInAd.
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
                // Shows the ad, then dismisses the spinner and unlocks inside a try block, so an
                // exception from the unlock is only logged.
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
     * Facebook interstitial, tried first for positions not divisible by 3. A load error goes on to
     * displayAdMobInAd1 rather than displayAdMobInAd, which keeps this chain separate from the
     * rewarded-first one.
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
     * AdMob interstitial, the third and last step after both the rewarded video and the Facebook
     * interstitial failed to load. On load it shows the ad and unlocks around pos. On failure it
     * dismisses the spinner and lowers AddLoadedFlag, with nothing unlocked.
     */
    public void displayAdMobInAd() {
        //////////////// AM INTERTITIAL AD
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Utils.TestDeviceID)
                .build();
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
                // isLoaded is true inside this callback, so displayInterstitial shows the ad
                // before the unlock runs.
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
     * AdMob interstitial, the second step of the chain from loadInterstitialAd1. On failure it
     * tries loadRewardedAdAM1, so a tap on a position not divisible by 3 can still reach a
     * rewarded video.
     */
    public void displayAdMobInAd1() {
        //////////////// AM INTERTITIAL AD
        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Utils.TestDeviceID)
                .build();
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
                // The spinner is left up here because loadRewardedAdAM1 dismisses it on load or on
                // failure.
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
     * Shows the AdMob interstitial only once it has loaded. Any exception from isLoaded or show is
     * swallowed, so the calling callback goes on to dismiss the spinner and unlock.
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
     * Unlocks five items: currentPosition and the two on each side. With a 10-item list and
     * currentPosition 4, items 2 through 6 are unlocked. A currentPosition within two of
     * either end is first moved inward, so the five stay inside the list.
     */
    public void unlockThemes(int currentPosition) {
        // Clamps to the range 2 to size - 3. With 10 items, position 9 becomes min(9, 7) = 7 and
        // unlocks items 5 to 9, while position 0 becomes max(2, 0) = 2 and unlocks items 0 to 4.
        currentPosition = Math.max(2, Math.min(currentPosition, arrayList.size() - 3));
        // Passes the five item IDs to DatabaseAdapter.updateToDatabase with "Turben" as the first
        // argument. It then mirrors the change in memory so the list matches without reloading.
        databaseAdapter.updateToDatabase("Turben", arrayList.get(currentPosition).getID(), arrayList.get(currentPosition - 1).getID(), arrayList.get(currentPosition + 1).getID(), arrayList.get(currentPosition - 2).getID(), arrayList.get(currentPosition + 2).getID());
        arrayList.get(currentPosition).setFlag("0");
        arrayList.get(currentPosition - 1).setFlag("0");
        arrayList.get(currentPosition + 1).setFlag("0");
        arrayList.get(currentPosition - 2).setFlag("0");
        arrayList.get(currentPosition + 2).setFlag("0");
        // A full refresh rebinds every row, so all five lock icons disappear together.
        notifyDataSetChanged();
    }

}
