/*
 * Robolectric test for a hymn's lyrics page. It opens the page by swiping a hymn-book row to the
 * right, then taps the title twice on separate visits. The first tap saves the hymn in Hinos_Table
 * and the second removes it.
 */
package app.verses;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.fennovo.assortedverses.activities.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

/** A lyrics page (SongFragment): the hymn's lines, and its title tap that saves the hymn. */
@RunWith(RobolectricTestRunner.class)
public class SongFragmentTest {

    // Hymn book -> the hymn at this row swiped right -> its lyrics page.
    private static SongFragment openHymnPage(MainActivity main, int row) throws Exception {
        // Drawer item 9 is the hymn book. The page is looked up in the lyrics pager's fragment
        // manager by the tag "f" plus the row, so row 1 gives page 1.
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        AppScreens.swipe(hymns.recyclerView, row, ItemTouchHelper.RIGHT);
        return (SongFragment) ((LyricsFragment) AppScreens.screen(main)).fm.findFragmentByTag("f" + row);
    }

    @Test
    public void titleTapSavesTheHymnAndOnTheNextVisitUnsavesIt() throws Exception {
        MainActivity main = AppScreens.startMain();
        SongFragment page = openHymnPage(main, 1);
        // The hymn is saved with the id "harpaCrista.xml:2", built from the book file and the hymn
        // number.
        AppScreens.findText(page.getView(), "Barco na Tempestade").performClick();
        AppScreens.settle();
        assertEquals(List.of("harpaCrista.xml:2"), AppScreens.column("SELECT id FROM Hinos_Table"));

        // The page is opened again, so the second tap acts on a page that loaded the saved state
        // and now removes the hymn.
        page = openHymnPage(main, 1);
        AppScreens.findText(page.getView(), "Barco na Tempestade").performClick();
        AppScreens.settle();
        assertEquals(List.of(), AppScreens.column("SELECT id FROM Hinos_Table"));
    }
}
