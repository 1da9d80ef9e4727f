/*
 * Robolectric tests of the editor's seven sticker panels, each starting from a fresh app launch
 * through AppDriver. A test opens a panel by its button, lays out the RecyclerView to read each
 * row's lock icon, taps rows, and reads the LockFlag column of that panel's table. The tests
 * replace RewardedVideoAd and Facebook's InterstitialAd with shadows. This lets the unlock
 * dialog's ad chain get either no fill or a loaded ad, and the tests then check which rows become
 * unlocked.
 */
package man.beard.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import man.beard.photoeditor.choo.DatabaseAdapter;
import man.beard.photoeditor.glog.Optimization;
import man.beard.photoeditor.module.ManMainActivity;
import man.beard.photoeditor.newSticker.ClipSticker;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppDriver.DecodingMedia.class)
public class CatalogueTest {

    /**
     * Buttons, lists and tables are parallel arrays indexed by panel number p.
     */
    static final int[] BUTTONS = {R.id.llhair, R.id.llbeard, R.id.llglasses, R.id.llcap, R.id.llfun, R.id.llmooch, R.id.llturban};
    static final int[] LISTS = {R.id.rcy_hire, R.id.rcy_beard, R.id.rcy_glasses, R.id.rcy_cap, R.id.rcy_fun, R.id.rcy_mooch, R.id.rcy_turban};
    static final String[] TABLES = {"Hair", "Beard", "Glass", "Hat", "Tatoo", "Mooch", "Turben"};
    /**
     * One character per row in ID order, where '1' means locked. Rows 11 to 14 start locked.
     */
    static final String SEEDED = "000000000001111";

    @Before
    public void noPanelOpen() {
        // Static state from an earlier test would otherwise carry over, so every test starts with
        // no panel recorded.
        ManMainActivity.SecondView = null;
    }

    @Test
    public void panelsListFifteenDecodedRowsAndUnlockedRowsAddStickers() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        ViewGroup stickers = editor.findViewById(R.id.RL_Sticker);
        RecyclerView previous = null;
        for (int p = 0; p < 7; p++) {
            RecyclerView list = open(editor, p);
            if (previous != null) {
                assertFalse(TABLES[p], previous.isShown());
            }
            previous = list;
            assertEquals(TABLES[p], 15, list.getAdapter().getItemCount());
            for (int row = 0; row < 15; row++) {
                ImageView icon = row(list, row).findViewById(R.id.imgStickerIcon);
                assertNotNull(TABLES[p] + " row " + row, ((BitmapDrawable) icon.getDrawable()).getBitmap());
                assertEquals(TABLES[p] + " row " + row, row > 10, locked(list, row));
            }
            for (int row = 0; row < 2; row++) {
                int before = stickers.getChildCount();
                tap(list, row);
                assertEquals(TABLES[p] + " row " + row, before + 1, stickers.getChildCount());
                // The new sticker is appended, so it sits at the old child count.
                View sticker = stickers.getChildAt(before);
                assertTrue(sticker instanceof ClipSticker);
                assertNotNull(TABLES[p] + " row " + row, ((ImageView) ((ViewGroup) sticker).getChildAt(0)).getDrawable());
            }
        }
    }

    @Test
    public void lockedRowWithoutAdFillStaysLockedAfterEitherChainOrNotNow() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        ViewGroup stickers = editor.findViewById(R.id.RL_Sticker);
        Optimization.AddLoadedFlag = false;
        for (int p = 0; p < 7; p++) {
            RecyclerView list = open(editor, p);
            // The negative button on row 13 sets AddLoadedFlag at once, and settling the looper
            // clears it again.
            unlockDialog(list, 13).getActionButton(DialogAction.NEGATIVE).performClick();
            assertTrue(Optimization.AddLoadedFlag);
            AppDriver.settle();
            assertFalse(TABLES[p], Optimization.AddLoadedFlag);
            // With no fill, Show Ad on rows 12 and 11 ends with the spinner still the latest
            // dialog, and both rows stay locked.
            for (int row : new int[]{12, 11}) {
                ProgressDialog progress = showAd(list, row);
                assertSame(TABLES[p] + " row " + row, progress, ShadowDialog.getLatestDialog());
                assertTrue(TABLES[p] + " row " + row, locked(list, row));
            }
            assertEquals(TABLES[p], SEEDED, flags(editor, TABLES[p]));
        }
        // Taps on locked rows only open dialogs, so no sticker is ever added.
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    @Config(shadows = {FillingRewardedAd.class, FillingFacebookAd.class})
    public void skippedVideoUnlocksNothingWhileFilledAdUnlocksRowAndTwoOnEachSide() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        String[] expected = {SEEDED, SEEDED, SEEDED, SEEDED, SEEDED, SEEDED, SEEDED};
        for (int p = 0; p < 7; p++) {
            RecyclerView list = open(editor, p);
            // Cleared first, so the first attempt on row 12 only loads and closes, giving "Unlock
            // Failed" with the table unchanged.
            FillingRewardedAd.watched = false;
            ProgressDialog spinner = showAd(list, 12);
            MaterialDialog failed = latest("Unlock Failed");
            assertEquals(TABLES[p], SEEDED, flags(editor, TABLES[p]));
            if (p % 2 == 0) {
                FillingRewardedAd.watched = true;
                failed.getActionButton(DialogAction.POSITIVE).performClick();
                assertTrue(spinner.isShowing());
                AppDriver.settleUntil(() -> !spinner.isShowing());
                latest("Successfully Unlocked");
                // Row 12 plus two rows on each side covers rows 10 to 14, which clears all four
                // locked rows.
                expected[p] = "000000000000000";
            } else {
                failed.getActionButton(DialogAction.NEGATIVE).performClick();
                assertSame(TABLES[p], showAd(list, 11), ShadowDialog.getLatestDialog());
                // Row 11 plus two rows on each side covers rows 9 to 13, which leaves only row 14
                // locked.
                expected[p] = "000000000000001";
            }
            // All seven tables are checked each round, so an unlock must touch only its own
            // panel's table. Earlier panels must also keep their results.
            for (int t = 0; t < 7; t++) {
                assertEquals(TABLES[t], expected[t], flags(editor, TABLES[t]));
            }
            for (int row = 0; row < 15; row++) {
                assertEquals(TABLES[p] + " row " + row, expected[p].charAt(row) == '1', locked(list, row));
            }
        }
    }

    @Test
    @Config(shadows = FillingRewardedAd.class)
    public void watchedAdOnARowNearTheEndUnlocksTheLastFiveRows() throws Exception {
        ManMainActivity editor = AppDriver.openEditor();
        FillingRewardedAd.watched = true;
        for (int p = 0; p < 7; p++) {
            RecyclerView list = open(editor, p);
            showAd(list, 13 + p % 2);
            latest("Successfully Unlocked");
            assertEquals(TABLES[p], "000000000000000", flags(editor, TABLES[p]));
            assertFalse(TABLES[p], locked(list, 14));
        }
    }

    static RecyclerView open(Activity editor, int panel) {
        editor.findViewById(BUTTONS[panel]).performClick();
        RecyclerView list = editor.findViewById(LISTS[panel]);
        // Waits until the panel's list is actually shown, failing after 600 tries.
        AppDriver.settleUntil(list::isShown);
        return list;
    }

    /** The row as the list lays it out, given room for all 15. */
    static View row(RecyclerView list, int position) {
        // A 2000 px width gives every one of the 15 rows a view holder.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(makeMeasureSpec(2000, EXACTLY), makeMeasureSpec(100, EXACTLY));
        list.layout(0, 0, 2000, 100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean locked(RecyclerView list, int position) {
        // Lock state is read only from the visibility of the row's lock icon.
        return row(list, position).findViewById(R.id.img_lock).getVisibility() == View.VISIBLE;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.imgStickerIcon).performClick();
    }

    /** The last dialog shown, checked to be an open MaterialDialog with this title. */
    static MaterialDialog latest(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not a MaterialDialog is compared by its string form, so the failure
        // message names what was shown.
        assertEquals(title, dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getTitleView().getText().toString() : String.valueOf(dialog));
        assertTrue(title, dialog.isShowing());
        return (MaterialDialog) dialog;
    }

    static MaterialDialog unlockDialog(RecyclerView list, int position) {
        tap(list, position);
        return latest("Unlock Themes");
    }

    /** Show Ad on a locked row; returns the spinner once the ad chain has closed it. */
    static ProgressDialog showAd(RecyclerView list, int position) {
        MaterialDialog unlock = unlockDialog(list, position);
        unlock.getActionButton(DialogAction.POSITIVE).performClick();
        // Show Ad must close the unlock dialog and open a spinner with the loading message.
        assertFalse(unlock.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Loading Video AD...", shadowOf(progress).getMessage().toString());
        // The ad chain closes the spinner asynchronously, so the test waits for that.
        AppDriver.settleUntil(() -> !progress.isShowing());
        return progress;
    }

    static String flags(Activity activity, String table) {
        // Opens the app's own database by name and closes it in finally, even when the query
        // throws.
        SQLiteDatabase db = activity.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
        StringBuilder out = new StringBuilder();
        // Ordering by ID lines up each flag's position with the row position the assertions use.
        try (Cursor cursor = db.rawQuery("SELECT LockFlag FROM " + table + " ORDER BY ID", null)) {
            while (cursor.moveToNext()) {
                out.append(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return out.toString();
    }

    /** A rewarded video that loads, is watched to the end (or skipped) and closed. */
    @Implements(RewardedVideoAd.class)
    public static class FillingRewardedAd {
        /**
         * Decides whether onRewarded fires between load and close.
         */
        static boolean watched;
        @RealObject
        RewardedVideoAd real;

        @Implementation
        protected void loadAd(String adUnitId, AdRequest request) {
            // Posting to the main looper makes the callbacks arrive later, as a real load would,
            // so the spinner is showing when loadAd returns.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The listener is read by reflection from the real ad's own field.
                RewardedVideoAdListener listener = ReflectionHelpers.getField(real, "rewardedVideoAdListener");
                listener.onRewardedVideoAdLoaded();
                if (watched) {
                    listener.onRewarded(null);
                }
                listener.onRewardedVideoAdClosed();
            });
        }
    }

    /** A Facebook interstitial that loads. */
    @Implements(com.facebook.ads.InterstitialAd.class)
    public static class FillingFacebookAd {
        @RealObject
        com.facebook.ads.InterstitialAd real;

        @Implementation
        protected void loadAd() {
            // Reports a load on the next main-looper turn. isAdLoaded then always answers true.
            new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.<com.facebook.ads.InterstitialAdListener>getField(real, "adListener").onAdLoaded(real));
        }

        @Implementation
        protected boolean isAdLoaded() {
            return true;
        }
    }
}
