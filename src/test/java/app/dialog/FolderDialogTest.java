/*
 * Works the folder dialog in two ways: a new folder from the Folders menu, and an existing folder
 * through its row's Edit popup. It checks refused names, an order value too large for an int,
 * trimming of names, and that renaming or deleting a folder carries its saved verses along.
 * Results are read straight from Pastas_Table and Versiculos_Salvos_Table, and save() expects the
 * dialog to be open.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.MultiRoleTask;
import app.model.BookInfo;
import app.verses.FolderFragment;
import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

/** The folder dialog: a new folder from the Folders menu, and a folder's popup Edit. */
@RunWith(RobolectricTestRunner.class)
public class FolderDialogTest {
    private MainActivity main;
    private FolderFragment folders;

    /**
     * Types the name and presses Save. The dialog is looked up fresh, so it must be open when this
     * runs.
     */
    private void save(String name) {
        View dialog = AppScreens.dialog(main, FolderDialogFragment.class).requireView();
        ((TextView) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.btnSalvar).performClick();
        AppScreens.settle();
    }

    // A user folder "Estudo" holding John 3:16, opened from its row's popup with Edit.
    private View editStudyFolder() throws Exception {
        main = AppScreens.startMain();
        // Seeds the folder, then a verse saved under that folder's name. The settle call runs
        // before the screen opens so that the list shows both.
        new DaoHolder(24).create(new FolderEntity("Estudo", new Date(), null, "#7fff85", "user", 1));
        new MultiRoleTask(22).scheduleInfoTask(new BookInfo("John:3:16", "Porque Deus amou", "John", 43, 3, 16,
                "pt_nvi.xml", "#ff7f7f", null, new Date(), "Estudo"));
        AppScreens.settle();
        // Drawer item 4 is the Folders screen.
        folders = (FolderFragment) AppScreens.openDrawerItem(main, 4);
        AppScreens.tapText(folders.recyclerView, "Estudo");
        AppScreens.tapPopupItem("Editar");
        return AppScreens.dialog(main, FolderDialogFragment.class).requireView();
    }

    private static java.util.List<String> folderOf(String verse) {
        // The verse id is bound to the ? placeholder.
        return AppScreens.column("SELECT pasta FROM Versiculos_Salvos_Table WHERE id = ?", verse);
    }

    @Test
    public void newFolderIsStoredButReservedNamesAreRefused() throws Exception {
        main = AppScreens.startMain();
        folders = (FolderFragment) AppScreens.openDrawerItem(main, 4);
        AppScreens.tapMenuItem(folders, R.id.menu_add_folder);
        // "padrao" is refused, and the toast repeats the refused text.
        save("padrao");
        assertEquals("Nome não permitido => padrao", ShadowToast.getTextOfLatestToast());
        // An order too large for an int is refused, and the dialog stays open.
        TextView order = AppScreens.dialog(main, FolderDialogFragment.class).requireView().findViewById(R.id.editTextOrdem);
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647). The toast then repeats the
        // order text instead of the name.
        order.setText("99999999999");
        save("Sermões");
        assertEquals("Nome não permitido => 99999999999", ShadowToast.getTextOfLatestToast());
        order.setText("");
        // The name has spaces around it, yet the lookup by the exact name "Sermões" below finds
        // it, which shows the name is trimmed before it is stored.
        save(" Sermões ");
        assertTrue(AppScreens.dialog(main, FolderDialogFragment.class) == null);
        // Folders made in the dialog carry the flag "user".
        assertEquals(Collections.singletonList("user"), AppScreens.column("SELECT flag FROM Pastas_Table WHERE nome = 'Sermões'"));
        assertTrue(AppScreens.findText(folders.recyclerView, "Sermões") != null);
    }

    @Test
    public void renamedFolderKeepsItsVerses() throws Exception {
        editStudyFolder();
        save("Estudos");
        // The colour moves to the new name, and no row is left under the old one.
        assertEquals(Collections.singletonList("#7fff85"), AppScreens.column("SELECT cor FROM Pastas_Table WHERE nome = 'Estudos'"));
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT cor FROM Pastas_Table WHERE nome = 'Estudo'"));
        // The verse's pasta column follows the rename.
        assertEquals(Collections.singletonList("Estudos"), folderOf("John:3:16"));
    }

    @Test
    public void deletedFolderHandsItsVersesToTheDefaultFolder() throws Exception {
        editStudyFolder().findViewById(R.id.btnApagar).performClick();
        AppScreens.settle();
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT nome FROM Pastas_Table WHERE nome = 'Estudo'"));
        // The folder's verses move to the folder named by the default_word string resource.
        assertEquals(Arrays.asList(main.getString(R.string.default_word)), folderOf("John:3:16"));
        assertTrue(AppScreens.findText(folders.recyclerView, "Estudo") == null);
    }
}
