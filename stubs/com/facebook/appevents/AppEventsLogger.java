// Stand-in for the Facebook SDK class com.facebook.appevents.AppEventsLogger; no ad ever fills here.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /** Does nothing; the context is not used. */
    public static void activateApp(Context context) {
    }
}
