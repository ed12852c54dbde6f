/*
 * Fans its own lifecycle events out to LifecycleCallback objects kept in a synchronized map keyed
 * by name. Each of E, G, H and z sets X, records a state code and then visits every callback. x
 * keeps the incoming Bundle and hands each callback the sub-bundle saved under its key, while F
 * writes one fresh sub-bundle per callback under that same key, so saving and restoring line up by
 * map key. Activity results arriving in v are forwarded to each callback.
 */
package api;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fragment used to give a class the capability to hook with Activity's lifecycle methods.
 */
public final class LifecycleCallbackFragment extends androidx.fragment.app.e0_2 implements LifecycleHost {
    /**
     * The key is the name under which a callback's saved state is stored and the value is the
     * callback; the synchronizedMap wrapper guards single calls such as put and get.
     */
    public final Map lifecycleCallbacks;
    /**
     * 0 until x runs, then 1 after x, 2 after G, 3 after E, 4 after H and 5 after z.
     */
    public int lifecycleState;
    /**
     * The last Bundle passed to x; it may be null.
     */
    public Bundle savedInstanceState;

    static {
        new WeakHashMap<>();
    }

    public LifecycleCallbackFragment() {
        this.lifecycleCallbacks = Collections.synchronizedMap((new p.b_2()));
        this.lifecycleState = 0;
    }

    @Override
    public final void E() {
        X = true;
        this.lifecycleState = 3;

        Iterator values = this.lifecycleCallbacks.values().iterator();
        LifecycleCallback callback;
        while (values.hasNext()) {
            callback = (LifecycleCallback)values.next();
            callback.d();
        }
    }

    @Override
    public final void F(Bundle stateHolder) {
        // Example: a callback under key "k" writes into its own new Bundle, which is stored as
        // stateHolder["k"]; x later reads it back with getBundle("k").
        Set entrySet = this.lifecycleCallbacks.entrySet();
        Iterator iterator = entrySet.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            LifecycleCallback callback = (LifecycleCallback)entry.getValue();
            Bundle stateHolder2 = new Bundle();
            callback.e(stateHolder2); // populates a separate Bundle independent of the stateHolder variable passed
            stateHolder.putBundle(key, stateHolder2); // then associates the separate Bundle to the main Bundle
        }
    }

    @Override
    public final void G() {
        X = true;
        this.lifecycleState = 2;
        Iterator values = this.lifecycleCallbacks.values().iterator();

        LifecycleCallback callback;
        while (values.hasNext()) {
            callback = (LifecycleCallback)values.next();
            callback.f();
        }
    }

    @Override
    public final void H() {
        X = true;
        this.lifecycleState = 4;
        Iterator values = this.lifecycleCallbacks.values().iterator();

        LifecycleCallback callback;
        while (values.hasNext()) {
            callback = (LifecycleCallback)values.next();
            callback.g();
        }
    }

    @Override
    public final void f(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.f(prefix, fd, writer, args);
        Iterator values = this.lifecycleCallbacks.values().iterator();

        while (values.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback)values.next();
            // Only a null check on each callback; nothing is written to the dump.
            callback.getClass();
        }
    }

    @Override
    public final void v(int requestCode, int resultCode, Intent result) {
        super.v(requestCode, resultCode, result);
        Iterator values = this.lifecycleCallbacks.values().iterator();

        while (values.hasNext()) {
            LifecycleCallback callback = (LifecycleCallback)values.next();
            callback.b(requestCode, resultCode, result);
        }
    }

    @Override
    public final void x(Bundle stateBundle) { // (<-- parameter) Data Structure containing fragment values and state
        super.x(stateBundle);
        this.lifecycleState = 1;
        this.savedInstanceState = stateBundle;

        Set entrySet = this.lifecycleCallbacks.entrySet();
        Iterator iterator = entrySet.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            LifecycleCallback callback = (LifecycleCallback)entry.getValue();

            // Stays null when there is no saved state, so on a fresh start each callback's c
            // receives null.
            Bundle childBundle = null; 
            // retrieve the Bundle associated to which this LifecycleCallback instance is linked
            if (stateBundle != null) {
                childBundle = stateBundle.getBundle(key);
            }

            callback.c(childBundle);
        }
    }

    @Override
    public final void z() {
        X = true;
        this.lifecycleState = 5;
        Iterator values = this.lifecycleCallbacks.values().iterator();

        LifecycleCallback callback;
        while (values.hasNext()) {
            callback = (LifecycleCallback)values.next();
            // As in f, each callback is only null-checked; no callback method runs for state 5.
            callback.getClass();
        }
    }
}
