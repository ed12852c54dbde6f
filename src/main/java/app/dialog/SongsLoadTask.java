package app.dialog;

import android.content.ComponentCallbacks;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.verses.ChapterFragment;
import app.verses.DevotionalFragment;
import app.verses.ReadingFragment;

// Observer that runs a follow-up action on its target, selected by mode
public final class SongsLoadTask extends k9.a_2 {
    public final ComponentCallbacks target;
    public final int mode;

    /**
     * target must match mode: 0 SongsDialogFragment, 2 ChapterFragment, 3 DevotionalFragment, any
     * other value ReadingFragment, and 1 does nothing. A mismatch throws ClassCastException in
     * b().
     */
    public SongsLoadTask(ComponentCallbacks target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void b() {
        switch (mode) {
            case 0:
                SongsDialogFragment songsDialogFragment = (SongsDialogFragment) target;
                ArrayList songs = songsDialogFragment.allSongs;
                ArrayList selectedSongs = songsDialogFragment.savedSongs;
                // Any failure while updating the dialog is dropped here rather than passed on.
                try {
                    // dialogView stays null until the view is created, so nothing is updated
                    // before that.
                    if (songsDialogFragment.dialogView != null) {

                        try {
                            if (songsDialogFragment.dialogView != null) {
                                songsDialogFragment.progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {}

                        // selectedSongs still points to the old savedSongs list; after the copy
                        // below, the adapter is handed that old list while savedSongs becomes a
                        // separate copy.
                        songsDialogFragment.updateSavedCount(selectedSongs.size());
                        // Replace songsDialogFragment.savedSongs with a new ArrayList
                        songsDialogFragment.savedSongs = new ArrayList<>();

                        // Add all of the elements in the selectedSongs ArrayList to songsDialogFragment.savedSongs
                        songsDialogFragment.savedSongs.addAll(selectedSongs);

                        // Pass the hymn index, all songs and the selected songs to the adapter
                        songsDialogFragment.adapter.setData(songsDialogFragment.hymnIndex, songs, selectedSongs, false);

                        // Run the follow-up action after a 75 ms delay on the main thread
                        x8.a_2 timer = x8.a_2.x(75L, TimeUnit.MILLISECONDS, w8.b_2.a());
                        d9.b_2 observer = new d9.b_2(() -> songsDialogFragment.adapter.notifyDataSetChanged());
                        timer.u(observer);
                        // Registered in the fragment's disposables so the fragment's z() reaches
                        // this pending refresh.
                        songsDialogFragment.disposables.a(observer);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1:
                break;
            case 2:
                ChapterFragment chapterActivityFragment = (ChapterFragment) target;
                chapterActivityFragment.showVerses(chapterActivityFragment.viewModel.version, chapterActivityFragment.verseTexts, chapterActivityFragment.viewModel.verses);
                break;
            case 3:
                DevotionalFragment devotionalFragment = (DevotionalFragment) target;
                devotionalFragment.loadImages(devotionalFragment.imageNames);
                break;
            default:
                ReadingFragment readActivityFragment = (ReadingFragment) target;
                readActivityFragment.setupAdapter();
                break;
        }
    }

    /**
     * Errors are ignored; in mode 0 the progress bar then stays visible.
     */
    @Override
    public final void onError(Throwable throwable) {
    }
}
