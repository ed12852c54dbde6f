package androidx.activity;

import com.fennovo.assortedverses.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Posted on the ad container of the main window once it is laid out (kind 10): puts a banner in
 * the container, loads it for the ad unit in the string ad_unit_id, and hands it to the activity,
 * which pauses, resumes and destroys it with its own lifecycle.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public d_2(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdView banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(activity.getString(com.fennovo.assortedverses.brazil.R.string.ad_unit_id));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
        activity.lifecycleDelegate = banner;
    }
}
