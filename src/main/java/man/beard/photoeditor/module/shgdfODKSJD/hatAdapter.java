/*
 * Feeds a RecyclerView of hat stickers, where each row shows an image decoded from Base64 asset
 * text and a lock icon driven by the item's flag string. Tapping an open row passes its image to
 * ManMainActivity as a sticker. Tapping a locked row offers an ad, and a finished ad unlocks that
 * row and four others near it, both in the list and through DatabaseAdapter. The ad methods form
 * two fallback chains that share progressDialog, pos, rewardFlag and AddLoadedFlag. One goes
 * rewarded video, then a Facebook interstitial, then an AdMob interstitial; the other goes
 * Facebook interstitial, then AdMob interstitial, then rewarded video.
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

public class hatAdapter extends RecyclerView.Adapter<hatAdapter.MyViewHolder> {
    /**
     * Used for dialogs, the asset manager, resources and every ad object, so it must be a context
     * that can show dialogs.
     */
    Context mContext;
    /**
     * Holds the Facebook interstitial most recently built by loadInterstitialAd or
     * loadInterstitialAd1; each call replaces it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Rewarded video object fetched again on each load; its listener is replaced by whichever
     * rewarded loader ran last.
     */
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Set to false when a rewarded load starts and to true once any ad path grants the unlock; the
     * rewarded close handler reads it to choose between the failure and success dialogs.
     */
    boolean rewardFlag = false;
    /**
     * One spinner shared by every ad path. A path shows it when an ad is requested, and the load
     * or failure callbacks dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to true when a rewarded request starts and back to false when an interstitial is
     * dismissed or a chain ends in failure; this class never reads it.
     */
    public boolean AddLoadedFlag = false;
    /**
     * AdMob interstitial built by displayAdMobInAd or displayAdMobInAd1 and shown by
     * displayInterstitial.
     */
    private InterstitialAd interstitial;
    /**
     * Backing list shared with the caller. unlockThemes changes the flags of its items in place.
     */
    ArrayList<DataBeen> arrayList;
    DatabaseAdapter databaseAdapter;
    /**
     * Index of the row whose unlock is pending. Each tap overwrites it, so a late ad callback
     * unlocks around the row tapped last.
     */
    int pos = 0;

    /**
     * Builds the non-cancelable progress dialog once, so every ad path reuses it, then initialises
     * the Facebook SDK and app-event logging before any Facebook ad can load.
     */
    public hatAdapter(ArrayList<DataBeen> arrayList, Context mContext) {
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
        // Registers Utils.TestDeviceFB with the Facebook ad settings; this affects every Facebook
        // interstitial requested later.
        AdSettings.addTestDevice(Utils.TestDeviceFB);
    }

    /**
     * Inflates sticker_card_row1 without attaching it, because RecyclerView attaches the row
     * itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Caches the sticker image and lock overlay views so binding does not search the row on every
     * rebind.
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


    /**
     * Binds one row. All work sits inside a try block, so a missing asset or bad Base64 prints a
     * stack trace and leaves the row partly bound instead of crashing the list.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // Only the exact string "0" hides the lock icon; any other value, including "1", shows
            // it.
            if (arrayList.get(position).getFlag().equals("0")) {
                holder.img_lock.setVisibility(View.GONE);
            } else {
                holder.img_lock.setVisibility(View.VISIBLE);
            }

            // loadFrameFromAsset returns Base64 text for the "hat" folder and the item's dirName.
            // The text is decoded to bytes and then to a Bitmap on every bind.
            byte[] frameBytes = Base64.decode(ManMainActivity.loadFrameFromAsset("hat", arrayList.get(position).getDirName()), Base64.DEFAULT);
            Bitmap bitmapFrame =
                    BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
            holder.imageViewIcon.setImageBitmap(bitmapFrame);
            // The position is stored as a string tag so the click handler can read it back into
            // pos.
            holder.imageViewIcon.setTag(position + "");
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The unlock dialog is built on every click but shown only when the item
                        // is locked.
                        MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(mContext)
                                .setHeaderDrawable(R.drawable.header)
                                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                                .withDialogAnimation(true)
                                .setTitle("Unlock Themes")
                                .setDescription("Show Video Advertisement and Unlock 5 hat Absolutely Free.")
                                .setPositiveText("Show Ad")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The tapped position chooses the chain. Positions 0, 3, 6
                                        // and so on start with rewarded video; 1, 2, 4, 5 start
                                        // with the Facebook interstitial.
                                        if (position % 3 == 0) {
                                            progressDialog.show();
                                            loadADRewarded();
                                        } else {
                                            progressDialog.show();
                                            loadInterstitialAd1();
                                        }
                                    }
                                }).setNegativeText("Not now")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Declining the offer calls Optimization.loadAudience;
                                        // nothing is unlocked.
                                        Optimization.loadAudience();
                                    }
                                });

                        // pos must be set here, before the dialog appears, because every ad
                        // callback unlocks around pos and not around the captured position. Both
                        // hold the same number, since the tag was written from position.
                        pos = Integer.parseInt(v.getTag().toString());
                        // This check ignores case and matches only "1". Any other flag, even one
                        // that keeps the lock icon visible, takes the sticker branch.
                        if (arrayList.get(position).getFlag().equalsIgnoreCase("1")) {
                            dialogHeader.show();
                        } else {
                            // Decodes the asset again instead of reusing the bitmap shown in the
                            // row, then wraps it in a BitmapDrawable using the context's resources
                            // so its density matches the screen.
                            byte[] frameBytes = Base64.decode(ManMainActivity.loadFrameFromAsset("hat", arrayList.get(position).getDirName()), Base64.DEFAULT);
                            Bitmap bmpBlend =
                                    BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
                            Drawable drawable = new BitmapDrawable(mContext.getResources(), bmpBlend);
                            ManMainActivity.ClipSticker(drawable);
                            // displayAds runs before AddCounter is incremented, so it sees the
                            // count from before this tap.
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
     * Returns null when the asset cannot be opened. The stream is closed only on the success path.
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
     * If opening fails, the stream stays null. The method still returns whatever decodeStream
     * yields, and it closes the stream only when one was opened.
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

    /**
     * The count follows the backing list directly, so any change to the list needs a notify call
     * to take effect.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Entry point of the rewarded-first chain; it is also called again from the "Show Again"
     * buttons of both rewarded failure dialogs.
     */
    public void loadADRewarded() {
        AddLoadedFlag = true;
        loadRewardedAdAM();
    }

    /**
     * Resets rewardFlag so a reward from an earlier ad cannot turn this close into a success.
     */
    private void loadRewardedAdAM() {
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        // The request is sent before the listener is attached, and the listener is replaced on
        // each call.
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid", "onRewardedVideoAdLoaded()");
                try {
                    progressDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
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
                // onRewarded sets rewardFlag before the ad closes when the user watched long
                // enough; otherwise the failure dialog offers a retry.
                if (!rewardFlag) {
                    MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 hat.\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Builds an Optimization with the context before calling its
                                    // static loadAudience.
                                    new Optimization(mContext);
                                    Optimization.loadAudience();
                                }
                            }).setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Shows the spinner again and restarts the rewarded-first
                                    // chain from the top.
                                    progressDialog.show();
                                    loadADRewarded();
                                }
                            });
                    dialogfailed.show();
                } else {
                    // The unlock already happened in onRewarded, so this dialog only reports it.
                    MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 hat are now unlocked.")
                            .setNegativeText("OK");
                    dialogsuccess.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Unlocks around pos, which was set when the row was tapped.
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid", "onRewarded(RewardItem rewardItem)");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // A failed rewarded load falls back to a Facebook interstitial. The spinner stays
                // up until that path dismisses it.
                loadInterstitialAd();
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Last step of the interstitial-first chain. It behaves like loadRewardedAdAM except on load
     * failure, where it ends the chain and does not fall back again.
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
                } catch (Exception e1) {
                    e1.printStackTrace();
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
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 hat.\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    new Optimization(mContext);
                                    Optimization.loadAudience();
                                }
                            }).setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    progressDialog.show();
                                    // A retry from here enters the rewarded-first chain through
                                    // loadADRewarded, not this method.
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
                            .setDescription("Congratulations! Your 5 hat are now unlocked.")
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
                    // End of the interstitial-first chain: the spinner is dismissed and nothing is
                    // unlocked.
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
     * Second step of the rewarded-first chain. It builds a new Facebook interstitial, attaches the
     * listener and only then loads.
     */
    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clears the flag only when the user dismisses the ad; the unlock happened
                // earlier, in onAdLoaded.
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // A Facebook error falls through to the AdMob interstitial, the last step of this
                // chain.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The unlock runs as soon as the ad loads and is shown, not after it is viewed or
                // dismissed.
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
     * First step of the interstitial-first chain. It matches loadInterstitialAd except that an
     * error continues to displayAdMobInAd1.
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
                // A Facebook error moves on to the AdMob interstitial of this chain, whose own
                // failure goes on to rewarded video.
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
     * Last step of the rewarded-first chain. It builds an AdMob interstitial, requests it with
     * Utils.TestDeviceID as a test device, then attaches the listener.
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
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                try {
                    progressDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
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
                displayInterstitial();
                try {
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * AdMob step of the interstitial-first chain. It matches displayAdMobInAd except that a load
     * failure moves on to rewarded video.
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
                // The spinner stays visible because loadRewardedAdAM1 dismisses it when it loads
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
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the AdMob interstitial only when it reports it is loaded; otherwise it does nothing,
     * and any exception is silently swallowed.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    // Unlocks the item at currentPosition together with its two neighbours on each side.
    public void unlockThemes(int currentPosition) {
        // Every index from currentPosition - 2 to currentPosition + 2 must exist, so a
        // currentPosition outside 2 to size - 3 is first moved to the nearer of those bounds.
        currentPosition = Math.max(2, Math.min(currentPosition, arrayList.size() - 3));
        // With ten items, pos 0 becomes 2 and unlocks indexes 0 to 4, and pos 9 becomes 7 and
        // unlocks 5 to 9. The list needs at least five entries for these indexes to exist. The
        // category "Hat" and the five IDs go to updateToDatabase.
        databaseAdapter.updateToDatabase("Hat", arrayList.get(currentPosition).getID(),
                arrayList.get(currentPosition - 1).getID(), arrayList.get(currentPosition + 1).getID(),
                arrayList.get(currentPosition - 2).getID(), arrayList.get(currentPosition + 2).getID());
        // Setting the flags to "0" in memory matches the database change, so rebinding hides the
        // lock icons and later taps take the sticker branch.
        arrayList.get(currentPosition).setFlag("0");
        arrayList.get(currentPosition - 1).setFlag("0");
        arrayList.get(currentPosition + 1).setFlag("0");
        arrayList.get(currentPosition - 2).setFlag("0");
        arrayList.get(currentPosition + 2).setFlag("0");
        // Rebinds every row, because the five changed items may not be next to the row that was
        // tapped.
        notifyDataSetChanged();
    }
}
