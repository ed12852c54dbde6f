/*
 * Groups an item list, a data source, a preference store and a content resolver into final public
 * fields that are passed around together; the list is stored as given, not copied.
 */
package app.data;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.List;

import app.init.Initializer;
import app.prefs.PreferenceStore;

public final class QueryContext {

    public final List items;
    public final DataSource dataSource;
    public final PreferenceStore preferences;
    public final ContentResolver resolver;

    static {
        // Runs once, on first initialization of the class, before any instance is built.
        new Initializer();
    }

    public QueryContext(ArrayList items,
                        DataSource dataSource,
                        PreferenceStore preferences,
                        ContentResolver resolver) {
        this.preferences = preferences;
        this.dataSource = dataSource;
        this.resolver = resolver;
        this.items = items;
    }
}
