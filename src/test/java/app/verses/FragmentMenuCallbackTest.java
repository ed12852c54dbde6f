/*
 * Drives the delete-all items of the notes (drawer 3), bookmarks (drawer 5) and saved hymns
 * (drawer 8) screens. It also drives the Bible version item of the search screen (drawer 7).
 * deleteAllAndConfirm taps a menu item and presses OK on the newest alert dialog. It then settles
 * so that the database work finishes before the tables are queried.
 */
package app.verses;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import app.core.MultiRoleTask;
import app.dialog.OptionsListDialog;
import app.model.BookEntry;
import app.model.BookInfo;
import app.util.AppUtils;
import app.work.BroadcastTask;
import models.Bookmark;
import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

/** The "delete all" items of the options menus, confirmed with OK. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMenuCallbackTest {

    private static void deleteAllAndConfirm(Fragment screen, int itemId) {
        AppScreens.tapMenuItem(screen, itemId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion reach the database before callers query the tables.
        AppScreens.settle();
    }

    @Test
    public void notesDeleteAllDeletesTheChosenFolderOrEverything() throws Exception {
        MainActivity main = AppScreens.startMain();
        new DaoHolder(24).create(new FolderEntity("Estudos", new Date(), null, "#00ff00", "user", 1));
        MultiRoleTask saved = new MultiRoleTask(22);
        saved.scheduleInfoTask(new BookInfo("Genesis:1:1", "No princípio", "Genesis", 1, 1, 1, "pt_nvi.xml", "#ff7f7f", "", new Date(1000), "Padrão"));
        saved.scheduleInfoTask(new BookInfo("Psalms:1:2", "Na lei do Senhor", "Psalms", 19, 1, 2, "pt_nvi.xml", "#ff7f7f", "", new Date(2000), "Estudos"));
        AppScreens.settle();
        NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) AppScreens.openDrawerItem(main, 3);
        // Tapping the title opens the folder picker; row 2 is "Estudos", so the first delete-all
        // acts on that folder only.
        main.findViewById(R.id.toolbar_title).performClick();
        AppScreens.settle();
        ListView folders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        folders.performItemClick(folders.getChildAt(2), 2, 2);
        AppScreens.settle();

        deleteAllAndConfirm(notes, R.id.menu_excluir_salvos);
        // Only the Genesis verse in the default folder is left.
        assertEquals(Arrays.asList("Genesis:1:1"), AppScreens.column("SELECT id FROM Versiculos_Salvos_Table"));

        // Reopening the drawer item gives a fresh screen with no folder chosen, so the next
        // delete-all removes every saved verse.
        notes = (NotesAndFavoritesFragment) AppScreens.openDrawerItem(main, 3);
        deleteAllAndConfirm(notes, R.id.menu_excluir_salvos);
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT id FROM Versiculos_Salvos_Table"));
        // The on-screen list is emptied as well as the table.
        assertEquals(0, notes.adapter.items.size());
    }

    @Test
    public void bookmarksAndSavedHymnsDeleteAll() throws Exception {
        MainActivity main = AppScreens.startMain();
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 16, "pt_nvi.xml", new Date(), null, "#00ff00", "user", 1));
        new MultiRoleTask(21).scheduleEntryTask(new BookEntry("harpaCrista.xml:2", 2, 2, "Barco na Tempestade", "harpaCrista.xml", new Date()));
        AppScreens.settle();
        // Two bookmark names: the seeded "Estudo" plus the default bookmark, which exists from
        // start.
        assertEquals(2, AppScreens.column("SELECT nome FROM Marcadores_Table").size());
        assertEquals(1, AppScreens.column("SELECT id FROM Hinos_Table").size());

        deleteAllAndConfirm(AppScreens.openDrawerItem(main, 5), R.id.menu_delete_all);
        // Delete-all keeps the default bookmark row.
        assertEquals(Arrays.asList(main.getString(R.string.default_word)), AppScreens.column("SELECT nome FROM Marcadores_Table"));

        deleteAllAndConfirm(AppScreens.openDrawerItem(main, 8), R.id.menu_excluir_hinos);
        // Saved hymns have no reserved row, so the table ends up empty.
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT id FROM Hinos_Table"));
    }

    @Test
    public void searchMenuBibleChoiceIsUsedBySearch() throws Exception {
        MainActivity main = AppScreens.startMain();
        TextSwipeFragment search = (TextSwipeFragment) AppScreens.openDrawerItem(main, 7);
        AppScreens.tapMenuItem(search, R.id.menu_biblias);
        OptionsListDialog picker = AppScreens.dialog(main, OptionsListDialog.class);
        // The picker starts with the stored version's name selected.
        assertEquals(AppUtils.getBibleVersionName(AppUtils.getBibleVersion()), picker.currentSelection);
        ((RecyclerView) picker.getView().findViewById(R.id.recyclerview)).getChildAt(2).performClick();
        AppScreens.settle();
        // The choice is stored as the current version and also copied into the search screen's
        // query field.
        assertEquals(AppUtils.bibleVersionFromIndex(2), AppUtils.getBibleVersion());
        assertEquals(AppUtils.bibleVersionFromIndex(2), search.query);
    }
}
