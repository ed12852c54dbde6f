package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize (play-services-ads is not served whole to this
 * build). It shows no ads and makes no network call; only the banner size the app asks for is
 * here.
 */
public final class AdSize {
    // The standard 320x50 banner in the real SDK.
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
