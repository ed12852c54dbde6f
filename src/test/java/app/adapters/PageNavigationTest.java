/*
 * Checks that the arrow of the first home card collapses the app bar and scrolls the list so that
 * the second card becomes the first fully visible one.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.verses.AssortedVersesFragment;
import testing.AppScreens;

/** The arrow of a home card moves on to the next card. */
@RunWith(RobolectricTestRunner.class)
public class PageNavigationTest {

    @Test
    public void arrowCollapsesTheBarAndShowsTheNextCard() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        LinearLayoutManager rows = (LinearLayoutManager) home.recyclerView.getLayoutManager();
        // Precondition: at start the first card is the last fully visible row, so a later 1 can
        // only come from the scroll.
        assertEquals(0, rows.findLastCompletelyVisibleItemPosition());
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgArrow).performClick();
        AppScreens.settle();
        // A top below zero means the app bar has scrolled up out of view.
        assertTrue(home.appBarLayout.getTop() < 0);
        assertEquals(1, rows.findFirstCompletelyVisibleItemPosition());
    }
}
