// Stand-in for the Facebook Audience Network class com.facebook.ads.AdError; no ad ever fills here.
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
