/*
 * Opens the set-bookmark dialog from the verse popup of the reader on Genesis 1. A typed new name
 * creates a bookmark on that verse, and choosing an existing bookmark in the spinner moves it
 * there.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.work.BroadcastTask;
import models.Bookmark;
import testing.AppScreens;

/** The set-bookmark dialog of a verse, opened from the verse popup of Genesis 1 ("Marcadores"). */
@RunWith(RobolectricTestRunner.class)
public class MarkerSetReferenceDialogTest {
    private MainActivity main;

    private View openOnVerse(String verse) throws Exception {
        // Drawer item 2 is the reader, and its first child fragment is the page. A verse is found
        // by its number text.
        View page = AppScreens.openDrawerItem(main, 2).getChildFragmentManager().getFragments().get(0).requireView();
        AppScreens.tapText(page, verse);
        AppScreens.tapPopupItem("Marcadores");
        return AppScreens.dialog(main, MarkerSetReferenceDialog.class).requireView();
    }

    private void save(View dialog) {
        dialog.findViewById(R.id.btnSalvar).performClick();
        AppScreens.settle();
    }

    private static String place(String name) {
        // SQLite's || joins the columns into "book chapter:verse colour flag". get(0) throws if no
        // bookmark has that name.
        return AppScreens.column("SELECT livro || ' ' || capitulo || ':' || versiculo || ' ' || cor || ' ' || flag"
                + " FROM Marcadores_Table WHERE nome = ?", name).get(0);
    }

    @Test
    public void typedNameSavesTheVerseButTheDefaultNameIsRefused() throws Exception {
        main = AppScreens.startMain();
        View dialog = openOnVerse("2");
        assertEquals("Gênesis:1:2", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        ((TextView) dialog.findViewById(R.id.editText)).setText(" Padrao ");
        save(dialog);
        assertEquals("Nome não permitido => Padrao", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.editText)).setText("Criação");
        save(dialog);
        assertEquals("Marcador salvo => Criação", ShadowToast.getTextOfLatestToast());
        // A bookmark created here gets the colour #ff7f7f and the flag "user" without the test
        // choosing either.
        assertEquals("Genesis 1:2 #ff7f7f user", place("Criação"));
        assertTrue(AppScreens.dialog(main, MarkerSetReferenceDialog.class) == null);
    }

    @Test
    public void chosenBookmarkMovesToTheVerse() throws Exception {
        main = AppScreens.startMain();
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 2, "pt_nvi.xml",
                new Date(), null, "#7f8cff", "user", 1));
        View dialog = openOnVerse("3");
        Spinner bookmarks = dialog.findViewById(R.id.spinner);
        // Position 0 holds another entry, so the single seeded bookmark is at position 1.
        assertEquals("Estudo", bookmarks.getItemAtPosition(1));
        bookmarks.setSelection(1);
        save(dialog);
        // The bookmark keeps its colour and moves to Genesis 1:3.
        assertEquals("Genesis 1:3 #7f8cff user", place("Estudo"));
        // Only one Genesis row exists, so the bookmark was moved, not copied.
        assertEquals(Arrays.asList("Estudo"), AppScreens.column("SELECT nome FROM Marcadores_Table WHERE livro = 'Genesis'"));
    }
}
