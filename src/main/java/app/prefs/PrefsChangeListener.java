/*
 * Change listener bound to one named preference file. On each key change it checks every watcher
 * in the registry and asks the ad service's state to refresh whenever that watcher tracks the
 * changed key for this file.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import core.App;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PrefsRegistry registry;
    public final String prefName;

    public PrefsChangeListener(PrefsRegistry registry, String prefName) {
        this.registry = registry;
        this.prefName = prefName;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Locks the same registry monitor that register and setUp use, so the watcher list cannot
        // change mid-loop. If several watchers match, refresh runs once per match.
        synchronized (this.registry) {
            for (PrefsWatcher watcher : this.registry.watchers) {
                Map keyMap = watcher.keyMap;
                if (keyMap.containsKey(this.prefName) && ((Set) keyMap.get(this.prefName)).contains(key)) {
                    App.instance.adService.getState().refresh(false);
                }
            }
        }
    }
}
