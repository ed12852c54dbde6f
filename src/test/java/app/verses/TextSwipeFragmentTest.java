/*
 * Robolectric tests for the Bible search screen. A submitted word lists the books that contain
 * hits, led by a "see all" row with the total. Tapping a book shows its verses along with a hint
 * that returns to the book list, and swiping a verse right shares it. The helpers rows and collect
 * turn the on-screen rows into text, and search waits for the progress bar.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

/** Drawer -> Search: a word searched in the Bible version, its hits grouped by book. */
@RunWith(RobolectricTestRunner.class)
public class TextSwipeFragmentTest {

    // The texts of each row shown, joined with " | ".
    private static List<String> rows(RecyclerView list) {
        // Only the rows currently attached to the list are read, in on-screen order.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /**
     * This walks the view tree depth-first and keeps only visible TextViews, so hidden labels do
     * not appear in a row's text.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check in the loop condition stops the loop at leaf views before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void search(TextSwipeFragment search, String word) {
        // Submitting the query starts the search. This then settles up to 10 times while the
        // progress bar is visible.
        search.searchView.setQuery(word, true);
        for (int i = 0; i < 10 && search.progressBar.getVisibility() == View.VISIBLE; i++) {
            AppScreens.settle();
        }
    }

    @Test
    public void searchListsTheBooksWithHitsAndTheirVerses() throws Exception {
        TextSwipeFragment search = (TextSwipeFragment) AppScreens.openDrawerItem(AppScreens.startMain(), 7);
        assertEquals("Digite uma palavra para pesquisar.", search.searchText.getText().toString());

        search(search, "agua");
        // The "see all" row shows 3, the sum of the per-book counts, Genesis 2 plus John 1.
        List<String> books = List.of("Ver todos os resultados | 3", "Gênesis | 2", "João | 1");
        assertEquals(books, rows(search.recyclerView));

        // After a book is tapped, the list shows its verses with the version label and the hint
        // view. Tapping the hint brings back the same book rows.
        AppScreens.tapText(search.recyclerView, "João");
        assertEquals(List.of("João 2:3 | NVI | Jesus manda encher os potes com água, e a água vira vinho."), rows(search.recyclerView));
        assertEquals(View.VISIBLE, search.hintView.getVisibility());
        search.hintView.performClick();
        AppScreens.settle();
        assertEquals(books, rows(search.recyclerView));

        // A word with no hits shows "Nada encontrado." and leaves the list empty.
        search(search, "xyzw");
        assertEquals("Nada encontrado.", search.searchText.getText().toString());
        assertEquals(List.of(), rows(search.recyclerView));
    }

    @Test
    public void swipingAFoundVerseRightSharesIt() throws Exception {
        MainActivity main = AppScreens.startMain();
        TextSwipeFragment search = (TextSwipeFragment) AppScreens.openDrawerItem(main, 7);
        search(search, "agua");
        AppScreens.tapText(search.recyclerView, "João");

        // A right swipe starts ShareActivity. The book, chapter and verse arrive as string extras,
        // with the book in its English name.
        AppScreens.swipe(search.recyclerView, 0, ItemTouchHelper.RIGHT);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("John 2:3", share.getStringExtra("livro") + " " + share.getStringExtra("capitulo") + ":" + share.getStringExtra("versiculo"));
    }
}
