// Stand-in for the Facebook SDK class com.facebook.FacebookSdk; no ad ever fills here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** Does nothing; the context is not used. */
    public static void sdkInitialize(Context context) {
    }
}
