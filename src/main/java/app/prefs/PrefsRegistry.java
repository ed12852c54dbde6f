/*
 * When a settings flag is on, setUp parses a configured map from preference-file names to key sets
 * and registers one change listener per file. It then keeps that map as a watcher, which the
 * listeners consult on every change. register does nothing for a name it already has, so repeated
 * setUp calls add watchers without adding duplicate listeners.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.pe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import config.Settings;

import core.App;

public final class PrefsRegistry {
    public final HashMap<String, OnSharedPreferenceChangeListener> listeners = new HashMap();
    public final ArrayList<PrefsWatcher> watchers = new ArrayList();
    public final Context context;

    public PrefsRegistry(Context context) {
        this.context = context;
    }

    public synchronized void register(String preferenceName) {
        if (!this.listeners.containsKey(preferenceName)) {
            SharedPreferences prefs;
            // The name "__default__" selects the app's default shared preferences. Any other name
            // is opened as a named file in private mode (0).
            if (preferenceName != "__default__" && (preferenceName == null || !preferenceName.equals("__default__"))) {
                prefs = this.context.getSharedPreferences(preferenceName, 0);
            } else {
                prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            }

            OnSharedPreferenceChangeListener changeListener = new PrefsChangeListener(this, preferenceName);

            // The listener is also kept in the map because SharedPreferences holds registered
            // listeners only weakly, and an otherwise unreferenced listener could be collected and
            // stop firing.
            this.listeners.put(preferenceName, changeListener);
            prefs.registerOnSharedPreferenceChangeListener(changeListener);
        }
    }

    public void setUp() {
        if ((Boolean) Settings.instance.flags.get(pe.C8)) {
            AdUtils adUtils = App.instance.adUtils;
            HashMap<String, Set<String>> keyMap = AdUtils.parseKeyMap(((String) Settings.instance.flags.get(pe.F8)));

            for (String key : keyMap.keySet()) {
                PrefsRegistry.this.register(key);
            }

            // The watcher is added only after every file is registered. A change arriving in
            // between finds no watcher for its key and triggers no refresh.
            PrefsWatcher watcher = new PrefsWatcher(keyMap);
            synchronized (this) {
                this.watchers.add(watcher);
            }
        }
    }
}
