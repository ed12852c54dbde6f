package app.verses;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.components.LazyValue;
*/
import app.core.MultiRoleTask;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.core.UserAgentFactory;
import app.core.VersionInfo;
*/
import app.dialog.OptionSelectListener;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.dispatch2.EventEncoders;
import app.dispatch2.ServiceLauncher;
import app.encoders.JsonDataEncoder;
import app.encoding.PayloadFormat;
import app.events.MessageEvent;
import app.executors.MainExecutor;
import app.storage.LogStorage;
import app.sync.StorageSyncException;
*/
import app.util.AppUtils;

/**
 * One class serves many single-method interfaces. The type given at construction picks the branch
 * in each method, so an instance is only meaningful for the interface whose cases cover its type.
 */
public final class DispatchHandler implements OptionSelectListener, TabLayoutMediator.TabConfigurationStrategy {

    public final int type;

    public DispatchHandler(int type) {
        this.type = type;
    }

    /**
     * Types 0 to 6 return fixed executors or registrar-built components. Every other type falls
     * through to the UserAgentFactory branch.
     */
    /* Left out of the build: the Firebase component-registrar and datatransport lambdas, which no
       app code calls (README).
    @Override
    public Object create(r3.m_2 container) {
        switch (type) {
            case 0: {
                ScheduledExecutorService executor = (ScheduledExecutorService) ExecutorsRegistrar.a.get();
                return executor;
            }
            case 1: {
                ScheduledExecutorService executor = (ScheduledExecutorService) ExecutorsRegistrar.c.get();
                return executor;
            }
            case 2: {
                ScheduledExecutorService executor = (ScheduledExecutorService) ExecutorsRegistrar.b.get();
                return executor;
            }
            case 3: {
                LazyValue executor = ExecutorsRegistrar.a;
                return MainExecutor.INSTANCE;
            }
            case 4: {
                return TransportRegistrar.a(container);
            }
            case 5: {
                return FirebaseInstallationsRegistrar.a(container);
            }
            case 6: {
                return FirebaseMessagingRegistrar.a(container);
            }
            default: {
                Set<VersionInfo> handlers = container.g(VersionInfo.class);
                MultiRoleTask multiRoleTask = MultiRoleTask.INSTANCE;
                // This is double-checked lazy creation. The second read happens under the class
                // lock, so two racing threads still create only one shared MultiRoleTask.
                if (multiRoleTask == null) {
                    synchronized (MultiRoleTask.class) {
                        multiRoleTask = MultiRoleTask.INSTANCE;
                        if (multiRoleTask == null) {
                            multiRoleTask = new MultiRoleTask(0);
                            MultiRoleTask.INSTANCE = multiRoleTask;
                        }
                    }
                }
                return new UserAgentFactory(handlers, multiRoleTask);
            }
        }
    }

    @Override
    public List getComponents(ComponentRegistrar registry) {
        ComponentRegistrar registrar = registry;
        return registrar.getComponents();
    }
    */

    /**
     * Types 4 to 12 are storage steps over a database or cursor. Any other type encodes a
     * MessageEvent to bytes.
     */
    /* Left out of the build, continued from above.
    @Override
    public Object apply(Object event) {
        switch (type) {
            case 4: {
                SQLiteDatabase db = (SQLiteDatabase) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                String[] args = new String[0];
                // The join keeps only contexts that still have at least one event row. DISTINCT
                // collapses the duplicates that a context with many events would produce.
                Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", args);
                // Rows are mapped by a type 8 handler, which reads columns 1 to 3. The SELECT
                // column order must stay in step with those indices.
                List requests = (List) LogStorage.readCursor(cursor, new DispatchHandler(8));
                return requests;
            }
            case 5: {
                Throwable ex = (Throwable) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                // This branch never returns. It always rethrows the timeout wrapped in
                // StorageSyncException.
                throw new StorageSyncException("Timed out while trying to open db.", ex);
            }
            case 6: {
                Cursor maxIdCursor = (Cursor) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                // An empty cursor yields 0L here, whereas type 12 yields null for the same case.
                return maxIdCursor.moveToNext() ? maxIdCursor.getLong(0) : 0L;
            }
            case 7: {
                Throwable e = (Throwable) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                throw new StorageSyncException("Timed out while trying to acquire the lock.", e);
            }
            case 8: {
                Cursor cursor1 = (Cursor) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                ArrayList backendRequests = new ArrayList();
                while (cursor1.moveToNext()) {
                    f.f_2 requestBuilder = f4.i_2.a();
                    requestBuilder.H(cursor1.getString(1));
                    requestBuilder.I(o4.a_2.b(cursor1.getInt(2)));
                    String encodedExtras = cursor1.getString(3);
                    // The extras column may be NULL, and NULL stays null rather than becoming an
                    // empty array. Flag 0 is Base64.DEFAULT.
                    byte[] decoded = encodedExtras == null ? null : Base64.decode(encodedExtras, 0);
                    requestBuilder.x = decoded;
                    backendRequests.add(requestBuilder.t());
                }
                return backendRequests;
            }
            case 9: {
                Cursor cursor = (Cursor) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                // True when the cursor has at least one row. This does not move the cursor.
                return cursor.getCount() <= 0 ? false : true;
            }
            case 10: {
                Cursor cursor = (Cursor) event;
                // This advances the cursor by one row and reports whether a row was there.
                return cursor.moveToNext();
            }
            case 11: {
                Cursor bytesCursor = (Cursor) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                ArrayList payloads = new ArrayList();
                // The first pass sums the lengths so the result is allocated once. For example,
                // blobs of 3 and 5 bytes give an 8-byte array, with the second blob copied at
                // offset 3. An empty cursor gives a zero-length array.
                int totalBytes = 0;
                while (bytesCursor.moveToNext()) {
                    byte[] payload = bytesCursor.getBlob(0);
                    payloads.add(payload);
                    totalBytes += payload.length;
                }
                byte[] result = new byte[totalBytes];
                int offset = 0;
                for (int i = 0; i < payloads.size(); i++) {
                    byte[] currentPayload = (byte[]) payloads.get(i);
                    System.arraycopy(currentPayload, 0, result, offset, currentPayload.length);
                    offset += currentPayload.length;
                }
                return result;
            }
            case 12: {
                Cursor idCursor = (Cursor) event;
                PayloadFormat format = LogStorage.DEFAULT_FORMAT;
                // Returns null when there is no row.
                return idCursor.moveToNext() ? idCursor.getLong(0) : null;
            }
            default: {
                MessageEvent input = (MessageEvent) event;
                JsonDataEncoder serializer = EventEncoders.encoder;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // If encode throws IOException, the bytes written up to that point are still
                // returned.
                try {
                    serializer.encode(input, output);
                } catch (IOException ignored) {
                }
                return output.toByteArray();
            }
        }
    }
    */

    /**
     * Type 20 resolves to 403. Every other type resolves to -1.
     */
    /* Left out of the build, continued from above.
    @Override
    public Object resolveStatus(g6.o_2 task) {
        switch (type) {
            case 20: {
                Object state = ServiceLauncher.sharedState;
                return 403;
            }
            default: {
                Object state = ServiceLauncher.sharedState;
                return -1;
            }
        }
    }
    */

    /**
     * Type 1 names the tabs of BibleBooksFragment's pager, in the order of OldNewPagerAdapter's
     * pages: Old Testament, New Testament, then reading progress.
     */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        int title;
        switch (position) {
            case 0:
                title = R.string.tab_old_testament;
                break;
            case 1:
                title = R.string.tab_new_testament;
                break;
            default:
                title = R.string.tab_progress;
                break;
        }
        tab.setText(MyApplication.appContext.getString(title));
    }

    @Override
    public void onOptionSelected(Integer res) {
        final int hold = BibleBooksFragment.INITIAL_TAB;
        AppUtils.setBibleVersion(AppUtils.bibleVersionFromIndex(res));
    }
}
