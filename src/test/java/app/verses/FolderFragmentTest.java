/*
 * Tests the folders screen of drawer item 4: its row order, the delete-all menu item and the
 * search field. A shared helper seeds a user folder holding one saved verse and then opens the
 * screen. rowName reads the visible label of a bound row, so the checks follow what the user sees.
 */
package app.verses;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Executors;

import app.model.BookInfo;
import app.persistence.ComponentContainer;
import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    /** Starts the app with a user folder "Estudos" holding one saved verse and opens Folders. */
    private static FolderFragment openFoldersWithOneUserFolder(MainActivity main) throws Exception {
        // The folder must exist before the verse that names it is inserted and before the screen
        // loads.
        new DaoHolder(24).create(new FolderEntity("Estudos", new Date(), null, "#00ff00", "user", 1));
        // The insert runs on its own single-thread executor, and get() blocks until it is done, so
        // the verse row exists before settling; get() also rethrows any failure of the insert.
        Executors.newSingleThreadExecutor().submit(() -> ((ComponentContainer) new DaoHolder(22).dao).insert(
                new BookInfo("Genesis:1:1", "texto", "Genesis", 1, 1, 1, "pt_nvi.xml", "#ff7f7f", null, new Date(), "Estudos"))).get();
        AppScreens.settle();
        return (FolderFragment) AppScreens.openDrawerItem(main, 4);
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so only
     * positions on screen can be read.
     */
    private static String rowName(FolderFragment folders, int position) {
        return ((TextView) folders.recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.txtBookName)).getText().toString();
    }

    @Test
    public void listShowsAllThenTheDefaultThenUserFolders() throws Exception {
        MainActivity main = AppScreens.startMain();
        FolderFragment folders = openFoldersWithOneUserFolder(main);
        // Three rows: the "all" row, the default folder, then "Estudos".
        assertEquals(3, folders.adapter.getItemCount());
        assertEquals(main.getString(R.string.all), rowName(folders, 0));
        assertEquals(main.getString(R.string.default_word), rowName(folders, 1));
        assertEquals("Estudos", rowName(folders, 2));
    }

    @Test
    public void deleteAllKeepsTheDefaultFolderWithTheVerses() throws Exception {
        MainActivity main = AppScreens.startMain();
        FolderFragment folders = openFoldersWithOneUserFolder(main);
        AppScreens.tapMenuItem(folders, R.id.menu_delete_all_folders);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        // Only the default folder row survives in Pastas_Table.
        assertEquals(Arrays.asList(main.getString(R.string.default_word)), AppScreens.column("SELECT nome FROM Pastas_Table"));
        // The verse that lived in "Estudos" is moved into the default folder rather than deleted,
        // so the pasta column holds the default name once.
        assertEquals(Arrays.asList(main.getString(R.string.default_word)), AppScreens.column("SELECT pasta FROM Versiculos_Salvos_Table"));
        // Two rows remain: "all" and the default folder.
        assertEquals(2, folders.adapter.getItemCount());
    }

    @Test
    public void searchFiltersFoldersByName() throws Exception {
        FolderFragment folders = openFoldersWithOneUserFolder(AppScreens.startMain());
        // The menu item is expanded first, as a user tap would, to bring up the search field.
        folders.searchMenuItem.expandActionView();
        // "ESTÚ" differs in case from "Estudos", so matching ignores case, and the "all" and
        // default rows drop out of the results.
        folders.searchView.setQuery("ESTÚ", false);
        AppScreens.settle();
        assertEquals(1, folders.adapter.getItemCount());
        assertEquals("Estudos", rowName(folders, 0));
    }
}
