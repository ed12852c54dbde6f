package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.dataPersistence.RoomDatabase;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Starts the app's main window under Robolectric and drives it as a user would. */
public final class AppScreens {

    private AppScreens() {
    }

    /**
     * Creates the manifest's content providers (FirebaseInitProvider, FileProvider), as Android
     * does when it starts the app's process; Robolectric's test runner leaves them out.
     */
    @SuppressWarnings("unchecked")
    public static void installContentProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /** The main window, started as the launcher starts it, with the Home screen shown. */
    public static MainActivity startMain() throws Exception {
        trackBackgroundWork();
        // The database instance is static and would keep the rows of an earlier test.
        RoomDatabase.instance = null;
        installContentProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        settle();
        return main;
    }

    // The app's background work (RxJava's io scheduler, Room's and LiveData's disk executor) runs
    // here, so settle() can wait until it is done.
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Executor BACKGROUND = command -> {
        PENDING.incrementAndGet();
        POOL.execute(() -> {
            try {
                command.run();
            } finally {
                PENDING.decrementAndGet();
            }
        });
    };

    private static void trackBackgroundWork() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(BACKGROUND));
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                BACKGROUND.execute(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }
        });
    }

    /**
     * Runs what the main looper has queued and the timers due in the next seconds, and waits until
     * the background work it started is done (at most ten seconds).
     */
    public static void settle() {
        trackBackgroundWork();
        long end = System.currentTimeMillis() + 10_000;
        for (int i = 0; i < 5 || (PENDING.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end; i++) {
            ShadowLooper.idleMainLooper(i < 5 ? 1 : 0, TimeUnit.SECONDS);
            try {
                Thread.sleep(i < 5 ? 50 : 10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the window frame by frame for a second: animations that advance only while their view
     * is drawn (the drawer sliding open or shut) run to their end.
     */
    public static void drawFrames(android.app.Activity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            window.draw(new Canvas(bitmap));
        }
    }

    /** Taps the drawer item at the given index (0 Home ... 13 About) and returns the screen. */
    public static Fragment openDrawerItem(MainActivity main, int index) {
        NavigationView navigation = main.findViewById(R.id.navigationView);
        MenuItem item = navigation.getMenu().getItem(index);
        navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
        settle();
        return screen(main);
    }

    /** Taps the item with this id in the options menu of the screen's toolbar. */
    public static void tapMenuItem(Fragment screen, int id) {
        ((androidx.appcompat.widget.Toolbar) screen.getView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(id, 0);
        settle();
    }

    /**
     * Answers the permission request the activity has open with this result for each permission,
     * as the system's permission dialog does, and returns the permissions it asked for.
     */
    public static String[] answerPermissionRequest(android.app.Activity activity, int result) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
        return permissions;
    }

    /** The screen shown in the main window. */
    public static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** The callback the app gave the ItemTouchHelper of this list (its swipe actions and tints). */
    public static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("The list has no swipe helper");
    }

    /**
     * Swipes the row at this adapter position of a list the app gave an ItemTouchHelper, as the
     * helper reports a finished swipe: the app's own callback gets onSwiped(row, direction), with
     * direction ItemTouchHelper.LEFT or RIGHT.
     */
    public static void swipe(RecyclerView list, int position, int direction) throws Exception {
        swipeCallback(list).onSwiped(list.findViewHolderForAdapterPosition(position), direction);
        settle();
    }

    /** The fragment of this class the main window shows over its screen (a dialog), or null. */
    public static <T extends Fragment> T dialog(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Taps the item with this title in the popup menu shown last (the newest window of the app),
     * as the user taps it in the popup's list.
     */
    @SuppressWarnings("unchecked")
    public static void tapPopupItem(String title) throws Exception {
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = windows.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(windows);
        View row = findText(roots.get(roots.size() - 1), title);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Taps the text under root as the user taps it: the nearest view holding it that listens to taps. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The first shown view under root whose text is exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first column of every row the query finds in the app's database, as text. */
    public static List<String> column(String sql, Object... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = RoomDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
