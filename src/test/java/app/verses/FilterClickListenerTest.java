/*
 * Seeds a user folder "Estudos" and two saved verses, one in the default folder "Padrão" and one
 * in "Estudos", then opens notes and favourites from drawer item 3. Tapping the toolbar title
 * opens a folder list whose rows carry verse counts. Choosing a folder puts its name in the title
 * and narrows the adapter to that folder's verses.
 */
package app.verses;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.core.MultiRoleTask;
import app.model.BookInfo;
import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

/** Notes & favourites: the folder picker behind the toolbar title. */
@RunWith(RobolectricTestRunner.class)
public class FilterClickListenerTest {

    @Test
    public void titleFolderPickerFiltersTheNotesByFolder() throws Exception {
        MainActivity main = AppScreens.startMain();
        // The folder row is created before the screen opens so that the picker lists it.
        new DaoHolder(24).create(new FolderEntity("Estudos", new Date(), null, "#00ff00", "user", 1));
        MultiRoleTask saved = new MultiRoleTask(22);
        saved.scheduleInfoTask(new BookInfo("Genesis:1:1", "No princípio", "Genesis", 1, 1, 1, "pt_nvi.xml", "#ff7f7f", "", new Date(1000), "Padrão"));
        saved.scheduleInfoTask(new BookInfo("Psalms:1:2", "Na lei do Senhor", "Psalms", 19, 1, 2, "pt_nvi.xml", "#ff7f7f", "", new Date(2000), "Estudos"));
        // Waits for both scheduled saves to land before the screen reads them.
        AppScreens.settle();
        NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) AppScreens.openDrawerItem(main, 3);
        TextView title = main.findViewById(R.id.toolbar_title);
        assertEquals("Todos", title.getText().toString());

        title.performClick();
        AppScreens.settle();
        ListView folders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Todos => 2", folders.getAdapter().getItem(0).toString());
        assertEquals("Estudos => 1", folders.getAdapter().getItem(2).toString());
        // Picking row 2 sets the title to "Estudos" and leaves only Psalms:1:2 in the adapter.
        folders.performItemClick(folders.getChildAt(2), 2, 2);
        AppScreens.settle();
        assertEquals("Estudos", title.getText().toString());
        assertEquals(1, notes.adapter.items.size());
        assertEquals("Psalms:1:2", ((BookInfo) notes.adapter.items.get(0)).id);
    }
}
