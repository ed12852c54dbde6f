/*
 * Opens Reading through drawer item 2, takes the view of its first child fragment as the Genesis 1
 * page, and drives the popup of single verse rows. A row's tag holds its highlight state as a
 * Boolean. Highlights stay in place across later taps, so each test builds on the ones chosen
 * before it. Copy gathers the highlighted verses plus the tapped one.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppScreens;

/** The popup of a verse row on the chapter page (Reading opens Genesis 1). */
@RunWith(RobolectricTestRunner.class)
public class VerseMenuTest {
    private MainActivity main;
    private View page;

    @Before
    public void openGenesis1() throws Exception {
        main = AppScreens.startMain();
        page = AppScreens.openDrawerItem(main, 2).getChildFragmentManager().getFragments().get(0).requireView();
    }

    // Taps the row of this verse number and then the popup item; returns the row.
    private View choose(String verse, String item) throws Exception {
        // The verse-number text sits inside the row, so its parent is the row whose tag and text
        // are checked afterwards.
        View row = (View) AppScreens.findText(page, verse).getParent();
        AppScreens.tapText(row, verse);
        AppScreens.tapPopupItem(item);
        return row;
    }

    @Test
    public void highlightIsSetAndRemovedFromTheVersePopup() throws Exception {
        View row = choose("2", "Destacar");
        TextView text = row.findViewById(R.id.txtVerseTextChapterRecycler);
        assertEquals(Boolean.TRUE, row.getTag());
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        choose("2", "Remover destaque");
        assertEquals(Boolean.FALSE, row.getTag());
        // After the highlight is removed the typeface may be null, which is counted as style 0,
        // equal to NORMAL.
        assertEquals(Typeface.NORMAL, text.getTypeface() == null ? 0 : text.getTypeface().getStyle());
    }

    @Test
    public void copyPutsTheChosenVersesAndTheirReferenceOnTheClipboard() throws Exception {
        choose("1", "Destacar");
        choose("2", "Destacar");
        // With 1 and 2 highlighted, copying 4 gives the reference 1-2,4: the neighbouring 1 and 2
        // merge into a range and 4 stands apart.
        choose("4", "Copiar");
        String copied = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("[1] Aqui começa o relato"));
        assertTrue(copied, copied.contains("\n[4] A terra seca aparece, e nela brotam plantas, árvores e sementes.\n\nGênesis 1:1-2,4\n\n"));
        assertTrue(copied, copied.endsWith("Versículos Sortidos - https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        assertEquals("Copiado", ShadowToast.getTextOfLatestToast());

        // Verse 4 was copied, not highlighted: a later copy leaves it out.
        choose("3", "Copiar");
        copied = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // Verses 1 and 2 are still highlighted, so copying 3 yields 1-3.
        assertTrue(copied, copied.contains("\n\nGênesis 1:1-3\n\n"));
    }

    @Test
    public void shareOpensTheShareScreenWithTheVerse() throws Exception {
        choose("3", "Compartilhar");
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The book, chapter and verse extras are joined into one reference, with the book spelled
        // Genesis here but Gênesis in the copied text.
        assertEquals("Genesis 1:3", share.getStringExtra("livro") + " " + share.getStringExtra("capitulo") + ":" + share.getStringExtra("versiculo"));
        assertTrue(share.getStringExtra("texto").startsWith("Deus separa o dia"));
    }
}
