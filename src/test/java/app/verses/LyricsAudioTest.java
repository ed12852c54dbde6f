/*
 * Opens hymn 2's lyrics by swiping row 1 of the Harpa Cristã list to the right. The audio test
 * registers media info for the hymn's stream with Robolectric's ShadowMediaPlayer, then drives
 * play, pause and stop. Play first runs a connection check, which fails here and restores the Play
 * label. With the IO scheduler replaced, the check never finishes, so the test delivers a success
 * itself through a DialogObserver. The second test picks screen and read modes from the lyrics
 * menu and checks what AppUtils stores.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import app.dialog.DialogObserver;
import app.dialog.OptionsListDialog;
import app.util.AppUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import testing.AppScreens;

/** The lyrics screen of a Harpa Cristã hymn: its audio panel and its read / screen mode menu. */
@RunWith(RobolectricTestRunner.class)
public class LyricsAudioTest {
    /**
     * Hymn 2's stream address; ShadowMediaPlayer only plays a source whose media info was
     * registered under this same address.
     */
    private static final String HYMN_2 = "https://audio.example/hymns/hc2.mp3";

    // Hymn book (Harpa Cristã) -> hymn 2 swiped right -> its lyrics.
    private static LyricsFragment openHymn2(MainActivity main) throws Exception {
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        // Row 1 is hymn 2; a right swipe opens its lyrics.
        AppScreens.swipe(hymns.recyclerView, 1, ItemTouchHelper.RIGHT);
        return (LyricsFragment) AppScreens.screen(main);
    }

    @Test
    public void audioPanelPlaysPausesAndStopsTheHymn() throws Exception {
        // MediaInfo(125000, 0) gives a duration of 125000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HYMN_2), new ShadowMediaPlayer.MediaInfo(125000, 0));
        LyricsFragment lyrics = openHymn2(AppScreens.startMain());

        // The connection check (a ping) cannot run on this machine: the error is shown, Play is back.
        lyrics.btnPlayPause.performClick();
        AppScreens.settle();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Tocar", lyrics.btnPlayPause.getText().toString());
        // A failed check leaves currentURI null, so no stream was loaded.
        assertNull(lyrics.currentURI);

        // Online (the check's answer delivered to the panel's observer), the stream is prepared and played.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            lyrics.btnPlayPause.performClick();
            assertEquals("Carregando…", lyrics.btnPlayPause.getText().toString());
            assertFalse(lyrics.btnPlayPause.isEnabled());
            // Delivering true to an observer for this fragment, stream and hymn number 2 takes the
            // online path, which prepares and starts the player.
            new DialogObserver(lyrics, HYMN_2, 2).onSuccess(true);
            AppScreens.settle();
        } finally {
            // Reset in finally so that later tests get the real schedulers even when an assertion
            // fails.
            RxJavaPlugins.reset();
        }
        assertTrue(lyrics.mediaPlayer.isPlaying());
        assertEquals("Hino 2", lyrics.txtTituloAudio.getText().toString());
        // 125000 ms is 125 s, which is 2 min 5 s, shown as "02:05".
        assertEquals("02:05", lyrics.txtTotalTimer.getText().toString());
        assertEquals("Pausar", lyrics.btnPlayPause.getText().toString());

        // The same button toggles pause and resume.
        lyrics.btnPlayPause.performClick();
        assertFalse(lyrics.mediaPlayer.isPlaying());
        assertEquals("Tocar", lyrics.btnPlayPause.getText().toString());
        lyrics.btnPlayPause.performClick();
        assertTrue(lyrics.mediaPlayer.isPlaying());

        // Stop halts playback, zeroes the total timer and resets the label to "Tocar".
        lyrics.btnStop.performClick();
        assertFalse(lyrics.mediaPlayer.isPlaying());
        assertEquals("00:00", lyrics.txtTotalTimer.getText().toString());
        assertEquals("Tocar", lyrics.btnPlayPause.getText().toString());
    }

    @Test
    public void lyricsMenuReadAndScreenModesAreSaved() throws Exception {
        MainActivity main = AppScreens.startMain();
        LyricsFragment lyrics = openHymn2(main);

        AppScreens.tapMenuItem(lyrics, R.id.menu_lyrics_fragment_screen_mode);
        // "Deixar tela apagar" stores "off", and the keep-screen-on flag that the lyrics screen
        // sets is cleared at once.
        AppScreens.tapText(AppScreens.dialog(main, OptionsListDialog.class).getView(), "Deixar tela apagar");
        assertEquals("off", AppUtils.getScreenMode());
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AppScreens.tapMenuItem(lyrics, R.id.menu_lyrics_fragment_read_mode);
        // "Noite" stores "night" as the read mode.
        AppScreens.tapText(AppScreens.dialog(main, OptionsListDialog.class).getView(), "Noite");
        assertEquals("night", AppUtils.getReadMode());
    }
}
