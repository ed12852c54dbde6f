/*
 * Handles a dialog click for one of three fragments, picked by kind at construction. Kind 0
 * schedules deletion of a BookInfo by id through the notes view model's repository. Kind 1 stores
 * a boolean array as ReadingFragment.selectedFlags. Any other kind schedules deletion of a
 * BookEntry by id through the saved-hymns repository.
 */
package app.verses;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.model.BookEntry;
import app.model.BookInfo;
import viewmodels.NotesAndFavoritesViewModel;
import viewmodels.SavedHymnsViewModel;

public final class SwitchClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment owner;
    public final Object payload;

    public SwitchClickListener(Fragment fragmentSelf, Object object, int kind2) {
        this.kind = kind2;
        this.owner = fragmentSelf;
        this.payload = object;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        Object obj = this.payload;
        Fragment fragment = this.owner;
        switch (i) {
            case 0: {
                NotesAndFavoritesFragment notesFragment = (NotesAndFavoritesFragment) fragment;
                BookInfo book = (BookInfo) obj;
                NotesAndFavoritesViewModel viewModel = notesFragment.viewModel;
                String id = book.id;
                viewModel.repository.scheduleDelete(id);
                return;
            }
            case 1:
                ((ReadingFragment) fragment).selectedFlags = (boolean[]) obj;
                return;
            default: {
                SavedHymnsFragment hymnsFragment = (SavedHymnsFragment) fragment;
                BookEntry entry = (BookEntry) obj;
                SavedHymnsViewModel viewModel = hymnsFragment.viewModel;
                String id = entry.id;
                viewModel.repository.scheduleDelete(id);
                return;
            }
        }
    }
}
