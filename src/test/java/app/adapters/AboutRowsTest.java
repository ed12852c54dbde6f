/*
 * Opens the About screen through drawer item 13 and taps its rows one by one, checking the intent
 * each tap starts through Robolectric's record of started activities. Each getNextStartedActivity
 * call takes the next recorded intent, so every tap must be followed by its own check, in the same
 * order. The share and mail taps start a chooser, so the intent being tested is read from its
 * EXTRA_INTENT.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

/** The About screen's rows: each tap hands the matching page or message to the system. */
@RunWith(RobolectricTestRunner.class)
public class AboutRowsTest {

    /**
     * Scrolling to the position first brings that row on screen before its title is searched for
     * and tapped, with settle run between the two steps.
     */
    private static void tap(RecyclerView rows, int position, String title) {
        rows.scrollToPosition(position);
        AppScreens.settle();
        AppScreens.tapText(rows, title);
    }

    @Test
    public void rowsOpenPrivacyRateShareMailAndSettings() throws Exception {
        MainActivity main = AppScreens.startMain();
        RecyclerView rows = AppScreens.openDrawerItem(main, 13).requireView().findViewById(R.id.recyclerview);
        // The store link built from the package name is both the rate target and the tail of the
        // shared text.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();

        tap(rows, 1, "Privacidade");
        assertEquals("https://site.example/privacy", shadowOf(main).getNextStartedActivity().getDataString());
        tap(rows, 3, "Avaliar");
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
        tap(rows, 4, "Compartilhar");
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Versículos Sortidos - " + store, share.getStringExtra(Intent.EXTRA_TEXT));
        tap(rows, 5, "E-mail");
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the prefix is compared, since the body follows the subject.
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:contato@example.com?subject=Sugest%C3%A3o&body="));
        tap(rows, 7, "Configurações do aplicativo");
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Action and data are joined with a space so one assertion checks both, the data being the
        // package: scheme plus the package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + main.getPackageName(),
                settings.getAction() + " " + settings.getDataString());
    }
}
