/*
 * Works the bookmark dialog: a new marker from the Bookmarks menu, and an existing marker through
 * its row's Edit popup. It checks the refused default name, the int limit on the order field, that
 * an edit keeps the verse, that Clear empties the place, and that Delete removes the row, reading
 * Marcadores_Table one column at a time.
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

import app.verses.MarkerFragment;
import app.work.BroadcastTask;
import models.Bookmark;
import testing.AppScreens;

/** The bookmark (marker) dialog: a new marker from the Bookmarks menu, and a marker's popup Edit. */
@RunWith(RobolectricTestRunner.class)
public class MarkerDialogTest {
    private MainActivity main;
    private MarkerFragment markers;

    /**
     * Fetched on every call because Save and the other buttons can close the dialog.
     */
    private View dialog() {
        return AppScreens.dialog(main, MarkerDialogFragment.class).requireView();
    }

    private void tap(int button) {
        dialog().findViewById(button).performClick();
        AppScreens.settle();
    }

    // The user bookmark "Estudo" on John 3:2, opened from its row's popup with Edit.
    private void editStudyMarker() throws Exception {
        main = AppScreens.startMain();
        // Seeds the user marker "Estudo" on John 3:2 with order 1.
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 2, "pt_nvi.xml",
                new Date(), null, "#ff7f7f", "user", 1));
        AppScreens.settle();
        // Drawer item 5 is the Bookmarks screen.
        markers = (MarkerFragment) AppScreens.openDrawerItem(main, 5);
        AppScreens.tapText(markers.recyclerView, "Estudo");
        AppScreens.tapPopupItem("Editar");
    }

    private static java.util.List<String> marker(String column, String name) {
        // The column name is spliced into the SQL text, so callers pass fixed column names. Only
        // the marker name is bound.
        return AppScreens.column("SELECT " + column + " FROM Marcadores_Table WHERE nome = ?", name);
    }

    @Test
    public void newMarkerIsStoredWithoutAVerseButTheDefaultNameIsRefused() throws Exception {
        main = AppScreens.startMain();
        markers = (MarkerFragment) AppScreens.openDrawerItem(main, 5);
        AppScreens.tapMenuItem(markers, R.id.menu_add);
        ((TextView) dialog().findViewById(R.id.editText)).setText("PADRÃO");
        tap(R.id.btnSalvar);
        assertEquals("Nome não permitido => PADRÃO", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog().findViewById(R.id.editText)).setText("Promessas");
        // An order too large for an int is refused, and the dialog stays open.
        ((TextView) dialog().findViewById(R.id.editTextOrdem)).setText("99999999999");
        // 99999999999 overflows an int, so the toast repeats the order text and the dialog stays
        // open.
        tap(R.id.btnSalvar);
        assertEquals("Nome não permitido => 99999999999", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog().findViewById(R.id.editTextOrdem)).setText("");
        tap(R.id.btnSalvar);
        // A marker made here has no verse, so its livro column is a single null.
        assertEquals(Arrays.asList((String) null), marker("livro", "Promessas"));
        assertTrue(AppScreens.findText(markers.recyclerView, "Promessas") != null);
    }

    @Test
    public void editedMarkerKeepsItsVerse() throws Exception {
        editStudyMarker();
        ((TextView) dialog().findViewById(R.id.editText)).setText("Estudos");
        // Colour swatches are found by the hex string in their tag.
        dialog().findViewWithTag("#7f8cff").performClick();
        tap(R.id.btnSalvar);
        assertEquals(Collections.emptyList(), marker("livro", "Estudo"));
        // Every column comes back as a string, so chapter and verse compare as "3" and "2".
        assertEquals(Arrays.asList("John", "#7f8cff", "3", "2"), Arrays.asList(marker("livro", "Estudos").get(0),
                marker("cor", "Estudos").get(0), marker("capitulo", "Estudos").get(0), marker("versiculo", "Estudos").get(0)));
    }

    @Test
    public void clearEmptiesTheMarkerAndDeleteRemovesIt() throws Exception {
        editStudyMarker();
        // Clear keeps the row but sets livro to null.
        tap(R.id.btnLimpar);
        assertEquals(Arrays.asList((String) null), marker("livro", "Estudo"));
        // Clear closed the dialog, so the popup is opened again before Delete.
        AppScreens.tapText(markers.recyclerView, "Estudo");
        AppScreens.tapPopupItem("Editar");
        tap(R.id.btnApagar);
        assertEquals(Collections.emptyList(), marker("nome", "Estudo"));
        assertTrue(AppScreens.findText(markers.recyclerView, "Estudo") == null);
    }
}
