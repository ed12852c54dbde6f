/*
 * Checks MainActivity through the AppScreens helpers: the default folder and bookmark rows written
 * at start, each drawer item opening its screen, the chain of back presses, and the access-denied
 * dialog. Each test starts a new main window with AppScreens.startMain. AppScreens.column runs a
 * query and, where one is given, binds a value to its ?.
 */
package com.fennovo.assortedverses.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.Menu;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import app.verses.AboutFragment;
import app.verses.AssortedVersesFragment;
import app.verses.BibleBooksFragment;
import app.verses.DevotionalFragment2;
import app.verses.FolderFragment;
import app.verses.HymnBookFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.PersonalizationFragment;
import app.verses.ReadingFragment;
import app.verses.SavedHymnsFragment;
import app.verses.SiteFragment;
import app.verses.TextSwipeFragment;
import app.verses.TitlesFragment;

import com.fennovo.assortedverses.brazil.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testing.AppScreens;

/** The main window: what onCreate stores, the drawer, the back button, the access-denied dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCreatesTheDefaultFolderAndBookmark() throws Exception {
        MainActivity main = AppScreens.startMain();
        // Both tables are expected to hold a row named with the default_word string. Its colour,
        // flag and display order, joined with "|", must read "#ff7f7f|system|-1". The table name
        // is the failure message, so a failure says which table.
        for (String table : new String[] {"Pastas_Table", "Marcadores_Table"}) {
            assertEquals(table, List.of("#ff7f7f|system|-1"), AppScreens.column("SELECT cor || '|' || flag || '|' || ordemExibicao FROM "
                    + table + " WHERE nome = ?", main.getString(R.string.default_word)));
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensTitledAndCheckTheirItem() throws Exception {
        // Entry i of this array is the screen expected for drawer menu item i, so its order must
        // follow the menu.
        Class<?>[] screens = {AssortedVersesFragment.class, BibleBooksFragment.class, ReadingFragment.class,
                NotesAndFavoritesFragment.class, FolderFragment.class, MarkerFragment.class, TitlesFragment.class,
                TextSwipeFragment.class, SavedHymnsFragment.class, HymnBookFragment.class, DevotionalFragment2.class,
                SiteFragment.class, PersonalizationFragment.class, AboutFragment.class};
        MainActivity main = AppScreens.startMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.navigationView)).getMenu();
        // Walking backwards makes Home (item 0) the last one opened, from another screen, instead
        // of being the screen already showing.
        for (int i = screens.length - 1; i >= 0; i--) {
            assertSame(screens[i], AppScreens.openDrawerItem(main, i).getClass());
            // The opened item must also be the checked one, which ties the menu position to the
            // screen just opened.
            assertTrue("item " + i + " checked", menu.getItem(i).isChecked());
            // Reading and Notes show no title, the hymn book its hymnal; the others the item's name.
            if (i != 2 && i != 3 && i != 9) {
                assertEquals(menu.getItem(i).getTitle().toString(), main.getSupportActionBar().getTitle().toString());
            }
        }
    }

    @Test
    public void backClosesTheDrawerFirstThenGoesHomeThenCloses() throws Exception {
        MainActivity main = AppScreens.startMain();
        Toolbar toolbar = AppScreens.screen(main).getView().findViewById(R.id.toolbar);
        // The navigation button is found among the toolbar's children as the ImageButton whose
        // drawable is the navigation icon. Clicking it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton
                    && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon()) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Frames are drawn so the drawer reaches its open state before isDrawerOpen is read.
        AppScreens.drawFrames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        // With the drawer open, the first back press is expected only to close it; the activity
        // must not start finishing.
        main.getOnBackPressedDispatcher().onBackPressed();
        AppScreens.drawFrames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // From the reading screen (item 2), back is expected to go to the book list, then to Home.
        // Only a back press on Home finishes the activity.
        AppScreens.openDrawerItem(main, 2);
        main.getOnBackPressedDispatcher().onBackPressed();
        AppScreens.settle();
        assertTrue(AppScreens.screen(main) instanceof BibleBooksFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        AppScreens.settle();
        assertTrue(AppScreens.screen(main) instanceof AssortedVersesFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        // isFinishing is read without settling, so the activity must begin finishing within the
        // back press itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void accessDeniedDialogOpensTheAppSettings() throws Exception {
        MainActivity main = AppScreens.startMain();
        // Request code 2 with a denied CAMERA result is expected to bring up the access-denied
        // dialog. ShadowDialog.getLatestDialog returns the most recent dialog shown.
        main.onRequestPermissionsResult(2, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        // The positive button is expected to open this app's details page in the system settings,
        // addressed by a package: URI built from the package name.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
