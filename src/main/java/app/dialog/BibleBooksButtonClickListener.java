package app.dialog;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import app.db.AppDatabase;
import app.db.tasks.BooksTask;
import app.db.tasks.DbCallback;
import app.util.AppUtils;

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
                fragment.editImage.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                // Empty searchView text field
                fragment.chapterInput.setText("");

                // Disable the searchView text field
                fragment.chapterInput.setEnabled(false);

                // Syncs the select-all checkbox with the chapters already selected.
                fragment.syncCheckBox(fragment.selectedChapters.size());
                // The adapter's own readChapters list doubles as the edit selection.
                fragment.chaptersAdapter.setData(fragment.totalChapters, fragment.chaptersAdapter.readChapters, true);
                break;
            // skipPublish is raised before the text is cleared, so it is in place when the
            // text-change listeners fire.
            case 1:
                // Clear the searchView text field
                fragment.chaptersAdapter.skipPublish = true;
                fragment.chapterInput.setText("");
                // Enable the searchView text field
                fragment.chapterInput.setEnabled(true);
                // Hide the edit checkbox and edit layout, show the edit image and the button
                fragment.editCheckBox.setVisibility(View.GONE);
                fragment.editLayout.setVisibility(View.GONE);
                fragment.editImage.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);

                // Create a new ArrayList from the selectedChapters ArrayList
                ArrayList list = new ArrayList<>(fragment.selectedChapters);

                // Update the chapter counter
                fragment.updateChapterCount(fragment.selectedChapters.size());

                // Passing a copy keeps selectedChapters apart from the list the adapter receives.
                fragment.chaptersAdapter.setData(fragment.totalChapters, list, false);
                break;
            // Saving writes readChapters for the book number taken from bookName, appends them to
            // selectedChapters without dropping duplicates, then notifies the listener.
            default:
                // Empty the contents of the searchView EditText box
                fragment.chaptersAdapter.skipPublish = true;
                fragment.chapterInput.setText("");
                // Set the searchView EditText box to enabled
                fragment.chapterInput.setEnabled(true);
                // Set the visibility of the edit checkbox, edit layout, edit image, and button views
                fragment.editCheckBox.setVisibility(View.GONE);
                fragment.editLayout.setVisibility(View.GONE);
                fragment.editImage.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                // Run the books task asynchronously
                new e9.c_2(new e9.a_2(0, new BooksTask(new AppDatabase(23), AppUtils.getBookNumber(fragment.bookName), fragment.chaptersAdapter.readChapters))
                        .w(m9.e_2.a), w8.b_2.a(), 0)
                        .u(new DbCallback(1));

                // Add the read chapters to the selected chapters
                fragment.selectedChapters.addAll(fragment.chaptersAdapter.readChapters);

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
