/*
 * Drives the Titles screen from start to finish. It starts the main window through the shared
 * AppScreens helpers and opens drawer item 6. It then checks the full list, a search filter, and a
 * right swipe that switches to the reading screen. The row helper reads the two texts of a row
 * that has been laid out.
 */
package app.verses;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

/** Drawer -> Titles: the section titles of subtitulos.xml, searchable, each opening its chapter. */
@RunWith(RobolectricTestRunner.class)
public class TitlesFragmentTest {

    /**
     * Joins the row's two texts with " | ", for example "A criação do mundo | Gênesis 1:1".
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this helper
     * only suits rows on screen.
     */
    private static String row(TitlesFragment titles, int position) {
        android.view.View row = titles.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txt1)).getText() + " | " + ((TextView) row.findViewById(R.id.txt2)).getText();
    }

    @Test
    public void titlesAreListedFilteredAndOpenTheirChapter() throws Exception {
        MainActivity main = AppScreens.startMain();
        TitlesFragment titles = (TitlesFragment) AppScreens.openDrawerItem(main, 6);
        assertEquals(25, titles.adapter.getItemCount());
        assertEquals("A criação do mundo | Gênesis 1:1", row(titles, 0));

        // Passing false sets the query without submitting it. A lower-case, unaccented "eden" is
        // still expected to leave only the row for "Éden".
        titles.searchView.setQuery("eden", false);
        AppScreens.settle();
        assertEquals(1, titles.adapter.getItemCount());
        assertEquals("O jardim do Éden | Gênesis 2:2", row(titles, 0));

        // The one remaining row reads Gênesis 2:2, and swiping it right should show Genesis with
        // the pager at item 1.
        AppScreens.swipe(titles.recyclerView, 0, ItemTouchHelper.RIGHT);
        ReadingFragment reading = (ReadingFragment) AppScreens.screen(main);
        assertEquals("Genesis", reading.book);
        assertEquals(1, reading.viewPager.getCurrentItem());
    }
}
