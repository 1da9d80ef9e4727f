/*
 * Shows a grid of images from the mooch asset folder and gates locked ones behind ads.
 * onBindViewHolder decodes each item's webp thumbnail and shows a lock icon for any flag other
 * than "0". On tap it either applies the image as a sticker through ManMainActivity or, for flag
 * "1", offers an ad. The tapped position decides whether a rewarded video or an interstitial is
 * tried first, and each path falls back through the other ad kinds. Ad callbacks share the pos,
 * rewardFlag and progressDialog fields and finish by calling unlockThemes, which writes five IDs
 * to the database, clears their flags and redraws the list.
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
 * RecyclerView adapter whose rows are DataBeen items. The list passed in is the same reference
 * that unlockThemes mutates, so flag changes made here are visible to whoever holds that list.
 */
public class moochAdapter extends RecyclerView.Adapter<moochAdapter.MyViewHolder> {
    /**
     * Facebook interstitial, replaced by a new instance on each loadInterstitialAd or
     * loadInterstitialAd1 call. The onAdLoaded listeners read this field to show it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd ;
    Context mContext;
    /**
     * Items to display: getFlag() "0" means unlocked and "1" locked, and getDirName() names the
     * webp file under mooch/.
     */
    ArrayList<DataBeen>arrayList;
    DatabaseAdapter databaseAdapter;

    /**
     * Rewarded video instance, fetched anew in each rewarded load. Its listener shows it as soon
     * as loading finishes.
     */
    RewardedVideoAd mRewardedVideoAd;
    /**
     * Set true by onRewarded and by every interstitial onAdLoaded. onRewardedVideoAdClosed reads
     * it to choose the success or failure dialog, and each rewarded load resets it to false first.
     */
    boolean rewardFlag = false;
    /**
     * One spinner dialog shared by all ad paths. It is shown before a load starts and dismissed by
     * load or final-failure callbacks; because it is not cancelable, it stays up until one of them
     * runs.
     */
    public ProgressDialog progressDialog;
    /**
     * Set true when a rewarded load starts through loadADRewarded. Set false when a Facebook
     * interstitial is dismissed or when the last fallback of a chain fails to load.
     */
    public boolean AddLoadedFlag = false;
    /**
     * Position of the last tapped item, parsed from the view tag. The ad callbacks pass it to
     * unlockThemes, so a second tap before a callback arrives changes which items are unlocked.
     */
    int pos = 0;

    /**
     * Keeps the caller's list and context and opens the DatabaseAdapter that unlockThemes writes
     * to. It also builds the shared progress dialog and initializes the Facebook SDK, app-event
     * logging and its test device before any ad is requested.
     */
    public moochAdapter(ArrayList<DataBeen> arrayList, Context context) {
        this.arrayList = arrayList;
        mContext = context;
        databaseAdapter = new DatabaseAdapter(mContext);

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        FacebookSdk.sdkInitialize(mContext);
        AppEventsLogger.activateApp(mContext);
        AdSettings.addTestDevice(Utils.TestDeviceFB);    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates sticker_card_row1, which must contain imgStickerIcon and img_lock for
        // MyViewHolder to find.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Binds the lock state and thumbnail and installs a click listener that captures this
     * position. Any exception while binding is printed, and the row keeps whatever was set before
     * it.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try
        {
            // A flag of "0" hides the lock and any other value shows it, though only "1" (in any
            // case) leads to the ad dialog on tap.
            if(arrayList.get(position).getFlag().equals("0"))
                holder.img_lock.setVisibility(View.GONE);
            else
                holder.img_lock.setVisibility(View.VISIBLE);

            // Thumbnail path is mooch/ plus dirName plus .webp; for example, dirName "3" reads
            // mooch/3.webp. It is decoded synchronously on every bind.
            holder.imageViewIcon.setImageBitmap(getBitmapFromAssets("mooch/"+arrayList.get(position).getDirName()+".webp"));
            // Position is stored as a string tag so the click handler can parse it back into pos.
            holder.imageViewIcon.setTag(""+position);
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final MaterialStyledDialog.Builder dialogHeader = new MaterialStyledDialog.Builder(mContext)
                                .setHeaderDrawable(R.drawable.header)
                                .setIcon(R.drawable.ic_lock_outline_black_24dp)
                                .withDialogAnimation(true)
                                .setTitle("Unlock Themes")
                                .setDescription("Show Video Advertisement and Unlock 5 mooch Absolutely Free.")
                                .setPositiveText("Show Ad")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        // The ad kind is chosen by position: positions 0, 3, 6 and
                                        // so on start with a rewarded video, while positions 4 or
                                        // 5 start with a Facebook interstitial. Both paths show
                                        // the spinner first, so the non-cancelable dialog covers
                                        // the wait.
                                        if(position%3==0)
                                        {
                                            progressDialog.show();
                                            loadADRewarded();
                                        }
                                        else
                                        {
                                            progressDialog.show();
                                            loadInterstitialAd1();
                                        }
                                    }
                                })
                                .setNegativeText("Not now")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Declining only calls Optimization.loadAudience. Nothing
                                        // is unlocked and no spinner is shown.
                                        Optimization.loadAudience();
                                    }
                                });

                        // pos must be set before the ad starts, because the asynchronous ad
                        // callbacks read pos rather than position when unlocking.
                        pos = Integer.parseInt(v.getTag().toString());
                        // Locked items ask for an ad; any other flag applies the image straight
                        // away.
                        if(arrayList.get(position).getFlag().equalsIgnoreCase("1")) {
                            dialogHeader.show();
                        }
                        else
                        {
                            // For an unlocked item, the same webp is loaded again as a Drawable
                            // and handed to ManMainActivity. Each such tap also calls displayAds
                            // and increments AddCounter.
                            Drawable myDrawable = getDrawableFromAssetFolder("mooch/" + arrayList.get(position).getDirName() + ".webp");
                            ManMainActivity.ClipSticker(myDrawable);
                            ManMainActivity.displayAds();
                            ManMainActivity.AddCounter++;
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Opens the asset and lets Drawable.createFromStream decode it. It returns null when the asset
     * can't be opened, so ClipSticker may receive null.
     */
    public Drawable getDrawableFromAssetFolder(String FullPath)
    {
        // load image as Drawable
        Drawable d = null;
        try {
            InputStream in = mContext.getAssets().open(FullPath);
            d = Drawable.createFromStream(in, null);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Decodes an asset into a Bitmap. If opening fails, the error is printed and decoding proceeds
     * with a null stream; the null check below then skips close.
     */
    public Bitmap getBitmapFromAssets(String fileName)
    {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap  = BitmapFactory.decodeStream(istr);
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
        // Row count equals the list size; unlockThemes needs at least five rows.
        return arrayList.size();
    }

    /**
     * Holds the thumbnail view, which carries the click listener and position tag, and the lock
     * overlay toggled by the item flag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon,img_lock;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            img_lock = itemView.findViewById(R.id.img_lock);
        }
    }

    /**
     * Entry point for the rewarded path, used by the unlock dialog and by the Show Again buttons.
     * It marks an ad as in progress before loading.
     */
    public void loadADRewarded()
    {
        AddLoadedFlag = true;
        loadRewardedAdAM();
    }
    /**
     * Rewarded path with a Facebook fallback. The video is shown as soon as it loads, onRewarded
     * unlocks, closing shows a result dialog, and a load failure moves on to loadInterstitialAd.
     */
    private void loadRewardedAdAM() {
        // Reset so that a reward from an earlier attempt doesn't count as completing this one.
        rewardFlag = false;

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid","onRewardedVideoAdLoaded()");
                try{
                    progressDialog.dismiss();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                // Shown directly from the load callback, so the video appears as the spinner goes
                // away.
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("vid","onRewardedVideoAdOpened()");
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

                // rewardFlag is still false if the user closed the video before onRewarded fired,
                // so the failure dialog offers another try.
                if(!rewardFlag){
                    final MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 mooch.\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Optimization optimization = new Optimization(mContext);
                                    Optimization.loadAudience();
                                }
                            })
                            .setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Retry goes through loadADRewarded, so the rewarded path
                                    // starts over with a fresh spinner and a reset rewardFlag.
                                    progressDialog.show();
                                    loadADRewarded();
                                }
                            });

                    dialogfailed.show();
                }
                else
                {
                    final MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 mooch are now unlocked.")
                            .setNegativeText("OK");

                    dialogsuccess.show();

                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Set before unlocking so that the close callback, which comes later, shows the
                // success dialog.
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid","onRewarded(RewardItem rewardItem)");

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Falls back to the Facebook interstitial. The spinner stays up, since it is
                // dismissed only further along that chain.
                loadInterstitialAd();
                Log.e("vid","onRewardedVideoAdFailedToLoad()");
            }
        });
    }

    /**
     * Last step of the interstitial-first chain, reached when both interstitials fail. It matches
     * loadRewardedAdAM except that a load failure ends the chain by dismissing the spinner and
     * clearing AddLoadedFlag instead of trying another ad.
     */
    private void loadRewardedAdAM1() {
        rewardFlag = false;

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(Utils.AM_REWARDED, new AdRequest.Builder().addTestDevice(Utils.TestDeviceID).build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("vid","onRewardedVideoAdLoaded()");
                try{
                    progressDialog.dismiss();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("vid","onRewardedVideoAdOpened()");
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

                if(!rewardFlag){
                    final MaterialStyledDialog.Builder dialogfailed = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Unlock Failed")
                            .setDescription("Sorry! Do Not Skip Video Ad \nKindly complete Video Ad to Unlock Themes. Skip Video Ad will Not Unlock 5 mooch.\n")
                            .setNegativeText("Cancel")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Optimization optimization = new Optimization(mContext);
                                    Optimization.loadAudience();
                                }
                            })
                            .setPositiveText("Show Again")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    progressDialog.show();
                                    // Show Again here starts loadADRewarded, whose load failure
                                    // falls back to interstitials rather than ending as this
                                    // method does.
                                    loadADRewarded();
                                }
                            });

                    dialogfailed.show();
                }
                else
                {
                    final MaterialStyledDialog.Builder dialogsuccess = new MaterialStyledDialog.Builder(mContext)
                            .setHeaderDrawable(R.drawable.header)
                            .setIcon(R.drawable.ic_lock_open_black_24dp)
                            .withDialogAnimation(true)
                            .setTitle("Successfully Unlocked")
                            .setDescription("Congratulations! Your 5 mooch are now unlocked.")
                            .setNegativeText("OK");

                    dialogsuccess.show();

                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                rewardFlag = true;
                unlockThemes(pos);
                Log.e("vid","onRewarded(RewardItem rewardItem)");

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                try{
                    progressDialog.dismiss();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                AddLoadedFlag = false;
                Log.e("vid","onRewardedVideoAdFailedToLoad()");
            }
        });
    }
    /**
     * Facebook interstitial used as the fallback after a rewarded load failure. When it loads it
     * is shown and the items unlock at once; on error it moves on to displayAdMobInAd.
     */
    public void loadInterstitialAd(){
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal only clears AddLoadedFlag; unlocking already happened in onAdLoaded.
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                Log.e("FB", "Add Error");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                try{
                    progressDialog.dismiss();
                    // Unlock happens when the ad loads, not when it is closed. rewardFlag is set
                    // as well, keeping the shared state in step with the rewarded path.
                    rewardFlag = true;
                    unlockThemes(pos);
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The listener is attached before loadAd, so onAdLoaded and onError are delivered to it.
        interstitialAd.loadAd();
    }
    /**
     * First step of the path taken when position%3 is not 0. It behaves like loadInterstitialAd
     * except that an error continues to displayAdMobInAd1.
     */
    public void loadInterstitialAd1(){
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
            public void onError(Ad ad, AdError adError)
            {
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
                }catch (Exception e){e.printStackTrace();}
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
     * AdMob interstitial shared by displayAdMobInAd, displayAdMobInAd1 and displayInterstitial;
     * each display method replaces it.
     */
    private InterstitialAd interstitial;
    /**
     * AdMob interstitial at the end of the rewarded-first chain. A load unlocks the items, while a
     * failure dismisses the spinner and clears AddLoadedFlag, ending the chain.
     */
    public void displayAdMobInAd(){
        try
        {
            // If construction or setting the unit ID throws, the exception is printed and the code
            // below still uses the field.
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The request carries Utils.TestDeviceID, so that device is treated as a test device.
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
                try{
                    progressDialog.dismiss();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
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
                Log.e("AM","Add Loaded");
                // Shows the loaded ad, then dismisses the spinner and unlocks; the unlock does not
                // wait for the ad to close.
                displayInterstitial();
                try{
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
    /**
     * AdMob interstitial in the interstitial-first chain. On load it shows the ad and unlocks; on
     * failure it goes on to loadRewardedAdAM1 with the spinner still showing.
     */
    public void displayAdMobInAd1(){
        try
        {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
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
                loadRewardedAdAM1();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM","Add Loaded");
                displayInterstitial();
                try{
                    progressDialog.dismiss();
                    rewardFlag = true;
                    unlockThemes(pos);
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
    /**
     * Shows the AdMob interstitial only when it reports loaded. Any exception, including one from
     * a null field, is swallowed, so the caller's unlock still runs.
     */
    public void displayInterstitial(){
        try {
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }catch (Exception e){}
    }
    /**
     * Unlocks the tapped item plus two neighbours on each side. For example, currentPosition 5
     * clears the flags of items 3, 4, 5, 6 and 7. A position outside 2..size-3 is first moved into it.
     */
    public void unlockThemes(int currentPosition)
    {
        // The clamp keeps the five-index window inside the list. With 10 items, currentPosition 0
        // becomes 2 and unlocks 0..4, and 9 becomes min(9, 7) = 7 and unlocks 5..9. The list needs
        // at least five items: with 4, the clamp yields 2 and get(4) throws
        // IndexOutOfBoundsException.
        currentPosition = Math.max(2, Math.min(currentPosition, arrayList.size() - 3));
        // All five get() calls run as arguments before updateToDatabase is called.
        databaseAdapter.updateToDatabase("Mooch", arrayList.get(currentPosition).getID(),arrayList.get(currentPosition - 1).getID(),arrayList.get(currentPosition + 1).getID(),arrayList.get(currentPosition - 2).getID(),arrayList.get(currentPosition + 2).getID());
        // In-memory flags are cleared to match the database write, so rows rebind as unlocked
        // without reloading the list.
        arrayList.get(currentPosition).setFlag("0");
        arrayList.get(currentPosition-1).setFlag("0");
        arrayList.get(currentPosition+1).setFlag("0");
        arrayList.get(currentPosition-2).setFlag("0");
        arrayList.get(currentPosition+2).setFlag("0");

        // Rebinds every row, hiding the five lock icons and making their taps take the apply
        // branch.
        notifyDataSetChanged();
    }
}
