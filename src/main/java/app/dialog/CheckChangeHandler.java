package app.dialog;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.model.Chapter;
import app.util.AppUtils;
import app.verses.LyricsFragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * One listener class serves several widgets. type chooses the behaviour, and target is cast to the
 * matching owner, so a mismatched pair throws ClassCastException.
 */
public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public CheckChangeHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = 0;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                app.dialog.ChaptersDialogFragment chaptersDialog = (app.dialog.ChaptersDialogFragment)obj;
                // The check state was changed from code, not by the user
                if(chaptersDialog.suppressCheckChange) {
                    // Clearing the flag here means one programmatic change silences exactly one
                    // callback.
                    chaptersDialog.suppressCheckChange = false;
                    return;
                }
                ArrayList arrayList = new ArrayList();
                if(isChecked) {
                    // totalChapters is parsed on every pass and must be a decimal integer.
                    // Example: book "X" with "3" yields ids "X:1", "X:2" and "X:3", numbered from
                    // 1.
                    while (i < Integer.parseInt(chaptersDialog.totalChapters)) {
                        arrayList.add(new Chapter(chaptersDialog.bookName + ":" + (i + 1), chaptersDialog.bookName, AppUtils.getBookNumber(chaptersDialog.bookName), i+1, new Date()));
                        ++i;
                    }
                } else {
                    arrayList.clear();
                }
                chaptersDialog.chaptersAdapter.setData(chaptersDialog.totalChapters, arrayList, true);
                chaptersDialog.updateChapterCount(arrayList.size());
                return;
            case 1:
                app.dialog.SongsDialogFragment songsDialog = (app.dialog.SongsDialogFragment)obj;
                // The check state was changed from code, not by the user
                if(songsDialog.checkboxUpdating) {
                    songsDialog.checkboxUpdating = false;
                    return;
                }
                // This is a copy, so clearing it for an unchecked box leaves allSongs intact.
                ArrayList arrayList2 = new ArrayList(songsDialog.allSongs);
                if(!isChecked) {
                    arrayList2.clear();
                }
                songsDialog.adapter.setData(songsDialog.hymnIndex, songsDialog.allSongs, arrayList2, true);
                songsDialog.updateSavedCount(arrayList2.size());
                return;
            case 2:
                ((LyricsFragment)obj).mediaPlayer.setLooping(isChecked);
                return;
            /* Left out of the build: the Chip branch, which needs Chip's private listener
               (README).
            default:
                // Any other type treats the target as a Chip and passes the event on unchanged,
                // but only when a listener is present.
                CompoundButton.OnCheckedChangeListener listener = ((Chip)obj).D;
                if(listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                }
            */
        }
    }
}
