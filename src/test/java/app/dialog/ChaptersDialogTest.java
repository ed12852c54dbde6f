/*
 * Drives the chapter picker the way a user would, from a book row of the Bible books screen and
 * from the reader's menu. It checks which chapters reach Capitulos_Table, the read counter in the
 * dialog and in the book row, filtering by a typed number, and moving into ReadingFragment. The
 * tap and chapter helpers look up the open ChaptersDialogFragment on each call, so
 * openGenesisFromTheBooks, or the reader's menu, must open the picker first.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.verses.ReadingFragment;
import testing.AppScreens;

/** The chapter picker opened from a book of the Bible books screen. */
@RunWith(RobolectricTestRunner.class)
public class ChaptersDialogTest {
    private MainActivity main;
    /**
     * The Genesis row is read from this list again after saving, and it reopens the picker once
     * the dialog has closed.
     */
    private RecyclerView books;

    @Before
    public void start() throws Exception {
        // Each test starts from a new MainActivity built by AppScreens.
        main = AppScreens.startMain();
    }

    private void openGenesisFromTheBooks() {
        // Drawer item 1 is the books screen, and the list sits in its first child fragment.
        Fragment books = AppScreens.openDrawerItem(main, 1);
        this.books = books.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerview);
        // Position 1 is the row these tests treat as Genesis. The settle call lets the picker show
        // before the helpers look for it.
        this.books.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppScreens.settle();
    }

    private View tap(int id) {
        // The dialog is fetched again on every tap because a tap can dismiss it. If no picker is
        // open this throws a NullPointerException.
        View view = AppScreens.dialog(main, ChaptersDialogFragment.class).requireView().findViewById(id);
        view.performClick();
        AppScreens.settle();
        return view;
    }

    private TextView chapter(String label) {
        // Finds a row by its visible label anywhere in the dialog, not by its adapter position.
        return AppScreens.findText(AppScreens.dialog(main, ChaptersDialogFragment.class).requireView(), label);
    }

    @Test
    public void savedChaptersAreMarkedReadAndCounted() {
        openGenesisFromTheBooks();
        // In edit mode the test selects one chapter by tapping its row and another by tapping its
        // checkbox, which covers both ways of selecting.
        tap(R.id.img_edit);
        chapter("Capítulo 2").performClick();
        ((View) chapter("Capítulo 3").getParent()).findViewById(R.id.checkboxEditRecycler).performClick();
        tap(R.id.btnSalvar);
        // Each saved id is the book key, a colon and the chapter number.
        assertEquals(Arrays.asList("Genesis:2", "Genesis:3"), AppScreens.column("SELECT id FROM Capitulos_Table ORDER BY id"));
        // The tap helper returns the counter view so the test can read its text. Two saved
        // chapters out of Genesis's 50 give "2/50".
        assertEquals("2/50 capítulos lidos", ((TextView) tap(R.id.txtLatestChapter)).getText().toString());
        assertEquals("2/50", ((TextView) books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtChaptersRead)).getText().toString());

        // Select all, then cancel: the count and the table keep the saved chapters.
        tap(R.id.img_edit);
        ((CheckBox) tap(R.id.checkboxEdit)).setChecked(true);
        // The select-all box counts every chapter right away, before anything is saved.
        assertEquals("50/50 capítulos lidos", ((TextView) tap(R.id.txtLatestChapter)).getText().toString());
        tap(R.id.btnCancel);
        // After Cancel the counter goes back to the two stored rows, and the table never held the
        // other 48.
        assertEquals("2/50 capítulos lidos", ((TextView) tap(R.id.txtLatestChapter)).getText().toString());
        assertEquals(2, AppScreens.column("SELECT id FROM Capitulos_Table").size());

        // Closed, the picker opens again from the book list.
        tap(R.id.btnCloseCustomDialogAlert);
        assertTrue(AppScreens.dialog(main, ChaptersDialogFragment.class) == null);
        // The picker reopens from the same books list that was kept in the field.
        books.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppScreens.settle();
        assertTrue(AppScreens.dialog(main, ChaptersDialogFragment.class) != null);
    }

    @Test
    public void typedNumberShowsThatChapterWhichOpensInTheReader() {
        openGenesisFromTheBooks();
        ((TextView) tap(R.id.txt_book_dialog)).setText("3");
        AppScreens.settle();
        RecyclerView chapters = AppScreens.dialog(main, ChaptersDialogFragment.class).requireView().findViewById(R.id.recyclerview);
        // Only chapter 3 matches the typed "3".
        assertEquals(1, chapters.getAdapter().getItemCount());
        chapter("Capítulo 3").performClick();
        AppScreens.settle();
        ReadingFragment reading = (ReadingFragment) AppScreens.screen(main);
        // The reader gets the book key "Genesis", while the labels show the Portuguese name.
        assertEquals("Genesis", reading.book);
        assertEquals("3", reading.chapter);
        assertTrue(AppScreens.dialog(main, ChaptersDialogFragment.class) == null);
    }

    @Test
    public void chapterChosenFromTheReaderMovesItToThatChapter() {
        // Drawer item 2 opens the reader directly, which these tests find on Genesis 1.
        ReadingFragment reading = (ReadingFragment) AppScreens.openDrawerItem(main, 2);
        AppScreens.tapMenuItem(reading, R.id.menu_read_fragment_chapters);
        AppScreens.tapText(AppScreens.dialog(main, ChaptersDialogFragment.class).requireView(), "Capítulo 2");
        assertTrue(AppScreens.dialog(main, ChaptersDialogFragment.class) == null);
        assertEquals("2", reading.chapter);
        // The pager index is the chapter minus one, so chapter 2 is page 1.
        assertEquals(1, reading.viewPager.getCurrentItem());
        // The toolbar joins the shown book name and the chapter with " : ".
        assertEquals("Gênesis : 2", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
