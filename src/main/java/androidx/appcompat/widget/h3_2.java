package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapters.ChapterFilter;
import app.adapters.SongFilter;
import app.dialog.ChaptersDialogFragment;
import app.dialog.SongsDialogFragment;

/**
 * Search field watcher of the picker dialogs (the name is the one its callers use; it is not an
 * appcompat class). Kind 1 filters the chapters of a ChaptersDialogFragment and kind 2 the songs of
 * a SongsDialogFragment by the text typed so far, the same filtering their key listener runs.
 */
public final class h3_2 implements TextWatcher {
    public final int kind;
    public final Object owner;

    public h3_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (kind) {
            case 1:
                ChaptersDialogFragment chaptersDialog = (ChaptersDialogFragment) owner;
                chaptersDialog.chaptersAdapter.filterText = text.toString();
                new ChapterFilter(chaptersDialog.chaptersAdapter).filter(text);
                break;
            default:
                SongsDialogFragment songsDialog = (SongsDialogFragment) owner;
                songsDialog.adapter.query = text.toString();
                new SongFilter(songsDialog.adapter).filter(text);
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable text) {
    }
}
