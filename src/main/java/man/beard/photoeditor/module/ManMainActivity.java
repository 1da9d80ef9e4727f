/*
 * Runs the beard photo editor screen: it shows the image already held in Utils.bitmap inside a
 * square container, and lets the user layer overlay items picked from horizontally scrolling lists
 * filled by DatabaseAdapter. Taps open and close these panels through slide animations, and the
 * static Counter and SecondView record which menu level and panel are showing so that a back press
 * can step out one level at a time. The gallery button runs a pick, then a uCrop crop, and
 * rescales the result into Utils.bitmap. The next button copies the container's drawing cache into
 * a JPEG, writes it to external storage, registers it with MediaStore and opens BhosadPappu with
 * the file path. A banner ad loads at start, and each sixth tap requests an interstitial.
 */
package man.beard.photoeditor.module;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import man.beard.photoeditor.R;
import man.beard.photoeditor.act.BhosadPappu;
import man.beard.photoeditor.act.MainActivity;
import man.beard.photoeditor.choo.DatabaseAdapter;
import man.beard.photoeditor.glog.Utils;
import man.beard.photoeditor.module.shgdfODKSJD.ColorAdapter;
import man.beard.photoeditor.module.shgdfODKSJD.Glassess;
import man.beard.photoeditor.module.shgdfODKSJD.beardAdapter;
import man.beard.photoeditor.module.shgdfODKSJD.hair;
import man.beard.photoeditor.module.shgdfODKSJD.hatAdapter;
import man.beard.photoeditor.module.shgdfODKSJD.moochAdapter;
import man.beard.photoeditor.module.shgdfODKSJD.tatooAdapter;
import man.beard.photoeditor.module.shgdfODKSJD.turben;
import man.beard.photoeditor.newSticker.ClipSticker;
import man.beard.photoeditor.stickerView.StickerView;

/**
 * Most of the state is static so that the list adapters and other classes can call AddSticker,
 * ClipSticker, ManageBackPressed and the fly helpers without holding a reference. These statics
 * point at the views of whichever instance last ran onCreate, so they are only valid after
 * onCreate has bound them.
 */
public class ManMainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Request code that pickFromGallery passes to startActivityForResult; onActivityResult
     * compares against it to route the picked image to the crop step.
     */
    public static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * Base name of the crop output file; startCropActivity adds ".jpg" and places it in the cache
     * directory, so each new crop overwrites the previous file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    static RelativeLayout RL_Sticker = null;
    public static ImageView imgButtonImage = null;
    public static ImageView imgReset = null;
    /**
     * Secondary panel now on screen (one of the rcy_ lists or fragment_Blur), or null when none is
     * open; onClick compares it with the requested panel to pick an animation, and
     * ManageBackPressed hides it.
     */
    public static View SecondView = null;
    public static View ThirdView = null;
    public static StickerView sticker_view = null;
    public static RecyclerView rcy_hire = null;
    public static RecyclerView rcy_Color = null;
    public static RecyclerView rcy_beard = null;
    public static RecyclerView rcy_glasses = null;
    public static RecyclerView rcy_cap = null;
    public static RecyclerView rcy_fun = null;
    public static RecyclerView rcy_mooch = null;
    public static RecyclerView rcy_turban = null;
    public static LinearLayout fragment_Blur = null;
    public static ImageView MainImageView;
    /**
     * Menu level that onClick sets and ManageBackPressed reads: 0 is the main menu, 1, 2, 3, 4, 7,
     * 11 and 14 are the category lists, 15 is the sticker menu, 16 is opacity and 17 is colour.
     * Any other value makes a back press do nothing.
     */
    static int Counter = 0;
    static AppCompatActivity activity;
    static ProgressDialog progressDialog;
    /**
     * Tap count for ads; onClick calls displayAds before incrementing it, so starting from 1 the
     * sixth tap sees 6 and requests an interstitial, and after that every sixth tap (12, 18, ...).
     */
    public static int AddCounter = 1;
    public static LinearLayout LL_Recycler = null, LL_MainMenu = null, LL_StickerMainMenu = null;
    public static Uri selectedUri;
    /**
     * Sticker last tapped, set by ClipClick and used by the opacity seek bar; it stays null until
     * a sticker is tapped.
     */
    public static ClipSticker stick1 = null;
    /**
     * Selects the crop preset in startCropActivity; the gallery button sets it to 1 before
     * picking, which gives a fixed square crop.
     */
    public static int counter1 = 0;
    private static Context mContext;
    public static DisplayImageOptions options;
    private static InterstitialAd interstitial;
    private static com.facebook.ads.InterstitialAd interstitialAd;
    static RelativeLayout adViewContainer;
    /**
     * Source of view ids for new ClipSticker views; it is incremented before use, so the first
     * sticker gets id 1. DisableAll finds the stickers again by these ids.
     */
    private static int counter = 0;
    /**
     * Shared by every fly method; each call loads a fresh Animation and attaches its listener to
     * that instance, so the field only holds the most recent one.
     */
    private static Animation animation;
    private String TAG = "MainActivity";
    ProgressDialog dia;
    TextView txtProgressValue;
    DatabaseAdapter databaseAdapter;
    /**
     * Reused by every list category; BindDataOfStickers replaces it with a new list each time, so
     * an adapter built earlier keeps its own list.
     */
    ArrayList<DataBeen> arrayListDataBeens;
    ArrayList<Integer> arrayListColor;
    ArrayList<String> arrayListString;
    RelativeLayout drawing_view_container;
    /**
     * Only the width is used to size the container, in both dimensions, which keeps the editing
     * area square.
     */
    int DisplayWidth;
    int DisplayHeight;
    LinearLayoutManager linearLayoutManager;
    LinearLayout llhair, llglasses, llbeard, llcap, llfun, LL_menuHire, llmooch, llturban, llStickerOpacity, llStickerColor, llSticker;
    SeekBar seekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_next);
        // Setup sits inside one try; if any step throws, the remaining steps are skipped and only
        // a stack trace is printed.
        try {
            FacebookSdk.sdkInitialize(this);
            AppEventsLogger.activateApp(this);
            AdSettings.addTestDevice(Utils.TestDeviceFB);

            // These two statics must be set before any static helper runs, because ShowProgress,
            // the fly methods, DisableAll and the ad methods all read them.
            mContext = this;
            activity = this;

            drawing_view_container = findViewById(R.id.drawing_view_container);
            adViewContainer = findViewById(R.id.adViewContainer);
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            // Square box, width by width, with a top margin of ten percent of the width: on a 1080
            // px wide display this gives a 1080×1080 box 108 px from the top.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            layoutParams.setMargins(0, DisplayWidth * 10 / 100, 0, 0);
            drawing_view_container.setLayoutParams(layoutParams);
            // The drawing cache is what mergeAndSave copies into the saved image, so it must stay
            // enabled on this container.
            drawing_view_container.setDrawingCacheEnabled(true);
            drawing_view_container.buildDrawingCache();
            MainImageView = findViewById(R.id.MainImageView);
            // This shows the bitmap already prepared in Utils.bitmap before this screen was opened.
            MainImageView.setImageBitmap(Utils.bitmap);

            LL_menuHire = findViewById(R.id.LL_menuHire);
            llhair = findViewById(R.id.llhair);
            llglasses = findViewById(R.id.llglasses);
            llbeard = findViewById(R.id.llbeard);
            llcap = findViewById(R.id.llcap);
            llfun = findViewById(R.id.llfun);
            fragment_Blur = findViewById(R.id.fragment_Blur);
            seekbar = findViewById(R.id.seekbar);
            txtProgressValue = findViewById(R.id.txtProgressValue);
            seekbar.setOnSeekBarChangeListener(this);
            llmooch = findViewById(R.id.llmooch);
            RL_Sticker = findViewById(R.id.RL_Sticker);
            llturban = findViewById(R.id.llturban);
            sticker_view = findViewById(R.id.sticker_view);
            rcy_hire = findViewById(R.id.rcy_hire);
            rcy_Color = findViewById(R.id.rcy_Color);
            rcy_beard = findViewById(R.id.rcy_beard);
            rcy_glasses = findViewById(R.id.rcy_glasses);
            rcy_cap = findViewById(R.id.rcy_cap);
            rcy_fun = findViewById(R.id.rcy_fun);
            rcy_mooch = findViewById(R.id.rcy_mooch);
            rcy_turban = findViewById(R.id.rcy_turban);
            LL_Recycler = findViewById(R.id.LL_Recycler);
            LL_MainMenu = findViewById(R.id.LL_MainMenu);
            LL_StickerMainMenu = findViewById(R.id.LL_StickerMainMenu);
            llSticker = findViewById(R.id.llSticker);
            llStickerColor = findViewById(R.id.llStickerColor);
            llStickerOpacity = findViewById(R.id.llStickerOpacity);

            //===================================================== Main onClick Listener =============================================
            llhair.setOnClickListener(this);
            llglasses.setOnClickListener(this);
            llbeard.setOnClickListener(this);
            llcap.setOnClickListener(this);
            llfun.setOnClickListener(this);
            llmooch.setOnClickListener(this);
            llturban.setOnClickListener(this);
            llSticker.setOnClickListener(this);
            llStickerColor.setOnClickListener(this);
            llStickerOpacity.setOnClickListener(this);
            RL_Sticker.setOnClickListener(this);

            //======================== Semi Main OnClick Listener ========================================
            imgButtonImage = findViewById(R.id.imgButtonImage);
            imgReset = findViewById(R.id.imgReset);
            imgReset.setVisibility(View.VISIBLE);
            imgButtonImage.setVisibility(View.VISIBLE);
            // The right button starts as the next arrow; every onClick and every back press
            // switches it to the check icon, and it keeps that icon from then on.
            imgButtonImage.setImageResource(R.drawable.ic_next);
            imgReset.setOnClickListener(this);
            imgReset.setImageResource(R.drawable.ic_gallery);
            imgButtonImage.setOnClickListener(this);

            // Loads the banner after the views are bound, because the ad callbacks add their view
            // into adViewContainer.
            BannerAdd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole of assets/<folderName>/<FileName>.txt into a UTF-8 string in one read, sized
     * by available(). It returns null if the asset cannot be opened or read, and it needs mContext
     * to be set by onCreate.
     */
    static public String loadFrameFromAsset(String folderName, String FileName) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open(folderName + "/" + FileName + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Rebuilds the adapter of one panel on every call, reading the items fresh from
     * DatabaseAdapter. The Type keys differ from the database categories: "Bearde" reads "Beard",
     * "Glasses" reads "Glass", "Cap" reads "Hat", "Fun" reads "Tatoo" and "Turban" reads "Turben".
     * An unmatched Type only creates the adapter object and binds nothing.
     */
    public void BindDataOfStickers(String Type) {
        databaseAdapter = new DatabaseAdapter(this);

        switch (Type) {
            case "Hair":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_hire.setLayoutManager(linearLayoutManager);
                arrayListDataBeens = new ArrayList<DataBeen>();
                arrayListDataBeens.addAll(databaseAdapter.getAllData("Hair"));
                hair hairAdapter = new hair(arrayListDataBeens, activity);
                rcy_hire.setAdapter(hairAdapter);
                break;
            case "Color":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_Color.setLayoutManager(linearLayoutManager);
                arrayListColor = new ArrayList<Integer>();
                // The colour list is not read from the database; it copies the resource int array
                // rainbownew into a boxed list for ColorAdapter.
                for (int i : getResources().getIntArray(R.array.rainbownew)) {
                    arrayListColor.add(i);
                }
                ColorAdapter colorAdapter = new ColorAdapter(arrayListColor, activity);
                rcy_Color.setAdapter(colorAdapter);
                break;
            case "Bearde":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_beard.setLayoutManager(linearLayoutManager);
                arrayListDataBeens = new ArrayList<DataBeen>();
                arrayListDataBeens.addAll(databaseAdapter.getAllData("Beard"));

                beardAdapter beardsAdapter = new beardAdapter(arrayListDataBeens, activity);
                rcy_beard.setAdapter(beardsAdapter);
                break;
            case "Glasses":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_glasses.setLayoutManager(linearLayoutManager);
                arrayListDataBeens = new ArrayList<DataBeen>();
                arrayListDataBeens.addAll(databaseAdapter.getAllData("Glass"));
                Glassess glasAdapter = new Glassess(arrayListDataBeens, activity);
                rcy_glasses.setAdapter(glasAdapter);
                break;
            case "Cap":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_cap.setLayoutManager(linearLayoutManager);
                arrayListDataBeens = new ArrayList<DataBeen>();
                arrayListDataBeens.addAll(databaseAdapter.getAllData("Hat"));
                hatAdapter capAdapter = new hatAdapter(arrayListDataBeens, activity);
                rcy_cap.setAdapter(capAdapter);
                break;
            case "Fun":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_fun.setLayoutManager(linearLayoutManager);
                arrayListDataBeens = new ArrayList<DataBeen>();
                arrayListDataBeens.addAll(databaseAdapter.getAllData("Tatoo"));
                tatooAdapter funAdapter = new tatooAdapter(arrayListDataBeens, activity);
                rcy_fun.setAdapter(funAdapter);
                break;
            case "Mooch":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_mooch.setLayoutManager(linearLayoutManager);
                arrayListDataBeens = new ArrayList<DataBeen>();
                arrayListDataBeens.addAll(databaseAdapter.getAllData("Mooch"));
                moochAdapter moochAdapter = new moochAdapter(arrayListDataBeens, activity);
                rcy_mooch.setAdapter(moochAdapter);
                break;
            case "Turban":
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcy_turban.setLayoutManager(linearLayoutManager);
                arrayListDataBeens = new ArrayList<DataBeen>();
                arrayListDataBeens.addAll(databaseAdapter.getAllData("Turben"));
                turben turbanAdapter = new turben(arrayListDataBeens, activity);
                rcy_turban.setAdapter(turbanAdapter);
                break;
        }
    }

    /**
     * Static entry point so code outside this activity can add a bitmap to the sticker view;
     * sticker_view must already be bound by onCreate.
     */
    public static void AddSticker(Bitmap res) {
        sticker_view.addSticker(res);
    }

    /**
     * Static variant built on mContext; each call creates a new dialog and overwrites
     * progressDialog, so only the latest dialog can be dismissed through the field. The save flow
     * uses the instance showProgress and dia instead.
     */
    public static void ShowProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {

        // The ad check runs before AddCounter is incremented, so the check sees the count from
        // before this tap.
        displayAds();
        AddCounter++;
        imgButtonImage.setImageResource(R.drawable.ic_true);

        switch (v.getId()) {
            case R.id.imgReset:
                // Preset 1 makes startCropActivity lock the crop to 1:1; the picked image returns
                // through onActivityResult with REQUEST_SELECT_PICTURE.
                counter1 = 1;
                pickFromGallery();
                break;
            case R.id.imgButtonImage:
                // Runs the capture and save through SaveImage, which shows a dialog first and does
                // the actual work in onPostExecute.
                new SaveImage().execute();
                break;
            case R.id.RL_Sticker:
                // A tap on the sticker area outside any sticker calls disableAll on every
                // ClipSticker inside it.
                DisableAll();
                break;
            case R.id.llSticker:
                Counter = 15;
                // Level 15 is the sticker menu; the main menu slides out, and the sticker menu
                // slides in only when that animation ends.
                flyINOut(LL_MainMenu, LL_StickerMainMenu);
                break;
            case R.id.llStickerColor:
                // Panel switch used by every list button below: with no panel open the target just
                // slides in; with a different panel open, flyOut hides the old one and then slides
                // in the target; with the same panel open nothing animates, but the list is still
                // rebound.
                if (SecondView == null) {
                    SingleflyIn(rcy_Color);
                    SecondView = rcy_Color;
                } else {
                    if (SecondView != rcy_Color) {
                        flyOut(SecondView, rcy_Color);
                        SecondView = rcy_Color;
                    }
                }
                BindDataOfStickers("Color");
                // Level 17 makes the next back press close only the colour list and return to the
                // sticker menu at level 15.
                Counter = 17;
                break;
            case R.id.llStickerOpacity:
                if (SecondView == null) {
                    SingleflyIn(fragment_Blur);
                    SecondView = fragment_Blur;
                } else {
                    if (SecondView != fragment_Blur) {
                        flyOut(SecondView, fragment_Blur);
                        SecondView = fragment_Blur;
                    }
                }
                // The opacity panel binds no list; its seek bar acts on stick1 through
                // onProgressChanged, and level 16 returns to 15 on back.
                Counter = 16;
                break;
            case R.id.llhair:
                if (SecondView == null) {
                    SingleflyIn(rcy_hire);
                    SecondView = rcy_hire;
                } else {
                    if (SecondView != rcy_hire) {
                        flyOut(SecondView, rcy_hire);
                        SecondView = rcy_hire;
                    }
                }
                BindDataOfStickers("Hair");
                // Hair, glasses, beard, cap, fun, moustache and turban use levels 1, 2, 3, 4, 7,
                // 11 and 14, which ManageBackPressed handles as one group.
                Counter = 1;
                break;
            case R.id.llmooch:
                if (SecondView == null) {
                    SingleflyIn(rcy_mooch);
                    SecondView = rcy_mooch;
                } else {
                    if (SecondView != rcy_mooch) {
                        flyOut(SecondView, rcy_mooch);
                        SecondView = rcy_mooch;
                    }
                }
                BindDataOfStickers("Mooch");
                Counter = 11;
                break;
            case R.id.llbeard:
                if (SecondView == null) {
                    SingleflyIn(rcy_beard);
                    SecondView = rcy_beard;
                } else {
                    if (SecondView != rcy_beard) {
                        flyOut(SecondView, rcy_beard);
                        SecondView = rcy_beard;
                    }
                }
                BindDataOfStickers("Bearde");
                Counter = 3;
                break;
            case R.id.llglasses:
                if (SecondView == null) {
                    SingleflyIn(rcy_glasses);
                    SecondView = rcy_glasses;
                } else {
                    if (SecondView != rcy_glasses) {
                        flyOut(SecondView, rcy_glasses);
                        SecondView = rcy_glasses;
                    }
                }
                BindDataOfStickers("Glasses");
                Counter = 2;
                break;
            case R.id.llturban:
                if (SecondView == null) {
                    SingleflyIn(rcy_turban);
                    SecondView = rcy_turban;
                } else {
                    if (SecondView != rcy_turban) {
                        flyOut(SecondView, rcy_turban);
                        SecondView = rcy_turban;
                    }
                }
                BindDataOfStickers("Turban");
                Counter = 14;
                break;
            case R.id.llcap:
                if (SecondView == null) {
                    SingleflyIn(rcy_cap);
                    SecondView = rcy_cap;
                } else {
                    if (SecondView != rcy_cap) {
                        flyOut(SecondView, rcy_cap);
                        SecondView = rcy_cap;
                    }
                }
                BindDataOfStickers("Cap");
                Counter = 4;
                break;
            case R.id.llfun:
                if (SecondView == null) {
                    SingleflyIn(rcy_fun);
                    SecondView = rcy_fun;
                } else {
                    if (SecondView != rcy_fun) {
                        flyOut(SecondView, rcy_fun);
                        SecondView = rcy_fun;
                    }
                }
                BindDataOfStickers("Fun");
                Counter = 7;
                break;
        }
    }

    //============================================== Manage Back Pressed ===================================================

    public static void ManageBackPressed() {
        // Static so that other screens can trigger the same one-level-back behaviour. It branches
        // on Counter and leaves Counter unchanged when the value matches no branch.
        imgButtonImage.setImageResource(R.drawable.ic_true);
        if (Counter == 0) {

            // At the top level, a confirmation dialog guards leaving: confirming finishes this
            // screen and starts MainActivity, and it also calls overridePendingTransition on
            // MainActivity's static activity, which must be non-null at that point.
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            activity.finish();
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                            MainActivity.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    })
                    .show();


        } else if (Counter == 1 || Counter == 2 || Counter == 3 || Counter == 4 ||
                Counter == 7 || Counter == 11 || Counter == 14 || Counter == 15) {
            // From a category list or the sticker menu, it returns straight to level 0, swaps the
            // sticker menu back for the main menu and slides out any open panel.
            Counter = 0;
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyINOut(LL_StickerMainMenu, LL_MainMenu);
            if (SecondView != null) {
                SingleflyOut(SecondView);
            }
            SecondView = null;
        } else if (Counter == 16) {
            imgButtonImage.setImageResource(R.drawable.ic_true);
            // From opacity or colour it returns only to the sticker menu at level 15, hiding just
            // that panel and leaving the sticker menu visible.
            Counter = 15;
            SingleflyOut(fragment_Blur);
            SecondView = null;
        } else if (Counter == 17) {
            imgButtonImage.setImageResource(R.drawable.ic_true);
            Counter = 15;
            SingleflyOut(rcy_Color);
            SecondView = null;
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity only closes through the
        // confirmation dialog in ManageBackPressed.
        ManageBackPressed();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        try {
            txtProgressValue.setText("" + progress);
            // Turns progress into a fraction: progress 40 becomes 0.4f. While stick1 is null the
            // call throws inside the try, so only the label changes.
            float opacity = progress / 100f;
            stick1.adjustOpacity(opacity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Slides view out and, only when that animation ends, hides it, then slides viewFlyIn in and
     * makes it visible. The second view therefore waits for the first to finish.
     */
    public static void flyINOut(final View view, final View viewFlyIn) {

        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Detaching the listener and clearing the animation before GONE lets the view
                // start its next animation from a fresh state.
                arg0.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same sequence as flyINOut, but it also sets SecondView to the incoming panel when the
     * animation ends; onClick has already set it at once, so a back press during the animation
     * already sees the new panel.
     */
    public static void flyOut(final View view, final View viewFlyIn) {

        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                SecondView = viewFlyIn;
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Plays only the entry animation and leaves visibility unchanged; both callers set the view
     * VISIBLE right after calling it.
     */
    public static void flyIn(final View view) {

        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * The view stays visible while the exit animation plays and becomes GONE only in
     * onAnimationEnd.
     */
    public static void SingleflyOut(final View view) {

        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    private static void SingleflyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        // Visibility is set before the animation starts, so the entry animation is drawn instead
        // of being applied to a hidden view.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                arg0.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * onPreExecute runs on the UI thread, showing dia and calling disableAll on every sticker
     * before the capture. doInBackground returns null at once, so all the work happens in
     * onPostExecute.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            DisableAll();
        }

        @Override
        protected String doInBackground(Object... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The capture reads the views and the save starts the next screen, so both run here on
            // the UI thread.
            try {
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // dia was created in onPreExecute, so it is non-null here even when mergeAndSave
            // fails.
            dia.dismiss();
        }
    }

    public void mergeAndSave() {
        // The overlay has the container's current size, in ARGB_8888, and the cached drawing of
        // the whole container (photo plus stickers) is drawn at its origin.
        Bitmap bmOverlay = Bitmap.createBitmap(drawing_view_container.getWidth(), drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(drawing_view_container.getDrawingCache(), 0, 0, null);

            Utils.FinalBitmap = bmOverlay;
            // File names look like photox_2734561.jpg; generateRandomName picks the number from
            // 1000000 to 5000000, so two saves can collide and overwrite each other.
            saveImageToSD(bmOverlay, "photox" + "_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("TAG", "Image Created");
    }

    /**
     * Instance dialog kept in dia, which saveImageToSD and SaveImage.onPostExecute both dismiss.
     */
    public void showProgress() {
        dia = new ProgressDialog(activity);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Tries the Facebook banner first; if it succeeds its view is added to the container. If it
     * fails for this placement, an AdMob smart banner is requested instead and inserted only once
     * it has loaded.
     */
    private void BannerAdd() {
        final RelativeLayout RL_BannerAd = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, Utils.FB_BANNER_KEY, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad.getPlacementId().equals(Utils.FB_BANNER_KEY)) {
                    com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(ManMainActivity.this);
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adView.setAdUnitId(Utils.AM_BANNER_ON_HOME);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(Utils.TestDeviceID)
                            .build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                // Clearing the container first means only one banner is shown even
                                // if another view was added before this one loaded.
                                RL_BannerAd.removeAllViews();
                                RL_BannerAd.addView(adView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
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
     * Requests an interstitial only when AddCounter is a multiple of 6; with the onClick ordering
     * this happens on taps 6, 12, 18 and so on.
     */
    public static void displayAds() {
        if (AddCounter % 6 == 0) {
            displayAdMobInAd();
        }
    }

    private static void displayAdMobInAd() {
        try {
            // Creates a new AdMob interstitial on every call and shows it as soon as it loads,
            // through onAdLoaded calling displayInterstitial. No ad is reused between calls.
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(Utils.AM_INTERTITIAL);
        } catch (NullPointerException ex) {

        } catch (Exception ex) {
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Utils.TestDeviceID)
                .build();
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
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public static void displayInterstitial() {
        try {
            // Shows the ad only if it has finished loading; any exception, including one from a
            // null interstitial, is ignored.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Facebook interstitial that shows as soon as it loads; on any load error it falls back to
     * displayAdMobInAd.
     */
    private static void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, Utils.FB_INTERTITIAL_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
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

    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        // Both limits are inclusive: nextInt(5000000 - 1000000 + 1) returns 0 to 4000000, and
        // adding 1000000 gives 1000000 to 5000000.
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {

        // The fixed folder Beard/Gallery under external storage root is the same path that is
        // passed to BhosadPappu and recorded in MediaStore.
        String storage = Environment.getExternalStorageDirectory().toString() + "/Beard/Gallery/";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compresses at quality 100 into memory first, so the file is written in one call from
            // the finished byte array.
            bmp.compress(format, 100, bytes);
            File sdIconStorageDir = new File(storage);

            // create storage directories, if they don't exist
            if (!sdIconStorageDir.exists()) {
                // mkdirs creates every missing parent folder in the chain.
                sdIconStorageDir.mkdirs();
            }
            File imageFile = new File(sdIconStorageDir,
                    filename);
            try {
                // createNewFile returns false when the file already exists; the stream below then
                // overwrites it, so a repeated name replaces the older image.
                imageFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The stream is closed by try-with-resources; on a write failure the user sees a
            // toast, "" is returned and the next screen is not opened.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                out.write(bytes.toByteArray());
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(activity, "Cannot Save Image", Toast.LENGTH_SHORT).show();
                return "";
            }
            // Dismisses the save dialog before starting the next screen; onPostExecute dismisses
            // dia again afterwards.
            if (dia.isShowing()) {
                dia.dismiss();
            }

            Utils.FinalBitmap = bmp;
            Intent intent = new Intent(activity, BhosadPappu.class);
            // The extra "FinalURI" holds a plain file path, not a content Uri, and
            // Utils.FinalBitmap holds the same image in memory for the next screen.
            intent.putExtra("FinalURI", storage + filename);
            startActivity(intent);

            ContentValues image = new ContentValues();

            // register the saved image in the media gallery
            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            // MediaStore stores this date in seconds, so the milliseconds are divided by 1000.
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.DATE_TAKEN, "");
            image.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = imageFile.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket that groups the image with its folder is keyed by the hash code of the
            // lowercased parent path and named by the lowercased folder name, here "gallery".
            image.put(MediaStore.Images.Media.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
            image.put("_size", imageFile.length());
            image.put("_data", imageFile.getAbsolutePath());
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    image);
            // This screen is finished after the next one has started, so back from BhosadPappu
            // does not return here.
            activity.finish();


            return imageFile.getPath();
        } catch (NullPointerException ex) {
            Log.e("error", "SAve to disk");
            return "";
        }
    }

    /**
     * Walks the direct children of RL_Sticker and, for each ClipSticker, finds it again by id
     * through the activity and calls its disableAll; the unique ids from counter keep these
     * lookups apart.
     */
    private static void DisableAll() {
        for (int i = 0; i < RL_Sticker.getChildCount(); i++) {
            if (RL_Sticker.getChildAt(i) instanceof ClipSticker) {
                final ClipSticker v = activity.findViewById(RL_Sticker.getChildAt(i).getId());
                v.disableAll();
            }
        }

    }

    public static void ClipSticker(Drawable s) {
        // Initialises the image loader on every call, with thread priority NORM_PRIORITY minus 2
        // (that is, 3), a 52,428,800-byte disk cache, MD5 file names and LIFO task order.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration
                .Builder(mContext);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());

        // The drawable s is only the placeholder shown while loading; these options are stored in
        // the static options field and passed to the new sticker.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(s)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        String path = "nam";

        // Existing stickers get disableAll before the new one is added, and each new sticker
        // receives the next counter id, so DisableAll can find it later.
        DisableAll();
        counter++;
        final ClipSticker ca = new ClipSticker(activity, options, path);
        ca.adjustOpacity(255);
        ca.setId(counter);
        RL_Sticker.addView(ca);
        // Each sticker gets its own ClipClick, which makes it stick1 when tapped.
        ca.setOnClickListener(new ClipClick(ca));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a successful gallery pick, the crop screen is launched and the uncropped image is
        // loaded into Utils.Orizanal at the same time; a successful crop goes to handleCropResult.
        // A crop error is handled whatever the request code, and super always runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_OK) {

                selectedUri = data.getData();
                if (selectedUri != null) {
                    startCropActivity(data.getData());
                    OriginalBitmap(selectedUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == REQUEST_SELECT_PICTURE) {
                selectedUri = data.getData();
                if (selectedUri != null) {
                    startCropActivity(data.getData());
                    OriginalBitmap(selectedUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Listener tied to one sticker: a tap makes it the opacity target, raises it above its
     * siblings and then calls disableAll on every sticker.
     */
    static class ClipClick implements View.OnClickListener {

        final ClipSticker clip_val;

        ClipClick(ClipSticker clipArt) {
            this.clip_val = clipArt;
        }

        @Override
        public void onClick(View v) {
            stick1 = this.clip_val;
            this.clip_val.bringToFront();
            DisableAll();
        }
    }

    public static void pickFromGallery() {
        // Opens a chooser for any openable image through ACTION_GET_CONTENT; the result returns to
        // this activity's onActivityResult with REQUEST_SELECT_PICTURE. It needs the static
        // activity to be set.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);

    }

    /**
     * Crops into the fixed cache file and picks options by counter1. Preset 1 locks 1:1. Presets 2
     * and 3 offer portrait or landscape ratio lists, with index 2 preselected, which is 1:2 or
     * 2:1. Preset 4 allows free-style cropping, preset 5 offers only 3:4, and any other value uses
     * the library defaults. In this class counter1 is only ever set to 1.
     */
    private void startCropActivity(@NonNull Uri uri) {

        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;

        destinationFileName += ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();

        switch (counter1) {
            case 1:
                // A 1:1 crop matches the square editing container that onCreate sizes to the
                // display width.
                uCrop = uCrop.withAspectRatio(1, 1);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uCrop = uCrop.withOptions(options);
                break;
            case 2:
                UCrop.Options options1 = new UCrop.Options();
                options1.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options1.setCompressionQuality(100);
                options1.setHideBottomControls(false);
                options1.setFreeStyleCropEnabled(false);
                options1.setAspectRatioOptions(2,
                        new AspectRatio("3:4", 3, 4),
                        new AspectRatio("9:16", 9, 16),
                        new AspectRatio("1:2", 1, 2),
                        new AspectRatio("3:7", 3, 7),
                        new AspectRatio("9:24", 9, 24));
                uCrop = uCrop.withOptions(options1);
                break;
            case 3:
                UCrop.Options options2 = new UCrop.Options();
                options2.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options2.setCompressionQuality(100);
                options2.setHideBottomControls(false);
                options2.setFreeStyleCropEnabled(false);
                options2.setAspectRatioOptions(2,
                        new AspectRatio("4:3", 4, 3),
                        new AspectRatio("16:9", 16, 9),
                        new AspectRatio("2:1", 2, 1),
                        new AspectRatio("7:3", 7, 3),
                        new AspectRatio("24:9", 24, 9)
                );
                uCrop = uCrop.withOptions(options2);
                break;
            case 4:
                UCrop.Options options3 = new UCrop.Options();
                options3.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options3.setCompressionQuality(100);
                options3.setHideBottomControls(false);
                options3.setFreeStyleCropEnabled(true);
                uCrop = uCrop.withOptions(options3);
                break;
            case 5:
                UCrop.Options options4 = new UCrop.Options();
                options4.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options4.setCompressionQuality(100);
                options4.setHideBottomControls(false);
                options4.setFreeStyleCropEnabled(false);
                options4.setAspectRatioOptions(2,
                        new AspectRatio("3:4", 3, 4)
                );
                uCrop = uCrop.withOptions(options4);
                break;
            default:
                break;
        }
        uCrop.start(activity);
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        // Loads the crop into Utils.bitmap and makes Utils.BlurBitmap at ten percent of the
        // unscaled size, so 1200×1600 gives 120×160. It then fits the image to the screen, longer
        // side first, with integer division. On a 1080×1920 screen, 2000×3000 becomes 1280×1920
        // and then 1080×1620. If loading throws, the previous Utils.bitmap is shown again.
        if (resultUri != null) {
            try {
                Utils.bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                Utils.BlurBitmap = Bitmap.createScaledBitmap(Utils.bitmap, Utils.bitmap.getWidth() * 10 / 100, Utils.bitmap.getHeight() * 10 / 100, false);
                Display display = getWindowManager().getDefaultDisplay();
                int w = display.getWidth();
                int h = display.getHeight();
                if (Utils.bitmap.getHeight() > Utils.bitmap.getWidth()) {
                    if (Utils.bitmap.getHeight() > h) {
                        Utils.bitmap = Bitmap.createScaledBitmap(Utils.bitmap, Utils.bitmap.getWidth() * h / Utils.bitmap.getHeight(), h, false);
                    }
                    if (Utils.bitmap.getWidth() > w) {
                        Utils.bitmap = Bitmap.createScaledBitmap(Utils.bitmap, w, Utils.bitmap.getHeight() * w / Utils.bitmap.getWidth(), false);
                    }
                } else {
                    if (Utils.bitmap.getWidth() > w) {
                        Utils.bitmap = Bitmap.createScaledBitmap(Utils.bitmap, w, Utils.bitmap.getHeight() * w / Utils.bitmap.getWidth(), false);
                    }
                    if (Utils.bitmap.getHeight() > h) {
                        Utils.bitmap = Bitmap.createScaledBitmap(Utils.bitmap, Utils.bitmap.getWidth() * h / Utils.bitmap.getHeight(), h, false);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            MainImageView.setImageBitmap(Utils.bitmap);
        } else {
            Toast.makeText(activity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same fit-to-screen rule as handleCropResult, applied to the uncropped pick and stored in
     * Utils.Orizanal, with no blurred copy. If loading fails, Utils.Orizanal keeps its previous
     * value.
     */
    private void OriginalBitmap(Uri resultUri) {

        if (resultUri != null) {
            try {
                Utils.Orizanal = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                Display display = getWindowManager().getDefaultDisplay();
                int w = display.getWidth();
                int h = display.getHeight();
                if (Utils.Orizanal.getHeight() > Utils.Orizanal.getWidth()) {
                    if (Utils.Orizanal.getHeight() > h) {
                        Utils.Orizanal = Bitmap.createScaledBitmap(Utils.Orizanal, Utils.Orizanal.getWidth() * h / Utils.Orizanal.getHeight(), h, false);
                    }
                    if (Utils.Orizanal.getWidth() > w) {
                        Utils.Orizanal = Bitmap.createScaledBitmap(Utils.Orizanal, w, Utils.Orizanal.getHeight() * w / Utils.Orizanal.getWidth(), false);
                    }
                } else {
                    if (Utils.Orizanal.getWidth() > w) {
                        Utils.Orizanal = Bitmap.createScaledBitmap(Utils.Orizanal, w, Utils.Orizanal.getHeight() * w / Utils.Orizanal.getWidth(), false);
                    }
                    if (Utils.Orizanal.getHeight() > h) {
                        Utils.Orizanal = Bitmap.createScaledBitmap(Utils.Orizanal, Utils.Orizanal.getWidth() * h / Utils.Orizanal.getHeight(), h, false);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }


    private void handleCropError(@NonNull Intent result) {
        // Shows the library's error message in a long toast, or a generic message when the result
        // carries no error.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Launches this screen with the given Uri set as the intent data.
     */
    public static void startWithUri(@NonNull Context context, @NonNull Uri _uri) {
        Intent intent = new Intent(context, ManMainActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
