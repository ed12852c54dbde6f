/*
 * Robolectric tests for the personalization screen. They cover the access-code form, which is
 * refused both locally and by a local API server, the mail panel, and the rotate, default and
 * gallery buttons that change the stored background. The background state is read back in two
 * places: a preferences string of the form "<name>*<flag>" and a PNG in the cache's images folder,
 * which the rotate and gallery actions write.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.fennovo.assortedverses.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.api.LocalApiServer;
import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import testing.AppScreens;

/** Drawer -> Personalization: the access-code form (always refused) and the background buttons. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationFragmentTest {

    /**
     * The preference file and the key are separate names. When nothing is stored this returns an
     * empty string, so a check with endsWith still works.
     */
    private static String storedBackground() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.example.assortedverses.brazil.hymnBook", 0)
                .getString("com.example.assortedverses.brazil.personalization", "");
    }

    /**
     * This is the image that the rotate and gallery actions write. Tests decode it to check its
     * size.
     */
    private static File cachedBackground() {
        return new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images"), "imagetheme.png");
    }

    @Test
    public void accessCodeIsRefusedAndNothingIsUnlocked() throws Exception {
        // The server on port 8089 runs only for this test. Stopping it in the finally block frees
        // the port even when an assertion fails.
        LocalApiServer server = new LocalApiServer(8089);
        server.start();
        try {
            PersonalizationFragment page = (PersonalizationFragment) AppScreens.openDrawerItem(AppScreens.startMain(), 12);
            page.editText.setText("ABCD1234EFGH5678");
            // Validation works in two phases. First the button is disabled and a "validating"
            // message appears; after settling, the message reads "Código inválido." and the button
            // is enabled again.
            page.btnValidar.performClick();
            assertEquals("Validando o código…", page.messageText.getText().toString());
            assertFalse(page.btnValidar.isEnabled());
            AppScreens.settle();
            assertEquals("Código inválido.", page.messageText.getText().toString());
            assertTrue(page.btnValidar.isEnabled());

            // A code that reaches the access-code server is refused there as well.
            PersonalizationFragment.sendCodeRequest(page, "ABCD1234EFGH5678", "01/01/2025 10:00:00.00", "token");
            // The server's reply arrives asynchronously, so this settles up to 40 times and stops
            // as soon as the refusal message shows.
            for (int i = 0; i < 40 && !page.messageText.getText().toString().equals("Código não aceito."); i++) {
                AppScreens.settle();
            }
            assertEquals("Código não aceito.", page.messageText.getText().toString());
            // After the refusal, nothing is unlocked: the flag stays "false", the code field is
            // still visible, and the stored background has no "*true" suffix.
            assertEquals("false", AppUtils.hasCustomTheme);
            assertEquals(View.VISIBLE, page.editText.getVisibility());
            assertFalse(storedBackground().endsWith("*true"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void mailPanelOpensAMailToTheAppsAddress() throws Exception {
        MainActivity main = AppScreens.startMain();
        PersonalizationFragment page = (PersonalizationFragment) AppScreens.openDrawerItem(main, 12);

        // A tap on the mail panel starts a chooser that wraps a SENDTO intent.
        page.linearLayoutGroup.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The scheme-specific part of the mailto URI carries the address followed by the subject
        // and body parameters.
        String address = mail.getData().getSchemeSpecificPart();
        assertTrue(address, address.startsWith("contato@example.com?subject=Sugestão&body=Olá,"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rotateAndDefaultButtonsChangeTheStoredBackground() throws Exception {
        MainActivity main = AppScreens.startMain();
        PersonalizationFragment page = (PersonalizationFragment) AppScreens.openDrawerItem(main, 12);
        // The transparent toolbar lies over the screen's background: its title reads on what is
        // drawn under it.
        View window = main.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw real pixels, so the whole window can be rendered
        // and sampled.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        page.toolbar.getLocationInWindow(at);
        // This samples the middle of the toolbar's bottom pixel row, which is background showing
        // through the transparent toolbar.
        int under = screen.getPixel(at[0] + page.toolbar.getWidth() / 2, at[1] + page.toolbar.getHeight() - 1);
        TextView title = AppScreens.findText(page.toolbar, page.toolbar.getTitle().toString());
        // A contrast ratio above 3 between the title colour and that pixel means the title stays
        // legible on the default background.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), under) > 3);

        // Rotating writes a copy turned a quarter turn, so its width and height swap. The default
        // button stays disabled until that work settles.
        page.fabRotate.performClick();
        assertFalse(page.fabDefault.isEnabled());
        assertEquals("imagetheme.png*false", storedBackground());
        Bitmap rotated = BitmapFactory.decodeFile(cachedBackground().getPath());
        Bitmap original = BitmapFactory.decodeResource(page.getResources(), com.fennovo.assortedverses.brazil.R.drawable.theme_background_repeat);
        assertEquals(original.getWidth(), rotated.getHeight());
        assertEquals(original.getHeight(), rotated.getWidth());
        AppScreens.settle();
        assertTrue(page.fabDefault.isEnabled());

        // Restoring the default stores "defaultThemeImage*false", and the rotate button is enabled
        // again after settling.
        page.fabDefault.performClick();
        assertEquals("defaultThemeImage*false", storedBackground());
        AppScreens.settle();
        assertTrue(page.fabRotate.isEnabled());

        // A stored image that no longer decodes: rotating starts again from the bundled background.
        java.nio.file.Files.write(cachedBackground().toPath(), "not an image".getBytes());
        // The stored name now points at a file that cannot be decoded. Rotating then starts from
        // the bundled drawable, so the new width equals that drawable's height.
        AppUtils.setPersonalization("imagetheme.png");
        page.fabRotate.performClick();
        assertEquals(original.getHeight(), BitmapFactory.decodeFile(cachedBackground().getPath()).getWidth());
    }

    @Test
    public void galleryImageBecomesTheBackground() throws Exception {
        MainActivity main = AppScreens.startMain();
        PersonalizationFragment page = (PersonalizationFragment) AppScreens.openDrawerItem(main, 12);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery.app";
        gallery.activityInfo.name = "gallery.app.Pick";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        // A 40×30 PNG stands in for the user's chosen picture.
        File picked = new File(main.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        page.fabGallery.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result is delivered back as if the gallery had returned the file's URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppScreens.settle();

        assertEquals("imagetheme.png*false", storedBackground());
        // The cached image keeps the width of 40, which shows that the picked picture is stored
        // without being rotated.
        assertEquals(40, BitmapFactory.decodeFile(cachedBackground().getPath()).getWidth());
    }
}
