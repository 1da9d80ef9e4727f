// Stand-in for the Facebook Audience Network class com.facebook.ads.AdError; no ad ever fills here.
package com.facebook.ads;

public class AdError {

    public AdError(int errorCode, String errorMessage) {
    }
}
