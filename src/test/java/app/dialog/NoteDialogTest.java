/*
 * Opens the note dialog of Genesis 1:2 from the reader's verse popup. It saves a note with a
 * colour and a folder, then checks the stored row, the note text shown under the verse, and that
 * Delete removes the row. The page field is set by saveNote and used again by openNoteOfVerse2.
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
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

/** The note dialog of a verse, opened from the verse popup of Genesis 1 ("Notas e favoritos"). */
@RunWith(RobolectricTestRunner.class)
public class NoteDialogTest {
    private MainActivity main;
    private View page;

    private View openNoteOfVerse2() throws Exception {
        // Taps the verse number "2" on the page kept in the field.
        AppScreens.tapText(page, "2");
        AppScreens.tapPopupItem("Notas e favoritos");
        return AppScreens.dialog(main, NoteDialog.class).requireView();
    }

    private View saveNote() throws Exception {
        main = AppScreens.startMain();
        // Seeds a user folder so the spinner has an entry at position 1.
        new DaoHolder(24).create(new FolderEntity("Estudo", new Date(), null, "#7fff85", "user", 1));
        AppScreens.settle();
        page = AppScreens.openDrawerItem(main, 2).getChildFragmentManager().getFragments().get(0).requireView();
        View dialog = openNoteOfVerse2();
        assertEquals("Gênesis:1:2", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        ((TextView) dialog.findViewById(R.id.editText)).setText("luz");
        dialog.findViewWithTag("#7f8cff").performClick();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        dialog.findViewById(R.id.btnSalvar).performClick();
        AppScreens.settle();
        // Returns the row that holds verse number "2", so the caller can read the text drawn for
        // it.
        return (View) AppScreens.findText(page, "2").getParent();
    }

    @Test
    public void savedNoteIsStoredAndShownUnderTheVerse() throws Exception {
        View row = saveNote();
        assertEquals(Arrays.asList("#7f8cff luz Estudo"), AppScreens.column(
                "SELECT cor || ' ' || nota || ' ' || pasta FROM Versiculos_Salvos_Table WHERE id = 'Genesis:1:2'"));
        String shown = ((TextView) row.findViewById(R.id.txtVerseTextChapterRecycler)).getText().toString();
        // The shown text goes in the failure message. The note is appended after the verse text as
        // " Nota: luz".
        assertTrue(shown, shown.startsWith("Tudo estava vazio") && shown.endsWith(" Nota: luz"));
    }

    @Test
    public void deleteRemovesTheSavedVerse() throws Exception {
        saveNote();
        View dialog = openNoteOfVerse2();
        // The reopened dialog loads the stored note.
        assertEquals("luz", ((TextView) dialog.findViewById(R.id.editText)).getText().toString());
        dialog.findViewById(R.id.btnApagar).performClick();
        AppScreens.settle();
        // Delete removes the whole saved row, not just the note.
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT id FROM Versiculos_Salvos_Table"));
    }
}
