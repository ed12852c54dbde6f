/*
 * These tests cover the screen that startMain opens on, where verses are drawn and listed. Most
 * follow the same steps: tap the FAB or a menu item, settle so pending main-thread work runs, take
 * the latest dialog from ShadowDialog, press its positive button, and settle again before reading
 * adapter.items. The list starts with two fixed cards, so the drawn verses begin at index 2.
 * Several tests also check that busy is false once an operation has finished.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dialog.OptionsListDialog;
import app.model.Book;
import app.util.AppUtils;
import testing.AppScreens;

@RunWith(RobolectricTestRunner.class)
public class AssortedVersesFragmentTest {

    @Test
    public void drawnVerseIsSavedAndListed() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        // The count is taken first because the adapter already holds the header cards before any
        // draw.
        int before = home.adapter.items.size();
        home.getView().findViewById(R.id.fabSortear).performClick();
        AppScreens.settle();
        // The drawn verse is shown in an AlertDialog, and the positive button saves it to the
        // list.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        assertEquals(before + 1, home.adapter.items.size());
        // The new verse is appended, so it sits at the old size, which is the index just past the
        // previous last item.
        Book drawn = (Book) home.adapter.items.get(before);
        // A non-null id shows that the verse went through the database and got a generated id.
        assertTrue(drawn.id != null);
        assertEquals(AppUtils.getBibleVersion(), drawn.bible);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(drawn.text));
    }

    @Test
    public void menuDrawsAndDeletesAllDrawnVerses() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        int cards = home.adapter.items.size();
        AppScreens.tapMenuItem(home, R.id.menu_sortearVersiculo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        assertEquals(cards + 1, home.adapter.items.size());

        // Deleting all drawn verses brings the size back to cards, so the header cards are not
        // removed.
        AppScreens.tapMenuItem(home, R.id.menu_excluir_sortidos);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        assertEquals(cards, home.adapter.items.size());
        assertFalse(home.busy);
    }

    @Test
    public void menuBibleChoiceIsUsedForTheNextDraw() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        AppScreens.tapMenuItem(home, R.id.menu_biblias);
        // The bible picker is found by its fragment tag, not by its class.
        OptionsListDialog picker = (OptionsListDialog) main.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        RecyclerView rows = picker.getView().findViewById(R.id.recyclerview);
        // Child index 2 counts the rows currently laid out, so it matches list position 2 only
        // while the list is not scrolled; the same index goes to bibleVersionFromIndex below.
        rows.getChildAt(2).performClick();
        AppScreens.settle();
        String chosen = AppUtils.bibleVersionFromIndex(2);
        assertEquals(chosen, AppUtils.getBibleVersion());
        assertFalse(home.busy);

        home.getView().findViewById(R.id.fabSortear).performClick();
        AppScreens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        // The verse drawn after the choice is the last item and carries the chosen version.
        assertEquals(chosen, ((Book) home.adapter.items.get(home.adapter.items.size() - 1)).bible);
    }

    @Test
    public void cardsStayOnTopAndTheWidgetGetsTheDrawnVerse() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        assertNotNull(AppScreens.findText(home.recyclerView, main.getString(R.string.assorted_verse_welcoming_message_main)));
        assertNotNull(AppScreens.findText(home.recyclerView, main.getString(R.string.title_presentation_custom)));
        home.getView().findViewById(R.id.fabSortear).performClick();
        AppScreens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        // Three items means the two header cards plus the one drawn verse, so the store must hold
        // no drawn verses when the test starts.
        assertEquals(3, home.adapter.items.size());
        // The card types are 0 for the first and -1 for the second, which tells them apart from
        // the drawn verse.
        assertEquals(0, ((Book) home.adapter.items.get(0)).type);
        assertEquals(-1, ((Book) home.adapter.items.get(1)).type);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The latest broadcast carries the drawn text under "texto"; sent.get throws if nothing
        // was broadcast.
        assertEquals(((Book) home.adapter.items.get(2)).text, sent.get(sent.size() - 1).getStringExtra("texto"));
    }

    @Test
    public void notificationButtonAsksForThePermission() throws Exception {
        // Notifications are turned off before the activity starts, so the screen shows the
        // notification button.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        View button = home.getView().findViewById(R.id.fabNotificacao);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals("android.permission.POST_NOTIFICATIONS",
                AppScreens.answerPermissionRequest(main, PackageManager.PERMISSION_DENIED)[0]);
        // A denial opens a dialog with the access-denied title and leaves the button visible, so
        // it can be tapped again.
        assertNotNull(AppScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.dialog_alert_access_denied_share_tittle)));
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        AppScreens.answerPermissionRequest(main, PackageManager.PERMISSION_GRANTED);
        // A grant hides the button and shows the notifications-on toast.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(main.getString(R.string.notifications_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerVideoChannelAndMenuButton() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        assertEquals(0f, home.videoView.getAlpha(), 0f);
        // The video stays transparent until it is prepared; the listener is called by hand with a
        // null player to make it fully visible.
        shadowOf(home.videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(1f, home.videoView.getAlpha(), 0f);

        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // The notification channel already exists after startMain, with low importance.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel(
                main.getString(R.string.default_notification_channel_id)).getImportance());

        home.getView().findViewById(R.id.fabMenu).performClick();
        AppScreens.settle();
        assertTrue(((Toolbar) home.getView().findViewById(R.id.toolbar)).isOverflowMenuShowing());
    }

    @Test
    public void swipingADrawnVerseSharesOrDeletesIt() throws Exception {
        MainActivity main = AppScreens.startMain();
        AssortedVersesFragment home = (AssortedVersesFragment) AppScreens.screen(main);
        home.getView().findViewById(R.id.fabSortear).performClick();
        AppScreens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        // Index 2 is the drawn verse, just past the two header cards.
        Book drawn = (Book) home.adapter.items.get(2);
        // Scrolling and settling lay out the row's view, so the swipe below has a view to act on.
        home.recyclerView.scrollToPosition(2);
        AppScreens.settle();

        // A right swipe starts ShareActivity with the verse text and does not remove the item.
        AppScreens.swipe(home.recyclerView, 2, ItemTouchHelper.RIGHT);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(drawn.text, share.getStringExtra("texto"));

        // A left swipe asks for confirmation; the positive button removes the verse from both the
        // adapter and Versiculos_Sortidos_Table.
        AppScreens.swipe(home.recyclerView, 2, ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.settle();
        assertEquals(2, home.adapter.items.size());
        assertEquals(0, AppScreens.column("SELECT id FROM Versiculos_Sortidos_Table").size());
        assertFalse(home.busy);
    }
}
