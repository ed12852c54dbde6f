package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.MultiRoleTask;
import app.model.BookInfo;
import models.FolderEntity;
import models.FolderWithItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.DaoHolder;
import testing.AppScreens;

/** Drawer -> Folders: the swipe actions of a folder row (delete left, open right). */
@RunWith(RobolectricTestRunner.class)
public class FolderSwipeTest {

    // A user folder "Estudos" holding Psalms 1:2 (John 3:16 in the default folder), then the Folders screen.
    private static FolderFragment openWithFolder(MainActivity main) {
        // The folder is created before the verses that reference it.
        new DaoHolder(24).create(new FolderEntity("Estudos", new Date(), "", "#1E88E5", "user", 1));
        MultiRoleTask saved = new MultiRoleTask(22);
        saved.scheduleInfoTask(new BookInfo("Psalms:1:2", "Na lei do Senhor", "Psalms", 19, 1, 2,
                "pt_nvi.xml", "#ff7f7f", "", new Date(), "Estudos"));
        saved.scheduleInfoTask(new BookInfo("John:3:16", "Porque Deus amou", "John", 43, 3, 16,
                "pt_nvi.xml", "#ff7f7f", "", new Date(), "Padrão"));
        // Waits for both scheduled saves before the screen loads its list.
        AppScreens.settle();
        return (FolderFragment) AppScreens.openDrawerItem(main, 4);
    }

    @SuppressWarnings("unchecked")
    private static List<String> folderNames(FolderFragment folders) {
        List<String> names = new ArrayList<>();
        for (FolderWithItems row : (List<FolderWithItems>) folders.adapter.folders) {
            names.add(row.folder.name);
        }
        return names;
    }

    @Test
    public void swipingAUserFolderLeftDeletesItButNotTheReservedOnes() throws Exception {
        FolderFragment folders = openWithFolder(AppScreens.startMain());
        // Adapter order: the "all" row, the default folder, then user folders.
        assertEquals(List.of("Todos", "Padrão", "Estudos"), folderNames(folders));

        // The reserved rows are put back in the list, with no dialog.
        int[] refreshes = {0};
        // Counts onChanged calls, because a refused swipe is undone by a full adapter refresh.
        folders.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        AppScreens.swipe(folders.recyclerView, 0, ItemTouchHelper.LEFT);
        AppScreens.swipe(folders.recyclerView, 1, ItemTouchHelper.LEFT);
        assertNull(ShadowDialog.getLatestDialog());
        // One refresh per reserved row, and no dialog shown for either.
        assertEquals(2, refreshes[0]);

        // Position 2 is "Estudos"; the swipe shows a confirm dialog, accepted with OK.
        AppScreens.swipe(folders.recyclerView, 2, ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        assertEquals(List.of("Todos", "Padrão"), folderNames(folders));
        // Both saved verses now sit in "Padrão": the deleted folder's verse was moved, not
        // removed.
        assertEquals(List.of("Padrão", "Padrão"), AppScreens.column("SELECT pasta FROM Versiculos_Salvos_Table"));
    }

    @Test
    public void swipingAFolderRightOpensItsVerses() throws Exception {
        MainActivity main = AppScreens.startMain();
        FolderFragment folders = openWithFolder(main);

        // A right swipe on "Estudos" replaces the current screen with notes and favourites.
        AppScreens.swipe(folders.recyclerView, 2, ItemTouchHelper.RIGHT);
        NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) AppScreens.screen(main);
        assertEquals("Estudos", notes.selectedCategory);
        // The header counts the verses of the selected folder, 1 here.
        assertEquals("Todos os versículos (1)", notes.orderByView.getText().toString());
        assertEquals("Psalms:1:2", ((BookInfo) notes.adapter.items.get(0)).id);
    }
}
