/*
 * Tests the bookmarks screen of drawer item 5. A helper seeds a user bookmark "Estudo" at John 3:2
 * next to the default bookmark that exists from start. A left swipe deletes a user bookmark after
 * confirmation but offers nothing on the default one. A right swipe opens the bookmark's chapter,
 * or only shows a toast for the empty default. Search matches a bookmark's name or its place
 * without regard to accents.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Date;
import java.util.List;

import app.work.BroadcastTask;
import models.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppScreens;

/** Drawer -> Bookmarks: the list of Marcadores_Table, its swipe actions (delete left, open right). */
@RunWith(RobolectricTestRunner.class)
public class MarkerFragmentTest {

    private MarkerFragment openWithBookmark(MainActivity main) {
        // Book 43, chapter 3, verse 2, with "Nicodemos" as its note.
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 2, "pt_nvi.xml",
                new Date(), "Nicodemos", "#1E88E5", "user", 1));
        AppScreens.settle();
        return (MarkerFragment) AppScreens.openDrawerItem(main, 5);
    }

    @SuppressWarnings("unchecked")
    private static int indexOf(MarkerFragment markers, String name) {
        List<Bookmark> rows = markers.adapter.items;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void swipingAUserBookmarkLeftAndConfirmingDeletesItButNotTheDefault() throws Exception {
        MainActivity main = AppScreens.startMain();
        MarkerFragment markers = openWithBookmark(main);
        int row = indexOf(markers, "Estudo");
        // The default bookmark is listed first and the user bookmark after it.
        assertEquals(0, indexOf(markers, main.getString(R.string.default_word)));
        assertEquals(1, row);
        TextView title = markers.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt1);
        assertEquals("Estudo", title.getText().toString());

        // The default bookmark offers no delete.
        AppScreens.swipe(markers.recyclerView, 0, ItemTouchHelper.LEFT);
        // No dialog appears for the default row.
        assertNull(ShadowDialog.getLatestDialog());

        AppScreens.swipe(markers.recyclerView, row, ItemTouchHelper.LEFT);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The user bookmark gets a confirm dialog, and OK performs the deletion.
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();

        assertEquals(-1, indexOf(markers, "Estudo"));
        // Only the default bookmark is left.
        assertEquals(1, markers.adapter.getItemCount());
    }

    @Test
    public void swipingABookmarkRightOpensItsChapterButTheEmptyDefaultSaysSo() throws Exception {
        MainActivity main = AppScreens.startMain();
        MarkerFragment markers = openWithBookmark(main);
        AppScreens.swipe(markers.recyclerView, 0, ItemTouchHelper.RIGHT);
        // The default bookmark points nowhere, so a right swipe shows this toast and the screen
        // stays on the bookmarks.
        assertEquals("Este marcador está vazio.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppScreens.screen(main) instanceof MarkerFragment);

        // A right swipe on "Estudo" switches to the reading screen on its book and chapter.
        AppScreens.swipe(markers.recyclerView, indexOf(markers, "Estudo"), ItemTouchHelper.RIGHT);

        ReadingFragment reading = (ReadingFragment) AppScreens.screen(main);
        assertEquals("John", reading.book);
        // The pager index is zero-based, so chapter 3 is page 2.
        assertEquals(2, reading.viewPager.getCurrentItem());
        // The toolbar shows the Portuguese book name and the chapter.
        assertEquals("João : 3", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void searchFindsBookmarksByNameOrPlace() throws Exception {
        MarkerFragment markers = openWithBookmark(AppScreens.startMain());

        // "joao 3" matches the place "João 3" despite the missing accent, and the default bookmark
        // does not match.
        markers.searchView.setQuery("joao 3", false);
        AppScreens.settle();
        assertEquals(0, indexOf(markers, "Estudo"));
        assertEquals(1, markers.adapter.getItemCount());

        // "padrao" matches the default bookmark's name "Padrão", and "Estudo" drops out.
        markers.searchView.setQuery("padrao", false);
        AppScreens.settle();
        assertEquals(0, indexOf(markers, "Padrão"));
        assertEquals(1, markers.adapter.getItemCount());
    }
}
