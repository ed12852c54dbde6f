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
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.MultiRoleTask;
import app.model.BookEntry;
import app.model.BookInfo;
import app.verses.FolderFragment;
import app.verses.SavedHymnsFragment;
import app.work.BroadcastTask;
import models.Bookmark;
import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

/** The confirmation dialogs of the lists: OK does the deletion, Cancel leaves everything as it is. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppScreens.settle();
    }

    private static void saveVerse(String id, String folder) {
        new MultiRoleTask(22).scheduleInfoTask(new BookInfo(id, "texto", "John", 43, 3, 16, "pt_nvi.xml", "#ff7f7f", null, new Date(), folder));
    }

    @Test
    public void bookmarksDeleteAllIsCancelledOrLeavesTheDefault() throws Exception {
        MainActivity main = AppScreens.startMain();
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 2, "pt_nvi.xml", new Date(), null, "#ff7f7f", "user", 1));
        AppScreens.settle();
        Fragment markers = AppScreens.openDrawerItem(main, 5);
        AppScreens.tapMenuItem(markers, R.id.menu_delete_all);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, AppScreens.column("SELECT nome FROM Marcadores_Table").size());
        AppScreens.tapMenuItem(markers, R.id.menu_delete_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(main.getString(R.string.default_word)), AppScreens.column("SELECT nome FROM Marcadores_Table"));
    }

    @Test
    public void notesDeleteAllEmptiesTheShownFolderOrEverything() throws Exception {
        MainActivity main = AppScreens.startMain();
        saveVerse("John:3:16", "Estudo");
        saveVerse("John:3:17", "Padrão");
        AppScreens.settle();
        main.showFragmentWithParam("Estudo");
        AppScreens.settle();
        AppScreens.tapMenuItem(AppScreens.screen(main), R.id.menu_excluir_salvos);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("John:3:17"), AppScreens.column("SELECT id FROM Versiculos_Salvos_Table"));
        AppScreens.tapMenuItem(AppScreens.openDrawerItem(main, 3), R.id.menu_excluir_salvos);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT id FROM Versiculos_Salvos_Table"));
    }

    @Test
    public void savedHymnsDeleteAllEmptiesTheList() throws Exception {
        MainActivity main = AppScreens.startMain();
        new MultiRoleTask(21).scheduleEntryTask(new BookEntry("harpaCrista.xml:2", 1, 2, "Barco na Tempestade", "harpaCrista.xml", new Date()));
        AppScreens.settle();
        SavedHymnsFragment saved = (SavedHymnsFragment) AppScreens.openDrawerItem(main, 8);
        assertEquals(1, saved.adapter.getItemCount());
        AppScreens.tapMenuItem(saved, R.id.menu_excluir_hinos);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT id FROM Hinos_Table"));
        assertEquals(0, saved.adapter.getItemCount());
    }

    @Test
    public void folderSwipeCancelRedrawsTheRowAndDeleteMovesItsVerses() throws Exception {
        MainActivity main = AppScreens.startMain();
        new DaoHolder(24).create(new FolderEntity("Estudo", new Date(), null, "#7fff85", "user", 1));
        saveVerse("John:3:16", "Estudo");
        AppScreens.settle();
        FolderFragment folders = (FolderFragment) AppScreens.openDrawerItem(main, 4);
        boolean[] redrawn = {false};
        folders.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        int row = 2; // after "all" and the default folder
        AppScreens.swipe(folders.recyclerView, row, ItemTouchHelper.LEFT);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(redrawn[0]);
        assertEquals(Arrays.asList("Estudo"), AppScreens.column("SELECT pasta FROM Versiculos_Salvos_Table"));
        AppScreens.swipe(folders.recyclerView, row, ItemTouchHelper.LEFT);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT nome FROM Pastas_Table WHERE nome = 'Estudo'"));
        assertEquals(Arrays.asList(main.getString(R.string.default_word)), AppScreens.column("SELECT pasta FROM Versiculos_Salvos_Table"));
    }
}
