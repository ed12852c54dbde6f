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

import app.adapters.HymnAdapter;
import app.adapters.HymnFilter;
import app.adapters.HymnsAdapter;
import app.adapters.VerseFilter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import converters.DateConverter;
import app.db.tasks.DatabaseTask;
import app.db.tasks.DbTask;
import app.db.tasks.WriteTask;
import app.db.tasks.DeleteBookmarkTask;
import app.db.tasks.VerseObserver;
import com.bumptech.glide.load.Options;
import androidx.core.provider.FontsContractCompat;
import io.reactivex.functions.Consumer;
import app.model.BookEntry;
import app.model.BookInfo;
import app.persistence.SavedVersesDao;
import io.reactivex.Completable;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import app.util.AppUtils;
import app.verses.FragmentMenuCallback;
import app.verses.HymnBookFragment;
import app.verses.PersonalizationFragment;
import app.verses.SavedHymnsFragment;

import androidx.room.util.DBUtil;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.dataPersistence.RoomDatabase;
import com.fennovo.assortedverses.retrofit2.retrofit2Models.PersonalizationAccessCodeResponse;
import com.fennovo.assortedverses.utils.MyApplication;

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

    public void e(int i) {
    }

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

    public void l(int i) {
    }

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

    public AccessibilityNodeInfoCompat findFocusedNode(int i) {
        return null;
    }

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

    public MultiRoleTask(ByteBuffer byteBuffer) {
        this.kind = 11;
        this.target = byteBuffer;
        // This sets the order on the caller's own buffer, not on a copy, so the caller sees the
        // change too.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }
}
