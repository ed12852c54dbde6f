/*
 * Robolectric tests for the saved hymns screen. Two hymns are seeded through MultiRoleTask(21) and
 * the screen is opened from the drawer. The tests then check the listed titles, search by text and
 * by number, a confirmed left-swipe delete, and a right swipe that opens the lyrics pager.
 */
package app.verses;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.MultiRoleTask;
import app.model.BookEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppScreens;

/** Drawer -> Saved hymns: the hymns of Hinos_Table, their search and swipe actions. */
@RunWith(RobolectricTestRunner.class)
public class SavedHymnsFragmentTest {

    private static SavedHymnsFragment openWithTwoHymns(MainActivity main) {
        // Both entries are queued and then settled before drawer item 8 opens, so the list loads
        // both rows.
        MultiRoleTask hymns = new MultiRoleTask(21);
        hymns.scheduleEntryTask(new BookEntry("harpaCrista.xml:2", 2, 2, "Barco na Tempestade", "harpaCrista.xml", new Date()));
        hymns.scheduleEntryTask(new BookEntry("cantorCristao.xml:3", 3, 3, "Gratidão", "cantorCristao.xml", new Date()));
        AppScreens.settle();
        return (SavedHymnsFragment) AppScreens.openDrawerItem(main, 8);
    }

    @SuppressWarnings("unchecked")
    private static List<String> shownTitles(SavedHymnsFragment saved) {
        List<String> titles = new ArrayList<>();
        // Titles are read from the bound view holders. This only works while every row is laid
        // out, which holds for two rows.
        for (int i = 0; i < saved.adapter.getItemCount(); i++) {
            titles.add(((TextView) saved.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtHymn)).getText().toString());
        }
        return titles;
    }

    @Test
    public void savedHymnsAreListedAndFilteredBySearch() throws Exception {
        SavedHymnsFragment saved = openWithTwoHymns(AppScreens.startMain());
        // The rows appear in the reverse of insertion order, and the empty-list message stays
        // blank while rows exist.
        assertEquals(List.of("Gratidão", "Barco na Tempestade"), shownTitles(saved));
        assertEquals("", saved.messageText.getText().toString());

        // "gratidao" matches "Gratidão", so the filter ignores accents. The query "2" then matches
        // the hymn number of "Barco na Tempestade".
        saved.searchView.setQuery("gratidao", false);
        AppScreens.settle();
        assertEquals(List.of("Gratidão"), shownTitles(saved));

        saved.searchView.setQuery("2", false);
        AppScreens.settle();
        assertEquals(List.of("Barco na Tempestade"), shownTitles(saved));
    }

    @Test
    public void swipeLeftDeletesAndSwipeRightOpensTheLyrics() throws Exception {
        MainActivity main = AppScreens.startMain();
        SavedHymnsFragment saved = openWithTwoHymns(main);

        // After a left swipe on row 0 and confirmation, Gratidão leaves both the list and
        // Hinos_Table.
        AppScreens.swipe(saved.recyclerView, 0, ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        assertEquals(List.of("Barco na Tempestade"), shownTitles(saved));
        assertEquals(List.of("harpaCrista.xml:2"), AppScreens.column("SELECT id FROM Hinos_Table"));

        // A right swipe on the remaining row opens the lyrics pager at page 1, the page of that
        // hymn.
        AppScreens.swipe(saved.recyclerView, 0, ItemTouchHelper.RIGHT);
        LyricsFragment lyrics = (LyricsFragment) AppScreens.screen(main);
        assertEquals(1, lyrics.view_pager.getCurrentItem());
    }
}
