package app.verses;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.fennovo.assortedverses.activities.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.work.BroadcastTask;
import models.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

/** The tint painted under a row while it is swiped: green to the right, red to the left. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTintTest {

    // The rectangles (colour, left..right) the list's swipe callback paints while the row at this
    // position is dragged by dX.
    private static List<String> tints(MarkerFragment markers, int position, float dX) throws Exception {
        List<String> painted = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                painted.add(String.format("#%08X %d..%d", paint.getColor(), (int) rect.left, (int) rect.right));
            }
        };
        AppScreens.swipeCallback(markers.recyclerView).onChildDraw(canvas, markers.recyclerView,
                markers.recyclerView.findViewHolderForAdapterPosition(position), dX, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        return painted;
    }

    @Test
    public void bookmarkRowsAreTintedByTheirSwipeDirection() throws Exception {
        MainActivity main = AppScreens.startMain();
        new BroadcastTask(24).saveBookmark(new Bookmark("Estudo", "John", 43, 3, 2, "pt_nvi.xml",
                new Date(), "", "#1E88E5", "user", 1));
        AppScreens.settle();
        MarkerFragment markers = (MarkerFragment) AppScreens.openDrawerItem(main, 5);
        View row = markers.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        int left = row.getLeft();
        int right = row.getRight();

        assertEquals(List.of("#66388E3C " + left + ".." + right), tints(markers, 1, 200));
        assertEquals(List.of("#66D32F2F " + (right - 200) + ".." + right), tints(markers, 1, -200));
        // The default bookmark cannot be deleted: nothing red under it.
        assertEquals(List.of(), tints(markers, 0, -200));
        assertEquals(List.of("#66388E3C " + left + ".." + right), tints(markers, 0, 200));
    }
}
