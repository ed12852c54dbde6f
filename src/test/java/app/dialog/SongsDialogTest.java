/*
 * Opens the songs picker from the lyrics screen of a hymn. It checks saving and unsaving songs
 * into Hinos_Table and the saved counter, then finding a song by typed title and opening it in the
 * lyrics pager. The dialog's view is cached once in @Before and stays valid because the picker
 * stays open while songs are saved.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.verses.HymnBookFragment;
import app.verses.LyricsFragment;
import testing.AppScreens;

/** The songs picker of the lyrics screen (Harpa Cristã, opened on hymn 2). */
@RunWith(RobolectricTestRunner.class)
public class SongsDialogTest {
    private MainActivity main;
    private LyricsFragment lyrics;
    private View dialog;

    @Before
    public void openSongs() throws Exception {
        main = AppScreens.startMain();
        // Drawer item 9 is the hymn list. The popup item "Ler hino" opens the hymn in
        // LyricsFragment, and its menu opens the picker.
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        AppScreens.tapText(hymns.recyclerView, "Barco na Tempestade");
        AppScreens.tapPopupItem("Ler hino");
        lyrics = (LyricsFragment) AppScreens.screen(main);
        AppScreens.tapMenuItem(lyrics, R.id.menu_lyrics_fragment_songs);
        dialog = AppScreens.dialog(main, SongsDialogFragment.class).requireView();
    }

    private void tap(int id) {
        dialog.findViewById(id).performClick();
        AppScreens.settle();
    }

    @Test
    public void savedSongsAreStoredForTheHymnal() {
        tap(R.id.img_edit);
        // In edit mode a tap on a row's title ticks it. The next line ticks another song through
        // its checkbox.
        AppScreens.tapText(dialog, "1 - Alegria do Céu");
        ((View) AppScreens.findText(dialog, "3 - Chamado").getParent()).findViewById(R.id.checkboxEditRecycler).performClick();
        tap(R.id.btnSalvar);
        // Rows are stored as the hymnal file and the song number, sorted here by number.
        assertEquals(Arrays.asList("harpaCrista.xml 1", "harpaCrista.xml 3"),
                AppScreens.column("SELECT hinario || ' ' || numero FROM Hinos_Table ORDER BY numero"));
        String count = ((TextView) dialog.findViewById(R.id.txtLatestSong)).getText().toString();
        // The counter starts with the saved count, a slash and lyrics.source, followed by a space.
        assertTrue(count, count.startsWith("2/" + lyrics.source + " "));

        // Unchecking a saved song and saving again removes it.
        tap(R.id.img_edit);
        // Tapping an already saved song in edit mode unticks it.
        AppScreens.tapText(dialog, "1 - Alegria do Céu");
        tap(R.id.btnSalvar);
        assertEquals(Arrays.asList("3"), AppScreens.column("SELECT numero FROM Hinos_Table"));
    }

    @Test
    public void typedTitleFindsTheSongWhichOpensInTheLyrics() {
        ((TextView) dialog.findViewById(R.id.txt_songs_dialog)).setText("cham");
        AppScreens.settle();
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        AppScreens.tapText(dialog, "3 - Chamado");
        assertTrue(AppScreens.dialog(main, SongsDialogFragment.class) == null);
        // The lyrics get the song number as startPage, and the pager opens at that number minus
        // one.
        assertEquals("3", lyrics.startPage);
        assertEquals(2, ((ViewPager2) lyrics.requireView().findViewById(R.id.viewPagerLyrics)).getCurrentItem());
    }
}
