/*
 * Checks two behaviours of the list rows: a popup closed with the back key lets the next popup
 * open, and the book and chapter lists open at the latest reading stored in shared preferences.
 * windows() counts the attached windows so the test can see a popup come and go. The fixed screen
 * qualifiers keep the visible positions stable.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import app.dialog.ChaptersDialogFragment;
import app.model.Book;
import app.util.AppUtils;
import app.verses.TestamentsFragment;
import app.work.BroadcastTask;

import com.fennovo.assortedverses.activities.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppScreens;

/** Item popups of the lists (their dismiss listener). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MultiTaskHandlerTest {

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // WindowManagerGlobal is a hidden framework class. getInstance is static, so invoke gets
        // null as its target.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // Copies the list so the snapshot does not change as windows are added or removed.
        return new ArrayList<>((List<View>) views.get(global));
    }

    @Test
    public void closedPopupLetsTheNextOneOpen() throws Exception {
        MainActivity main = AppScreens.startMain();
        // Stores a drawn verse whose text then appears on the home screen, where it can be tapped.
        new BroadcastTask(25).update(new Book(new Date(), "Texto sorteado para o teste.", "John", 43, 3, 16, "pt_nvi.xml"));
        AppScreens.settle();

        AppScreens.tapText(AppScreens.screen(main).requireView(), "Texto sorteado para o teste.");
        List<View> windows = windows();
        // The newest window, last in the list, is the popup that was just opened.
        View popup = windows.get(windows.size() - 1);
        // The back key closes the popup.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppScreens.settle();
        // The popup's window is gone.
        assertEquals(windows.size() - 1, windows().size());

        AppScreens.tapText(AppScreens.screen(main).requireView(), "Texto sorteado para o teste.");
        // A second tap opens a popup again, so closing the first one cleared whatever would stop
        // the next.
        assertEquals(windows.size(), windows().size());
    }

    @Test
    public void listsOpenAtTheLatestReading() throws Exception {
        // The preference file and the key share one name. The stored value is
        // book:chapter:verse:colour.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.assortedverses.brazil.latestReading", 0).edit()
                .putString("com.example.assortedverses.brazil.latestReading", "Psalms:119:150:#ff7f7f").commit();
        MainActivity main = AppScreens.startMain();
        TestamentsFragment oldTestament = (TestamentsFragment) AppScreens.openDrawerItem(main, 1).getChildFragmentManager()
                .getFragments().get(0);
        // The Psalms row is the first whole row (its section's rows are in the list too).
        assertEquals(oldTestament.items.indexOf("Psalms"), oldTestament.layoutManager.findFirstCompletelyVisibleItemPosition());

        AppScreens.tapText(oldTestament.requireView(), AppUtils.getBookName("Psalms"));
        ChaptersDialogFragment chapters = AppScreens.dialog(main, ChaptersDialogFragment.class);
        // Chapter 119 is at position 118 because chapters start from position 0.
        assertEquals(118, chapters.layoutManager.findFirstCompletelyVisibleItemPosition());
    }
}
