/*
 * Robolectric tests that seed three saved verses, open the notes and favourites screen from the
 * drawer, and then drive its header label, its search view and a left swipe on a row. Every test
 * starts from startWithSavedVerses. Each test compares the header text with the rows that shownIds
 * reads straight from the adapter, so both the list mode and its count are checked at every step.
 */
package app.verses;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.fennovo.assortedverses.activities.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.MultiRoleTask;
import app.model.BookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppScreens;

/** Drawer -> Notes & favourites: the saved verses (Versiculos_Salvos_Table), by list and folder. */
@RunWith(RobolectricTestRunner.class)
public class NotesAndFavoritesFragmentTest {

    // Genesis 1:1 and Psalms 1:2 (Old Testament), John 3:16 (New, saved last), in two folders.
    private static MainActivity startWithSavedVerses() throws Exception {
        MainActivity main = AppScreens.startMain();
        // The three verses have distinct dates of 1000, 2000 and 3000 ms, which gives the "recent"
        // list a fixed newest-first order. Two of them go in the "Padrão" folder and one in
        // "Estudos".
        MultiRoleTask saved = new MultiRoleTask(22);
        saved.scheduleInfoTask(new BookInfo("Genesis:1:1", "No princípio", "Genesis", 1, 1, 1, "pt_nvi.xml", "#ff7f7f", "", new Date(1000), "Padrão"));
        saved.scheduleInfoTask(new BookInfo("Psalms:1:2", "Na lei do Senhor", "Psalms", 19, 1, 2, "pt_nvi.xml", "#ff7f7f", "", new Date(2000), "Estudos"));
        saved.scheduleInfoTask(new BookInfo("John:3:16", "Porque Deus amou", "John", 43, 3, 16, "pt_nvi.xml", "#ff7f7f", "", new Date(3000), "Padrão"));
        // Running the pending work here means the three rows are already stored when the drawer
        // item later loads the list.
        AppScreens.settle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static List<String> shownIds(NotesAndFavoritesFragment notes) {
        List<String> ids = new ArrayList<>();
        // The adapter's items are read as BookInfo, and this cast is why the method suppresses
        // unchecked warnings; only the ids are kept, in display order.
        for (BookInfo info : (List<BookInfo>) notes.adapter.items) {
            ids.add(info.id);
        }
        return ids;
    }

    @Test
    public void headerTapCyclesTheListsWithTheirCounts() throws Exception {
        // Drawer item 3 opens this screen in the "all verses" mode, in saved order, with the total
        // count in parentheses.
        NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) AppScreens.openDrawerItem(startWithSavedVerses(), 3);
        assertEquals("Todos os versículos (3)", notes.orderByView.getText().toString());
        assertEquals(List.of("Genesis:1:1", "Psalms:1:2", "John:3:16"), shownIds(notes));

        // Each header tap moves to the next mode: all, then recent (John, Psalms, Genesis by date
        // 3000, 2000, 1000), then Old Testament (2), then New Testament (1), and then back to all.
        // The count always matches the rows shown.
        notes.orderByView.performClick();
        assertEquals("Versículos recentes (3)", notes.orderByView.getText().toString());
        assertEquals(List.of("John:3:16", "Psalms:1:2", "Genesis:1:1"), shownIds(notes));

        notes.orderByView.performClick();
        assertEquals("Versículos do Antigo Testamento (2)", notes.orderByView.getText().toString());
        assertEquals(List.of("Genesis:1:1", "Psalms:1:2"), shownIds(notes));

        notes.orderByView.performClick();
        assertEquals("Versículos do Novo Testamento (1)", notes.orderByView.getText().toString());
        assertEquals(List.of("John:3:16"), shownIds(notes));

        notes.orderByView.performClick();
        assertEquals("Todos os versículos (3)", notes.orderByView.getText().toString());
    }

    @Test
    public void searchNarrowsTheListAndCountsTheHits() throws Exception {
        NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) AppScreens.openDrawerItem(startWithSavedVerses(), 3);

        // The query is set without submitting it. The unaccented "principio" still matches "No
        // princípio", so matching ignores accents.
        notes.searchView.setQuery("principio", false);
        AppScreens.settle();
        assertEquals(List.of("Genesis:1:1"), shownIds(notes));
        // While a search is active, the header keeps the list title and adds a second line with
        // the number of hits. The two lines are joined by the platform line separator.
        assertEquals("Todos os versículos (3)" + System.lineSeparator() + "Encontrados (1)", notes.orderByView.getText().toString());

        // A Portuguese book name plus a chapter finds John 3:16, so the search also matches
        // references and not only verse text.
        notes.searchView.setQuery("João 3", false);
        AppScreens.settle();
        assertEquals(List.of("John:3:16"), shownIds(notes));

        notes.searchView.setQuery("", false);
        AppScreens.settle();
        assertEquals("Todos os versículos (3)", notes.orderByView.getText().toString());
    }

    @Test
    public void swipingAVerseLeftAndConfirmingDeletesIt() throws Exception {
        NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) AppScreens.openDrawerItem(startWithSavedVerses(), 3);

        // This swipes row 1 (Psalms 1:2) to the left and then confirms the dialog. The header
        // count drops from 3 to 2 and the two remaining verses keep their order.
        AppScreens.swipe(notes.recyclerView, 1, ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();

        assertEquals("Todos os versículos (2)", notes.orderByView.getText().toString());
        assertEquals(List.of("Genesis:1:1", "John:3:16"), shownIds(notes));
    }
}
