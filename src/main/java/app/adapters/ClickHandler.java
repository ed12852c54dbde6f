/*
 * One click listener class serves several screens: the action code passed to the constructor
 * selects a branch in onClick, and target, firstArg and secondArg are cast to the types that
 * branch expects. Two branches toggle a saved state (a chapter marked read, a song entry saved),
 * run the storage work, store the new state in the fragment's view model and refresh the like
 * image and counter through the adapter. One opens the lyrics screen for a chosen hymn book. The
 * last two validate the name and quantity typed into a folder or bookmark dialog before passing
 * them to the dialog's listener and closing it.
 */
package app.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.MultiRoleTask;
import support.DaoHolder;
import app.dialog.FolderDialogFragment;
import app.dialog.MarkerDialogFragment;
import app.model.BookEntry;
import app.model.Chapter;
import app.db.tasks.VerseObserver;
import app.db.tasks.DbTask;
import app.util.AppUtils;
import app.verses.ChapterFragment;
import app.verses.LyricsFragment;
import app.verses.SongFragment;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.util.Date;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Taken from the constructor's last parameter; 0, 1, 2 and 3 each pick their own branch, and
     * every other value is handled as the bookmark dialog.
     */
    public final int action;
    public final Object firstArg, secondArg, target;
    public ClickHandler(Object target, Object firstArg, Object secondArg, int argCount) {
        this.action = argCount;
        this.target = target;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public void onClick(View v) {
        int method = action;
        // The local named action holds the target object, not the action code.
        Object arg2 = secondArg, arg1 = firstArg, action = target;
        // The toggle state after this click; it stays false on the unmarking path.
        boolean sequence = false;
        // The action code selects which click behaviour this listener performs
        switch (method) {
            case 0: {
                VerseAdapter adapter = (VerseAdapter) action;
                ImageView like = (ImageView) arg1;
                TextView count = (TextView) arg2;
                // The database helper is built from the adapter's activity, so its weak reference
                // must still hold the activity when the click arrives.
                DaoHolder database = new DaoHolder(((FragmentActivity) adapter.m_context.get()).getApplication(), 23);
                Reference fragmentRef = adapter.m_libraryFragment;
                Completable completable;

                // The view model flag says whether this chapter is currently marked read; the
                // click flips it.
                if (((ChapterFragment) fragmentRef.get()).viewModel.chapterRead) {
                    // The key is the book name and chapter joined by a colon, e.g. book X chapter
                    // 3 gives X:3; the unmarking path passes only this key, while the marking path
                    // below stores a full Chapter record with the same key and the current date.
                    String key = adapter.m_bookName + ":" + adapter.m_chapter;
                    completable = Completable.fromCallable(
                            new DbTask(database, 0, key)
                    ).subscribeOn(Schedulers.io());
                    // The work runs on the io scheduler and the observer is notified on the main
                    // thread.
                    completable.observeOn(AndroidSchedulers.mainThread()).subscribe(new VerseObserver(0));
                } else {
                    String key = adapter.m_bookName + ":" + adapter.m_chapter;
                    int bookNumber = AppUtils.getBookNumber(adapter.m_bookName);
                    // Integer.parseInt throws NumberFormatException if m_chapter is not a whole
                    // number.
                    Chapter record = new Chapter(key, adapter.m_bookName, bookNumber, Integer.parseInt(adapter.m_chapter), new Date());
                    completable = Completable.fromCallable(
                            new DbTask(database, 1, record)
                    ).subscribeOn(Schedulers.io());
                    completable.observeOn(AndroidSchedulers.mainThread()).subscribe(new VerseObserver(2));
                    sequence = true;
                }

                ((ChapterFragment) fragmentRef.get()).viewModel.chapterRead = sequence;
                adapter.updateLike(like, count, sequence);
                return;
            }
            case 1: {
                HymnAdapter parent = (HymnAdapter) action;
                BookEntry e = (BookEntry) arg1;
                String book = (String) arg2;
                parent.hideKeyboard();
                AppUtils.setHymnBook(e.hymnBookId);
                String url = e.hymnBookId;
                LyricsFragment fragment = null;

                // The hymn count string, the book name and a fixed color string go into the new
                // lyrics fragment's arguments.
                String i = AppUtils.getHymnCount(url);

                try {
                    LyricsFragment created = new LyricsFragment();
                    LyricsFragment.applyArguments(created, url, i, book, "#9E151F");
                    fragment = created;
                } catch (Exception ignored) {
                }

                // The new fragment replaces whatever is in the main activity's flContent
                // container; nothing is added to the back stack.
                FragmentManager fragmentManager = ((MainActivity) parent.activity.get()).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.flContent, fragment);
                fragmentTransaction.commit();
                return;
            }
            case 2: {
                SongAdapter2 target = (SongAdapter2) action;
                ImageView like = (ImageView) arg1;
                TextView counter = (TextView) arg2;
                MultiRoleTask task = new MultiRoleTask(((MainActivity) target.contextRef.get()).getApplication(), 21);
                Reference fragmentRef = target.fragmentRef;

                // Same toggle as action 0: a saved entry is deleted by its id, otherwise it is
                // stamped with the current time and scheduled for saving.
                if (((SongFragment) fragmentRef.get()).viewModel.loaded) {
                    task.scheduleDelete(target.chapterState.id);
                    sequence = false;
                } else {
                    target.chapterState.savedAt = new Date();
                    task.scheduleEntryTask(target.chapterState);
                    sequence = true;
                }

                ((SongFragment) fragmentRef.get()).viewModel.loaded = sequence;

                target.applyThumbStyle(like, counter, sequence);
                return;
            }
            case 3: {
                FolderDialogFragment folderDialog = (FolderDialogFragment) action;
                EditText nameEditText = (EditText) arg1;
                EditText quantityEditText = (EditText) arg2;

                // With no listener the dialog is only closed; validation runs only when there is a
                // listener to receive the result.
                if (folderDialog.listener != null) {
                    int quantity = 1;
                    // A blank or whitespace-only name becomes null.
                    String folderName = nameEditText.getText().toString().trim().length() > 0 ? nameEditText.getText().toString().trim() : null;

                    // A new folder needs a name, while for one already saved a blank name keeps
                    // the existing name (see below); returning here leaves the dialog open.
                    if (!folderDialog.saved && folderName == null) {
                        String message = MyApplication.v.getString(R.string.name_not_allowed);
                        Toast.makeText(MyApplication.v, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Both sides are lowercased and passed through removeAccents before comparing,
                    // so the reserved all and default labels are refused whatever their case or
                    // accents.
                    if (folderName != null && (folderDialog.removeAccents(folderName.toLowerCase()).equals(folderDialog.removeAccents(MyApplication.v.getString(R.string.all).toLowerCase()))
                            || folderDialog.removeAccents(folderName.toLowerCase()).equals(folderDialog.removeAccents(MyApplication.v.getString(R.string.default_word).toLowerCase())))) {
                        String message = MyApplication.v.getString(R.string.name_not_allowed) + " => " + folderName;
                        Toast.makeText(MyApplication.v, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    folderName = folderName == null ? folderDialog.name : folderName;
                    Integer order = readQuantity(quantityEditText);
                    if (order == null) {
                        return;
                    }
                    quantity = order;

                    // The listener receives the dialog's current color, the checked name and the
                    // quantity; the dialog closes only after this call.
                    folderDialog.listener.onResult(folderDialog.color, folderName, quantity);
                }

                folderDialog.hideKeyboardAndDismiss();
                return;
            }
            default: {
                MarkerDialogFragment markerDialog = (MarkerDialogFragment) action;
                EditText nameEditText = (EditText) arg1;
                EditText quantityEditText = (EditText) arg2;

                if (markerDialog.listener != null) {
                    int quantity = 1;
                    String noteName = nameEditText.getText().toString().trim().length() > 0 ? nameEditText.getText().toString().trim() : null;

                    if (!markerDialog.saved && noteName == null) {
                        String message = MyApplication.v.getString(R.string.name_not_allowed);
                        Toast.makeText(MyApplication.v, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Unlike the folder dialog, only the default label is reserved here.
                    if (noteName != null && (markerDialog.removeAccents(noteName.toLowerCase()).equals(markerDialog.removeAccents(MyApplication.v.getString(R.string.default_word).toLowerCase())))) {
                        String message = MyApplication.v.getString(R.string.name_not_allowed) + " => " + noteName;
                        Toast.makeText(MyApplication.v, message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    noteName = noteName == null ? markerDialog.name : noteName;
                    Integer order = readQuantity(quantityEditText);
                    if (order == null) {
                        return;
                    }
                    quantity = order;

                    // On success the bookmark listener's save gets the color, name and quantity,
                    // and the dialog then closes.
                    markerDialog.listener.save(markerDialog.color, noteName, quantity);
                }

                markerDialog.hideKeyboardAndDismiss();
            }
        }
    }

    /**
     * The quantity typed in a folder or bookmark dialog: 1 when blank. Text that parseInt refuses,
     * such as a number too large for an int, is reported and gives null, so the dialog stays open.
     */
    private static Integer readQuantity(EditText quantityEditText) {
        try {
            // Any whole number that fits an int is accepted, including 0 and negatives such as -2.
            return quantityEditText.getText().toString().trim().length() > 0 ? Integer.parseInt(quantityEditText.getText().toString().trim()) : 1;
        } catch (NumberFormatException ex) {
            String message = MyApplication.v.getString(R.string.name_not_allowed) + " => " + quantityEditText.getText().toString().trim();
            Toast.makeText(MyApplication.v, message, Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
