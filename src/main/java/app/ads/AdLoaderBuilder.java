/*
 * Checks the context, then builds the ad-loading object for one ad unit id and keeps it together
 * with the context. A null context fails at once with a NullPointerException, before anything else
 * is created.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.dl;

import w4.e0_2;

public final class AdLoaderBuilder {
    public final e0_2 adLoader;
    public final Context context;

    public AdLoaderBuilder(Context context, String adUnitId) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        android.support.v4.media.b_2 factory = w4.o_2.f.b;
        dl creator = new dl();
        e0_2 adLoaderApplicationInstance = (e0_2) new w4.j_2(factory, context, adUnitId, creator).d(context, false);
        this.context = context;
        this.adLoader = adLoaderApplicationInstance;
    }
}
