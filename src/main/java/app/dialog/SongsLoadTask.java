/*
 * Runs a follow-up on a fragment once an asynchronous job completes, with the mode picking both
 * the type the target is cast to and the action. Mode 0 ends the song load that
 * SongsDialogFragment subscribes with DEFAULT_VALUE: it hides the progress bar, shows the saved
 * count, hands the song lists to the adapter and schedules a 75 ms main-thread timer. Mode 1 does
 * nothing, and the other modes ask a chapter, devotional or reading fragment to display its loaded
 * data.
 */
package app.dialog;

import android.content.ComponentCallbacks;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.verses.ChapterFragment;
import app.verses.DevotionalFragment;
import app.verses.ReadingFragment;
import app.dispatch2.MultiTaskHandler;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

// Observer that runs a follow-up action on its target, selected by mode
public final class SongsLoadTask extends DisposableCompletableObserver {
    public final ComponentCallbacks target;
    public final int mode;

    public SongsLoadTask(ComponentCallbacks target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0:
                // A target that is not a SongsDialogFragment throws ClassCastException here,
                // outside the try.
                SongsDialogFragment songsDialogFragment = (SongsDialogFragment) target;
                ArrayList songs = songsDialogFragment.allSongs;
                ArrayList selectedSongs = songsDialogFragment.savedSongs;
                try {
                    // A null view skips all UI work; any exception inside, such as a null
                    // savedSongs list reaching size(), ends mode 0 silently.
                    if (songsDialogFragment.dialogView != null) {

                        try {
                            if (songsDialogFragment.dialogView != null) {
                                songsDialogFragment.progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {}

                        // selectedSongs still refers to the old list, so the adapter keeps that
                        // list while savedSongs becomes a separate copy.
                        songsDialogFragment.updateSavedCount(selectedSongs.size());
                        // Replace songsDialogFragment.savedSongs with a new ArrayList
                        songsDialogFragment.savedSongs = new ArrayList<>();

                        // Add all of the elements in the selectedSongs ArrayList to songsDialogFragment.savedSongs
                        songsDialogFragment.savedSongs.addAll(selectedSongs);

                        // Pass the hymn index, all songs and the selected songs to the adapter
                        songsDialogFragment.adapter.setData(songsDialogFragment.hymnIndex, songs, selectedSongs, false);

                        // Run the follow-up action after a 75 ms delay on the main thread
                        Completable timer = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                        Disposable observer = timer.subscribe(new MultiTaskHandler(10, songsDialogFragment));
                        // Held in the fragment's CompositeDisposable so onDestroy cancels a timer
                        // that has not fired yet.
                        songsDialogFragment.disposables.add(observer);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1:
                break;
            case 2:
                ChapterFragment chapterActivityFragment = (ChapterFragment) target;
                chapterActivityFragment.showVerses(chapterActivityFragment.viewModel.parallelVerses, chapterActivityFragment.verseTexts, chapterActivityFragment.viewModel.savedVerses);
                break;
            case 3:
                DevotionalFragment devotionalFragment = (DevotionalFragment) target;
                devotionalFragment.showContent(devotionalFragment.imageNames);
                break;
            default:
                ReadingFragment readActivityFragment = (ReadingFragment) target;
                readActivityFragment.setupAdapter();
                break;
        }
    }

    /**
     * A failed job runs no follow-up, whatever the mode.
     */
    @Override
    public final void onError(Throwable throwable) {
    }
}
