/*
 * Filters a dialog's list from its search field on each key event: mode 0 treats the fragment as a
 * ChaptersDialogFragment, any other mode as a SongsDialogFragment. The current text is stored on
 * the adapter and passed to a new filter, and Enter also hides the soft keyboard through the
 * focused view of the MainActivity the adapter refers to. Returning false lets the field handle
 * the key as usual.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.Reference;

import app.adapters.ChapterAdapter;
import app.adapters.ChapterFilter;
import app.adapters.SongAdapter;
import app.adapters.SongFilter;

public final class SongsSearchKeyListener implements View.OnKeyListener {
    public final DialogFragment fragment;
    public final int mode;

    public SongsSearchKeyListener(DialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                ChaptersDialogFragment chaptersDialogFragment = (ChaptersDialogFragment) fragment;
                chaptersDialogFragment.chaptersAdapter.filterText = chaptersDialogFragment.chapterInput.getText().toString();
                new ChapterFilter(chaptersDialogFragment.chaptersAdapter).filter(chaptersDialogFragment.chapterInput.getText());
                // No action check is made, so one key press runs the filter for both its down and
                // its up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ChapterAdapter chapterAdapter = chaptersDialogFragment.chaptersAdapter;
                    Reference<?> weakReference = chapterAdapter.parentRef;
                    // A cleared reference or a context that is not a MainActivity throws inside
                    // the try and is ignored, leaving the keyboard open.
                    try {
                        View topView = ((MainActivity) weakReference.get()).getCurrentFocus();
                        if (topView != null) {
                            // The referenced activity serves as the Context here, while the songs
                            // path uses the application context.
                            InputMethodManager imm = (InputMethodManager) ((Context) weakReference.get()).getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(topView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                SongsDialogFragment songsDialogFragment = (SongsDialogFragment) fragment;
                songsDialogFragment.adapter.query = songsDialogFragment.searchField.getText().toString();
                // Same steps as mode 0, using query and a SongFilter on the SongAdapter.
                new SongFilter(songsDialogFragment.adapter).filter(songsDialogFragment.searchField.getText());
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    SongAdapter songAdapter = songsDialogFragment.adapter;
                    try {
                        View topView = ((MainActivity) songAdapter.activityRef.get()).getCurrentFocus();
                        if (topView != null) {
                            InputMethodManager imm = (InputMethodManager) MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(topView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
        // false is returned for every key, including Enter.
        return false;
    }
}
