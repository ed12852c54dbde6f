package app.core;

import android.app.Application;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SearchView;
import androidx.core.provider.FontRequest;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.accessibility.NodeProviderApi26;
import app.accessibility.NodeProviderCompat;
*/
import app.adapters.HymnAdapter;
import app.adapters.HymnFilter;
import app.adapters.HymnsAdapter;
import app.adapters.VerseFilter;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.ads.AdFormat;
import app.ads.AdRequestData;
*/
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.cachekey.DigestContainer;
*/
import converters.DateConverter;
import app.db.tasks.DatabaseTask;
import app.db.tasks.DbTask;
import app.db.tasks.WriteTask;
import app.db.tasks.DeleteBookmarkTask;
import app.db.tasks.VerseObserver;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.encoding.Encoder;
*/
import com.bumptech.glide.load.Options;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.engine.EngineJob;
import app.engine.EngineJobListener;
import app.engine.ResourceListener;
import app.executors.TaskExecutor;
import app.factories.ObjectFactory;
import app.flags.Settings;
*/
import androidx.core.provider.FontsContractCompat;
import io.reactivex.functions.Consumer;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.inject.Provider;
import app.listeners.ChapterCheckListener;
import app.loading.DataConverter;
import app.loading.FetcherFactory;
import app.loading.LoaderFactory;
import app.loading.ModelLoader;
import app.loading.MultiLoaderFactory;
import app.loading.TypedModelLoader;
import app.loading.UriLoader;
import app.menu.MenuBuilder;
import app.menu.MenuCallback;
*/
import app.model.BookEntry;
import app.model.BookInfo;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.monitoring.ApplicationMonitor;
import app.overlay.OverlayReporter;
*/
import app.persistence.ComponentContainer;
import app.persistence.SavedVersesDao;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.pools.Pool;
import app.providers.InstanceProvider;
*/
import io.reactivex.Completable;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.sqlite.OpenCallback;
import app.support.SupportHelper;
import app.tasks.CompletionListener;
import app.tasks.PendingTask;
*/
import app.util.AppUtils;
import app.verses.FragmentMenuCallback;
import app.verses.HymnBookFragment;
import app.verses.PersonalizationFragment;
import app.verses.SavedHymnsFragment;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import app.view.AdLoadRunnable;
import app.view.ClipInfoBuilder;
import app.view.CompatClipInfoBuilder;
import app.view.MenuListener;

import com.bumptech.glide.load.data.o_2;
*/
import androidx.room.util.DBUtil;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.dataPersistence.RoomDatabase;
import com.fennovo.assortedverses.retrofit2.retrofit2Models.PersonalizationAccessCodeResponse;
import com.fennovo.assortedverses.utils.MyApplication;
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import com.google.android.gms.internal.ads.le;
import com.google.android.gms.internal.ads.ms0;
import com.google.android.gms.internal.ads.of;
import com.google.android.gms.internal.ads.pe;
import com.google.android.gms.internal.ads.pt0;
import com.google.android.gms.internal.ads.ur;
import com.google.android.gms.internal.ads.xn;
*/
import com.google.android.gms.internal.measurement.m3_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One object plays many roles: kind picks the role and target holds that role's collaborator. Each
 * method casts target to the type its role expects, so calling a method from another role fails
 * with ClassCastException.
 */
public class MultiRoleTask implements SearchView.OnQueryTextListener,
        /* Left out of the build: the library interfaces of the roles left out below, which no app
           code uses (README).
        g1_2,
        MenuCallback,
        ChapterCheckListener,
        Provider,
        DataConverter,
        LoaderFactory,
        Encoder,
        FetcherFactory,
        CompletionListener,
        r3_2,
        ObjectFactory,
        ms0 {
        */
        Consumer {
    public static volatile MultiRoleTask INSTANCE;

    // Selects which role this instance plays; set by the constructors.
    public int kind;
    public Object target;

    public MultiRoleTask() {
        kind = 10;
        // API 28 and later use a different implementation than older levels. kind is fixed at 10.
        target = Build.VERSION.SDK_INT >= 28 ? new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28() : new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19();
    }

    public MultiRoleTask(int kind) {
        this.kind = kind;
        switch (kind) {
            /* Left out of the build: library internals merged into this class (banner-ad loader,
               kinds 9 and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and
               database-helper code), which no app code calls (README).
            case 9:
                // API 26 and later use NodeProviderApi26. Both implementations call back into this
                // object.
                this.target = Build.VERSION.SDK_INT >= 26 ? new NodeProviderApi26(this) : new NodeProviderCompat(this);
                break;
            case 17:
                this.target = new SupportHelper(16, this);
                break;
            */
            case 21:
                this.target = RoomDatabase.getInstance(MyApplication.appContext).getSavedVersesDao();
                break;
            case 22:
                this.target = RoomDatabase.getInstance(MyApplication.appContext).getFoldersDao();
                break;
            // Any kind other than 21 or 22 gets an empty HashSet, which is what snapshotSet
            // expects.
            default:
                this.target = new HashSet<>();
                break;
        }
    }

    public MultiRoleTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    public MultiRoleTask(ClipData clip, int clipEntryIndex) {
        kind = 7;
        if (Build.VERSION.SDK_INT >= 31) {
            // API 31 and later use ClipInfoBuilder, and older levels use the compat builder. kind
            // is fixed at 7.
            this.target = new ClipInfoBuilder(clip, clipEntryIndex);
        } else {
            this.target = new CompatClipInfoBuilder(clip, clipEntryIndex);
        }
    }
    */

    /**
     * The default comes first in the switch but still only handles values other than 22, so every
     * other n gets the saved-verses DAO.
     */
    public MultiRoleTask(Application verseViewModelApplication, int n) {
        kind = n;
        switch (n) {
            default:
                this.target = RoomDatabase.getInstance(verseViewModelApplication).getSavedVersesDao();
                break;
            case 22:
                this.target = RoomDatabase.getInstance(verseViewModelApplication).getFoldersDao();
        }
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    public static void loadBannerAd(Context context, AdRequestData adRequestData, m3_2 listener) {
        AdFormat format = AdFormat.BANNER;
        pe.a(context);
        // When both the of.j flag and the pe.h9 setting are true, loading is handed to the ur.b
        // executor. Otherwise the xn generator is built and started on the calling thread.
        if ((Boolean) of.j.m()) {
            le flag = pe.h9;
            if ((Boolean) Settings.instance.values.get(flag)) {
                ur.b.execute(new AdLoadRunnable(context, adRequestData, listener));
                return;
            }
        }
        xn generator = new xn(
                context,
                format,
                adRequestData.request,
                null,
                0
        );
        generator.Q(listener);
    }
    */

    public final Set snapshotSet() {
        Set set = (Set) this.target;
        // The result is a read-only view backed by the same set, so later additions show through
        // it. The lock covers only creating the view.
        synchronized (set) {
            return Collections.unmodifiableSet(set);
        }
    }

    public final ArrayList loadHinos(String str) {
        SavedVersesDao repository = (SavedVersesDao) this.target;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Hinos_Table WHERE hinario = ?", 1);
        // Binding NULL makes the clause "hinario = NULL", which SQL never matches, so a null
        // hymnal returns an empty list.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        ((androidx.room.RoomDatabase) repository.database).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((androidx.room.RoomDatabase) repository.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "indice");
            int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "numero");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "titulo");
            int hymnalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hinario");
            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
            // Capacity matches the row count, so the list never grows while filling.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                int index = cursor.getInt(indexColumn);
                int number = cursor.getInt(numberColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                String hymnal = cursor.isNull(hymnalColumn) ? null : cursor.getString(hymnalColumn);
                Date date = DateConverter.toDate(cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn));
                arrayList.add(new BookEntry(id, index, number, title, hymnal, date));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The task runs on the background scheduler, and its result is observed on the Android main
     * thread.
     */
    public final void scheduleEntryTask(BookEntry entry) {
        DbTask task = new DbTask(this, 3, entry);
        Completable source = Completable.fromCallable(task).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        source.observeOn(mainThread).subscribe(new VerseObserver(2));
    }

    public final void scheduleInfoTask(BookInfo info) {
        DbTask task = new DbTask(this, 6, info);
        Completable source = Completable.fromCallable(task).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        source.observeOn(mainThread).subscribe(new VerseObserver(1));
    }

    public boolean handleExtras(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * The mask keeps the low 32 bits, so bytes FF FF FF FF read as 4294967295 rather than -1. This
     * advances the position by 4 and reads big-endian because of the constructor that takes a
     * ByteBuffer. It throws BufferUnderflowException if fewer than 4 bytes remain.
     */
    public final long readUnsignedInt() {
        return ((ByteBuffer) this.target).getInt() & 4294967295L;
    }

    /**
     * A negative count moves the position back. A position past the limit or below zero throws
     * IllegalArgumentException.
     */
    public final void skipBytes(int i) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(byteBuffer.position() + i);
    }

    public final void saveKeyValue(String str, String valueKey) {
        WriteTask task = new WriteTask(this, str, valueKey, 1);
        Completable source = Completable.fromCallable(task).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        source.observeOn(mainThread).subscribe(new VerseObserver(4));
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    public final void onOverlayEvent(pt0 event) {
        OverlayReporter reporter = (OverlayReporter) this.target;
        String token = event.b;
        // The token is kept only while the pe.o9 setting is false.
        if (!TextUtils.isEmpty(token)) {
            le flag = pe.o9;
            if (!(Boolean) Settings.instance.values.get(flag)) {
                reporter.sessionToken = token;
            }
        }
        // A non-empty token is stored before the switch, so code 8157 discards a token that
        // arrives with it. 8157 clears all state and reports nothing, 8160 to 8162 report a
        // failure with the code as "error", and other codes are ignored.
        int code = event.a;
        String name;
        switch (code) {
            case 8152:
                name = "onLMDOverlayOpened";
                break;
            case 8153:
                name = "onLMDOverlayClicked";
                break;
            case 8155:
                name = "onLMDOverlayClose";
                break;
            case 8157:
                reporter.sessionToken = null;
                reporter.pendingData = null;
                reporter.overlayShown = false;
                return;
            case 8160:
            case 8161:
            case 8162: {
                HashMap params = new HashMap<>();
                params.put("error", String.valueOf(code));
                reporter.reportEventWithParams("onLMDOverlayFailedToOpen", params);
                return;
            }
            default:
                return;
        }
        reporter.reportEvent(name);
    }
    */

    @Override
    public final void accept(Object o) {
        PersonalizationAccessCodeResponse response = (PersonalizationAccessCodeResponse) o;
        // Status strings must match exactly. Any status other than the two known ones shows the
        // personalization_text9 message.
        if (response.getMessage().equals("Sucesso")) {
            String state = AppUtils.getThemeImageName();
            AppUtils.hasCustomTheme = "true";
            // The state is read before accessGranted changes and written back afterwards.
            AppUtils.setPersonalization(state);
            ((PersonalizationFragment) this.target).updateMessageText();
        } else {
            TextView view;
            Context context;
            int messageId;
            if (response.getMessage().equals("Desatualizado")) {
                ((PersonalizationFragment) this.target).updateMessageText();
                view = ((PersonalizationFragment) this.target).messageText;
                context = MyApplication.appContext;
                messageId = R.string.personalization_text11;
            } else {
                ((PersonalizationFragment) this.target).updateMessageText();
                view = ((PersonalizationFragment) this.target).messageText;
                context = MyApplication.appContext;
                messageId = R.string.personalization_text9;
            }
            view.setText(context.getString(messageId));
        }
        ((PersonalizationFragment) this.target).setFormEnabled(true);
    }

    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    @Override
    public final Object get() {
        String packageName = ((Context) ((InstanceProvider) this.target).get()).getPackageName();
        // A null package name throws NullPointerException here rather than being returned.
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    @Override
    public final void d(int i, long j) {
        ApplicationMonitor monitor = (ApplicationMonitor) this.target;
        // j must be a start time from System.currentTimeMillis. For example, a j set 1500 ms
        // earlier records 1500.
        monitor.tracker.recordSuccess(i, System.currentTimeMillis() - j);
    }
    */

    public void e(int i) {
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    @Override
    public final com.bumptech.glide.load.data.e_2 buildFetcher(Uri uri) {
        return new o_2((ContentResolver) this.target, uri);
    }

    @Override
    public final Object create() {
        // Kind 14 builds an EngineJob from the container's executors, listeners and pool. Every
        // other kind gets a fresh SHA-256 digest holder.
        switch (kind) {
            case 14: {
                ComponentContainer container = (ComponentContainer) this.target;
                return new EngineJob((TaskExecutor) container.diskCacheExecutor, (TaskExecutor) container.sourceExecutor,
                        (TaskExecutor) container.sourceUnlimitedExecutor, (TaskExecutor) container.animationExecutor,
                        (EngineJobListener) container.jobListener, (ResourceListener) container.resourceListener,
                        (Pool) container.pool);
            }
            default:
                try {
                    return new DigestContainer(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e2) {
                    // Java platforms must provide SHA-256, so this is rethrown unchecked rather
                    // than declared.
                    throw new RuntimeException(e2);
                }
        }
    }
    */

    public final boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) this.target;
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        boolean success = false;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // The close in finally covers the failure path. After success the stream is already
            // closed, and a second close on FileOutputStream has no effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on every path, so it must not be kept after this
            // returns.
            arrayPool.put(buffer);
        }
        return success;
    }

    public final int getWeight(Object obj) {
        return ((FontsContractCompat.FontInfo) obj).getWeight();
    }

    public final boolean isItalic(Object obj) {
        return ((FontsContractCompat.FontInfo) obj).isItalic();
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    @Override
    public final void k(int i, long j, String str) {
        ApplicationMonitor monitor = (ApplicationMonitor) this.target;
        // The duration is measured the same way as in d. Both middle arguments are always null
        // here.
        monitor.tracker.recordFailure(i, System.currentTimeMillis() - j, null, null, str);
    }
    */

    public void l(int i) {
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    @Override
    public final void onComplete(PendingTask task) {
        task.complete();
    }
    */

    public final Object convert(byte[] arrayOfByte) {
        return ByteBuffer.wrap(arrayOfByte);
    }

    /**
     * Kind 23 filters the hymn book. Any other kind treats the fragment as SavedHymnsFragment and
     * also stores the query on the fragment itself.
     */
    @Override
    public final boolean onQueryTextSubmit(String str) {
        switch (kind) {
            case 23: {
                HymnAdapter adapter = ((HymnBookFragment) ((FragmentMenuCallback) this.target).fragment).adapter;
                adapter.query = str;
                new HymnFilter(adapter).filter(str);
                return false;
            }
            default: {
                SavedHymnsFragment fragment = (SavedHymnsFragment) ((FragmentMenuCallback) this.target).fragment;
                fragment.query = str;
                HymnsAdapter adapter = fragment.adapter;
                adapter.query = str;
                new VerseFilter(adapter).filter(str);
                return false;
            }
        }
    }

    public AccessibilityNodeInfoCompat createNodeInfo(int i) {
        return null;
    }

    /**
     * Kind 21 runs DatabaseTask 0 with VerseObserver. Every other kind runs DatabaseTask 3 with
     * ResultObserver.
     */
    public final void scheduleSync() {
        switch (kind) {
            case 21: {
                DatabaseTask databaseTask = new DatabaseTask(0, this);
                Completable source = Completable.fromCallable(databaseTask).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                source.observeOn(mainThread).subscribe(new VerseObserver(3));
                return;
            }
            default: {
                DatabaseTask databaseTask = new DatabaseTask(3, this);
                Completable source = Completable.fromCallable(databaseTask).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                source.observeOn(mainThread).subscribe(new VerseObserver(2));
                return;
            }
        }
    }

    /**
     * Behaves exactly like o for the same kind.
     */
    @Override
    public final boolean onQueryTextChange(String str) {
        switch (kind) {
            case 23: {
                HymnAdapter adapter = ((HymnBookFragment) ((FragmentMenuCallback) this.target).fragment).adapter;
                adapter.query = str;
                new HymnFilter(adapter).filter(str);
                return false;
            }
            default: {
                SavedHymnsFragment fragment = (SavedHymnsFragment) ((FragmentMenuCallback) this.target).fragment;
                fragment.query = str;
                HymnsAdapter adapter = fragment.adapter;
                adapter.query = str;
                new VerseFilter(adapter).filter(str);
                return false;
            }
        }
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    @Override
    public final ModelLoader build(MultiLoaderFactory factory) {
        switch (kind) {
            case 17:
                return new TypedModelLoader(1, (SupportHelper) this.target);
            default:
                return new UriLoader(this);
        }
    }
    */

    /**
     * Kind 21 deletes through DbTask. Any other kind runs a QueryTask instead.
     */
    public final void scheduleDelete(String str) {
        switch (kind) {
            case 21: {
                DbTask delete = new DbTask(this, 2, str);
                Completable source = Completable.fromCallable(delete).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                source.observeOn(mainThread).subscribe(new VerseObserver(0));
                return;
            }
            default: {
                DeleteBookmarkTask task = new DeleteBookmarkTask(this, str, 1);
                Completable source = Completable.fromCallable(task).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                source.observeOn(mainThread).subscribe(new VerseObserver(0));
                return;
            }
        }
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Returns false when no m0 callback is set.
        return ((Toolbar) this.target).m0 != null && ((Toolbar) this.target).m0.onMenuItemSelected(menu, menuItem);
    }
    */

    public AccessibilityNodeInfoCompat findFocusedNode(int i) {
        return null;
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        androidx.appcompat.widget.n_2 presenter = ((Toolbar) this.target).v.O;
        // Listeners prepare the menu only when the presenter is absent or its i() is false. The m0
        // callback is told in either case.
        boolean overflowShowing = presenter != null && presenter.i();
        if (!overflowShowing) {
            for (MenuListener listener : (CopyOnWriteArrayList<MenuListener>) ((Toolbar) this.target).e0.providers) {
                listener.onPrepareMenu(menu);
            }
        }
        MenuCallback callback = ((Toolbar) this.target).m0;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }
    */

    public final FontRequest createFontRequest(ProviderInfo info, PackageManager manager)
            throws PackageManager.NameNotFoundException {
        String authority = info.authority;
        String packageName = info.packageName;
        Signature[] signatures = ((DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper) this.target).getSigningSignatures(manager, packageName);
        ArrayList list = new ArrayList<>();
        // All signatures go into one list, which is then wrapped as a single certificate set.
        for (Signature signature : signatures) {
            list.add(signature.toByteArray());
        }
        List certificates = Collections.singletonList(list);
        return new FontRequest(authority, packageName, "emojicompat-emoji-font", certificates);
    }

    /* Left out of the build: library internals merged into this class (banner-ad loader, kinds 9
       and 17, ClipData constructor, ad overlay, Glide, menu, ad-monitoring and database-helper
       code), which no app code calls (README).
    public MultiRoleTask(Context context, OpenCallback callback) {
        this.kind = 8;
        this.target = new SupportHelper(context, callback);
    }

    public MultiRoleTask(Context context, OpenCallback callback, int unused) {
        // The int is ignored. This is the same as the two-argument constructor, with kind 8.
        this(context, callback);
    }
    */

    public MultiRoleTask(ByteBuffer byteBuffer) {
        this.kind = 11;
        this.target = byteBuffer;
        // This sets the order on the caller's own buffer, not on a copy, so the caller sees the
        // change too.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }
}
