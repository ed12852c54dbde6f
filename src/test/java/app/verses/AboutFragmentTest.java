/*
 * Opens drawer item 13 and checks that the about list has nine rows, with the developer message
 * header among them and the version row in the last position.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void showsTheNineRowsWithTheVersionLast() throws Exception {
        MainActivity main = AppScreens.startMain();
        RecyclerView rows = AppScreens.openDrawerItem(main, 13).getView().findViewById(R.id.recyclerview);
        assertEquals(9, rows.getAdapter().getItemCount());
        assertNotNull(AppScreens.findText(rows, main.getString(R.string.developer_message_header)));
        // RecyclerView only lays out rows that are on screen, so the list is scrolled to position
        // 8, the last of nine, and settled before the version text is searched for.
        rows.scrollToPosition(8);
        AppScreens.settle();
        // The expected text is the version label, a space and 2.7.1, so a change to the app
        // version string breaks this check.
        assertNotNull(AppScreens.findText(rows, main.getString(R.string.version) + " 2.7.1"));
    }
}
