/*
 * Checks the lyrics screen when reached from the hymn book. Tapping a hymn row's layout shows a
 * popup list whose first item is "read hymn". Choosing it opens the lyrics pager on the tapped
 * hymn. One test checks the audio panel, the keep-screen-on flag and paging to the next hymn. The
 * other picks a text size from the menu and checks that it is stored and that the page text grows.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;
import testing.AppScreens;

/** The lyrics screen, opened as the user does: Hymn book, tap a hymn, "Ler hino" in its popup. */
@RunWith(RobolectricTestRunner.class)
public class LyricsFragmentTest {

    /**
     * position is the tapped row's adapter position, and the pager opens on the same index.
     */
    private static LyricsFragment openLyricsOfHymn(MainActivity main, int position) {
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        hymns.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linearLayoutHymn).performClick();
        AppScreens.settle();
        // Robolectric's application shadow keeps the most recent popup window, whose content is
        // the option list.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(main.getString(R.string.read_hymn), popup.getAdapter().getItem(0).toString());
        // The list's click listener gets position 0 with no view attached.
        popup.performItemClick(null, 0, 0);
        AppScreens.settle();
        return (LyricsFragment) AppScreens.screen(main);
    }

    private static View page(LyricsFragment lyrics, int index) {
        // Pages are tagged "f<index>" in the lyrics fragment's fm; a page that was not created
        // yields null and fails here.
        return lyrics.fm.findFragmentByTag("f" + index).getView();
    }

    @Test
    public void readHymnOpensItsLyricsAndSwipesToTheNext() throws Exception {
        MainActivity main = AppScreens.startMain();
        LyricsFragment lyrics = openLyricsOfHymn(main, 1);
        // Row 1 was tapped, so the pager starts on item 1.
        assertEquals(1, lyrics.view_pager.getCurrentItem());
        assertNotNull(AppScreens.findText(page(lyrics, 1), "Barco na Tempestade"));
        assertEquals(View.VISIBLE, lyrics.getView().findViewById(R.id.linearLayoutAudioView).getVisibility());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        lyrics.view_pager.setCurrentItem(2, false);
        AppScreens.settle();
        assertNotNull(AppScreens.findText(page(lyrics, 2), "Chamado"));
    }

    @Test
    public void textSizeChoiceIsStoredAndRedrawsThePages() throws Exception {
        MainActivity main = AppScreens.startMain();
        LyricsFragment lyrics = openLyricsOfHymn(main, 0);
        TextView before = AppScreens.findText(page(lyrics, 0), "Há uma alegria que vem do céu");
        // Pixel size of the line before the change, used for comparison later.
        float small = before.getTextSize();
        AppScreens.tapMenuItem(lyrics, R.id.menu_lyrics_fragment_text_size);
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 4 of the size list stores "xx-large".
        sizes.performItemClick(sizes.getChildAt(4), 4, 4);
        AppScreens.settle();
        assertEquals("xx-large", AppUtils.getTextSize());
        // The line is looked up again after settling because the pages are redrawn.
        TextView after = AppScreens.findText(page(lyrics, 0), "Há uma alegria que vem do céu");
        assertTrue(after.getTextSize() > small);
    }
}
