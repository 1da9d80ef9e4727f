// Stand-in for the Facebook Audience Network interface com.facebook.ads.Ad; no ad ever fills here.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
