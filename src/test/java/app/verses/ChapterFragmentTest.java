/*
 * Robolectric tests that open the reading screen from drawer item 2 and inspect its first chapter
 * page. The pager registers that page under the tag "f0" in the reading fragment's child fragment
 * manager. One test checks the rendered section title, the verse text and the verseTexts list. The
 * other turns on comparative mode through its version dialog and checks that the chosen version's
 * text is appended under each verse.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppScreens;

/** The chapter page of the reading screen (default reading: Genesis 1 in the NVI sample). */
@RunWith(RobolectricTestRunner.class)
public class ChapterFragmentTest {

    @Test
    public void chapterPageShowsItsVersesWithTheirSectionTitles() throws Exception {
        Fragment reading = AppScreens.openDrawerItem(AppScreens.startMain(), 2);
        // "f0" is the tag of the pager's first page, which exists only once openDrawerItem has let
        // the screen settle.
        ChapterFragment page = (ChapterFragment) reading.getChildFragmentManager().findFragmentByTag("f0");
        assertNotNull(AppScreens.findText(page.getView(), "A criação do mundo"));
        assertNotNull(AppScreens.findText(page.getView(), "Aqui começa o relato de como Deus dá origem aos céus e à terra."));
        // Section titles sit in verseTexts beside the verses in the "s#7#..." form, so index 7
        // holds a heading and the 9 entries counted below mix both kinds.
        assertEquals("s#7#O ser humano", page.verseTexts.get(7));
        assertEquals(9, page.verseTexts.size());
    }

    @Test
    public void comparativeModeShowsTheOtherVersionUnderEachVerse() throws Exception {
        MainActivity main = AppScreens.startMain();
        Fragment reading = AppScreens.openDrawerItem(main, 2);
        AppScreens.tapMenuItem(reading, R.id.menu_read_fragment_comparative_mode);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView versions = dialog.getListView();
        // Item 0 of the version list is the ACF version.
        assertEquals(main.getString(R.string.pt_acf), versions.getAdapter().getItem(0).toString());
        // Clicking row 0 checks it, and OK then confirms the choice.
        versions.performItemClick(versions.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload after the dialog has to finish first, so the page is looked up again after
        // settling instead of being reused.
        AppScreens.settle();
        ChapterFragment page = (ChapterFragment) reading.getChildFragmentManager().findFragmentByTag("f0");
        // Expected layout: the verse, a blank line, "[ACF]: " and a newline, then the ACF text of
        // the same verse.
        assertNotNull(AppScreens.findText(page.getView(),
                "Aqui começa o relato de como Deus dá origem aos céus e à terra.\n\n[ACF]: \nEis o começo da narração de como Deus fez os céus e a terra."));
    }
}
