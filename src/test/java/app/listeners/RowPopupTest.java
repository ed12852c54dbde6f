/*
 * Taps rows on several lists (home cards, hymns, bookmarks, folders, notes, search results), picks
 * a popup item and checks the effect: clipboard text, a share Intent, the reader's arguments,
 * stored rows or a toast. Items that open a screen are checked through the fragment AppScreens
 * reports as shown.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.MultiRoleTask;
import app.dialog.NoteDialog;
import app.model.Book;
import app.model.BookInfo;
import app.util.AppUtils;
import app.verses.AssortedVersesFragment;
import app.verses.FolderFragment;
import app.verses.HymnBookFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.ReadingFragment;
import app.verses.TextSwipeFragment;
import app.work.BroadcastTask;
import models.Bookmark;
import models.FolderEntity;
import support.DaoHolder;
import testing.AppScreens;

/** The popup menus of the list rows (ClickDispatcher): the user taps a row, then an item. */
@RunWith(RobolectricTestRunner.class)
public class RowPopupTest {

    private static String clipboard(MainActivity main) {
        // Reads the first item of the primary clip. It throws if nothing was copied.
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    @Test
    public void homeCardPopupCopiesSharesAndReadsTheVerse() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        // The draw button asks for confirmation, and the positive button accepts it.
        home.getView().findViewById(R.id.fabSortear).performClick();
        AppScreens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        // The newly drawn verse is the last card in the adapter.
        Book drawn = (Book) home.adapter.items.get(home.adapter.items.size() - 1);
        String reference = AppUtils.getBookName(drawn.book) + " " + drawn.chapter + ":" + drawn.verse;
        // Scrolls so the card is laid out before its text is tapped.
        home.recyclerView.scrollToPosition(home.adapter.items.size() - 1);
        AppScreens.settle();

        AppScreens.tapText(home.recyclerView, drawn.text);
        AppScreens.tapPopupItem("Copiar");
        // Copied text is the verse, a blank line, the shown reference, a blank line, then a
        // closing line starting "Versículos Sortidos - ".
        assertTrue(clipboard(main).startsWith(drawn.text + "\n\n" + reference + "\n\nVersículos Sortidos - "));
        AppScreens.tapText(home.recyclerView, drawn.text);
        AppScreens.tapPopupItem("Compartilhar");
        // getNextStartedActivity takes the Intent started by the share item.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The verse text travels in the "texto" extra.
        assertEquals(drawn.text, share.getStringExtra("texto"));
        AppScreens.tapText(home.recyclerView, drawn.text);
        AppScreens.tapPopupItem("Ler capítulo");
        ReadingFragment reading = (ReadingFragment) AppScreens.screen(main);
        // The reader compares by book key and chapter, not by the shown name.
        assertEquals(drawn.book + " " + drawn.chapter, reading.book + " " + reading.chapter);
    }

    @Test
    public void hymnPopupSavesAndRemovesTheHymn() throws Exception {
        MainActivity main = AppScreens.startMain();
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        AppScreens.tapText(hymns.recyclerView, "Barco na Tempestade");
        AppScreens.tapPopupItem("Salvar hino");
        // The hymn is stored as its hymnal file and number 2.
        assertEquals(Arrays.asList("harpaCrista.xml 2"), AppScreens.column("SELECT hinario || ' ' || numero FROM Hinos_Table"));
        // A saved hymn's row carries Boolean.TRUE as its tag.
        assertEquals(Boolean.TRUE, ((android.view.View) AppScreens.findText(hymns.recyclerView, "Barco na Tempestade").getParent()).getTag());
        AppScreens.tapText(hymns.recyclerView, "Barco na Tempestade");
        AppScreens.tapPopupItem("Remover hino");
        assertEquals(Collections.emptyList(), AppScreens.column("SELECT numero FROM Hinos_Table"));
    }

    private static void assertReading(MainActivity main, String bookChapterVerse) {
        ReadingFragment reading = (ReadingFragment) AppScreens.screen(main);
        // The opened verse comes from the reader's "versiculoMarcado" argument.
        assertEquals(bookChapterVerse, reading.book + " " + reading.chapter + ":" + reading.requireArguments().getInt("versiculoMarcado"));
    }

    @Test
    public void bookmarkPopupOpensTheVerseOrSaysItIsEmpty() throws Exception {
        MainActivity main = AppScreens.startMain();
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 2, "pt_aa.xml", new Date(), null, "#ff7f7f", "user", 1));
        // A bookmark with a null book and -1 numbers has no place, so Open shows a toast instead
        // of the reader.
        new BroadcastTask(24).saveBookmark(new Bookmark("Sem lugar", null, -1, -1, -1, null, new Date(), null, "#ff7f7f", "user", 2));
        AppScreens.settle();
        MarkerFragment markers = (MarkerFragment) AppScreens.openDrawerItem(main, 5);
        AppScreens.tapText(markers.recyclerView, "Sem lugar");
        AppScreens.tapPopupItem("Abrir");
        assertEquals("Este marcador está vazio.", ShadowToast.getTextOfLatestToast());
        AppScreens.tapText(markers.recyclerView, "Estudo");
        AppScreens.tapPopupItem("Abrir");
        assertReading(main, "John 3:2");
        // Opening switches the Bible version to the bookmark's file.
        assertEquals("pt_aa.xml", AppUtils.getBibleVersion());

        // The default bookmark, once set on a verse, offers Open only.
        new BroadcastTask(24).saveBookmark(new Bookmark("Padrão", "Psalms", 19, 1, 3, "pt_nvi.xml", new Date(), null, "#ff7f7f", "system", -1));
        // The list is opened again because the previous Open moved to the reader.
        markers = (MarkerFragment) AppScreens.openDrawerItem(main, 5);
        AppScreens.tapText(markers.recyclerView, "Padrão");
        AppScreens.tapPopupItem("Abrir");
        // The expected reader position is 1:3, taken from the last two numbers of the seeded
        // bookmark.
        assertReading(main, "Psalms 1:3");
    }

    @Test
    public void folderPopupOpensTheNotesOfThatFolder() throws Exception {
        MainActivity main = AppScreens.startMain();
        new DaoHolder(24).create(new FolderEntity("Estudo", new Date(), null, "#7fff85", "user", 1));
        AppScreens.settle();
        FolderFragment folders = (FolderFragment) AppScreens.openDrawerItem(main, 4);
        AppScreens.tapText(folders.recyclerView, "Estudo");
        AppScreens.tapPopupItem("Abrir");
        // The notes screen receives the folder name in the "param1" argument.
        assertEquals("Estudo", AppScreens.screen(main).requireArguments().getString("param1"));
        folders = (FolderFragment) AppScreens.openDrawerItem(main, 4);
        // Tapping the default folder opens it without a popup item.
        AppScreens.tapText(folders.recyclerView, "Padrão");
        assertEquals("Padrão", AppScreens.screen(main).requireArguments().getString("param1"));
    }

    @Test
    public void notePopupEditsCopiesAndReadsTheVerse() throws Exception {
        MainActivity main = AppScreens.startMain();
        new MultiRoleTask(22).scheduleInfoTask(new BookInfo("John:3:16", "Porque Deus amou", "John", 43, 3, 16,
                "pt_nvi.xml", "#ff7f7f", "amor", new Date(), "Padrão"));
        AppScreens.settle();
        // Drawer item 3 is the notes and favourites screen.
        NotesAndFavoritesFragment notes = (NotesAndFavoritesFragment) AppScreens.openDrawerItem(main, 3);
        AppScreens.tapText(notes.requireView(), "Porque Deus amou");
        AppScreens.tapPopupItem("Editar");
        android.view.View dialog = AppScreens.dialog(main, NoteDialog.class).requireView();
        ((android.widget.TextView) dialog.findViewById(R.id.editText)).setText("graça");
        dialog.findViewById(R.id.btnSalvar).performClick();
        AppScreens.settle();
        // There is still one row, and its note was replaced, not added.
        assertEquals(Arrays.asList("graça"), AppScreens.column("SELECT nota FROM Versiculos_Salvos_Table"));
        AppScreens.tapText(notes.requireView(), "Porque Deus amou");
        AppScreens.tapPopupItem("Copiar");
        // The copied reference uses the shown book name, João.
        assertTrue(clipboard(main).startsWith("Porque Deus amou\n\nJoão 3:16\n\n"));
        AppScreens.tapText(notes.requireView(), "Porque Deus amou");
        AppScreens.tapPopupItem("Ler capítulo");
        assertReading(main, "John 3:16");
    }

    @Test
    public void searchResultPopupCopiesAndReadsTheVerse() throws Exception {
        MainActivity main = AppScreens.startMain();
        TextSwipeFragment search = (TextSwipeFragment) AppScreens.openDrawerItem(main, 7);
        // The query "agua" has no accent, yet the expected result contains "água".
        search.searchView.setQuery("agua", true);
        // Waits up to ten settle passes while the progress bar shows, so that the search can
        // finish.
        for (int i = 0; i < 10 && search.progressBar.getVisibility() == android.view.View.VISIBLE; i++) {
            AppScreens.settle();
        }
        // The "João" entry is tapped before the verse text is looked for in the results.
        AppScreens.tapText(search.recyclerView, "João");
        String verse = "Jesus manda encher os potes com água, e a água vira vinho.";
        AppScreens.tapText(search.recyclerView, verse);
        AppScreens.tapPopupItem("Copiar");
        assertTrue(clipboard(main).startsWith(verse + "\n\nJoão 2:3\n\n"));
        AppScreens.tapText(search.recyclerView, verse);
        AppScreens.tapPopupItem("Ler capítulo");
        // The result opens the reader on John 2, marked at verse 3.
        assertReading(main, "John 2:3");
    }
}
