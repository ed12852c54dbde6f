/*
 * Plays one of two roles, depending on the constructor used. The no-argument form keeps a weak map
 * plus a Dispatcher receiver, which register attaches once for screen-on, screen-off and
 * user-present broadcasts. The three-argument form builds a client from the context and looper,
 * and flushEvents uses it to send one request built from the source's e() value, then disconnects.
 * Both forms share the lock, started and registered fields.
 */
package app.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.ls0;
import com.google.android.gms.internal.ads.os0;
import com.google.android.gms.internal.ads.pe;
import com.google.android.gms.internal.ads.ps0;
import com.google.android.gms.internal.ads.ss0;

import java.util.Map;
import java.util.WeakHashMap;

import config.Settings;

import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

import common.ConnectionResult;

public final class ScreenStateReceiver implements ConnectionCallbacks, ConnectionFailedListener  {
    /**
     * Monitor for flushEvents and disconnect. register replaces it with the context that receivers
     * are registered on.
     */
    public Object lock;
    public final Object receivers;
    public final Object receiver;
    public boolean registered = false;
    /**
     * In the client form this marks that the request was attempted, so it goes out at most once.
     * In the receiver form it is loaded from a settings flag, and unregister uses it to choose
     * between removing from the map and unregistering from the context.
     */
    public boolean started = false;

    @Override
    public final void onConnectionSuspended(int n) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public ScreenStateReceiver() {
        this.receivers = new WeakHashMap<BroadcastReceiver, Object>();
        this.receiver = new broadcast.Dispatcher(4, (Object) this);
    }

    public ScreenStateReceiver(Context context, Looper looper, ls0 source) {
        this.lock = new Object();
        this.registered = false;
        this.started = false;
        this.receivers = source;
        this.receiver = new ps0(context, looper, (ConnectionCallbacks) this, (ConnectionFailedListener) this, 12800000);
    }

    @Override
    public final void flushEvents() {
        Object lock = this.lock;
        synchronized (lock) {
            if (this.started) {
                return;
            }
            // Set before sending, so even a failed attempt blocks any retry.
            this.started = true;
            try {
                ca_2 service = (ss0) ((ps0) receiver).p();
                os0 request = new os0(1, ((ls0) receivers).e());
                Parcel parcel = service.S();
                ea_2.c(parcel, request);
                service.I1(parcel, 2);
            } catch (Exception ex) {
                // intentionally blank
            } finally {
                // The finally block closes the client whether the request succeeded or threw.
                disconnect();
            }
        }
    }

    public final void disconnect() {
        synchronized (this.lock) {
            if (((ps0) receiver).t() || ((ps0) receiver).u()) {
                ((ps0) receiver).f();
            }
            Binder.flushPendingCommands();
        }
    }

    public final synchronized void register(final Context context) {
        if (this.registered) {
            return;
        }
        // Prefers the application context so the registration is not tied to a shorter-lived
        // component, and falls back to the given context when that is null.
        Object o = context.getApplicationContext();
        this.lock = o;
        if (o == null) {
            this.lock = context;
        }
        pe.a((Context) this.lock);
        this.started = (Boolean) Settings.instance.flags.get(pe.k3);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        // On API 33 and above with the flag set, registration goes through the compat helper;
        // otherwise the plain Context call is used.
        if (((boolean)Settings.instance.flags.get(pe.Y8)) && Build.VERSION.SDK_INT >= 33) {
            compat.ReceiverCompat.registerReceiver((Context) this.lock, (BroadcastReceiver) this.receiver, intentFilter);
        }
        else {
            ((Context) this.lock).registerReceiver((BroadcastReceiver) this.receiver, intentFilter);
        }
        this.registered = true;
    }

    public final synchronized void unregister(Context context, BroadcastReceiver broadcastReceiver) {
        if (this.started) {
            ((Map)this.receivers).remove(broadcastReceiver);
        }
        else {
            context.unregisterReceiver(broadcastReceiver);
        }
    }
}
