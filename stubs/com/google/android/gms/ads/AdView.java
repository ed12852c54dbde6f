package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView (play-services-ads is not served whole to this
 * build). It shows no ads and makes no network call: it is an empty view that takes the calls the
 * app makes on a banner. Like the real SDK, loadAd refuses a banner with no size or ad unit ID.
 */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("loadAd needs an ad size and an ad unit ID");
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
