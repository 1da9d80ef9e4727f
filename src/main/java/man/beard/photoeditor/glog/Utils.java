/*
 * Holds app-wide static settings: ad unit and placement IDs, test device IDs, and bitmaps that are
 * shared between screens. It also has helpers that open the store listing or a developer page
 * through VIEW intents, and a text length measure that gives a weight to each character.
 */
package man.beard.photoeditor.glog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

final public class Utils {
    public  static String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String AM_INTERTITIAL="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String AM_REWARDED = "YOUR_ADMOB_REWARDED_UNIT_ID";
    public  static String FB_BANNER_KEY = "YOUR_FB_BANNER_PLACEMENT_ID";
	public static String FB_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public  static String FB_INTERTITIAL_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String TestDeviceID="";
    public static String TestDeviceFB="";
    public static Bitmap bitmap =null;
    static String MORE_APPS="https://play.google.com/store/apps/developer?id=Example+Developer";
    public static void ratingDialog(Activity context)
    {
        // Builds a market URI from the calling activity's package name. startActivity throws
        // ActivityNotFoundException if no app handles the intent.
        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+context.getPackageName()));
        context.startActivity(i);
    }

    public static void moreApps(Activity context)
    {
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(MORE_APPS));
        context.startActivity(viewIntent);
    }

    public static Bitmap FinalBitmap=null;

    // ASCII characters count as half, all others as one
    public static long calculateLength(CharSequence text) {
        double length = 0;
        for (int i = 0; i < text.length(); i++) {
            int ch = text.charAt(i);
            // Codes 1 to 126 add 0.5 each, while 0, 127 and above add 1. A surrogate pair counts
            // as two chars.
            if (ch > 0 && ch < 127)
                length += 0.5;
            else
                length += 1;
        }
        // Rounds half up: "abc" gives 1.5, which becomes 2, and "ab中" gives 2.0, which stays 2.
        return Math.round(length);
    }
    public static Bitmap BlurBitmap=null;
    public static Bitmap Orizanal = null;
}
