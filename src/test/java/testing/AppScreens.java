package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        installContentProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible().get();
        settle();
        return main;
    }

    /** Runs what the main looper and the background work have queued, and the timers due soon. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer item at the given index (0 Home ... 13 About) and returns the screen. */
    public static Fragment openDrawerItem(MainActivity main, int index) {
        NavigationView navigation = main.findViewById(R.id.navigationView);
        MenuItem item = navigation.getMenu().getItem(index);
        navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
        settle();
        return screen(main);
    }

    /** The screen shown in the main window. */
    public static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }
}
