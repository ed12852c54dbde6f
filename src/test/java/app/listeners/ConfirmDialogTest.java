/*
 * Presses Cancel in the confirmation dialogs of two lists and checks that no data changed: Delete
 * All on the bookmarks, and a swiped folder row, which must be drawn again.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.MultiRoleTask;
import app.model.BookInfo;
import app.verses.FolderFragment;
import app.work.BroadcastTask;
import models.Bookmark;
import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

/** Cancel in the confirmation dialogs of the lists leaves everything as it is (OK: the screens' tests). */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppScreens.settle();
    }

    private static void saveVerse(String id, String folder) {
        // Saves a verse with fixed content under the given id and folder name.
        new MultiRoleTask(22).scheduleInfoTask(new BookInfo(id, "texto", "John", 43, 3, 16, "pt_nvi.xml", "#ff7f7f", null, new Date(), folder));
    }

    @Test
    public void cancelledDeleteAllKeepsTheBookmarks() throws Exception {
        MainActivity main = AppScreens.startMain();
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 2, "pt_nvi.xml", new Date(), null, "#ff7f7f", "user", 1));
        AppScreens.settle();
        Fragment markers = AppScreens.openDrawerItem(main, 5);
        AppScreens.tapMenuItem(markers, R.id.menu_delete_all);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Two rows remain: the seeded bookmark and one that exists without seeding.
        assertEquals(2, AppScreens.column("SELECT nome FROM Marcadores_Table").size());
    }

    @Test
    public void cancelledFolderSwipeRedrawsTheRowAndKeepsItsVerses() throws Exception {
        MainActivity main = AppScreens.startMain();
        new DaoHolder(24).create(new FolderEntity("Estudo", new Date(), null, "#7fff85", "user", 1));
        saveVerse("John:3:16", "Estudo");
        AppScreens.settle();
        FolderFragment folders = (FolderFragment) AppScreens.openDrawerItem(main, 4);
        // An array, so the anonymous observer can write to it.
        boolean[] redrawn = {false};
        folders.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // The rows before the seeded folder are the "all" entry and the default folder.
        int row = 2; // after "all" and the default folder
        // A left swipe asks for confirmation before deleting.
        AppScreens.swipe(folders.recyclerView, row, ItemTouchHelper.LEFT);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(redrawn[0]);
        // The verse is still in the folder after Cancel.
        assertEquals(Arrays.asList("Estudo"), AppScreens.column("SELECT pasta FROM Versiculos_Salvos_Table"));
    }
}
