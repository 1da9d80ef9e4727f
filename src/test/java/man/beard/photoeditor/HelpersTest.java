package man.beard.photoeditor;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import man.beard.photoeditor.glog.Optimization;
import man.beard.photoeditor.glog.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** A Facebook interstitial that fills at once, for this test only. */
    @Implements(InterstitialAd.class)
    public static class FilledInterstitial {
        static int loads;
        static int shown;

        @Implementation
        protected void loadAd() {
            loads++;
        }

        @Implementation
        protected boolean isAdLoaded() {
            return true;
        }

        @Implementation
        protected void show() {
            shown++;
        }
    }

    @Test
    public void calculateLengthCountsAsciiAsHalfAndRoundsUp() {
        assertEquals(0, Utils.calculateLength(""));
        assertEquals(1, Utils.calculateLength("a"));
        assertEquals(2, Utils.calculateLength("abc"));
        assertEquals(2, Utils.calculateLength("ab\u4e2d"));
        assertEquals(2, Utils.calculateLength("\u0000\u007f"));
    }

    @Test
    public void ratingDialogOpensThisAppsStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.ratingDialog(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=man.beard.photoeditor", intent.getDataString());
    }

    @Test
    public void loadAudienceClearsItsFlagWhenNoAdFills() {
        new Optimization(null);
        Optimization.AddLoadedFlag = false;
        Optimization.loadAudience();
        assertTrue(Optimization.AddLoadedFlag);
        AppDriver.settle();
        assertFalse(Optimization.AddLoadedFlag);
    }

    @Test
    @Config(shadows = FilledInterstitial.class)
    public void loadAudienceAlternatesBetweenAskingAndShowing() {
        new Optimization(null);
        Optimization.AddLoadedFlag = false;
        FilledInterstitial.loads = FilledInterstitial.shown = 0;
        Optimization.loadAudience();
        assertEquals(1, FilledInterstitial.loads);
        assertEquals(0, FilledInterstitial.shown);
        Optimization.loadAudience();
        assertEquals(1, FilledInterstitial.shown);
        assertFalse(Optimization.AddLoadedFlag);
        Optimization.loadAudience();
        assertEquals(2, FilledInterstitial.loads);
    }
}
