package app.dialog;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import support.DaoHolder;
import app.db.tasks.BooksTask;
import app.db.tasks.VerseObserver;
import app.util.AppUtils;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Edit controls of a ChaptersDialogFragment: mode 0 opens editing, 1 cancels, any other value
 * saves.
 */
public final class BibleBooksButtonClickListener implements View.OnClickListener{
    public final int mode;
    public final ChaptersDialogFragment fragment;

    public final Button button;

    public BibleBooksButtonClickListener(ChaptersDialogFragment chaptersDialogFragment, Button button, int mode){
        this.mode = mode;
        this.fragment = chaptersDialogFragment;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.editCheckBox.setVisibility(View.VISIBLE);
                fragment.editLayout.setVisibility(View.VISIBLE);
                fragment.img.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                // Empty searchView text field
                fragment.chapterInput.setText("");

                // Disable the searchView text field
                fragment.chapterInput.setEnabled(false);

                // Syncs the select-all checkbox with the chapters already selected.
                fragment.updateEditCheckBoxState(fragment.selectedChapters.size());
                // The adapter's own readChapters list doubles as the edit selection.
                fragment.chaptersAdapter.setData(fragment.totalChapters, fragment.chaptersAdapter.readChapters, true);
                break;
            // skipPublish is raised before the text is cleared, so it is in place when the
            // text-change listeners fire.
            case 1:
                // Clear the searchView text field
                fragment.chaptersAdapter.disableNotify = true;
                fragment.chapterInput.setText("");
                // Enable the searchView text field
                fragment.chapterInput.setEnabled(true);
                // Hide the edit checkbox and edit layout, show the edit image and the button
                fragment.editCheckBox.setVisibility(View.GONE);
                fragment.editLayout.setVisibility(View.GONE);
                fragment.img.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);

                // Create a new ArrayList from the selectedChapters ArrayList
                ArrayList list = new ArrayList<>(fragment.selectedChapters);

                // Update the chapter counter
                fragment.updateChapterCount(fragment.selectedChapters.size());

                // Passing a copy keeps selectedChapters apart from the list the adapter receives.
                fragment.chaptersAdapter.setData(fragment.totalChapters, list, false);
                break;
            // Saving writes readChapters for the book number taken from bookName, makes a copy of
            // them the new selectedChapters, then notifies the listener.
            default:
                // Empty the contents of the searchView EditText box
                fragment.chaptersAdapter.disableNotify = true;
                fragment.chapterInput.setText("");
                // Set the searchView EditText box to enabled
                fragment.chapterInput.setEnabled(true);
                // Set the visibility of the edit checkbox, edit layout, edit image, and button views
                fragment.editCheckBox.setVisibility(View.GONE);
                fragment.editLayout.setVisibility(View.GONE);
                fragment.img.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                // Run the books task asynchronously
                Completable.fromCallable(new BooksTask(new DaoHolder(23), AppUtils.getBookNumber(fragment.bookName), fragment.chaptersAdapter.readChapters))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VerseObserver(1));

                // The read chapters become the selected chapters
                fragment.selectedChapters = new ArrayList<>(fragment.chaptersAdapter.readChapters);

                // Set the data in the ChaptersAdapter with the totalChapters and readChapters
                fragment.chaptersAdapter.setData(fragment.totalChapters, fragment.chaptersAdapter.readChapters, false);

                // Only a BibleBooksFragment caller gets the read count; others get 0. caller must
                // not be null, or equals throws.
                ChapterListener chapterListener = null;
                // Notify the listener with the number of read chapters, or 0 for other callers
                if (fragment.caller.equals("BibleBooksFragment")) {
                    chapterListener = fragment.listener;
                    chapterListener.onChapterSelected(fragment.chaptersAdapter.readChapters.size());
                } else
                    fragment.listener.onChapterSelected(0);

                fragment.readMode = true;
                break;
        }
    }
}
