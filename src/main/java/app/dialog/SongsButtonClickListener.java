/*
 * Switches a SongsDialogFragment between browsing and editing its saved songs, with one mode fixed
 * per listener: mode 0 opens editing, mode 1 cancels it and any other mode saves. Every path hides
 * or shows the same checkbox, edit layout, edit image and button, then redraws the adapter with a
 * selection list. Saving writes the adapter's selection in the background and sets editMode on the
 * fragment.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import app.core.MultiRoleTask;
import app.db.tasks.VerseObserver;
import app.db.tasks.WriteTask;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// Click listener for the edit, cancel and save controls of a SongsDialogFragment, selected by mode
public final class SongsButtonClickListener implements View.OnClickListener {
    // Declaration of instance variables
    public final SongsDialogFragment dialog;

    public final Button button;
    public final int mode;

    public SongsButtonClickListener(SongsDialogFragment dialog, Button button, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.editCheckBox.setVisibility(View.VISIBLE);
                dialog.editLayout.setVisibility(View.VISIBLE);
                dialog.editImage.setVisibility(View.GONE);
                button.setVisibility(View.GONE);

                // The field is emptied and then disabled, so no search text applies while the edit
                // view is showing.
                dialog.searchField.setText("");
                dialog.searchField.setEnabled(false);

                // Checks the select-all box only when the saved count equals totalSongs, e.g. 12
                // saved of "12"; checkboxUpdating is raised before either toggle.
                dialog.updateCheckbox(dialog.savedSongs.size());
                dialog.adapter.setData(dialog.hymnIndex, dialog.allSongs, dialog.adapter.selectedVerses, true);
                break;
            case 1:
                // Raised before setText, since setText notifies the field's text listeners at
                // once.
                dialog.adapter.ignoreNextPublish = true;
                dialog.searchField.setText("");
                dialog.searchField.setEnabled(true);
                dialog.editCheckBox.setVisibility(View.GONE);
                dialog.editLayout.setVisibility(View.GONE);
                dialog.editImage.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                // The adapter gets a copy, so its later changes do not reach savedSongs.
                ArrayList list = new ArrayList<>(dialog.savedSongs);
                dialog.updateSavedCount(dialog.savedSongs.size());
                dialog.adapter.setData(dialog.hymnIndex, dialog.allSongs, list, false);
                break;
            default:
                dialog.adapter.ignoreNextPublish = true;
                dialog.searchField.setText("");
                dialog.searchField.setEnabled(true);
                dialog.editCheckBox.setVisibility(View.GONE);
                dialog.editLayout.setVisibility(View.GONE);
                dialog.editImage.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                // Runs on the io scheduler and completes on the main thread; the lines below run
                // without waiting for it.
                Completable.fromCallable(new WriteTask(new MultiRoleTask(21), dialog.hymnalName, dialog.adapter.selectedVerses, 0))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VerseObserver(1));
                // A copy of the selection replaces savedSongs, as the table rows were replaced.
                dialog.savedSongs = new ArrayList(dialog.adapter.selectedVerses);
                dialog.adapter.setData(dialog.hymnIndex, dialog.allSongs, dialog.adapter.selectedVerses, false);
                dialog.songsFragmentResult.fragment.keepScreenOn = true;
                // With editMode set, a later discardChanges clears the host's keepScreenOn and
                // calls showStartPage.
                dialog.editMode = true;
                break;
        }
    }
}
