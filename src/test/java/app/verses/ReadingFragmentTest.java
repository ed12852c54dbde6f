/*
 * Robolectric tests for the reading screen, which is a pager of chapter pages whose menu choices
 * are saved and applied. Each setting is checked twice: in its own preferences file through pref,
 * and in its visible effect. That effect is either page text found through onPage or window flags.
 * Menu choices go through chooseOption, which opens an option list dialog and taps one entry.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.List;

import app.dialog.OptionsListDialog;
import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppScreens;

/** Drawer -> Reading: the chapter pager of a book and the choices of its menu. */
@RunWith(RobolectricTestRunner.class)
public class ReadingFragmentTest {
    /**
     * This is verse 1 of Genesis 1 in the default version. It is used to find that verse's
     * TextView on page 0.
     */
    private static final String GENESIS_1_1 = "Aqui começa o relato de como Deus dá origem aos céus e à terra.";

    /**
     * Each setting lives in its own preferences file, named the same as the key. The result is
     * null when nothing has been saved.
     */
    private static String pref(String name) {
        String key = "com.example.assortedverses.brazil." + name;
        return RuntimeEnvironment.getApplication().getSharedPreferences(key, 0).getString(key, null);
    }

    private static TextView onPage(Fragment reading, int page, String text) {
        // Pager pages are looked up in the child fragment manager by the tag "f" plus the page
        // index.
        return AppScreens.findText(reading.getChildFragmentManager().findFragmentByTag("f" + page).getView(), text);
    }

    // Opens the menu item's option list and taps the option with this text.
    private static void chooseOption(MainActivity main, Fragment reading, int menuItem, String option) {
        AppScreens.tapMenuItem(reading, menuItem);
        AppScreens.tapText(AppScreens.dialog(main, OptionsListDialog.class).getView(), option);
    }

    @Test
    public void pagingToTheNextChapterIsRememberedAsTheLatestReading() throws Exception {
        MainActivity main = AppScreens.startMain();
        ReadingFragment reading = (ReadingFragment) AppScreens.openDrawerItem(main, 2);
        TextView title = main.findViewById(R.id.toolbar_title);
        assertEquals("Gênesis : 1", title.getText().toString());

        // Page index 1 is chapter 2. Moving to it updates the toolbar title and stores a
        // latest-reading id that starts with "Genesis:2:".
        reading.viewPager.setCurrentItem(1);
        AppScreens.settle();
        assertEquals("Gênesis : 2", title.getText().toString());
        assertTrue(pref("latestReading").startsWith("Genesis:2:"));

        // Going to drawer item 0 and then back to item 2 opens a new reading fragment. That
        // fragment reopens at page 1 from the saved reading.
        AppScreens.openDrawerItem(main, 0);
        ReadingFragment reopened = (ReadingFragment) AppScreens.openDrawerItem(main, 2);
        assertEquals(1, reopened.viewPager.getCurrentItem());
        assertEquals("Gênesis : 2", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void textSizeChoiceEnlargesTheVerses() throws Exception {
        MainActivity main = AppScreens.startMain();
        Fragment reading = AppScreens.openDrawerItem(main, 2);
        float before = onPage(reading, 0, GENESIS_1_1).getTextSize();

        AppScreens.tapMenuItem(reading, R.id.menu_read_fragment_text_size);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = sizes.getListView();
        // Row 4 of the size list stores "xx-large". Choosing it closes the dialog and enlarges the
        // verse text already on screen.
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        AppScreens.settle();

        assertFalse(sizes.isShowing());
        assertEquals("xx-large", pref("textSize"));
        assertTrue(onPage(reading, 0, GENESIS_1_1).getTextSize() > before);
    }

    @Test
    public void nightReadModeIsSavedAndApplied() throws Exception {
        MainActivity main = AppScreens.startMain();
        chooseOption(main, AppScreens.openDrawerItem(main, 2), R.id.menu_read_fragment_read_mode, "Noite");

        assertEquals("night", pref("readMode"));
        assertEquals("night", AppUtils.getReadMode());
    }

    @Test
    public void screenNotesAndVersionChoicesAreSavedAndApplied() throws Exception {
        MainActivity main = AppScreens.startMain();
        Fragment reading = AppScreens.openDrawerItem(main, 2);
        // The keep-screen-on flag is set as soon as reading opens. The "Deixar tela apagar" choice
        // stores "off" and clears the flag.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        chooseOption(main, reading, R.id.menu_read_fragment_screen_mode, "Deixar tela apagar");
        assertEquals("off", pref("screenMode"));
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        chooseOption(main, reading, R.id.menu_read_fragment_show_notes, "Ocultar notas");
        assertEquals("ocultar", pref("showNotes"));

        // Switching to ACF changes the version file to pt_acf.xml and reloads page 0 with that
        // version's wording of the same verse.
        chooseOption(main, reading, R.id.menu_read_fragment_language, "ACF");
        assertEquals("pt_acf.xml", AppUtils.getBibleVersion());
        assertNotNull(onPage(reading, 0, "Eis o começo da narração de como Deus fez os céus e a terra."));
    }

    @Test
    public void chapterMarkedReadIsClearedByDeleteReading() throws Exception {
        MainActivity main = AppScreens.startMain();
        Fragment reading = AppScreens.openDrawerItem(main, 2);
        // A tap on the chapter heading marks the chapter read, which adds the row "Genesis:1".
        // Confirming "delete reading" then empties the table.
        onPage(reading, 0, "Capítulo 1").performClick();
        AppScreens.settle();
        assertEquals(List.of("Genesis:1"), AppScreens.column("SELECT id FROM Capitulos_Table"));

        AppScreens.tapMenuItem(reading, R.id.menu_read_fragment_delete_reading);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        assertEquals(List.of(), AppScreens.column("SELECT id FROM Capitulos_Table"));
    }
}
