/*
 * Tests the hymn book screen of drawer item 9. The default hymnal is Harpa Cristã, with 4 hymns in
 * the test data. Choosing the hymnal at row 1 switches to Cantor Cristão, with 3 hymns, and that
 * choice still holds after leaving and reopening the screen. Search filters by title, ignoring
 * accents, or by number, and an empty query brings back the whole list.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppScreens;

@RunWith(RobolectricTestRunner.class)
public class HymnBookFragmentTest {

    @Test
    public void listsTheHymnsOfTheDefaultHymnal() throws Exception {
        MainActivity main = AppScreens.startMain();
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        // The action bar title names the current hymnal.
        assertEquals(main.getString(R.string.harpa_crista), main.getSupportActionBar().getTitle().toString());
        assertEquals(4, hymns.adapter.getItemCount());
        assertNotNull(AppScreens.findText(hymns.recyclerView, "Alegria do Céu"));
    }

    @Test
    public void chosenHymnalIsListedAndKept() throws Exception {
        MainActivity main = AppScreens.startMain();
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        AppScreens.tapMenuItem(hymns, R.id.menu_hinarios);
        ListView hymnals = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 of the hymnal dialog is Cantor Cristão.
        hymnals.performItemClick(hymnals.getChildAt(1), 1, 1);
        AppScreens.settle();
        assertEquals(main.getString(R.string.cantor_cristao), main.getSupportActionBar().getTitle().toString());
        assertEquals(3, hymns.adapter.getItemCount());
        assertNotNull(AppScreens.findText(hymns.recyclerView, "Hino da Manhã"));

        // Leaving for drawer item 0 and reopening builds a new fragment, whose hymnBookFile shows
        // the choice outlived the old one.
        AppScreens.openDrawerItem(main, 0);
        hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        assertEquals("cantorCristao.xml", hymns.hymnBookFile);
        assertNotNull(AppScreens.findText(hymns.recyclerView, "Hino da Manhã"));
    }

    @Test
    public void searchFiltersByTitleOrNumber() throws Exception {
        MainActivity main = AppScreens.startMain();
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        hymns.searchMenuItem.expandActionView();
        // "ceu" has no accent yet matches "Alegria do Céu", so accents and case are ignored.
        hymns.searchView.setQuery("ceu", false);
        AppScreens.settle();
        assertEquals(1, hymns.adapter.getItemCount());
        assertNotNull(AppScreens.findText(hymns.recyclerView, "Alegria do Céu"));

        // A numeric query matches hymn 3, "Chamado", and nothing else.
        hymns.searchView.setQuery("3", false);
        AppScreens.settle();
        assertEquals(1, hymns.adapter.getItemCount());
        assertNotNull(AppScreens.findText(hymns.recyclerView, "Chamado"));

        // Clearing the query restores all four hymns.
        hymns.searchView.setQuery("", false);
        AppScreens.settle();
        assertEquals(4, hymns.adapter.getItemCount());
    }
}
