/*
 * Robolectric checks that two share flows in the running app end with a chooser wrapping an
 * image/png send: the hymn lyrics share dialog and the devotional page's share button. Each test
 * taps through the screens with AppScreens and then calls assertImageSent. That helper reads the
 * started intent from the activity shadow, checks the chooser and the inner SEND intent, decodes
 * the PNG from the cache directory and deletes it. The share click must come before the helper,
 * because the helper takes the intent that the click recorded.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ShareVersesDialog;
import app.verses.HymnBookFragment;
import testing.AppScreens;

/** Share as an image: the view is drawn into cacheDir/images/image.png and handed to a chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    // Returns the image's height.
    private static int assertImageSent(MainActivity main) {
        // getNextStartedActivity takes the oldest intent not yet read, so the share chooser must
        // be the first activity started since startMain; any earlier navigation intent would be
        // read here instead.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Action and type are joined into one string, so a mismatch in either shows both values in
        // a single failure message.
        assertEquals(Intent.ACTION_SEND + " image/png", send.getAction() + " " + send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("/image.png"));
        File file = new File(new File(main.getCacheDir(), "images"), "image.png");
        // decodeFile returns null for a missing or unreadable file, and getHeight then throws
        // instead of failing an assertion.
        int height = BitmapFactory.decodeFile(file.getPath()).getHeight();
        assertTrue(height > 0);
        // delete returns true only if the file was there, and removing it keeps a stale image from
        // passing a later call.
        assertTrue(file.delete());
        return height;
    }

    @Test
    public void hymnShareDialogSendsTheHymnAsAnImage() throws Exception {
        MainActivity main = AppScreens.startMain();
        // The cast relies on drawer position 9 holding the hymn book screen.
        HymnBookFragment hymns = (HymnBookFragment) AppScreens.openDrawerItem(main, 9);
        AppScreens.tapText(hymns.recyclerView, "Barco na Tempestade");
        AppScreens.tapPopupItem("Ler hino");
        AppScreens.tapMenuItem(AppScreens.screen(main), R.id.menu_lyrics_fragment_share);
        View dialog = AppScreens.dialog(main, ShareVersesDialog.class).requireView();
        assertTrue(AppScreens.findText(dialog, "Barco na Tempestade") != null);
        // The button is looked up inside the dialog's own view, not the activity, so a control
        // with the same id elsewhere is not clicked.
        dialog.findViewById(R.id.btnCompartilhar).performClick();
        assertImageSent(main);
    }

    @Test
    public void devotionalShareSendsTheCardAsAnImage() throws Exception {
        MainActivity main = AppScreens.startMain();
        View page = AppScreens.openDrawerItem(main, 10).requireView();
        page.findViewById(R.id.btnCompartilhar).performClick();
        // The image holds the whole card below its top image: the title and the devotional text.
        View card = page.findViewById(R.id.linearLayout7);
        // The expected height is the card minus its top image; for example, a 900-pixel card with
        // a 300-pixel imgTop must give a 600-pixel-tall PNG.
        assertEquals(card.getHeight() - card.findViewById(R.id.imgTop).getHeight(), assertImageSent(main));
    }
}
