/*
 * Covers the Bible books screen at drawer position 1. The tests check that its tabs open on the
 * testament of the last reading, that chapters marked read are counted in the book list and on the
 * progress tab, and that a version picked from its menu becomes the current Bible version. State
 * is put in place before the screen opens: the reading preference is written before startMain, and
 * chapter rows are inserted on a worker thread before the drawer item opens.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Executors;

import app.dialog.OptionsListDialog;
import app.model.Chapter;
import app.persistence.ModuleProvider;
import app.util.AppUtils;
import support.DaoHolder;
import testing.AppScreens;

@RunWith(RobolectricTestRunner.class)
public class BibleBooksFragmentTest {

    @Test
    public void tabsOpenAtTheTestamentOfTheLastReading() throws Exception {
        // The stored last reading is in John, a New Testament book, so the second tab (position 1)
        // is expected to be selected.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.assortedverses.brazil.latestReading", Context.MODE_PRIVATE)
                .edit().putString("com.example.assortedverses.brazil.latestReading", "John:3:21:#ff7f7f").commit();
        MainActivity main = AppScreens.startMain();
        TabLayout tabs = AppScreens.openDrawerItem(main, 1).getView().findViewById(R.id.tab_layout);
        assertEquals("Antigo Testamento", tabs.getTabAt(0).getText().toString());
        assertEquals("Novo Testamento", tabs.getTabAt(1).getText().toString());
        assertEquals("Progresso", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void chaptersReadAreCountedInTheListAndTheProgressTab() throws Exception {
        MainActivity main = AppScreens.startMain();
        // Room refuses the main thread, so the inserts run on a worker, and get() waits for them
        // before the screen is opened.
        Executors.newSingleThreadExecutor().submit(() -> {
            // ModuleProvider.runInTransaction inserts one read chapter per call, as DatabaseTest
            // also uses it.
            ModuleProvider chaptersRead = (ModuleProvider) new DaoHolder(23).dao;
            chaptersRead.runInTransaction(new Chapter("Genesis:1", "Genesis", 1, 1, new Date()));
            chaptersRead.runInTransaction(new Chapter("John:3", "John", 43, 3, new Date()));
        }).get();
        BibleBooksFragment books = (BibleBooksFragment) AppScreens.openDrawerItem(main, 1);
        // ViewPager2's fragment adapter tags each page "f" plus its item id, so f0 is the Old
        // Testament page and f2 is the progress page.
        RecyclerView oldTestament = books.getChildFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recyclerview);
        // Genesis chapter 1 read out of its 50 chapters shows as 1/50 in the book list.
        assertNotNull(AppScreens.findText(oldTestament, "1/50"));

        ((ViewPager2) books.getView().findViewById(R.id.viewPagerBibleBooks)).setCurrentItem(2, false);
        AppScreens.settle();
        RecyclerView progress = books.getChildFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.recyclerview);
        // Genesis 1 and John 3 give 2 of the 1189 chapters in the whole Bible; only Genesis falls
        // among the Old Testament's 929 chapters, which gives 1/929.
        assertNotNull(AppScreens.findText(progress, "2/1189 " + main.getString(R.string.read_chapters)));
        assertNotNull(AppScreens.findText(progress, "1/929 " + main.getString(R.string.read_chapters)));
    }

    @Test
    public void menuVersionChoiceIsSaved() throws Exception {
        MainActivity main = AppScreens.startMain();
        BibleBooksFragment books = (BibleBooksFragment) AppScreens.openDrawerItem(main, 1);
        AppScreens.tapMenuItem(books, R.id.menu_bible_book_fragment_language);
        OptionsListDialog picker = AppScreens.dialog(main, OptionsListDialog.class);
        ((RecyclerView) picker.getView().findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        AppScreens.settle();
        // Picking row 1 stores the version that bibleVersionFromIndex(1) returns.
        assertEquals(AppUtils.bibleVersionFromIndex(1), AppUtils.getBibleVersion());
    }
}
