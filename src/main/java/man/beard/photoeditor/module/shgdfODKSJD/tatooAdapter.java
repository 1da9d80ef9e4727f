/*
 * Shows a grid of tattoo images read from the "tatoo/" asset folder and lets the user either place
 * an unlocked image or watch an ad to unlock locked ones. Each row's flag decides the lock icon
 * and what a tap does: "1" opens an unlock dialog, other values hand the image to ManMainActivity.
 * Accepting the dialog starts one of two ad chains, which fall back between a Google Mobile Ads
 * rewarded video, a Facebook interstitial and a Google Mobile Ads interstitial. The tapped
 * position is kept in pos and read by whichever callback calls unlockThemes, which clears five
 * flags in the database and in the list. The shared ProgressDialog stays up from the dialog button
 * until one of the ad callbacks dismisses it.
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
 * Backs RecyclerView rows directly with arrayList entries, so changing an entry's flag and calling
 * notifyDataSetChanged is how a row's lock state changes on screen.
 */
public class tatooAdapter extends RecyclerView.Adapter<tatooAdapter.MyViewHolder> {

    /**
     * Facebook interstitial, replaced by a new instance on each call to loadInterstitialAd or
     * loadInterstitialAd1; its onAdLoaded shows whatever instance the field holds at that moment.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Google Mobile Ads interstitial, recreated by both displayAdMobInAd methods and shown by
     * displayInterstitial.
     */
    private InterstitialAd interstitial;
    /**
     * Rewarded video instance fetched again on every rewarded load; each load sets a fresh
     * listener on it.
     */
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Set false when a rewarded load starts, and true by onRewarded or by any interstitial
     * onAdLoaded; onRewardedVideoAdClosed reads it to choose the failure or the success dialog.
     */
    boolean rewardFlag = false;
    public ProgressDialog progressDialog;
    /**
     * Set true by loadADRewarded and cleared when a Facebook interstitial is dismissed or when the
     * last ad of a chain fails to load.
     */
    public boolean AddLoadedFlag = false;

    /**
     * Row data; each DataBeen supplies the asset name through getDirName, the lock flag, and the
     * ID that unlockThemes writes.
     */
    ArrayList<DataBeen> arrayList;
    Context mContext;
    /**
     * Position of the last tapped row, parsed from the ImageView tag; ad callbacks read it when
     * they fire, not when the ad was requested.
     */
    int pos = 0;

    /**
     * Receives the five IDs unlocked by unlockThemes, together with the string "Tatoo".
     */
    DatabaseAdapter databaseAdapter;

    /**
     * Holds the image and the lock overlay of one row, looked up once per inflated view so that
     * binding doesn't search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon, img_lock;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            img_lock=itemView.findViewById(R.id.img_lock);
        }
    }

    /**
     * Builds the single progress dialog reused by every ad load and initializes the Facebook SDK
     * before any Facebook interstitial is created.
     */
    public tatooAdapter(ArrayList<DataBeen> arrayList, Context mcontext) {
        this.arrayList=arrayList;
        this.mContext = mcontext;
        databaseAdapter = new DatabaseAdapter(mcontext);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner can only be closed by the dismiss calls in the ad
        // callbacks.
        progressDialog.setCancelable(false);

        FacebookSdk.sdkInitialize(mContext);
        AppEventsLogger.activateApp(mContext);

        // Registers Utils.TestDeviceFB with the Facebook ad settings as a test device.
        AdSettings.addTestDevice(Utils.TestDeviceFB);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row's layout params are built for it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_card_row1, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Only the flag "0" hides the lock icon; any other value shows it. A null flag throws
            // here, and the outer catch then leaves the row without its image and click listener.
            if(arrayList.get(position).getFlag().equals("0")){
                holder.img_lock.setVisibility(View.GONE);
            }
            else{
                holder.img_lock.setVisibility(View.VISIBLE);
            }
            // Decodes "tatoo/<dirName>.png" on every bind; no bitmap is kept between binds, so
            // scrolling back reads the asset again.
            holder.imageViewIcon.setImageBitmap(getBitmapFromAssets("tatoo/" + arrayList.get(position).getDirName() + ".png"));
            // The tag carries the bound position into the click handler, which parses it back into
            // pos.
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
                                .setDescription("Show Video Advertisement and Unlock 5 tatoo Absolutely Free.")
                                .setPositiveText("Show Ad")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Every third position, counting from 0, starts the
                                        // rewarded-video chain, and the rest start the Facebook
                                        // interstitial chain. For example, position 6 goes to
                                        // loadADRewarded and position 7 to loadInterstitialAd1.
                                        if(position%3==0) {
                                            progressDialog.show();
                                            loadADRewarded();
                                        } else{
                                            progressDialog.show();
                                            loadInterstitialAd1();
                                        }
                                    }
                                })
                                .setNegativeText("Not now")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Declining calls Optimization.loadAudience and leaves the
                                        // item locked.
                                        Optimization.loadAudience();
                                    }
                                });
                        // Stored before the branch so that any ad callback firing later unlocks
                        // the items around this tap.
                        pos=Integer.parseInt(v.getTag().toString());

                        // Only "1" opens the unlock dialog; every other flag goes to the else
                        // branch and is applied directly.
                        if (arrayList.get(position).getFlag().equalsIgnoreCase("1")) {

                            dialogHeader.show();

                        } else {
                            // An unlocked item is decoded again as a Drawable and passed to
                            // ManMainActivity.ClipSticker; then ManMainActivity.displayAds runs
                            // and AddCounter is incremented.
                            Drawable drawable = getDrawableFromAssetFolder("tatoo/" + arrayList.get(position).getDirName() + ".png");
                            ManMainActivity.ClipSticker(drawable);
                            ManMainActivity.displayAds();
                            ManMainActivity.AddCounter ++;
                        }
                    }
                    catch(Exception e){
                            e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the asset at fullPath and decodes it into a Drawable. It returns null when the asset
     * can't be opened or read.
     */
    public Drawable getDrawableFromAssetFolder(String fullPath){
        InputStream stream = null;
        Drawable d = null;
        try {
            stream = mContext.getAssets().open(fullPath);
            d = Drawable.createFromStream(stream, null);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Opening and decoding are separate steps. A failed open only logs, leaves istr null and still
     * reaches decodeStream, and the null check keeps close from running on a stream that was never
     * opened.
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
        // Row count is the list size; unlockThemes changes flags only, never the size.
        return arrayList.size();
    }

    /**
     * Entry to the rewarded chain: rewarded video first, then loadInterstitialAd, then
     * displayAdMobInAd. The Show Again button of both failure dialogs also calls this method.
     */
    public void loadADRewarded(){
        AddLoadedFlag = true;
        loadRewardedAdAM();
    }

    /**
     * Requests the rewarded video and shows it as soon as it loads. The unlock happens in
     * onRewarded, and onRewardedVideoAdClosed then picks a dialog from rewardFlag.
     */
    private void loadRewardedAdAM() {
        // Reset so that a reward from an earlier video can't make this video count as completed.
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED,new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid", "onRewardedVideoAdLoaded()");
                try{
                    progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Shown straight from the load callback, after the spinner is dismissed, so the
                // video plays without another tap.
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

                // rewardFlag is still false here when the video closed before onRewarded fired.
                // For example, a user who closes the video early gets the failure dialog, whose
                // Show Again runs loadADRewarded again.
                if (!rewardFlag) {
                    MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 tatoo.\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Creates an Optimization with mContext before calling its
                                    // static loadAudience.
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
                    MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 tatoo are now unlocked.")
                            .setNegativeText("OK");
                    dialogsuccess.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Sets rewardFlag before the close callback reads it, and unlocks the items around
                // pos at once rather than on close.
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid", "onRewarded(RewardItem rewardItem)");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed rewarded load moves on to the Facebook interstitial; the progress
                // dialog stays up for that attempt.
                loadInterstitialAd();
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Same flow as loadRewardedAdAM, but it is the last step of the interstitial chain, so a
     * failed load ends the chain: it dismisses the dialog and clears AddLoadedFlag instead of
     * falling back.
     */
    private void loadRewardedAdAM1() {
        rewardFlag = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED,new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid", "onRewardedVideoAdLoaded()");
                try{
                    progressDialog.dismiss();
                }catch (Exception e){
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
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 tatoo.\n")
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
                                    // Show Again restarts from loadADRewarded, which uses
                                    // loadRewardedAdAM and its fallbacks rather than this method.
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
                            .setDescription("Congratulations! Your 5 tatoo are now unlocked.")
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
                try{
                    progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                AddLoadedFlag = false;
                Log.e("vid", "onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Second step of the rewarded chain: loads a Facebook interstitial and, on error, passes to
     * displayAdMobInAd.
     */
    public void loadInterstitialAd(){

        interstitialAd = new com.facebook.ads.InterstitialAd(this.mContext, Utils.FB_INTERTITIAL_KEY);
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
                // Interstitials unlock as soon as they load and show, not when they are dismissed;
                // rewardFlag is set true here as well.
                interstitialAd.show();

                try{
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                }catch (Exception e){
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
     * First step of the interstitial chain. It matches loadInterstitialAd except that an error
     * passes to displayAdMobInAd1.
     */
    public void loadInterstitialAd1(){

        interstitialAd = new com.facebook.ads.InterstitialAd(this.mContext, Utils.FB_INTERTITIAL_KEY);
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

                try{
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                }catch (Exception e){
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
     * Last step of the rewarded chain: a Google Mobile Ads interstitial whose load failure
     * dismisses the dialog and clears AddLoadedFlag.
     */
    public void displayAdMobInAd(){

        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch(Exception e){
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

                try{
                    progressDialog.dismiss();
                }catch (Exception e){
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

                // displayInterstitial shows the ad only if isLoaded is true, which holds inside
                // onAdLoaded; the unlock follows.
                displayInterstitial();

                try{
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                }catch (Exception e){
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
     * Middle step of the interstitial chain. A load failure passes to loadRewardedAdAM1 instead of
     * stopping, so the dialog stays up.
     */
    public void displayAdMobInAd1(){

        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch(Exception e){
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

                try{
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                }catch (Exception e){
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
     * Shows the Google Mobile Ads interstitial only when it has loaded; any exception here,
     * including one from a null interstitial, is caught and ignored.
     */
    public void displayInterstitial() {

        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }catch (Exception e){

        }
    }

    // Unlocks the tapped item together with the two items on each side of it.
    public void unlockThemes(int currentPosition){
        // A currentPosition outside 2 to size - 3 is first moved into that range, so every get()
        // stays inside the list. For example, currentPosition 7 unlocks the IDs at positions 5,
        // 6, 7, 8 and 9.
        currentPosition = Math.max(2, Math.min(currentPosition, arrayList.size() - 3));
        // Writes the five IDs with "Tatoo" in the order centre, one left, one right, two left, two
        // right; the lines below then make the same change in memory.
        databaseAdapter.updateToDatabase("Tatoo", arrayList.get(currentPosition).getID(),arrayList.get(currentPosition-1).getID(),arrayList.get(currentPosition+1).getID(),arrayList.get(currentPosition-2).getID(),arrayList.get(currentPosition+2).getID());
        arrayList.get(currentPosition).setFlag("0");
        arrayList.get(currentPosition - 1).setFlag("0");
        arrayList.get(currentPosition + 1).setFlag("0");
        arrayList.get(currentPosition -2).setFlag("0");
        arrayList.get(currentPosition + 2).setFlag("0");
        // Rebinds every row so the five lock icons disappear; the next tap on any of them goes
        // straight to ClipSticker.
        notifyDataSetChanged();

    }
}
