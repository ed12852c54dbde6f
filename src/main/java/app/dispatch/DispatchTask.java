/*
 * Packs one deferred callback into a Runnable: kind picks the branch in run(), and that branch
 * reads target, arg and payload, whose roles change from kind to kind. Kind 2 reports a cancelled
 * intent-sender request to an ActivityResultRegistry, and kind 4 gives an activity the current
 * state of a set of permissions. Kind 6 notifies a list of EmojiCompat init callbacks, kind 7
 * carries out the action for a swiped RecyclerView row, kind 8 hands an Intent to a
 * SystemAlarmDispatcher, and every other kind sets a BottomSheetBehavior state. The constructors
 * only fill the fields; nothing happens until something calls run(), and each call repeats the
 * same branch with the same fields.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.activity.result.ActivityResultRegistry;
import androidx.emoji2.text.EmojiCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import android.widget.Toast;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/* Left out of the build: imports of the library internals that the left-out branches below use
   (README).
import f.y0_2;
*/

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/* Left out of the build: imports of the library internals that the left-out branches below use
   (README).
import m1.n1_2;
import m1.r0_2;
import m1.v_2;
import m1.y_2;

import app.work.f_2;
*/

import app.adapters.BookHeaderViewHolder;
import app.adapters.BookViewHolder2;
import app.adapters.BookViewHolder5;
import app.adapters.FolderViewHolder;
import app.adapters.HymnViewHolder;
import app.adapters.HymnViewHolder2;
import app.adapters.MarkerViewHolder;
import app.adapters.VersionHolder;
import app.adapters.VersionViewHolder;
import app.adapters.VideoViewHolder;

import app.listeners.ActionDialogListener;
import app.listeners.DismissListener;
import app.listeners.NoOpDialogListener;

import app.model.Book;
import app.model.BookEntry;
import app.model.BookInfo;
import models.Bookmark;
import models.FolderEntity;

import app.util.AppUtils;

import app.verses.AssortedVersesFragment;
import app.verses.FolderFragment;
import app.verses.HymnBookFragment;
import app.verses.LyricsFragment;
import app.verses.MarkerFragment;
import app.verses.NotesAndFavoritesFragment;
import app.verses.SavedHymnsFragment;
import app.verses.TextSwipeFragment;
import app.verses.SwipeActionDecoration;
import app.verses.SwitchClickListener;
import app.verses.TitlesFragment;

/**
 * The fields are public, and all but kind are final, so after construction a task's branch can
 * change only by reassigning kind; target, arg and payload stay as the constructor set them.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). 2, 4, 6, 7 and 8 have their own cases, and every other value,
     * including 0, 1, 3, 5, 9 and negatives, reaches the BottomSheetBehavior default. The List
     * constructor fixes it at 6; the other constructors take it as a parameter.
     */
    public int kind;
    /**
     * Object the branch acts on or reports to: the registry for kind 2, the activity for 4, the
     * Throwable handed to onFailed for 6 (null when no failure cause was given), the
     * SwipeActionDecoration for 7, the Intent for 8, or the BottomSheetBehavior for the default.
     */
    public final Object target;
    /**
     * Integer whose meaning depends on kind: the request code for kinds 2 and 4, the load state
     * for 6 (only 1 means success), the swipe direction for 7, the int passed with the Intent to
     * add() for 8, and the sheet state for the default.
     */
    public final int arg;
    /**
     * Data the branch consumes: the SendIntentException for kind 2, the permission names for 4,
     * the copied callback list for 6, the swiped ViewHolder for 7, or the SystemAlarmDispatcher
     * for 8. The default branch does not read it.
     */
    public final Object payload;

    /**
     * Builds a kind 6 task through the List constructor with a null Throwable, so resultData must
     * hold EmojiCompat.InitCallback objects. A result of 1 calls onInitialized on each of them;
     * any other result calls onFailed(null) on each. A null resultData throws NullPointerException
     * in the delegated constructor.
     */
    public DispatchTask(int result, ArrayList resultData) {
        this(resultData, result, null);
    }

    /**
     * Runs exactly one branch and returns. Each branch casts target and payload to the types it
     * expects, so a task built with the wrong objects for its kind fails with ClassCastException
     * only when it runs, not when it is constructed.
     */
    @Override
    public final void run() {
        /* Left out of the build: activity-result, font-callback and WorkManager internals (kinds
           0, 1, 3, 5 and 9), which no app code reaches (README).
        androidx.activity.result.f_2 fVar;
        */
        // Kinds 2, 4, 6, 7 and 8 have their own branches. Every other value, including negative ones,
        // goes to the default.
        switch(this.kind) {
            /* Left out of the build: activity-result, font-callback and WorkManager internals
               (kinds 0, 1, 3, 5 and 9), which no app code reaches (README).
            case 0:
                ((ResultHandler) this.target).onResult(this.arg, (Bundle) this.payload);
                return;
            case 1: {
                h_2 h = (androidx.activity.h_2) this.target;
                int i = this.arg;
                f_2 callbackAndContract = (f_2) this.payload;
                Object parsedResult = callbackAndContract.w;
                String key = (String) h.a.get(i);
                // A request code with no key in h.a produces nothing, and the result is dropped.
                if (key == null) {
                    return;
                }
                if ((fVar = (androidx.activity.result.f_2) h.e.get(key)) != null && fVar.a != null) {
                    // remove() returns true only while the key is still in h.d, so a result
                    // reaches the callback at most once. If the key is no longer in h.d, the
                    // result is discarded even though a callback exists.
                    if (h.d.remove(key)) {
                        fVar.a.a(parsedResult);
                    }
                    return;
                }
                // With no entry in h.e, or one whose callback is null, the result is not
                // delivered. It is kept in h.f under the key, and the key is removed from h.g
                // first.
                h.g.remove(key);
                h.f.put(key, parsedResult);
                return;
            }
            */
            // Result code 0 is Activity.RESULT_CANCELED. The SendIntentException is carried in the
            // intent extra, so it reaches the receiver together with the cancelled result.
            case 2:
                ((ActivityResultRegistry) this.target).dispatchResult(this.arg, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload));
                return;
            /* Left out of the build: activity-result, font-callback and WorkManager internals
               (kinds 0, 1, 3, 5 and 9), which no app code reaches (README).
            case 3:
                ((o.a_2) this.target).getClass();
                throw null;
            */
            case 4: {
                // The names in payload are checked one by one against this activity's own package.
                // The results therefore show the permissions as they stand when run() executes,
                // and no request dialog is shown; each slot gets PackageManager.PERMISSION_GRANTED
                // (0) or PERMISSION_DENIED (-1).
                String[] strArr = (String[]) this.payload;
                // The results array has the same length and order as the names, so iArr[i] answers
                // strArr[i]. An empty names array gives an empty results array, and the callback
                // is still called.
                int[] iArr = new int[strArr.length];
                PackageManager packageManager = ((Activity) this.target).getPackageManager();
                String packageName = ((Activity) this.target).getPackageName();
                // The activity in target must also implement OnRequestPermissionsResultCallback,
                // because the cast below has no check. arg is passed through unchanged as the
                // request code.
                int length = strArr.length;
                for (int i2 = 0; i2 < length; i2++) {
                    // Example: names {CAMERA, RECORD_AUDIO}, with only the camera granted, give
                    // iArr {0, -1}.
                    iArr[i2] = packageManager.checkPermission(strArr[i2], packageName);
                }
                ((ActivityCompat.OnRequestPermissionsResultCallback) ((Activity) this.target)).onRequestPermissionsResult(this.arg, strArr, iArr);
                return;
            }
            /* Left out of the build: activity-result, font-callback and WorkManager internals
               (kinds 0, 1, 3, 5 and 9), which no app code reaches (README).
            case 5: {
                // A null d_2 from the payload makes this kind do nothing.
                com.bumptech.glide.d_2 glideTarget = (com.bumptech.glide.d_2) ((y0_2) this.payload).w;
                if (glideTarget != null)
                    glideTarget.C(this.arg);
                return;
            }
            */
            case 6: {
                // payload is the ArrayList copied by the List constructor, so changes the caller
                // makes to its own list afterwards do not change who is notified. The size is read
                // once, before either loop.
                List list = (List) this.payload;
                int size = list.size();
                // Only load state 1 (EmojiCompat.LOAD_STATE_SUCCEEDED) counts as success. Any
                // other value, such as 2 for failure, calls onFailed with target, which is null
                // when the task came from the int/ArrayList constructor or the single-callback
                // constructor.
                if (this.arg != 1) {
                    // Callbacks are notified in list order. One that throws ends the loop, and the
                    // callbacks after it hear nothing.
                    for (int index = 0; index < size; index++) {
                        ((EmojiCompat.InitCallback) list.get(index)).onFailed((Throwable) this.target);
                    }
                } else {
                    for (int index = 0; index < size; index++) {
                        ((EmojiCompat.InitCallback) list.get(index)).onInitialized();
                    }
                }
                return;
            }
            // swIntent.screen picks the list screen, and that fixes which fragment and ViewHolder
            // types are expected. Direction 4 (ItemTouchHelper.LEFT) mostly leads to a delete
            // dialog, while 8 (RIGHT), or on some screens any non-left value, opens, shares or
            // shows the item.
            case 7: {
                /* Left out of the build: ItemTouchHelper's own pre-swipe checks, which the real
                   ItemTouchHelper makes before it calls back (README).
                y_2 itemTouchHelper = (y_2) this.target;
                RecyclerView gestureDector;
                // If the RecyclerView is null or detached, the recover animation has k set, or the
                // holder's c() is -1, the task ends here and is not posted again, so the swipe
                // action is dropped.
                if ((gestureDector = itemTouchHelper.r) != null && gestureDector.isAttachedToWindow()) {
                    v_2 recoverAnimation = (v_2) this.payload;
                    if (!recoverAnimation.k) {
                        n1_2 viewHolder = recoverAnimation.e;
                        if (viewHolder.c() != -1) {
                            r0_2 r0 = itemTouchHelper.r.getItemAnimator();
                            if (r0 == null || !r0.f()) {
                                boolean hasRunningAnimation = false;
                                ArrayList anim = itemTouchHelper.p;
                                int size = anim.size();
                                // One entry in p with l false is enough to defer the action.
                                for (int i = 0; i < size; i++) {
                                    v_2 anim1 = (v_2) anim.get(i);
                                    if (!anim1.l) {
                                        hasRunningAnimation = true;
                                        break;
                                    }
                                }
                                if (!hasRunningAnimation) {
                */
                // target is the SwipeActionDecoration, arg the swipe direction (4 left, 8 right),
                // payload the swiped row.
                SwipeActionDecoration swIntent = (SwipeActionDecoration) this.target;
                // Screens 1 to 6 and the default cast payload and fragment to their own types with
                // no check; only screen 0 tests instanceof first. A row of another type on those
                // screens throws ClassCastException.
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.payload;
                                    // Only the paths that call notifyDataSetChanged refresh the
                                    // adapter. The other paths leave it as it is.
                                    switch (swIntent.screen) {
                                        // Screen 0 accepts three row types and ignores any other
                                        // by breaking at once.
                                        case 0: {
                                            if (!(viewHolder instanceof VersionViewHolder) && !(viewHolder instanceof BookViewHolder2) && !(viewHolder instanceof VideoViewHolder)) {
                                                break;
                                            }
                                            // These five locals get values on each path that
                                            // reaches showVerseDialog. Every other path breaks
                                            // first, which is what makes them definitely assigned
                                            // at that call.
                                            String label;
                                            CharSequence delMessage;
                                            String labelPos;
                                            String labelNeg;
                                            Book objectToBeDeleted;
                                            AssortedVersesFragment f = (AssortedVersesFragment) swIntent.fragment;
                                            if (viewHolder instanceof VersionViewHolder) {
                                                VersionViewHolder holder = (VersionViewHolder) viewHolder;
                                                // Any direction other than 4, right swipes included,
                                                // takes the share path. Only verses whose bible
                                                // passes isPtVersionFile open ShareActivity, but the
                                                // list is refreshed in either case.
                                                if (this.arg != 4) {
                                                    if (AppUtils.isPtVersionFile(holder.item.bible)) {
                                                        // The extras carry the book as it is and the chapter
                                                        // and verse as strings; for example, chapter 3 and
                                                        // verse 16 become "3" and "16". Screens 4 and 6 use
                                                        // the same five keys.
                                                        Intent intent = new Intent(f.getActivity(), ShareActivity.class);
                                                        intent.putExtra("livro", holder.item.book);
                                                        intent.putExtra("capitulo", String.valueOf(holder.item.chapter));
                                                        intent.putExtra("versiculo", String.valueOf(holder.item.verse));
                                                        intent.putExtra("texto", holder.item.text);
                                                        intent.putExtra("biblia", holder.item.bible);
                                                        ((MainActivity) AppUtils.getActivityRef(f.currentFragment).get()).startActivity(intent);
                                                    }

                                                    f.adapter.notifyDataSetChanged();
                                                    break;
                                                }

                                                // busy is set only on the three paths that go on to
                                                // showVerseDialog, just before the dialog texts are
                                                // built.
                                                f.busy = true;
                                                label = MyApplication.appContext.getString(R.string.dialog_alert_delete_tittle);
                                                // Version rows show the verse text from
                                                // buildVerseText, while the video and book rows
                                                // below use buildReferenceSpannable.
                                                delMessage = AssortedVersesFragment.buildVerseText(f, holder.item);
                                                labelPos = MyApplication.appContext.getString(R.string.dialog_alert_btn_delete);
                                                labelNeg = MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel);
                                                objectToBeDeleted = holder.item;
                                            } else if (viewHolder instanceof VideoViewHolder) {
                                                VideoViewHolder holder = (VideoViewHolder) viewHolder;

                                                // Rows with type -1 are never offered for deletion.
                                                // A left swipe on one only refreshes the list, and a
                                                // right swipe on one, like a right swipe on any
                                                // video row, ends with no refresh.
                                                if (holder.item.type == -1 && this.arg == 4) f.adapter.notifyDataSetChanged();
                                                if (holder.item.type == -1 || this.arg != 4) break;

                                                f.busy = true;
                                                label = MyApplication.appContext.getString(R.string.dialog_alert_delete_tittle);
                                                delMessage = AssortedVersesFragment.buildReferenceSpannable(f, holder.item);
                                                labelPos = MyApplication.appContext.getString(R.string.dialog_alert_btn_delete);
                                                labelNeg = MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel);
                                                objectToBeDeleted = holder.item;
                                            } else {
                                                if (!(viewHolder instanceof BookViewHolder2))
                                                    break;

                                                BookViewHolder2 holder = (BookViewHolder2) viewHolder;

                                                // Book rows respond only to a left swipe; any other
                                                // direction breaks without refreshing.
                                                if (this.arg != 4)
                                                    break;

                                                f.busy = true;
                                                label = MyApplication.appContext.getString(R.string.dialog_alert_delete_tittle);
                                                delMessage = AssortedVersesFragment.buildReferenceSpannable(f, holder.item);
                                                labelPos = MyApplication.appContext.getString(R.string.dialog_alert_btn_delete);
                                                labelNeg = MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel);
                                                objectToBeDeleted = holder.item;
                                            }

                                            // The same call serves all three row types: 2 is
                                            // passed as the fixed int argument, and the swiped
                                            // item as the object to delete.
                                            AssortedVersesFragment.showVerseDialog(f, label, delMessage, labelPos, labelNeg, 2, objectToBeDeleted);
                                            break;
                                        }
                                        case 1: {
                                            // Screens 1 to 6 and the default all hide the keyboard
                                            // through their adapter before they look at the
                                            // direction, so even a swipe that does nothing else
                                            // closes it.
                                            FolderFragment folderFragment = (FolderFragment) swIntent.fragment;

                                            folderFragment.adapter.hideKeyboard();

                                            FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
                                            // A left swipe opens a delete dialog; any other
                                            // direction opens the folder.
                                            if (this.arg == 4) {

                                                // Folders of type "system" or "all" cannot be
                                                // deleted. The swipe returns with no dialog and no
                                                // change but an adapter refresh, which restores the row.
                                                if (folderViewHolder.folder.type.equals("system") || folderViewHolder.folder.type.equals("all")) {
                                                    folderFragment.adapter.notifyDataSetChanged();
                                                    return;
                                                }

                                                // The title comes from styleTitle, and the message
                                                // is the folder name in black at size 23.
                                                // AbsoluteSizeSpan's second argument is true, so
                                                // that size is in dp and does not follow the user's
                                                // font scale.
                                                String titleRaw = MyApplication.appContext.getString(R.string.dialog_alert_delete_tittle);
                                                String folderTitle = folderViewHolder.folder.name;

                                                /* Create a ForegroundColorSpan object for the text color */
                                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));
                                                /* Create a new SpannableString object and set the ForegroundColorSpan object on it */
                                                SpannableString spannableString = new SpannableString(folderTitle);
                                                // Both spans cover the whole name, from 0 to its
                                                // length.
                                                spannableString.setSpan(colorSpan, 0, folderTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                /* Set the font size to 23 sp */
                                                spannableString.setSpan(new AbsoluteSizeSpan(23, true), 0, folderTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                String labelPositive = MyApplication.appContext.getString(R.string.dialog_alert_btn_delete);
                                                String labelNegative = MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel);

                                                FolderEntity folder = folderViewHolder.folder;
                                                SpannableString title = folderFragment.styleTitle(titleRaw);

                                                // If this lookup finds no activity, a toast is shown
                                                // and no dialog is built. The activity is looked up
                                                // again when the builder is made.
                                                if (AppUtils.getActivityRef(folderFragment).get() == null) {
                                                    Toast.makeText(MyApplication.appContext, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                /* Create a listener for the delete action */
                                                ActionDialogListener delListener = new ActionDialogListener(2, folder);

                                                // Each screen passes its own ints to these listener
                                                // classes. Here the delete listener gets 2 and the
                                                // folder, the cancel listener gets 4, and the
                                                // dismiss listener gets 2 and the fragment.
                                                NoOpDialogListener emptyDelListener = new NoOpDialogListener(4);

                                                /* Create the dialog builder */
                                                AlertDialog.Builder builderDel = new AlertDialog.Builder((Context) AppUtils.getActivityRef(folderFragment).get());

                                                builderDel.setTitle(title);
                                                builderDel.setMessage(spannableString);
                                                builderDel.setPositiveButton(labelPositive, delListener);
                                                builderDel.setNegativeButton(labelNegative, emptyDelListener);

                                                Dialog delDialog = builderDel.create();
                                                // The dismiss listener is set on the created Dialog,
                                                // so it runs however the dialog closes, by either
                                                // button or by leaving it.
                                                delDialog.setOnDismissListener(new DismissListener(2, folderFragment));

                                                // show() returns at once. Any deletion happens
                                                // later, inside the positive button's listener.
                                                delDialog.show();
                                                return;
                                            }

                                            // On a non-left swipe, focus moves to focusLayout when
                                            // there is one, and then MainActivity is asked to show
                                            // the folder's content.
                                            if (folderFragment.focusLayout != null) {
                                                folderFragment.focusLayout.requestFocus();
                                            }
                                            // Here the "all" folder is recognised by comparing its
                                            // name with the localized R.string.all text, not by
                                            // its type as in the delete check. It is shown with a
                                            // null parameter, and every other folder with its own
                                            // name.
                                            if (folderViewHolder.folder.name.equals((MyApplication.appContext.getString(R.string.all)))) {
                                                ((MainActivity) AppUtils.getActivityRef(folderFragment.currentFragment).get()).showFragmentWithParam(null);
                                            } else {
                                                ((MainActivity) AppUtils.getActivityRef(folderFragment.currentFragment).get()).showFragmentWithParam(folderViewHolder.folder.name);
                                            }
                                            break;
                                        }
                                        case 2: {
                                            HymnBookFragment bookFragment2 = (HymnBookFragment) swIntent.fragment;

                                            bookFragment2.adapter.hideKeyboard();

                                            HymnViewHolder holder2 = (HymnViewHolder) viewHolder;
                                            // Only a right swipe (8) does anything on this screen.
                                            // A left swipe ends after the keyboard is hidden, with
                                            // no refresh.
                                            if (this.arg == 8) {

                                                // The new LyricsFragment gets hymnBookId, the text
                                                // from getHymnCount, the hymn number as a string
                                                // (number 45 becomes "45") and a fixed color string.
                                                String hymnStr = holder2.hymn.hymnBookId;

                                                /* The number of the hymn */
                                                String hymnID = String.valueOf(holder2.hymn.number);

                                                String title = AppUtils.getHymnCount(holder2.hymn.hymnBookId);

                                                LyricsFragment lyricsFragment = null;
                                                try {
                                                    lyricsFragment = new LyricsFragment();
                                                    LyricsFragment.applyArguments(lyricsFragment, hymnStr, title, hymnID, "#9E151F");
                                                } catch (Exception e) {
                                                    lyricsFragment = null;
                                                }

                                                // The new fragment replaces whatever is in
                                                // R.id.flContent of the MainActivity found through
                                                // getActivityRef.
                                                androidx.fragment.app.FragmentManager fM = ((MainActivity) AppUtils.getActivityRef(bookFragment2).get()).getSupportFragmentManager();

                                                androidx.fragment.app.FragmentTransaction fT = fM.beginTransaction();
                                                fT.replace(R.id.flContent, lyricsFragment);
                                                // commit() schedules the transaction; the fragment
                                                // swap happens later on the main thread, not during
                                                // this call.
                                                fT.commit();
                                            }
                                            break;
                                        }
                                        case 3: {
                                            MarkerFragment bookmarkFragment = (MarkerFragment) swIntent.fragment;

                                            bookmarkFragment.adapter.hideKeyboard();

                                            MarkerViewHolder markerViewHolder = (MarkerViewHolder) viewHolder;
                                            // A left swipe offers deletion, except for markers of
                                            // type "system", which only refresh the list. Any
                                            // other direction opens the bookmarked verse.
                                            if (this.arg == 4) {

                                                if (markerViewHolder.marker.type.equals("system")) {
                                                    bookmarkFragment.adapter.notifyDataSetChanged();
                                                    return;
                                                }

                                                // The dialog follows the folder layout: a title from
                                                // createHeaderSpan, and the bookmark name in black
                                                // at 23 dp as the message.
                                                String titleRaw = MyApplication.appContext.getString(R.string.dialog_alert_delete_tittle);
                                                String bookmarkTitle = markerViewHolder.marker.name;

                                    /* Create a ForegroundColorSpan object for the text color */
                                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));

                                   /* Create a new SpannableString object and set the ForegroundColorSpan object on it */
                                                SpannableString spannableString = new SpannableString(bookmarkTitle);
                                                spannableString.setSpan(colorSpan, 0, bookmarkTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                   /* Set the font size to 23 sp */
                                                spannableString.setSpan(new AbsoluteSizeSpan(23, true), 0, bookmarkTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                String labelPositive = MyApplication.appContext.getString(R.string.dialog_alert_btn_delete);
                                                String labelNegative = MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel);

                                                Bookmark bookmark = markerViewHolder.marker;
                                                SpannableString title = bookmarkFragment.createHeaderSpan(titleRaw);

                                                // With no activity found, a toast replaces the
                                                // dialog, as on the folder screen.
                                                if (AppUtils.getActivityRef(bookmarkFragment).get() == null) {
                                                    Toast.makeText(MyApplication.appContext, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                /* Create a listener for the delete action */
                                                ActionDialogListener delListener = new ActionDialogListener(6, bookmark);

                                                // Here the listeners get 6 with the bookmark for
                                                // delete, 7 for cancel, and 3 with the fragment for
                                                // dismiss.
                                                NoOpDialogListener emptyDelListener = new NoOpDialogListener(7);

                                                /* Create the dialog builder */
                                                AlertDialog.Builder builderDel = new AlertDialog.Builder((Context) AppUtils.getActivityRef(bookmarkFragment).get());
                                                builderDel.setTitle(title);
                                                builderDel.setMessage(spannableString);
                                                builderDel.setPositiveButton(labelPositive, delListener);
                                                builderDel.setNegativeButton(labelNegative, emptyDelListener);

                                                /* Create the dialog */
                                                Dialog delDialog = builderDel.create();

                                                delDialog.setOnDismissListener(new DismissListener(3, bookmarkFragment));

                                                /* Show the dialog box */
                                                delDialog.show();
                                                return;
                                            }

                                            // requestFocusView runs before the version check, so
                                            // focus moves even when the bookmark turns out to be
                                            // empty.
                                            bookmarkFragment.requestFocusView();

                                            // A marker with no version counts as empty: the list
                                            // is refreshed and the R.string.marcador_vazio toast
                                            // is shown, and nothing is opened.
                                            if (markerViewHolder.marker.version != null) {
                                                // The app's Bible version is set to the marker's
                                                // before openVerseFragment is called.
                                                AppUtils.setBibleVersion(markerViewHolder.marker.version);

                                                // Book, chapter and verse come from the marker, with
                                                // chapter and verse as strings. The chapter count
                                                // and the color are looked up from the book.
                                                bookmarkFragment.adapter.openVerseFragment(markerViewHolder.marker.book, String.valueOf(markerViewHolder.marker.chapter), AppUtils.getChapterCount(markerViewHolder.marker.book), AppUtils.getBookColor(markerViewHolder.marker.book), String.valueOf(markerViewHolder.marker.verse));
                                            } else {
                                                bookmarkFragment.adapter.notifyDataSetChanged();
                                                Toast.makeText(MyApplication.appContext, R.string.marcador_vazio, Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        }
                                        case 4: {
                                            NotesAndFavoritesFragment notesAndFavoritesFragment = (NotesAndFavoritesFragment) swIntent.fragment;

                                            notesAndFavoritesFragment.adapter.hideKeyboard();

                                            BookHeaderViewHolder hView = (BookHeaderViewHolder) viewHolder;
                                            // A left swipe offers to delete the note or favorite.
                                            // Any other direction refreshes the list and shares
                                            // the item when its version passes isPtVersionFile.
                                            if (this.arg == 4) {

                                                String titleRaw = MyApplication.appContext.getString(R.string.dialog_alert_delete_tittle);

                                                BookInfo infoToBeDeleted = hView.bookInfo;

                                                // verseStr holds the chapter and verseID the verse,
                                                // so the reference reads book name, chapter:verse
                                                // and version name. For example, book name
                                                // "Genesis", chapter 1, verse 3 and version name "V"
                                                // give "Genesis 1:3 (V)".
                                                String verseStr = String.valueOf(infoToBeDeleted.chapter);
                                                String verseID = String.valueOf(infoToBeDeleted.verse);
                                                String verseNote = infoToBeDeleted.text;
                                                String bookTitle = AppUtils.getBookName(infoToBeDeleted.book) + " " + verseStr + ":" + verseID + " (" + AppUtils.getBibleVersionName(infoToBeDeleted.version) + ")";

                                    /* Create a ForegroundColorSpan object for the text color */
                                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));

                                    /* Create a new SpannableString object and set the ForegroundColorSpan object on it */
                                                SpannableString spannableString = new SpannableString(verseNote);
                                                // The note text gets black 23 dp spans. The
                                                // reference gets a fixed color, bold and 22 dp.
                                                spannableString.setSpan(colorSpan, 0, verseNote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                    /* Set the font size to 23 sp */
                                                spannableString.setSpan(new AbsoluteSizeSpan(23, true), 0, verseNote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    /* Create a ForegroundColorSpan object for the text color */
                                                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#440372"));

                                    /* Create a new SpannableString object and set the ForegroundColorSpan object on it */
                                                SpannableString spannableString2 = new SpannableString(bookTitle);
                                                spannableString2.setSpan(colorSpan2, 0, bookTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    /* Bold text at 22 sp */
                                                spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, bookTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                spannableString2.setSpan(new AbsoluteSizeSpan(22, true), 0, bookTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                // TextUtils.concat keeps the spans of each part. The
                                                // dialog message shows the note, a blank line, then
                                                // the styled reference.
                                                CharSequence message = TextUtils.concat(spannableString, "\n\n", spannableString2);

                                                String labelPositive = MyApplication.appContext.getString(R.string.dialog_alert_btn_delete);
                                                String labelNegative = MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel);
                                                // markerToBeDeleted is the same bookInfo object that
                                                // was read into infoToBeDeleted above.
                                                BookInfo markerToBeDeleted = hView.bookInfo;
                                                SpannableString title = notesAndFavoritesFragment.accentSpan(titleRaw);

                                                if (AppUtils.getActivityRef(notesAndFavoritesFragment).get() == null) {
                                                    Toast.makeText(MyApplication.appContext, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                /* Create a listener for the delete action */
                                                SwitchClickListener delListener = new SwitchClickListener(notesAndFavoritesFragment, markerToBeDeleted, 0);

                                                // Delete goes through SwitchClickListener with the
                                                // fragment, the item and 0. Cancel uses
                                                // NoOpDialogListener(8), and the dismiss listener
                                                // gets 4.
                                                NoOpDialogListener emptyDelListener = new NoOpDialogListener(8);

                                                /* Create the dialog builder */
                                                AlertDialog.Builder builderDel = new AlertDialog.Builder((Context) AppUtils.getActivityRef(notesAndFavoritesFragment).get());
                                                builderDel.setTitle(title);
                                                builderDel.setMessage(message);
                                                builderDel.setPositiveButton(labelPositive, delListener);
                                                builderDel.setNegativeButton(labelNegative, emptyDelListener);

                                                /* Create the dialog */
                                                Dialog delDialog = builderDel.create();

                                                delDialog.setOnDismissListener(new DismissListener(4, notesAndFavoritesFragment));

                                                /* Show the dialog box */
                                                delDialog.show();
                                                return;

                                            }

                                            if (notesAndFavoritesFragment.focusLayout != null) {
                                                notesAndFavoritesFragment.focusLayout.requestFocus();
                                            }

                                            // Only items whose version passes isPtVersionFile open
                                            // ShareActivity, with the same five extras as screen
                                            // 0. The list is refreshed either way.
                                            if (AppUtils.isPtVersionFile(hView.bookInfo.version)) {
                                                Intent intent = new Intent(notesAndFavoritesFragment.getActivity(), ShareActivity.class);
                                                intent.putExtra("livro", hView.bookInfo.book);
                                                intent.putExtra("capitulo", String.valueOf(hView.bookInfo.chapter));
                                                intent.putExtra("versiculo", String.valueOf(hView.bookInfo.verse));
                                                intent.putExtra("texto", hView.bookInfo.text);
                                                intent.putExtra("biblia", hView.bookInfo.version);
                                                ((MainActivity) AppUtils.getActivityRef(notesAndFavoritesFragment.fragmentSelf).get()).startActivity(intent);
                                            }

                                            notesAndFavoritesFragment.adapter.notifyDataSetChanged();
                                            break;
                                        }
                                        case 5: {
                                            SavedHymnsFragment f_ = (SavedHymnsFragment) swIntent.fragment;

                                            f_.adapter.hideKeyboard();

                                            HymnViewHolder2 holder_ = (HymnViewHolder2) viewHolder;
                                            // A left swipe offers to remove the saved hymn. Any
                                            // other direction opens its lyrics.
                                            if (this.arg == 4) {

                                                String titleRaw = MyApplication.appContext.getString(R.string.dialog_alert_delete_tittle);
                                                // The message joins number and title; for example,
                                                // number 12 and title "Grace" give "12 - Grace".
                                                String hymnTitle = holder_.hymn.number + " - " + holder_.hymn.title;

                                    /* Create a ForegroundColorSpan object for the text color */
                                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));

                                    /* Create a new SpannableString object and set the ForegroundColorSpan object on it */
                                                SpannableString spannableString = new SpannableString(hymnTitle);
                                                spannableString.setSpan(colorSpan, 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    /* Set the font size to 23 sp */
                                                spannableString.setSpan(new AbsoluteSizeSpan(23, true), 0, hymnTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                String labelPositive = MyApplication.appContext.getString(R.string.dialog_alert_btn_delete);
                                                String labelNegative = MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel);
                                                BookEntry objectToBeDeleted = holder_.hymn;
                                                SpannableString title = f_.highlightTitle(titleRaw);

                                                if (AppUtils.getActivityRef(f_).get() == null) {
                                                    Toast.makeText(MyApplication.appContext, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                /* Create a listener for the delete action */
                                                SwitchClickListener delListener = new SwitchClickListener(f_, objectToBeDeleted, 2);

                                                // SwitchClickListener gets 2 here, against 0 on the
                                                // notes screen. Cancel uses 12, and the dismiss
                                                // listener gets 5.
                                                NoOpDialogListener emptyDelListener = new NoOpDialogListener(12);

                                                /* Create the dialog builder */
                                                AlertDialog.Builder builderDel = new AlertDialog.Builder((Context) AppUtils.getActivityRef(f_).get());
                                                builderDel.setTitle(title);
                                                builderDel.setMessage(spannableString);
                                                builderDel.setPositiveButton(labelPositive, delListener);
                                                builderDel.setNegativeButton(labelNegative, emptyDelListener);

                                                /* Create the dialog */
                                                Dialog delDialog = builderDel.create();

                                                delDialog.setOnDismissListener(new DismissListener(5, f_));

                                                /* Show the dialog box */
                                                delDialog.show();
                                                return;
                                            }

                                            // Unlike screen 2, this path sets the app's hymn book
                                            // from the hymn before it builds the lyrics. It also
                                            // opens lyrics on any non-left direction, not only on
                                            // 8.
                                            AppUtils.setHymnBook(holder_.hymn.hymnBookId);

                                            String hymnStr = holder_.hymn.hymnBookId;

                                /* The number of the hymn */
                                            String hymnID = String.valueOf(holder_.hymn.number);

                                            String title = AppUtils.getHymnCount(holder_.hymn.hymnBookId);

                                            LyricsFragment lyricsFragment = null;
                                            try {
                                                lyricsFragment = new LyricsFragment();

                                                LyricsFragment.applyArguments(lyricsFragment, hymnStr, title, hymnID, "#9E151F");
                                            } catch (Exception e) {
                                                lyricsFragment = null;
                                            }

                                            androidx.fragment.app.FragmentManager fM = ((MainActivity) AppUtils.getActivityRef(f_).get()).getSupportFragmentManager();

                                            androidx.fragment.app.FragmentTransaction fT = fM.beginTransaction();
                                            fT.replace(R.id.flContent, lyricsFragment);
                                            fT.commit();
                                            // The adapter is refreshed right after the transaction
                                            // is committed; screen 2 makes no such refresh.
                                            f_.adapter.notifyDataSetChanged();
                                            break;
                                        }
                                        case 6: {
                                            TextSwipeFragment fr = (TextSwipeFragment) swIntent.fragment;

                                            fr.searchAdapter.hideKeyboard();

                                            VersionHolder h = (VersionHolder) viewHolder;

                                            // Only a right swipe acts on search results. Any other
                                            // direction ends after the keyboard is hidden.
                                            if (this.arg == 8) {

                                                if (fr.focusLayout != null) {
                                                    fr.focusLayout.requestFocus();
                                                }

                                                // There is no isPtVersionFile check here, unlike
                                                // screens 0 and 4: every right-swiped search result
                                                // opens ShareActivity.
                                                Intent intent = new Intent(fr.getActivity(), ShareActivity.class);
                                                intent.putExtra("livro", h.verse.book);
                                                intent.putExtra("capitulo", String.valueOf(h.verse.chapter));
                                                intent.putExtra("versiculo", String.valueOf(h.verse.verse));
                                                intent.putExtra("texto", h.verse.text);
                                                intent.putExtra("biblia", h.verse.version);
                                                ((MainActivity) AppUtils.getActivityRef(fr.self).get()).startActivity(intent);

                                                fr.searchAdapter.notifyDataSetChanged();
                                            }
                                            break;
                                        }
                                        default: {
                                            // Any screen value outside 0 to 6 lands here and is
                                            // handled as the titles list.
                                            TitlesFragment bf3 = (TitlesFragment) swIntent.fragment;

                                            bf3.adapter.hideKeyboard();

                                            BookViewHolder5 holder3 = (BookViewHolder5) viewHolder;
                                            if (this.arg == 8) {
                                                // firstText serves as the book, for both the chapter
                                                // count and the color lookup. secondText and
                                                // thirdText are passed as they are.
                                                bf3.adapter.openVerse(holder3.firstText, holder3.secondText, AppUtils.getChapterCount(holder3.firstText), AppUtils.getBookColor(holder3.firstText), holder3.thirdText);
                                            }
                                            break;
                                        }
                                    }
                                    // This return ends run() for every screen branch, so a break
                                    // and a return inside the switch above have the same effect.
                                    return;
                                /* Left out of the build: ItemTouchHelper's own pre-swipe checks,
                                   which the real ItemTouchHelper makes before it calls back
                                   (README).
                                }
                            }

                            // Reached when the item animator reports f() true or some entry in p
                            // still has l false. The task posts itself back to the RecyclerView's
                            // queue and runs the same checks again later, so the swipe action
                            // waits until those conditions clear.
                            itemTouchHelper.r.post(this);
                        }
                    }
                }
                return;
                                */
            }
            // The roles are reversed from the other kinds: payload holds the receiver, and target
            // holds the argument. The Intent and arg go to add() on the dispatcher, and add()'s
            // boolean result is not used.
            case 8: {
                SystemAlarmDispatcher h2 = (SystemAlarmDispatcher) this.payload;
                Intent intent = (Intent)this.target;
                int i = this.arg;
                h2.add(intent,i);
                return;
            }
            /* Left out of the build: activity-result, font-callback and WorkManager internals
               (kinds 0, 1, 3, 5 and 9), which no app code reaches (README).
            case 9: {
                SystemForegroundService systemForegroundService = (SystemForegroundService) this.target;
                // arg is used as the notification id.
                systemForegroundService.z.notify(this.arg, (Notification) this.payload);
                return;
            }
            */
            // Any kind above 9 or below 0 lands here.
            default:
                ((BottomSheetBehavior) this.target).setState(this.arg);
        }
    }

    /**
     * Wraps a single callback in a one-element list, throwing NullPointerException for a null
     * callback before delegating. The task gets kind 6 and a null Throwable, so any load state
     * other than 1 calls onFailed(null).
     */
    public DispatchTask(EmojiCompat.InitCallback initCallback, int loadState) {
        this(Arrays.asList(Objects.requireNonNull(initCallback, "initCallback cannot be null")), loadState, null);
    }

    /**
     * Sets the fields in the order target, arg, payload. kind is taken as given with no range
     * check, so an unlisted value later reaches the BottomSheetBehavior branch.
     */
    public DispatchTask(Object target, int arg, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    /**
     * Sets the same fields, taking payload first and target second. A call whose second argument
     * is an object reaches this constructor; one whose second argument is an int reaches the
     * previous one.
     */
    public DispatchTask(Object payload, Object target, int arg, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Assigns target, payload, arg and kind from the parameters of the same names.
     */
    public DispatchTask(Object target, Object payload, int arg, int kind, int unusedFlag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * kind is set to 6 before the null check. A null list throws NullPointerException with the
     * given message, so no task is created with a null payload. The elements are not checked; a
     * null element fails only when run() calls it.
     */
    public DispatchTask(List initCallbacks, int loadState, Throwable retryException) {
        this.kind = 6;
        if (initCallbacks == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        } else {
            // Copying into a new ArrayList fixes the task's callback set here: adding to or
            // removing from the caller's list afterwards does not change what run() notifies.
            this.payload = new ArrayList(initCallbacks);
            this.arg = loadState;
            // The Throwable is stored as target and handed to onFailed, so it may be null, which
            // is the value the other two kind 6 constructors always give it.
            this.target = retryException;
        }
    }
}
