/*
 * A night read mode is written into preferences before any activity starts. The test then checks
 * that MainActivity resolves a dark theme and paints its navigation drawer #212121. It also checks
 * that ShareActivity, started with a verse in its extras, paints its coordinator #3a3a3a. The
 * preference must be written before startMain, because both screens read it when they are created.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppScreens;

/** The app-wide settings AppUtils reads. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void nightReadModeDarkensTheMainWindowAndTheShareScreen() throws Exception {
        // Stored as the reading screen's read-mode menu stores it.
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the value synchronously, so it is stored before MainActivity reads it. The
        // preferences file and the key use the same string.
        context.getSharedPreferences("com.example.assortedverses.brazil.readMode", Context.MODE_PRIVATE).edit()
                .putString("com.example.assortedverses.brazil.readMode", "night").commit();

        MainActivity main = AppScreens.startMain();
        TypedValue light = new TypedValue();
        main.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        // A false boolean attribute resolves with data 0, which means MainActivity's theme is not
        // a light theme.
        assertEquals(0, light.data);
        assertEquals(Color.parseColor("#212121"), ((ColorDrawable) main.findViewById(R.id.navigationView).getBackground()).getColor());

        // The verse travels as string extras (biblia, livro, capitulo, versiculo, texto), with
        // chapter and verse given as text. setup() drives the activity through create, start and
        // resume before the colour is read.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(context, ShareActivity.class)
                .putExtra("biblia", "pt_nvi.xml").putExtra("livro", "John").putExtra("capitulo", "1")
                .putExtra("versiculo", "1").putExtra("texto", "No princípio")).setup().get();
        assertEquals(Color.parseColor("#3a3a3a"), ((ColorDrawable) share.findViewById(R.id.mainCoordinator).getBackground()).getColor());
    }
}
