/*
 * Opens the devotional screen from drawer item 10 and checks that it sets the keep-screen-on
 * window flag. It also checks that the first pager page shows the first devotional's title and
 * reflection question. Moving the pager to page 1 then updates pageIndex, and the page tagged "f1"
 * shows the second devotional with its top image.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.ImageView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

@RunWith(RobolectricTestRunner.class)
public class DevotionalFragment2Test {

    @Test
    public void pagesShowTheDevotionalTextAndImage() throws Exception {
        MainActivity main = AppScreens.startMain();
        DevotionalFragment2 devotional = (DevotionalFragment2) AppScreens.openDrawerItem(main, 10);
        // Masks out the keep-screen-on bit of the window flags; a nonzero result means the flag is
        // set.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        DevotionalFragment first = (DevotionalFragment) devotional.getChildFragmentManager().findFragmentByTag("f0");
        assertNotNull(AppScreens.findText(first.getView(), "Raízes junto à água"));
        assertNotNull(AppScreens.findText(first.getView(), "Para pensar: onde estão as raízes da sua vida hoje?"));

        // smoothScroll false jumps straight to page 1, and settle lets fragment "f1" be created
        // and pageIndex follow.
        devotional.viewPager.setCurrentItem(1, false);
        AppScreens.settle();
        assertEquals(1, devotional.pageIndex);
        DevotionalFragment second = (DevotionalFragment) devotional.getChildFragmentManager().findFragmentByTag("f1");
        assertNotNull(AppScreens.findText(second.getView(), "A luz que chegou"));
        // Adapter position 0 of the page's list holds the top image, and its drawable's source
        // resource id is read through Robolectric's shadow.
        ImageView image = second.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgTop);
        assertEquals(R.drawable.devocional1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
