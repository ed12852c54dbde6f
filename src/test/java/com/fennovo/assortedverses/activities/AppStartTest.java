/*
 * Launches the app as the system would. It resolves the launcher intent to the splash activity,
 * follows the intent the splash starts into MainActivity, and expects the Home screen in the
 * content frame. The window's visible texts are printed, and the window is drawn to PNG files
 * twice: once as launched, and once after the welcome card's arrow has collapsed the header.
 * NATIVE graphics mode makes the drawing render real pixels. The two private helpers only read the
 * view tree.
 */
package com.fennovo.assortedverses.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.verses.AssortedVersesFragment;
import testing.AppScreens;

/**
 * Starts the app the way Android does: the Application, then the manifest's launcher activity,
 * which opens the main window with the Home screen. Prints the texts on screen and writes a
 * screenshot of the window to target/app-start.png (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainWindowWithTheHomeScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AppScreens.installContentProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Queries the package manager with a MAIN/LAUNCHER intent limited to this package. Only
        // index 0 is checked, so the splash activity must be the first match.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(SplashScreenActivity.class.getName(), found.get(0).activityInfo.name);

        // setup() takes the splash through create, start, resume and visible. The activity it
        // starts is only recorded, not run, so it is read back with getNextStartedActivity.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Builds MainActivity from the recorded intent so it gets exactly what the splash sent.
        // Idling the main looper then runs posted work before the content frame is inspected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof AssortedVersesFragment);

        View window = main.getWindow().getDecorView();
        printTexts(window);
        screenshot(window, "app-start.png");

        // The Home screen shows its toolbar, with the drawer's menu button, once the header is
        // collapsed: the welcome card's arrow does that.
        AssortedVersesFragment home = (AssortedVersesFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // Position 0 of the Home list is expected to be the welcome card, whose imgArrow button
        // collapses the header.
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgArrow).performClick();
        AppScreens.settle();
        // Frames are drawn after settling so the collapsed layout is in place before the toolbar
        // is checked and the second screenshot is taken.
        AppScreens.drawFrames(main);
        Toolbar toolbar = home.getView().findViewById(R.id.toolbar);
        assertTrue(home.appBarLayout.getVisibility() == View.VISIBLE && toolbar.getNavigationIcon() != null);
        screenshot(window, "app-start-toolbar.png");
    }

    /**
     * Draws the whole decor view into an ARGB_8888 bitmap of its current size, so the window must
     * already be laid out or the size is zero. The folder comes from the screenshot.dir system
     * property, defaults to target, and is created if missing.
     */
    private static void screenshot(View window, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot.dir", "target"), name);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints every TextView with non-empty text. A view that is not
     * VISIBLE is skipped together with its whole subtree, so texts inside hidden branches are left
     * out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
