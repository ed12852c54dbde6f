/*
 * Sends one ad request through a held service, either on the calling thread or by handing it to an
 * executor when two runtime flags are both on. A RemoteException from the direct send is logged
 * rather than thrown.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.of;
import com.google.android.gms.internal.ads.pe;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.ur;

import w4.b0_2;
import w4.c2_2;

import app.prefs.g0_2;

public final class AdRequestSender {
    public final b0_2 adService;
    public final Context context;

    public AdRequestSender(Context context, b0_2 service) {
        this.context = context;
        this.adService = service;
    }

    public final void sendRequest(AdRequest ad) {
        c2_2 request = ad.request;
        Context context = this.context;
        pe.a(context);
        // Both flags must be true to take the executor path; if either is false, the request goes
        // straight to the service below.
        if ((Boolean) of.c.m()) {
            if (((Boolean) w4.q_2.d.c.a(pe.h9)).booleanValue()) {
                // Load on a background executor instead
                ur.b.execute(new androidx.appcompat.widget.j_2(this, request, 15));
                return;
            }
        }
        try {
            this.adService.O2(sk.r(context, request));
        } catch (RemoteException e) {
            g0_2.h("Failed to load ad.", e);
        }
    }
}
